/*
 * Drives the cart, checkout, order list, order detail, logistics, review and after-sale screens
 * against the shared server. call, address and addCart set up data through NetworkUtils directly,
 * each waiting for its success. all walks the view tree in order so rows and their buttons can be
 * indexed, and tap, text and shown build on it. placeOrders leaves two unpaid Alipay orders, one
 * per shop; server.markPaid and server.ship then move those orders on the server, and resume makes
 * a screen reload to show it. The tall screen qualifier lets every list lay out all of its rows,
 * and billingAnswersUnpaid puts the Alipay answer back to unpaid after each test.
 */
package com.elsanix.myframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.beans.CreateOrder2Bean;
import com.elsanix.myframe.beans.OrderBean;
import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.enums.EnumTAB;
import com.elsanix.myframe.ui.TabUI;
import com.elsanix.myframe.ui.category.EvaluateUI;
import com.elsanix.myframe.ui.order.LogisticsUI;
import com.elsanix.myframe.ui.order.OrderCreateUI;
import com.elsanix.myframe.ui.order.OrderEvaluateUI;
import com.elsanix.myframe.ui.order.OrderInfoUI;
import com.elsanix.myframe.ui.order.OrderPayUI;
import com.elsanix.myframe.ui.order.OrderReturnUI;
import com.elsanix.myframe.ui.order.OrderUI;
import com.elsanix.myframe.ui.order.ReturnInfoUI;
import com.elsanix.myframe.ui.order.ReturnListUI;
import com.elsanix.myframe.ui.shopcart.ShopCartUI;
import com.elsanix.myframe.ui.vip.set.VipAddressUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.utils.pay.PayUtils;
import com.obretec.xybh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.test.platform.app.InstrumentationRegistry;

/** J16 cart, J17 confirm and pay, J18 orders, J19 logistics and reviews, J20 after-sale. */
@Config(qualifiers = "w411dp-h2400dp")
public class OrderTest extends AppTest {
    /** The day the test's orders are made, as their detail screens date them. */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    /**
     * One test sets the Alipay answer to paid, so this reset keeps later tests on the unpaid path
     * that they expect.
     */
    @After
    public void billingAnswersUnpaid() {
        PayUtils.setAliPayAnswer(false);
    }

    /**
     * Lets a lambda receive the callback, so each setup step fits on one line.
     */
    private interface Call {
        void run(HttpBack<String> back);
    }

    /** Runs one NetworkUtils call and waits for its success. */
    private static void call(String what, Call call) {
        // A one-element array lets the anonymous callback write to it.
        boolean[] done = new boolean[1];
        // Only onSuccess marks the call done, so a failed call makes waitFor give up instead of
        // passing.
        call.run(new HttpBack<String>() {
            @Override
            public void onSuccess(String t) {
                done[0] = true;
            }
        });
        waitFor(what, () -> done[0]);
    }

    /** Adds an address as the address form does (a user's first one is the default). */
    private static void address(String name, String street) {
        // The region and phone are always the same; only the name and the street vary. As the
        // comment says, the user's first address becomes the default.
        call("address", b -> NetworkUtils.getNetworkUtils().addOrUpdateAddress("", name, "44", "广东省", "4401", "广州市",
                "440106", "天河区", street, "510000", "13900000000", "1", "1", "", b));
    }

    /** Adds goods to the cart as the goods page does. */
    private static void addCart(int shopId, int goodsId, int skuId, int amount) {
        // The amount is sent as a string, exactly as the goods page sends it.
        call("add to cart", b -> NetworkUtils.getNetworkUtils().addCart(shopId, goodsId, skuId, String.valueOf(amount), b));
    }

