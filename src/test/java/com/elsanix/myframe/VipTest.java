/*
 * Robolectric tests for the member centre. Most tests register and log in a fresh phone number
 * against the test server, then start screens and drive them through clicks, typing, popup rows,
 * activity results and touch events. They then check views, toasts, started intents, stored
 * preferences and database rows. Static helpers lay views out at a fixed 1080-pixel width, so
 * RecyclerView rows and popup contents exist before they are read or clicked. Network calls made
 * directly use Over, whose flags are polled with waitFor. A ContentProvider subclass plays the
 * phone's contacts from static lists that contacts() resets and fills before each start of the
 * contacts screen.
 */
package com.elsanix.myframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.beans.PhoneMailBean;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.enums.EnumTAB;
import com.elsanix.myframe.ui.TabUI;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.ui.category.ShopUI;
import com.elsanix.myframe.ui.login.ForgetPwdUI;
import com.elsanix.myframe.ui.login.LoginUI;
import com.elsanix.myframe.ui.order.OrderUI;
import com.elsanix.myframe.ui.order.ReturnListUI;
import com.elsanix.myframe.ui.phonemail.PhoneMailUI;
import com.elsanix.myframe.ui.vip.CollectUI;
import com.elsanix.myframe.ui.vip.VipFeedbackUI;
import com.elsanix.myframe.ui.vip.VipInfoUI;
import com.elsanix.myframe.ui.vip.VipRedUI;
import com.elsanix.myframe.ui.vip.set.AboutUSUI;
import com.elsanix.myframe.ui.vip.set.VipAddressAddUI;
import com.elsanix.myframe.ui.vip.set.VipAddressUI;
import com.elsanix.myframe.ui.vip.set.VipChangeNickUI;
import com.elsanix.myframe.ui.vip.set.VipChangePwdUI;
import com.elsanix.myframe.ui.vip.set.VipSetUI;
import com.elsanix.myframe.utils.DbHelp;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.lidroid.mutils.MUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** J21-J26: user centre tab, account info and avatar, favourites, addresses, settings and feedback, contacts. */
public class VipTest extends AppTest {
    /** Waits for one request made with this callback to finish. */
    private static class Over<T> extends HttpBack<T> {
        /**
         * over is set when the request finishes either way and ok only on success, so waiting on
         * over and then reading ok tells a refusal from an accepted call; both start false and are
         * never reset, so each instance serves one request.
         */
        boolean over, ok;

        @Override
        public void onSuccess(T t) {
            ok = true;
        }

        @Override
        public void onHttpOver() {
            over = true;
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /**
     * Measures at exactly 1080 by the given height and lays out at the origin; RecyclerView builds
     * row holders only during layout, so rows are read only after this pass.
     */
    private static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /**
     * Reads the adapter's item count, which needs no layout pass, unlike row().
     */
    private static int count(Activity a, int listId) {
        return list(a, listId).getAdapter().getItemCount();
    }

    /** Lays the window out so list rows exist, then returns row i's view with that id. */
    private static View row(Activity a, int listId, int i, int id) {
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, so row i
        // must fall inside the 1920-pixel window; the window is laid out again on every call so
        // rows added since the last call are bound.
        layout(a.getWindow().getDecorView(), 1920);
        return list(a, listId).findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private static String rowText(Activity a, int listId, int i, int id) {
        return ((TextView) row(a, listId, i, id)).getText().toString();
    }

    /** Clicks the row of the shown popup whose text is the given one. */
    private static void popupClick(String label) {
        // Only the most recent popup window is searched, so each pick must come after its popup
        // has opened; laying the content out first gives its rows their views.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(content, 1920);
        View v = find(content, label, true);
        if (v == null) throw new AssertionError("no popup row " + label);
        v.performClick();
        // settle runs after each click so that, in fillAddress, the next popupClick reads the
        // popup this click opened.
        settle();
    }

    /** The view showing that text (with a click handler when asked), or null. */
    private static View find(View v, String label, boolean clickable) {
        // Searches depth first and returns the first match in child order; with clickable false,
        // any TextView with exactly that text counts, which the side-bar check uses for its letter
        // popup.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString()) && (!clickable || v.hasOnClickListeners())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label, clickable);
            if (f != null) return f;
        }
        return null;
    }

    private static Intent started(Activity a, Class<?> cls) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // start in order; starts made through the application instead of the activity land in the
        // application's queue, hence the fallback.
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * An 8 by 8 PNG of one colour; different colours give different bytes, so an uploaded file can
     * be matched byte for byte with what the server serves back.
     */
    private static File png(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole body served at url; readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void vipTabShowsWelcomeThenAccountAndOpensEntries() {
        ActivityController<TabUI> c = Robolectric.buildActivity(TabUI.class).setup();
        try {
            TabUI tab = c.get();
            click(tab, R.id.rb_tab_vip);
            // The welcome text and the hidden logout row are the logged-out state; tapping orders
            // at that point opens LoginUI, not OrderUI.
            assertTrue(EnumTAB.VIP.getFragment().isResumed());
            assertEquals("欢迎来到稀有百货！", text(tab, R.id.tv_vip_nick));
            assertEquals(View.GONE, tab.findViewById(R.id.tv_login_logout).getVisibility());
            click(tab, R.id.tv_vip_order);
            started(tab, LoginUI.class);

            register("13800000021", PWD);
            logIn("13800000021", PWD);
            // The tab is paused and resumed after login before checking; the phone is then masked
            // as first three digits, four stars, last four, so 13800000021 gives 138 **** 0021.
            c.pause().resume();
            settle();
            assertEquals("用户0021", text(tab, R.id.tv_vip_nick));
            assertEquals("138 **** 0021", text(tab, R.id.tv_vip_userid));
            assertEquals(View.GONE, tab.findViewById(R.id.tv_vip_login).getVisibility());

            // Each entry passes its order state as index plus one: tv_vip_order gives 1, order_0
            // gives 2, order_2 gives 3, order_1 gives 4 and order_3 gives 5, so the id suffixes do
            // not follow state order.
            int[] orderIds = {R.id.tv_vip_order, R.id.tv_vip_order_0, R.id.tv_vip_order_2, R.id.tv_vip_order_1, R.id.tv_vip_order_3};
            for (int i = 0; i < orderIds.length; i++) {
                click(tab, orderIds[i]);
                assertEquals(i + 1, started(tab, OrderUI.class).getIntExtra("state", 0));
            }
            // State 3 from tv_vip_order_2 must check the third tab, rb_order3, when OrderUI starts
            // with that intent.
            click(tab, R.id.tv_vip_order_2);
            OrderUI order = start(OrderUI.class, started(tab, OrderUI.class));
            assertTrue(((RadioButton) order.findViewById(R.id.rb_order3)).isChecked());
            // Goods favourites open CollectUI with type "1" and shop favourites with "2", the same
            // codes collect() sends.
            click(tab, R.id.rl_collect_goods);
            assertEquals("1", started(tab, CollectUI.class).getStringExtra("type"));
            click(tab, R.id.rl_collect_shop);
            assertEquals("2", started(tab, CollectUI.class).getStringExtra("type"));
            int[] ids = {R.id.tv_vip_order_4, R.id.rl_login_feedback, R.id.rl_login_reddit, R.id.vip_set};
            Class<?>[] screens = {ReturnListUI.class, VipFeedbackUI.class, VipRedUI.class, VipSetUI.class};
            for (int i = 0; i < ids.length; i++) {
                click(tab, ids[i]);
                started(tab, screens[i]);
            }
            // Customer service uses ACTION_DIAL, which only fills the dialler and needs no call
            // permission, so the intent carries just the tel: URI.
            click(tab, R.id.rl_login_service);
            Intent dial = shadowOf(tab).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:4000000000", dial.getDataString());

        } finally {
            // In finally so the activity goes through pause, stop and destroy even when an
            // assertion fails.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void accountInfoAvatarNicknameAndPassword() throws Exception {
        register("13800000022", PWD);
        logIn("13800000022", PWD);
        start(TabUI.class); // the home tab fetches the OSS settings
        // The avatar steps start only once app().oss is set.
        waitFor("oss client", () -> app().oss != null);
        VipInfoUI info = start(VipInfoUI.class);
        waitFor("account", () -> "用户0022".equals(text(info, R.id.tv_vip_info_name)));
        assertEquals("138 **** 0022", text(info, R.id.tv_vip_info_phone));

        // album: the gallery hands back a file
        File picked = png("picked", 0xFF3366CC); // a name with no extension
        // Tapping the avatar opens a popup; its 从相册选择 (choose from album) row starts ACTION_PICK
        // for a result, and the picked file's URI is handed back as the result data.
        click(info, R.id.iv_vip_info_ico);
        popupClick("从相册选择");
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor("album avatar saved", () -> !app().getUserBean().getHeadImg().isEmpty());
        String first = app().getUserBean().getHeadImg();
        // The saved avatar URL must serve the exact bytes of the picked file, and what follows the
        // server's base URL must hold no slash, even though the picked file has no extension.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), get(first));
        assertFalse(first.substring(server.url().length()).contains("/"));

        // camera: it writes the photo where it was asked to
        click(info, R.id.iv_vip_info_ico);
        popupClick("拍照");
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = Files.readAllBytes(png("shot.png", 0xFF22AA44).toPath());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the app's FileProvider: img/ -> external cache img/
        assertEquals("content", out.getScheme());
        // The test plays the camera: it writes the PNG into the external cache img folder under
        // the URI's last segment, where the provider maps that content URI, and returns RESULT_OK
        // with no data, so the photo is found only through the output URI.
        Files.write(new File(app().getExternalCacheDir(), "img/" + out.getLastPathSegment()).toPath(), photo);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // Waits for a change from first, not merely a non-empty value, since the album avatar is
        // already set.
        waitFor("camera avatar saved", () -> !first.equals(app().getUserBean().getHeadImg()));
        assertArrayEquals(photo, get(app().getUserBean().getHeadImg()));

        // an upload that fails closes the dialog and says so; the saved avatar stays
        String second = app().getUserBean().getHeadImg();
        // Written then deleted, so the album result points at a file that no longer exists and the
        // upload fails; the test expects the 上传失败 toast, the latest dialog closed and the second
        // avatar still saved.
        File gone = png("gone.png", 0xFFCC3333);
        gone.delete();
        click(info, R.id.iv_vip_info_ico);
        popupClick("从相册选择");
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        waitFor("upload failed", () -> "上传失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(second, app().getUserBean().getHeadImg());

        click(info, R.id.rl_vip_info_name);
        VipChangeNickUI nick = next(info, VipChangeNickUI.class);
        // Saving an empty nickname only toasts a prompt and keeps the screen open.
        click(nick, R.id.tv_head_title_right);
        assertEquals("请输入您的昵称", toast());
        type(nick, R.id.et_vip_change_nick, "小明");
        click(nick, R.id.tv_head_title_right);
        waitFor("nickname saved", nick::isFinishing);
        // A fresh VipInfoUI is started so the name is read anew instead of from the first screen's
        // views.
        VipInfoUI again = start(VipInfoUI.class);
        waitFor("new nickname", () -> "小明".equals(text(again, R.id.tv_vip_info_name)));

        click(again, R.id.rl_vip_info_pwd);
        // The password row opens ForgetPwdUI rather than the change screen, so VipChangePwdUI is
        // started directly below.
        started(again, ForgetPwdUI.class);
        VipChangePwdUI pwd = start(VipChangePwdUI.class);
        type(pwd, R.id.et_vip_change_pwd_old, "wrong1");
        // With only the old password typed, the screen asks for the new one, so this check comes
        // before any request; once both new fields are filled, the wrong old password reaches the
        // server and comes back as 原密码错误.
        click(pwd, R.id.tv_head_title_right);
        assertEquals("请输入您的新密码", toast());
        type(pwd, R.id.et_vip_change_pwd_new, "new456");
        type(pwd, R.id.et_vip_change_pwd_new2, "new456");
        click(pwd, R.id.tv_head_title_right);
        waitFor("refused", () -> "原密码错误".equals(toast()));
        type(pwd, R.id.et_vip_change_pwd_old, PWD);
        click(pwd, R.id.tv_head_title_right);
        waitFor("password saved", pwd::isFinishing);
        // The empty braces make an anonymous subclass, whose generic superclass keeps UserBean as
        // a type argument at runtime.
        Over<UserBean> relog = new Over<UserBean>() {
        };
        // Logging in again with new456, then waiting on over before reading ok, shows the server
        // now takes the new password.
        NetworkUtils.getNetworkUtils().login("13800000022", "new456", "", "1", "", relog);
        waitFor("login with new password", () -> relog.over);
        assertTrue(relog.ok);
    }

    @Test
    public void favouritesListOpenAndRemove() {
        register("13800000023", PWD);
        logIn("13800000023", PWD);
        // Six goods, ids 1 to 6 with type "1", and three shops, ids 1 to 3 with type "2",
        // favourited in that order for a new user.
        for (int i = 1; i <= 6; i++) collect(String.valueOf(i), "1");
        for (int i = 1; i <= 3; i++) collect(String.valueOf(i), "2");

        CollectUI ui = start(CollectUI.class, new Intent(app(), CollectUI.class).putExtra("type", "1"));
        waitFor("goods", () -> count(ui, R.id.rv_collect_goods) == 6);
        assertEquals(View.VISIBLE, ui.findViewById(R.id.mrl_collect_goods).getVisibility());
        layout(ui.getWindow().getDecorView(), 400); // a short screen, so the list scrolls to its end: page 2 comes, empty
        list(ui, R.id.rv_collect_goods).scrollBy(0, 5000);
        settle();
        // Still six after the empty second page, so an empty page neither adds nor clears rows.
        assertEquals(6, count(ui, R.id.rv_collect_goods));
        row(ui, R.id.rv_collect_goods, 0, R.id.ll_item_collect_goods).performClick();
        // Row 0 carries goodsId 6, the last goods favourited, so the list is newest first.
        assertEquals(6, started(ui, GoodsInfoUI.class).getIntExtra("goodsId", -1));
        row(ui, R.id.rv_collect_goods, 0, R.id.tv_item_collect_goods_shop_go).performClick();
        started(ui, ShopUI.class);
        // Cancelling removes the favourite, and the list is expected to drop to five rows without
        // a pull to refresh.
        row(ui, R.id.rv_collect_goods, 0, R.id.tv_item_collect_goods_cancel).performClick();
        waitFor("goods removed", () -> count(ui, R.id.rv_collect_goods) == 5);

        click(ui, R.id.rb_collect_shop);
        assertEquals(View.VISIBLE, ui.findViewById(R.id.mrl_collect_shop).getVisibility());
        // The shop tab is expected to show three rows as soon as it is checked, with no wait.
        assertEquals(3, count(ui, R.id.rv_collect_shop));
        row(ui, R.id.rv_collect_shop, 0, R.id.ll_item_collect_shop).performClick();
        started(ui, ShopUI.class);
        row(ui, R.id.rv_collect_shop, 0, R.id.iv_item_collect_shop_cancel).performClick();
        waitFor("shop removed", () -> count(ui, R.id.rv_collect_shop) == 2);
    }

    /**
     * Waits on ok rather than over, so a refused request never counts as done.
     */
    private static void collect(String id, String type) {
        Over<String> o = new Over<String>() {
        };
        NetworkUtils.getNetworkUtils().addOrDelCollection("1", id, type, o);
        waitFor("collected", () -> o.ok);
    }

    /**
     * The region picker is a chain of popups, province then city then area, each picked by its row
     * text; the phone is fixed and the street line comes from the name, so 张三 gives 张三路 1 号.
     */
    private void fillAddress(VipAddressAddUI add, String name, String province, String city, String area) {
        type(add, R.id.et_vip_address_add_name, name);
        type(add, R.id.et_vip_address_add_phone, "13912345678");
        click(add, R.id.tv_vip_address_add);
        popupClick(province);
        popupClick(city);
        popupClick(area);
        type(add, R.id.et_vip_address_add_address, name + "路 1 号");
    }

    @Test
    public void addressesAddEditDefaultDeleteAndPick() {
        register("13800000024", PWD);
        logIn("13800000024", PWD);
        VipSetUI set = start(VipSetUI.class);
        click(set, R.id.llt_vip_set_address);
        VipAddressUI ui = next(set, VipAddressUI.class);
        // A new user has no addresses, so the empty view shows first.
        assertEquals(View.VISIBLE, ui.findViewById(R.id.ll_vip_address_null).getVisibility());

        click(ui, R.id.btn_vip_address);
        VipAddressAddUI add = next(ui, VipAddressAddUI.class);
        fillAddress(add, "张三", "广东省", "广州市", "越秀区");
        assertEquals("广东省 广州市 越秀区", text(add, R.id.tv_vip_address_add_address));
        click(add, R.id.tv_head_title_right);
        waitFor("saved", add::isFinishing);
        assertEquals("成功", toast());

        click(ui, R.id.btn_vip_address);
        VipAddressAddUI add2 = next(ui, VipAddressAddUI.class);
        fillAddress(add2, "李四", "北京市", "北京市", "海淀区");
        // The second address takes the second label, shown as 家 in the list, and the default box,
        // so it becomes the default.
        click(add2, R.id.rb_vip_address_add_label2);
        click(add2, R.id.tv_vip_address_add_man);
        click(add2, R.id.cb_vip_address_add);
        click(add2, R.id.tv_head_title_right);
        waitFor("saved", add2::isFinishing);

        ((MyRefreshLayout) ui.findViewById(R.id.mrl_vip_address)).onRefresh(); // pull down
        waitFor("two addresses", () -> count(ui, R.id.rv_vip_address) == 2);
        // Rows come in the order saved; the address line joins province, city, area and street
        // with spaces, and only the second row, the default, shows the default mark.
        assertEquals("广东省 广州市 越秀区 张三路 1 号", rowText(ui, R.id.rv_vip_address, 0, R.id.tv_item_vip_address_address));
        assertEquals(View.GONE, row(ui, R.id.rv_vip_address, 0, R.id.tv_item_vip_address_def).getVisibility());
        assertEquals(View.VISIBLE, row(ui, R.id.rv_vip_address, 1, R.id.tv_item_vip_address_def).getVisibility());
        assertEquals("家", rowText(ui, R.id.rv_vip_address, 1, R.id.tv_item_vip_address_label));

        // edit the first: new name, made the default
        row(ui, R.id.rv_vip_address, 0, R.id.iv_item_vip_address).performClick();
        VipAddressAddUI edit = next(ui, VipAddressAddUI.class);
        assertEquals("张三", text(edit, R.id.et_vip_address_add_name));
        assertEquals("广东省 广州市 越秀区", text(edit, R.id.tv_vip_address_add_address));
        type(edit, R.id.et_vip_address_add_name, "张三丰");
        // Checking default on the first address moves the mark: afterwards only row 0 shows it, so
        // at most one address is default.
        click(edit, R.id.cb_vip_address_add);
        click(edit, R.id.tv_head_title_right);
        waitFor("edited", edit::isFinishing);
        ((MyRefreshLayout) ui.findViewById(R.id.mrl_vip_address)).onRefresh(); // pull down
        waitFor("edit shown", () -> "张三丰".equals(rowText(ui, R.id.rv_vip_address, 0, R.id.tv_item_vip_address_name)));
        assertEquals(View.VISIBLE, row(ui, R.id.rv_vip_address, 0, R.id.tv_item_vip_address_def).getVisibility());
        assertEquals(View.GONE, row(ui, R.id.rv_vip_address, 1, R.id.tv_item_vip_address_def).getVisibility());

        // Deleting row 1 leaves only the edited address.
        row(ui, R.id.rv_vip_address, 1, R.id.tv_item_vip_address_del).performClick();
        waitFor("deleted", () -> count(ui, R.id.rv_vip_address) == 1);

        // picking one for an order stores it and closes the list
        VipAddressUI pick = start(VipAddressUI.class, new Intent(app(), VipAddressUI.class).putExtra("type", 1));
        waitFor("list", () -> count(pick, R.id.rv_vip_address) == 1);
        row(pick, R.id.rv_vip_address, 0, R.id.ll_item_vip_address).performClick();
        assertTrue(pick.isFinishing());
        AddressBean picked = JSON.parseObject(MUtils.getMUtils().getShared("AddressBean"), AddressBean.class);
        assertEquals("张三丰", picked.getAddressee());
        assertEquals("440000", picked.getProvinceId());

        // a new province picked and the picker closed before a city: the old city and area go with it
        row(ui, R.id.rv_vip_address, 0, R.id.iv_item_vip_address).performClick();
        VipAddressAddUI moved = next(ui, VipAddressAddUI.class);
        click(moved, R.id.tv_vip_address_add);
        popupClick("北京市");
        // Dismissing after the province alone means no city or area is picked; the saved line then
        // starts with 北京市 and no longer holds 广州市, so a new province drops the old city.
        shadowOf(app()).getLatestPopupWindow().dismiss();
        click(moved, R.id.tv_head_title_right);
        waitFor("moved", moved::isFinishing);
        ((MyRefreshLayout) ui.findViewById(R.id.mrl_vip_address)).onRefresh();
        waitFor("new province", () -> rowText(ui, R.id.rv_vip_address, 0, R.id.tv_item_vip_address_address).startsWith("北京市"));
        assertFalse(rowText(ui, R.id.rv_vip_address, 0, R.id.tv_item_vip_address_address).contains("广州市"));
    }

    @Test
    public void settingsCacheUpgradeAboutAndFeedback() throws Exception {
        register("13800000025", PWD);
        logIn("13800000025", PWD);
        VipSetUI set = start(VipSetUI.class);
        assertEquals("用户0025", text(set, R.id.tv_vip_set_nick));
        assertEquals("138 **** 0025", text(set, R.id.tv_vip_set_userid));
        assertEquals("1.0", text(set, R.id.tv_vip_set_code));
        // A 100-byte file under the external cache down folder is the cache to clear; after
        // cleaning, both the file and the folder are gone and the size label reads 0MB.
        File down = new File(app().getExternalCacheDir(), "down/v1.mp4");
        down.getParentFile().mkdirs();
        Files.write(down.toPath(), new byte[100]);
        click(set, R.id.llt_vip_set_clean);
        assertEquals("缓存清除成功！", toast());
        assertEquals("0MB", text(set, R.id.tv_vip_set_clean));
        assertTrue(!down.exists() && !down.getParentFile().exists());

        click(set, R.id.llt_vip_set_upgrade);
        // The dialog is awaited because it follows the server's answer; its positive button still
        // starts a view intent for files/app.apk on the test server although the message says the
        // app is current.
        waitFor("upgrade answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前已经是最新版本", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(server.url() + "files/app.apk", shadowOf(set).getNextStartedActivity().getDataString());

        click(set, R.id.llt_vip_set_law);
        AboutUSUI about = next(set, AboutUSUI.class);
        WebView web = about.findViewById(R.id.web_about_us);
        // The about page goes through loadDataWithBaseURL, so the shadow's last such call holds
        // the page text.
        waitFor("about text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("示例商城"));

        VipFeedbackUI feedback = start(VipFeedbackUI.class);
        click(feedback, R.id.title_right_tv);
        // An empty submit only toasts a prompt; the counter shows typed length against 200, so the
        // six characters typed next give 6/200.
        assertEquals("您的宝贵意见是我们前进的动力!", toast());
        type(feedback, R.id.et_vip_feedback, "希望多上新品");
        assertEquals("6/200", text(feedback, R.id.tv_vip_feedback));
        click(feedback, R.id.title_right_tv);
        waitFor("feedback sent", feedback::isFinishing);
        assertEquals("提交成功", toast());
    }

    /** The phone's contacts as the contacts provider serves them: contacts, and phone rows by contact_id. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the test can fill them before Robolectric creates the provider; contact rows
         * are {id, name} and phone rows {id, contact id, number}, in insertion order.
         */
        static final List<Object[]> people = new ArrayList<>();
        static final List<Object[]> phones = new ArrayList<>();
        /**
         * When true, every query returns null instead of a cursor.
         */
        static boolean unreadable; // as when the user has not let the app read contacts

        static void add(String name, String... numbers) {
            // Contact ids run from 1 in the order added, and each number gets its own phone row,
            // so Carol with two numbers yields two rows.
            long id = people.size() + 1;
            people.add(new Object[]{id, name});
            for (String n : numbers) phones.add(new Object[]{phones.size() + 1, id, n});
        }

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (unreadable) return null;
            // Any other URI is answered as the phone table, and a phone row is returned only when
            // selection is exactly contact_id=<id> for its contact; projection, selection
            // arguments and order are ignored.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                for (Object[] p : people) c.addRow(p);
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (Object[] p : phones)
                if (selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + p[1])) c.addRow(p);
            return c;
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private PhoneMailUI contacts() {
        // Lists and flag are reset each time so rows from an earlier call don't pile up; the six
        // contacts hold seven numbers, hence the wait for seven list rows.
        Contacts.people.clear();
        Contacts.phones.clear();
        Contacts.unreadable = false;
        Contacts.add("Bob", "+86 139 0000 0002");
        Contacts.add("张三", "13900000005");
        Contacts.add("alice", "13800000001");
        Contacts.add("Carol", "138 0000 0003", "13800000004");
        Contacts.add("陈晨", "13900000006");
        Contacts.add("110", "110");
        // Registers the provider under the contacts authority, so the screen's contact queries
        // reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PhoneMailUI ui = start(PhoneMailUI.class, new Intent(app(), PhoneMailUI.class));
        ListView lv = ui.findViewById(R.id.lv_phone_mail);
        waitFor("contacts", () -> lv.getAdapter().getCount() == 7);
        return ui;
    }

    @Test
    public void contactsAreStoredAndListedAToZWithSideBar() throws Exception {
        PhoneMailUI ui = contacts();
        ListView lv = ui.findViewById(R.id.lv_phone_mail);
        String[] names = new String[7];
        String[] letters = new String[7];
        for (int i = 0; i < 7; i++) {
            // getView with no convertView inflates a fresh row, so rows are read without laying
            // out the ListView; a letter counts only when visible.
            View v = lv.getAdapter().getView(i, null, lv);
            names[i] = ((TextView) v.findViewById(R.id.tv_phone_mail_item_name)).getText().toString();
            TextView letter = v.findViewById(R.id.tv_phone_mail_item_letter);
            letters[i] = letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "";
        }
        // a Chinese name goes under its pinyin initial, digits under #
        assertArrayEquals(new String[]{"alice", "Bob", "Carol", "Carol", "陈晨", "张三", "110"}, names);
        // Names sort without regard to case, so alice precedes Bob; 陈晨 joins the C section after
        // Carol and 110 goes last under #; only a section's first row shows its letter, so the
        // second Carol row and 陈晨 show none.
        assertArrayEquals(new String[]{"A", "B", "C", "", "", "Z", "#"}, letters);
        List<PhoneMailBean> stored = DbHelp.getDb(ui).findAll(Selector.from(PhoneMailBean.class));
        assertEquals(7, stored.size());
        // Bob's +86 139 0000 0002 is stored as 13900000002, with the country code and spaces
        // dropped.
        assertTrue(stored.stream().anyMatch(b -> "13900000002".equals(b.getPhone()) && "Bob".equals(b.getName())));

        View bar = ui.findViewById(R.id.msb_phone_mail);
        layout(bar, 2700); // 27 letters, 100 px each: C is at 250
        long t = SystemClock.uptimeMillis();
        // A press at y 250 falls on the third letter, C: the bar shows C in a popup and the list
        // selects position 2, the first Carol row, which is read after a layout pass.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 250, 0));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(find(pop, "C", false) != null);
        layout(ui.getWindow().getDecorView(), 1920);
        assertEquals(2, lv.getSelectedItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 30, 250, 0));

        // a new start that can't read the contacts says so and keeps the stored ones
        app().setMapStr(new HashMap<>());
        Contacts.unreadable = true;
        ShadowToast.reset();
        start(PhoneMailUI.class, new Intent(app(), PhoneMailUI.class));
        waitFor("told", () -> "读取联系人失败".equals(toast()));
        assertEquals(7, DbHelp.getDb(ui).findAll(Selector.from(PhoneMailBean.class)).size());
    }
}