    /** The views with that id under root, in screen order. */
    private static List<View> all(View root, int id) {
        // Depth-first and parent before children, so the result follows tree order, and the root
        // itself counts when its id matches.
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void tap(View root, int id, int n) {
        // Taps the nth match, then settles so that any server answer or redraw has landed before
        // the next read.
        all(root, id).get(n).performClick();
        settle();
    }

    private static String text(View root, int id, int n) {
        // findViewById on the matched view returns that view itself, so this reads the nth match's
        // text.
        return ((TextView) all(root, id).get(n).findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return text(root, id, 0);
    }

    private static String text(Activity a, int id) {
        return text(root(a), id, 0);
    }

    private static boolean shown(View root, int id, int n) {
        // This looks only at the view's own visibility, not at its parents'.
        return all(root, id).get(n).getVisibility() == View.VISIBLE;
    }

    /** Taps row n of a list. */
    private static void row(Activity a, int recyclerId, int n) {
        ((RecyclerView) a.findViewById(recyclerId)).getChildAt(n).performClick();
        // getChildAt counts laid-out children, so n is the index on screen rather than the adapter
        // position.
        settle();
    }

    private static int count(Activity a, int recyclerId) {
        return ((RecyclerView) a.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @SuppressWarnings("unchecked")
    private static List<OrderBean> orders(Activity a, int recyclerId) {
        // The order lists use BaseQuickAdapter, whose data holds the OrderBeans behind the rows.
        return ((BaseQuickAdapter<OrderBean, ?>) ((RecyclerView) a.findViewById(recyclerId)).getAdapter()).getData();
    }

    /** The screen comes back to the front (another screen on top of it closed). */
    private static void resume(Activity a) {
        // A pause followed by a resume is how the screen learns it is back in front; the screens
        // shown here reload their data at that point.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        settle();
    }

    /** Cart with goods from two shops: 青花瓷茶具 299 and 紫砂壶 560 x2 (shop 1), 苗绣丝巾 268 (shop 2). */
    private void fillCart() {
        // Shop 1 gets one line at 299 and two at 560, and shop 2 one line at 268: 4 items in all,
        // 1419.00 for shop 1 and 1687.00 in total.
        addCart(1, 1, 101, 1);
        addCart(1, 2, 201, 2);
        addCart(2, 3, 301, 1);
    }

    /** The cart screen: select all, check out. */
    private static OrderCreateUI checkout() {
        start(TabUI.class);
        ShopCartUI cart = start(ShopCartUI.class);
        // The select-all row selects every line before checkout.
        click(cart, R.id.ll_shop_cart_all);
        click(cart, R.id.tv_shop_cart_submit);
        return next(cart, OrderCreateUI.class);
    }

    /** Cart, select all, check out, pay by Alipay (answers unpaid): two orders wait in the unpaid tab. */
    private OrderUI placeOrders(String phone) {
        newUserLoggedIn(phone);
        address("李雷", "体育西路1号");
        // One line from each shop, so the order is split in two when it is submitted.
        addCart(1, 1, 101, 1);
        addCart(2, 3, 301, 1);
        OrderCreateUI create = checkout();
        // With the Alipay answer reset to unpaid, both orders are left waiting for payment.
        click(create, R.id.rv_order_pay_ali);
        click(create, R.id.tv_order_submit);
        return next(create, OrderUI.class);
    }

    /** WeChat is on the phone (a package that names its pay entry, as WeChat's does). */
    private void weChatInstalled() {
        // Installs a package under WeChat's name whose metadata names a pay entry class, so the
        // pay path finds WeChat on the phone.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    /** J16 in the cart tab: change a count, delete in manage mode, check out; totals and badge follow. */
    @Test
    public void cartTabCountsDeletesAndChecksOut() {
        newUserLoggedIn("13800000101");
        fillCart();
        TabUI tab = start(TabUI.class);
        // The tab badge counts items: 1 + 2 + 1 = 4.
        assertEquals("4", text(tab, R.id.tv_tab_num));
        click(tab, R.id.rb_tab_cart);
        View page = EnumTAB.CART.getFragment().getView();
        assertEquals(2, all(page, R.id.cb_item_shop_cart).size());
        assertEquals("青花瓷茶具套装", text(page, R.id.tv_item_shop_cart_info_title, 0));
        // Select-all on and then off again leaves nothing selected.
        tap(page, R.id.cb_shop_cart_all, 0);
        assertEquals("结算(4)", text(page, R.id.tv_shop_cart_submit));
        tap(page, R.id.cb_shop_cart_all, 0);
        assertEquals("结算(0)", text(page, R.id.tv_shop_cart_submit));

        // The first line goes up to 2 and is then selected: 2 × 299 = 598.00, checkout shows 2,
        // and the badge rises to 5.
        tap(page, R.id.iv_shop_cart_add, 0);
        tap(page, R.id.cb_item_shop_cart_info, 0);
        assertEquals("2", text(page, R.id.tv_item_shop_cart_info_num, 0));
        assertEquals("¥ 598.00", text(page, R.id.tv_shop_cart_price));
        assertEquals("结算(2)", text(page, R.id.tv_shop_cart_submit));
        assertEquals("5", text(tab, R.id.tv_tab_num));

        // Manage mode turns the right button into 完成 and hides checkout; deleting the selected
        // line leaves 2 lines and takes the badge from 5 to 3.
        tap(page, R.id.ll_right, 0);
        assertEquals("完成", text(page, R.id.tv_right));
        assertFalse(shown(page, R.id.tv_shop_cart_submit, 0));
        tap(page, R.id.tv_shop_cart_del, 0);
        assertEquals(2, all(page, R.id.cb_item_shop_cart_info).size());
        assertEquals("3", text(tab, R.id.tv_tab_num));
        tap(page, R.id.ll_right, 0);
        assertEquals("管理", text(page, R.id.tv_right));

        // Selecting only the second shop selects its single line at 268.00, and checkout carries
        // just that shop.
        tap(page, R.id.cb_item_shop_cart, 1);
        assertEquals("¥ 268.00", text(page, R.id.tv_shop_cart_price));
        tap(page, R.id.tv_shop_cart_submit, 0);
        Intent checkout = shadowOf(tab).getNextStartedActivity();
        assertEquals(OrderCreateUI.class.getName(), checkout.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ShopCartBean> lines = (List<ShopCartBean>) checkout.getSerializableExtra("list");
        assertEquals(1, lines.size());
        assertEquals("黔东南绣坊", lines.get(0).getShopName());
        assertEquals(3, lines.get(0).getGoodList().get(0).getGoodsId());
        // Adding 97 more items gives 100, which the badge caps as 99+ once cartNum refreshes it.
        addCart(3, 5, 501, 97);
        tab.cartNum();
        waitFor("99+", () -> "99+".equals(text(tab, R.id.tv_tab_num)));
    }

    /** The cart's selection rules: a line, a shop, all (box or row); totals; nothing selected. */
    @Test
    public void cartSelectionAndTotals() {
        newUserLoggedIn("13800000102");
        fillCart();
        start(TabUI.class);
        ShopCartUI cart = start(ShopCartUI.class);
        View page = root(cart);
        CheckBox all = cart.findViewById(R.id.cb_shop_cart_all);
        assertEquals("¥ 0.00", text(cart, R.id.tv_shop_cart_price));
        assertEquals("结算(0)", text(cart, R.id.tv_shop_cart_submit));

        tap(page, R.id.cb_item_shop_cart_info, 2);
        assertEquals("¥ 268.00", text(cart, R.id.tv_shop_cart_price));
        assertTrue(((CheckBox) all(page, R.id.cb_item_shop_cart).get(1)).isChecked());
        assertFalse(((CheckBox) all(page, R.id.cb_item_shop_cart).get(0)).isChecked());
        // The first shop's box selects both its lines: 1419.00 for that shop, 1687.00 and 4 items
        // in total, and select-all checks itself because everything is now selected.
        tap(page, R.id.cb_item_shop_cart, 0);
        assertEquals("¥ 1687.00", text(cart, R.id.tv_shop_cart_price));
        assertEquals("结算(4)", text(cart, R.id.tv_shop_cart_submit));
        assertEquals("¥ 1419.00", text(page, R.id.tv_item_shop_cart_money, 0));
        assertTrue(all.isChecked());
        tap(page, R.id.cb_item_shop_cart, 0);
        assertEquals("¥ 268.00", text(cart, R.id.tv_shop_cart_price));
        assertFalse(all.isChecked());

        click(cart, R.id.cb_shop_cart_all);
        assertTrue(all.isChecked());
        assertEquals("¥ 1687.00", text(cart, R.id.tv_shop_cart_price));
        click(cart, R.id.cb_shop_cart_all);
        assertFalse(all.isChecked());
        assertEquals("结算(0)", text(cart, R.id.tv_shop_cart_submit));
        // With nothing selected, checkout starts no screen.
        click(cart, R.id.tv_shop_cart_submit);
        assertNull(shadowOf(cart).getNextStartedActivity());
        // The select-all row toggles selection just as the box does.
        click(cart, R.id.ll_shop_cart_all);
        assertEquals("结算(4)", text(cart, R.id.tv_shop_cart_submit));
        click(cart, R.id.ll_shop_cart_all);

        // Deleting with nothing selected only shows a toast; all 3 lines stay.
        click(cart, R.id.tv_right);
        click(cart, R.id.tv_shop_cart_del);
        assertEquals("请选择要删除的商品", toast());
        assertEquals(3, all(page, R.id.cb_item_shop_cart_info).size());
    }

    /** J17: default address, the lines and total, submit, pay by WeChat through the SDK; WeChat answers paid. */
    @Test
    public void confirmOrderAndPayByWeChat() {
        newUserLoggedIn("13800000103");
        address("李雷", "体育西路1号");
        fillCart();
        OrderCreateUI create = checkout();
        assertEquals("李雷", text(create, R.id.tv_order_create_name));
        assertEquals("广东省 广州市 天河区 体育西路1号", text(create, R.id.tv_order_create_address));
        assertTrue(create.findViewById(R.id.tv_order_create_def).isShown());
        assertEquals(3, all(root(create), R.id.tv_item_order_create_info_title).size());
        // The confirm screen shows the total without a currency sign.
        assertEquals("1687.00", text(create, R.id.tv_order_create_money));

        weChatInstalled();
        // No pay method is tapped, so submit goes to WeChat, and the hand-over is recorded as a
        // started activity.
        click(create, R.id.tv_order_submit);
        Intent toWeChat = shadowOf(create).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(toWeChat.getExtras());
        // The prepay id comes from the shared server's order answer.
        assertTrue(req.prepayId.startsWith("prepay"));

        WXPayEntryActivity answer = weChatPayAnswer(0);
        assertEquals("微信支付成功", toast());
        assertTrue(answer.isFinishing());
        OrderUI list = next(create, OrderUI.class);
        // The two shops make two orders.
        assertEquals(2, count(list, R.id.rv_order1));
        // Marking both orders paid on the server and resuming the list moves them to not-shipped
        // and leaves the unpaid tab empty.
        for (OrderBean o : orders(list, R.id.rv_order1)) server.markPaid(String.valueOf(o.getOrderId()));
        resume(list);
        assertEquals("未发货", text(list, R.id.tv_item_order_state));
        assertEquals(0, count(list, R.id.rv_order2));
    }

    /** J17: an address chosen in VipAddressUI, Alipay answers unpaid: the orders wait in the unpaid tab. */
    @Test
    public void chosenAddressAndAlipayUnpaidWaits() {
        newUserLoggedIn("13800000104");
        address("李雷", "体育西路1号");
        address("韩梅梅", "中山大道2号");
        fillCart();
        OrderCreateUI create = checkout();
        assertEquals("李雷", text(create, R.id.tv_order_create_name));
        // The picker finishes as soon as a row is tapped; resuming the confirm screen shows the
        // chosen, non-default address.
        click(create, R.id.rv_order_address);
        VipAddressUI pick = next(create, VipAddressUI.class);
        tap(root(pick), R.id.ll_item_vip_address, 1);
        assertTrue(pick.isFinishing());
        resume(create);
        assertEquals("韩梅梅", text(create, R.id.tv_order_create_name));
        assertFalse(create.findViewById(R.id.tv_order_create_def).isShown());

        click(create, R.id.rv_order_pay_ali);
        click(create, R.id.tv_order_submit);
        // The unpaid Alipay answer shows a failure toast, and the order list opens on the unpaid
        // tab.
        assertEquals("支付宝支付失败", toast());
        OrderUI list = next(create, OrderUI.class);
        assertTrue(((RadioButton) list.findViewById(R.id.rb_order2)).isChecked());
        assertEquals(2, count(list, R.id.rv_order2));
        assertEquals("待付款", text(list, R.id.tv_item_order_state));
        // Both orders carry the chosen address, not the default one.
        assertEquals("韩梅梅", orders(list, R.id.rv_order2).get(0).getUserName());
    }

    /** Submitting without any address gets the app's own message, and no order is made. */
    @Test
    public void noAddressGetsTheAppsMessage() {
        newUserLoggedIn("13800000105");
        addCart(1, 1, 101, 1);
        OrderCreateUI create = checkout();
        // With no address, a tip is shown and submit stops at the app's own message.
        assertTrue(create.findViewById(R.id.tv_order_create_def_tip).isShown());
        click(create, R.id.tv_order_submit);
        assertEquals("请添加收货地址", toast());
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    /** J18: cancel from the list, buy again and delete, pay an existing order in OrderPayUI, confirm receipt in the detail. */
    @Test
    public void orderListAndDetailActions() {
        OrderUI list = placeOrders("13800000106");
        View unpaid = list.findViewById(R.id.rv_order2);
        assertEquals(2, count(list, R.id.rv_order2));
        // Index 1 of the unpaid tab is taken as the shop-1 order, which relies on the order the
        // server lists them in.
        int shop1 = orders(list, R.id.rv_order2).get(1).getOrderId();
        assertTrue(shown(unpaid, R.id.tv_item_order_pay, 0));
        assertFalse(shown(unpaid, R.id.tv_item_order_del, 0));

        // On an unpaid row this button cancels the order after a confirm dialog.
        tap(unpaid, R.id.tv_item_order_return, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("已取消", text(unpaid, R.id.tv_item_order_state, 0));
        // A cancelled row offers buy-again and no longer offers payment.
        assertTrue(shown(unpaid, R.id.tv_item_order_two, 0));
        assertFalse(shown(unpaid, R.id.tv_item_order_pay, 0));
        resume(list);
        // The cancelled tab holds the one cancelled order.
        click(list, R.id.rb_order5);
        assertEquals(1, count(list, R.id.rv_order5));

        // The only unpaid order left is paid through OrderPayUI with the Alipay answer set to
        // paid.
        tap(list.findViewById(R.id.rv_order2), R.id.tv_item_order_pay, 0);
        OrderPayUI pay = next(list, OrderPayUI.class);
        PayUtils.setAliPayAnswer(true);
        click(pay, R.id.ll_order_pay_ali_rb);
        click(pay, R.id.tv_order_pay);
        assertEquals("支付宝支付成功", toast());
        // The payment is also recorded on the server, so the list that opens next shows the order
        // as paid.
        server.markPaid(String.valueOf(shop1));
        list = next(pay, OrderUI.class);
        View all = list.findViewById(R.id.rv_order1);
        // The all tab lists the cancelled order first and the paid order second.
        assertEquals("已取消", text(all, R.id.tv_item_order_state, 0));
        assertEquals("未发货", text(all, R.id.tv_item_order_state, 1));

        row(list, R.id.rv_order1, 0);
        OrderInfoUI cancelled = next(list, OrderInfoUI.class);
        assertEquals("已取消", text(cancelled, R.id.tv_title));
        // Buy-again from the cancelled order's detail opens the confirm screen with that order's
        // goods.
        click(cancelled, R.id.tv_order_info_two);
        OrderCreateUI again = next(cancelled, OrderCreateUI.class);
        assertEquals("苗绣桑蚕丝巾", text(again, R.id.tv_item_order_create_info_title));
        // Deleting the cancelled order drops it from the all tab.
        tap(all, R.id.tv_item_order_del, 0);
        assertEquals(1, count(list, R.id.rv_order1));

        server.ship(String.valueOf(shop1));
        // Starting OrderUI with state 3 opens it on the to-receive tab.
        list = start(OrderUI.class, new Intent(app(), OrderUI.class).putExtra("state", 3));
        assertEquals(1, count(list, R.id.rv_order3));
        assertTrue(shown(list.findViewById(R.id.rv_order3), R.id.tv_item_order_submit, 0));
        row(list, R.id.rv_order3, 0);
        OrderInfoUI shipped = next(list, OrderInfoUI.class);
        assertEquals("待收货", text(shipped, R.id.tv_title));
        // Confirming receipt finishes the detail; after a resume the order has moved to tab 4, and
        // tab 5 is empty because the cancelled order was deleted.
        click(shipped, R.id.tv_order_info_submit);
        assertEquals("确认收货成功", toast());
        assertTrue(shipped.isFinishing());
        resume(list);
        assertEquals(0, count(list, R.id.rv_order3));
        assertEquals(1, count(list, R.id.rv_order4));
        assertEquals(0, count(list, R.id.rv_order5));
    }

    /** J18: a page of orders that failed to come is asked for again at the next load more. */
    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        newUserLoggedIn("13800000109");
        address("李雷", "体育西路1号");
        List<AddressBean> mine = new ArrayList<>();
        // The new address's id is needed to create orders directly.
        NetworkUtils.getNetworkUtils().addressList(new HttpBack<AddressBean>() {
            @Override
            public void onSuccess(List<AddressBean> list) {
                mine.addAll(list);
            }
        });
        waitFor("address", () -> !mine.isEmpty());
        String one = "{\"shopId\":1,\"goods\":[{\"goodsId\":1,\"skuId\":101,\"goodsAmount\":1}]}";
        boolean[] made = new boolean[1];
        // One request makes eleven one-line orders; the first page lists 10, so the eleventh order
        // needs page 2.
        NetworkUtils.getNetworkUtils().createOrder("[" + String.join(",", Collections.nCopies(11, one)) + "]", mine.get(0).getAddressId(),
                new HttpBack<CreateOrder2Bean>() {
                    @Override
                    public void onHttpOver() {
                        made[0] = true;
                    }
                });
        waitFor("11 orders", () -> made[0]);
        OrderUI list = start(OrderUI.class, new Intent(app(), OrderUI.class).putExtra("state", 1));
        assertEquals(10, count(list, R.id.rv_order1));
        RecyclerView rv = list.findViewById(R.id.rv_order1);
        // Giving the list a real size and layout lets scrolling reach its end so load-more can
        // trigger.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
        loadMoreFailsThenAgain(rv);
        // After the failed try, the same page is asked for again and brings the eleventh order.
        waitFor("page 2", () -> count(list, R.id.rv_order1) == 11);
    }

    /** J19: the shipped order's tracking steps, newest first; after receipt a review, then shown with the goods. */
    @Test
    public void logisticsThenReviewShowsWithTheGoods() {
        OrderUI list = placeOrders("13800000107");
        int shop1 = orders(list, R.id.rv_order2).get(1).getOrderId();
        // The order is paid and shipped on the server only, and the to-receive tab then loads it.
        server.markPaid(String.valueOf(shop1));
        server.ship(String.valueOf(shop1));
        list = start(OrderUI.class, new Intent(app(), OrderUI.class).putExtra("state", 3));
        row(list, R.id.rv_order3, 0);
        OrderInfoUI info = next(list, OrderInfoUI.class);
        assertEquals("物流公司: 顺丰速运", text(info, R.id.tv_order_info_logistics_company));
        assertEquals("创建时间: " + TODAY, text(info, R.id.tv_order_info_order_time));
        click(info, R.id.ll_order_info_logistics);
        LogisticsUI track = next(info, LogisticsUI.class);
        // The tracking number is "SF" followed by 7000000000 plus the order id; order 12, for
        // example, gives SF7000000012.
        assertEquals("顺丰速运：SF" + (7_000_000_000L + shop1), text(track, R.id.tv_logistics));
        ListView steps = track.findViewById(R.id.lv_logistics);
        // Four steps, newest first: step 0 is the latest scan, and step 3 is the order's
        // submission.
        assertEquals(4, steps.getAdapter().getCount());
        assertEquals("快件已到达广州市转运中心", text(steps.getAdapter().getView(0, null, steps), R.id.tv_item_logistics_station));
        assertEquals("订单已提交，等待付款", text(steps.getAdapter().getView(3, null, steps), R.id.tv_item_logistics_station));

        // Receipt is confirmed from the detail; resuming the list then shows the order under tab
        // 4.
        click(info, R.id.tv_order_info_submit);
        resume(list);
        click(list, R.id.rb_order4);
        View done = list.findViewById(R.id.rv_order4);
        assertEquals("评价", text(done, R.id.tv_item_order_info_evaluate, 0));
        tap(done, R.id.tv_item_order_info_evaluate, 0);
        OrderEvaluateUI review = next(list, OrderEvaluateUI.class);
        // Submitting an empty review only shows a prompt.
        click(review, R.id.order_evaluate);
        assertEquals("您的宝贵意见是我们前进的动力!", toast());
        type(review, R.id.et_order_evaluate, "青花很正，包装结实");
        // The counter shows 9/200 because the typed text is 9 characters long.
        assertEquals("9/200", text(review, R.id.tv_order_evaluate));
        click(review, R.id.order_evaluate);
        assertEquals("提交成功", toast());
        assertTrue(review.isFinishing());

        resume(list);
        done = list.findViewById(R.id.rv_order4);
        // Once reviewed, the button reads 已评价 and opens the goods reviews, which include the new
        // text.
        assertEquals("已评价", text(done, R.id.tv_item_order_info_evaluate, 0));
        tap(done, R.id.tv_item_order_info_evaluate, 0);
        EvaluateUI reviews = next(list, EvaluateUI.class);
        List<String> contents = new ArrayList<>();
        for (View v : all(root(reviews), R.id.tv_item_evaluate_content1)) contents.add(((TextView) v).getText().toString());
        assertTrue(contents.toString(), contents.contains("青花很正，包装结实"));
    }

    /** J20: apply for a return of a received order, see it in the list and its detail, cancel it. */
    @Test
    public void afterSaleApplyListDetailCancel() {
        OrderUI list = placeOrders("13800000108");
        int shop1 = orders(list, R.id.rv_order2).get(1).getOrderId();
        server.markPaid(String.valueOf(shop1));
        server.ship(String.valueOf(shop1));
        list = start(OrderUI.class, new Intent(app(), OrderUI.class).putExtra("state", 3));
        View toReceive = list.findViewById(R.id.rv_order3);
        // Confirming receipt from the list row marks that row completed in place.
        tap(toReceive, R.id.tv_item_order_submit, 0);
        assertEquals("已完成", text(toReceive, R.id.tv_item_order_state, 0));
        row(list, R.id.rv_order3, 0);
        OrderInfoUI info = next(list, OrderInfoUI.class);
        assertEquals("申请售后", text(info, R.id.tv_order_info_return));
        click(info, R.id.tv_order_info_return);
        OrderReturnUI apply = next(info, OrderReturnUI.class);
        assertTrue(apply.findViewById(R.id.tv_right).isShown());
        assertEquals("创建时间: " + TODAY, text(apply, R.id.tv_order_return_order_time));
        // Submitting without picking any goods shows a toast and submits nothing.
        click(apply, R.id.tv_right);
        assertEquals("请选择商品", toast());
        tap(root(apply), R.id.cb_item_order_info, 0);
        type(apply, R.id.et_order_return_remark, "尺寸不合适");
        type(apply, R.id.et_order_return_logistics, "顺丰速运");
        type(apply, R.id.et_order_return_logistics_no, "SF123");
        click(apply, R.id.tv_right);
        assertEquals("提交成功", toast());
        assertTrue(apply.isFinishing());
        // A successful return closes both the apply screen and the order detail behind it.
        assertTrue(info.isFinishing());

        ReturnListUI returns = start(ReturnListUI.class);
        assertEquals(1, count(returns, R.id.rv_return_list));
        // The new return is listed with the in-progress state.
        assertEquals("售后中", text(root(returns), R.id.tv_item_return_info_return));
        // the row's total line holds only what ReturnAdapter fills: no empty "共  件"
        ViewGroup totals = (ViewGroup) all(root(returns), R.id.tv_item_return_total).get(0).getParent();
        // Every child of the total line carries an id, so no fixed text view without an id remains
        // in the row.
        for (int i = 0; i < totals.getChildCount(); i++) assertTrue(totals.getChildAt(i).getId() != View.NO_ID);
        row(returns, R.id.rv_return_list, 0);
        ReturnInfoUI detail = next(returns, ReturnInfoUI.class);
        assertEquals("售后中", text(detail, R.id.tv_return_info_state));
        assertEquals("退单原因：尺寸不合适", text(detail, R.id.tv_return_info_remark));
        assertEquals("创建时间: " + TODAY, text(detail, R.id.tv_return_info_order_time));
        assertEquals("顺丰速运", text(detail, R.id.tv_return_info_logistics2));
        assertEquals("青花瓷茶具套装", text(detail, R.id.tv_item_order_info_title));
        // The right button cancels the return and finishes the detail; after a resume the list row
        // reads 取消退单.
        click(detail, R.id.tv_right);
        assertEquals("取消成功", toast());
        assertTrue(detail.isFinishing());
        resume(returns);
        assertEquals("取消退单", text(root(returns), R.id.tv_item_return_info_return));
    }
}
