/*
 * Exercises the goods detail screen, its reviews and its shop page with the shared server's data.
 * goods opens a page by goods id and waits until the title is filled. spec looks up a spec button
 * by its text on every tap, and chosen reads the selected buttons back by their text colour.
 * review and clickRow reach RecyclerView rows through their view holders, which exist only for
 * rows that are laid out. The tests chain collect, cart badge, reviews, shop and buy-now on one
 * page, then check that a logged-out buyer is sent to login. adapter, clickRow and text are
 * package-visible so other tests in the package can reuse them.
 */
package com.elsanix.myframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.ui.category.EvaluateUI;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.ui.category.ShopUI;
import com.elsanix.myframe.ui.login.LoginUI;
import com.elsanix.myframe.ui.order.OrderCreateUI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** J13 goods detail (specs, collect, cart, buy now), reviews and the shop page. */
public class GoodsTest extends AppTest {

    /** J13: a short review has no toggle; a long one folds to 全文, which unfolds it to 收起, which folds it again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text breaks into lines only when it is measured for real
    public void longReviewFoldsAndUnfolds() {
        // Goods 1 has two reviews: row 0 is short, so it has no toggle, and row 1 is long enough
        // to fold.
        EvaluateUI reviews = start(EvaluateUI.class, new Intent(app(), EvaluateUI.class).putExtra("goodsId", 1));
        View rv = reviews.findViewById(R.id.rv_evaluate);
        waitFor("reviews", () -> adapter(rv).getItemCount() == 2);
        assertEquals(View.GONE, review(rv, 0, R.id.tv_item_evaluate_all).getVisibility());
        assertEquals(View.VISIBLE, review(rv, 1, R.id.tv_item_evaluate_all).getVisibility());
        // Unfolding shows the full-text view, and folding again brings the 全文 toggle back.
        review(rv, 1, R.id.tv_item_evaluate_all).performClick();
        settle();
        assertEquals(View.VISIBLE, review(rv, 1, R.id.tv_item_evaluate_content2).getVisibility());
        review(rv, 1, R.id.tv_item_evaluate_up).performClick();
        settle();
        assertEquals(View.VISIBLE, review(rv, 1, R.id.tv_item_evaluate_all).getVisibility());
    }

    private static View review(View rv, int i, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // works only on rows already on screen.
        return ((RecyclerView) rv).findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    static RecyclerView.Adapter<?> adapter(View rv) {
        return ((RecyclerView) rv).getAdapter();
    }

    /** Clicks the list row at the adapter position, scrolled into view first. */
    static void clickRow(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // Scrolling first, then settling, lays out the row so that its holder exists before it is
        // clicked.
        rv.scrollToPosition(position);
        settle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static GoodsInfoUI goods(int goodsId) {
        GoodsInfoUI ui = start(GoodsInfoUI.class, new Intent(RuntimeEnvironment.getApplication(), GoodsInfoUI.class).putExtra("goodsId", goodsId));
        // An empty title means the detail has not loaded yet, so waiting on it orders every later
        // read after the load.
        waitFor("goods detail", () -> text(ui.findViewById(R.id.tv_goods_info_title)).length() > 0);
        return ui;
    }

    /** Taps the spec button with that text in group 1..3 (the buttons are redrawn after each tap). */
    private static void spec(GoodsInfoUI ui, int group, String value) {
        // Any group other than 1 or 2 falls through to the third group.
        int id = group == 1 ? R.id.fll_goods_info_item1 : group == 2 ? R.id.fll_goods_info_item2 : R.id.fll_goods_info_item3;
        ViewGroup fll = ui.findViewById(id);
        // The buttons are looked up by text on every call because the views are redrawn after each
        // tap, which would leave earlier references stale.
        for (int i = 0; i < fll.getChildCount(); i++) {
            TextView b = fll.getChildAt(i).findViewById(R.id.tv_goods_item);
            if (value.equals(b.getText().toString())) {
                b.performClick();
                return;
            }
        }
        // An unknown value fails the test immediately instead of silently tapping nothing.
        throw new AssertionError("no spec " + value);
    }

    /** The values drawn as chosen in that group. */
    private static String chosen(GoodsInfoUI ui, int id) {
        ViewGroup fll = ui.findViewById(id);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fll.getChildCount(); i++) {
            TextView b = fll.getChildAt(i).findViewById(R.id.tv_goods_item);
            // Only buttons whose text colour is exactly 0xffa62d3b count as chosen, and their
            // texts are joined; an empty string means nothing in the group is chosen.
            if (b.getCurrentTextColor() == 0xffa62d3b) sb.append(b.getText());
        }
        return sb.toString();
    }

    @Test
    public void goodsPageCollectsAddsToCartAndOpensReviewsAndShop() {
        newUserLoggedIn("13900000501");
        GoodsInfoUI ui = goods(1);
        assertEquals("青花瓷茶具套装", text(ui.findViewById(R.id.tv_goods_info_title)));
        assertEquals("¥ 299.00", text(ui.findViewById(R.id.tv_goods_info_price)));
        assertEquals("景德镇瓷韵坊", text(ui.findViewById(R.id.tv_goods_info_shop)));
        assertEquals(2, ((android.support.v4.view.ViewPager) ui.findViewById(R.id.vp_banner)).getAdapter().getCount());
        // The cart badge stays hidden while the new user's cart is empty.
        assertEquals(View.GONE, ui.findViewById(R.id.tv_goods_shop_cart_num).getVisibility());

        CheckBox collect = ui.findViewById(R.id.cb_goods_info_collect);
        collect.performClick();
        // The toast marks the server's answer, and the settle that follows lets the box take its
        // new state before it is read.
        waitFor("collected", () -> "收藏成功".equals(toast()));
        settle();
        assertTrue(collect.isChecked());
        collect.performClick();
        waitFor("un-collected", () -> "取消收藏成功".equals(toast()));
        settle();
        assertFalse(collect.isChecked());

        // Add opens the spec panel; tv_adds raises the count from 1 to 2, and tv_add2 adds the
        // goods and closes the panel, so the badge shows 2.
        click(ui, R.id.tv_add_goods_info);
        assertEquals(View.VISIBLE, ui.findViewById(R.id.rl_goods_info_item).getVisibility());
        click(ui, R.id.tv_adds_goods_info);
        click(ui, R.id.tv_add2_goods_info);
        waitFor("badge", () -> "2".equals(text(ui.findViewById(R.id.tv_goods_shop_cart_num))));
        assertEquals("加入购物车成功", toast());
        assertEquals(View.GONE, ui.findViewById(R.id.rl_goods_info_item).getVisibility());
        // The panel reopens with the count still at 2, so adding the other colour takes the badge
        // from 2 to 4.
        click(ui, R.id.tv_add_goods_info);
        spec(ui, 1, "粉彩");
        click(ui, R.id.tv_add2_goods_info);
        waitFor("badge", () -> "4".equals(text(ui.findViewById(R.id.tv_goods_shop_cart_num))));

        click(ui, R.id.ll_goods_info_evaluate);
        EvaluateUI reviews = next(ui, EvaluateUI.class);
        View rv = reviews.findViewById(R.id.rv_evaluate);
        waitFor("reviews", () -> adapter(rv).getItemCount() == 2);
        assertEquals(View.GONE, reviews.findViewById(R.id.ll_evaluate_null).getVisibility());
        assertEquals("茶友小林", text(((RecyclerView) rv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_evaluate_name)));

        // The goods screen still takes clicks after it has started the reviews screen.
        click(ui, R.id.ll_goods_info_shop);
        ShopUI shop = next(ui, ShopUI.class);
        View grid = shop.findViewById(R.id.rv_shop);
        waitFor("shop goods", () -> adapter(grid).getItemCount() == 2);
        assertEquals("景德镇瓷韵坊", text(shop.findViewById(R.id.tv_shop_title)));
        assertEquals("江西省景德镇市珠山区", text(shop.findViewById(R.id.tv_shop_address)));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_shop_collect_false).getVisibility());
        click(shop, R.id.ll_shop_collect_false);
        waitFor("shop collected", () -> shop.findViewById(R.id.ll_shop_collect_true).getVisibility() == View.VISIBLE);
        assertEquals("收藏成功", toast());
        click(shop, R.id.ll_shop_collect_true);
        waitFor("shop un-collected", () -> shop.findViewById(R.id.ll_shop_collect_false).getVisibility() == View.VISIBLE);
        // Row 1 of the shop grid is goods 2, and that id is what the next detail screen receives.
        clickRow(grid, 1);
        assertEquals(2, next(shop, GoodsInfoUI.class).getIntent().getIntExtra("goodsId", 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void specPickerKeepsOneChoicePerGroupAndBuyNowCarriesIt() {
        newUserLoggedIn("13900000502");
        GoodsInfoUI ui = goods(1);
        // The default SKU text before the picker is opened.
        assertEquals("青花 4件", text(ui.findViewById(R.id.tv_goods_info_sku_info)));
        click(ui, R.id.ll_goods_info_sku);
        assertEquals("青花", chosen(ui, R.id.fll_goods_info_item1));
        assertEquals("4件", chosen(ui, R.id.fll_goods_info_item2));
        spec(ui, 1, "粉彩");
        assertEquals("粉彩", chosen(ui, R.id.fll_goods_info_item1));
        // Each full choice reprices the SKU: this colour costs 329.00 at 4 pieces and 429.00 at 6
        // pieces.
        assertEquals("¥ 329.00", text(ui.findViewById(R.id.tv_goods_info_sku_price)));
        spec(ui, 2, "6件");
        assertEquals("6件", chosen(ui, R.id.fll_goods_info_item2));
        assertEquals("¥ 429.00", text(ui.findViewById(R.id.tv_goods_info_sku_price)));
        spec(ui, 2, "6件"); // tapped again: no count chosen, the last full choice stays
        assertEquals("", chosen(ui, R.id.fll_goods_info_item2));
        spec(ui, 2, "6件");
        // OK writes the choice into the SKU line as "label:value;" pairs separated by two spaces.
        click(ui, R.id.tv_goods_info_ok);
        assertEquals("颜色:粉彩;  件数:6件;  ", text(ui.findViewById(R.id.tv_goods_info_sku_info)));

        // buy now with another choice: the order gets that SKU and its spec text
        click(ui, R.id.tv_pay_goods_info);
        // Reopening the panel keeps the last colour chosen.
        assertEquals("粉彩", chosen(ui, R.id.fll_goods_info_item1));
        spec(ui, 1, "青花");
        click(ui, R.id.tv_adds_goods_info);
        // Buying now with this colour at 6 pieces and a count of 2 (1 plus one tap) gives SKU 102
        // at 399.0 in the order.
        click(ui, R.id.tv_pay2_goods_info);
        OrderCreateUI order = next(ui, OrderCreateUI.class);
        // The order screen receives the cart lines as a serialized list, hence the unchecked cast.
        List<ShopCartBean> list = (List<ShopCartBean>) order.getIntent().getSerializableExtra("list");
        GoodsListBean line = list.get(0).getGoodList().get(0);
        assertEquals("102", String.valueOf(line.getSkuId()));
        assertEquals("颜色:青花;  件数:6件;  ", line.getPropertiesName());
        assertEquals(2, line.getAmount());
        assertEquals(399.0, line.getPrice(), 0.001);
        // The goods page's own SKU line also follows the buy-now choice.
        assertEquals("颜色:青花;  件数:6件;  ", text(ui.findViewById(R.id.tv_goods_info_sku_info)));
    }

    @Test
    public void loggedOutBuyerIsSentToLogin() {
        // No one is logged in here, so the collect box refuses to check and opens login instead.
        GoodsInfoUI ui = goods(3);
        assertEquals(View.GONE, ui.findViewById(R.id.tv_goods_shop_cart_num).getVisibility());
        CheckBox collect = ui.findViewById(R.id.cb_goods_info_collect);
        collect.performClick();
        assertFalse(collect.isChecked());
        next(ui, LoginUI.class);
        click(ui, R.id.tv_pay_goods_info);
        next(ui, LoginUI.class);
        // Buying now while logged out goes straight to login, and the spec panel stays closed.
        assertEquals(View.GONE, ui.findViewById(R.id.rl_goods_info_item).getVisibility());

        // logged in, collected, then logged out elsewhere: the cart button asks for login and
        // leaves the collect box alone
        newUserLoggedIn("13900000503");
        GoodsInfoUI again = goods(3);
        CheckBox box = again.findViewById(R.id.cb_goods_info_collect);
        box.performClick();
        waitFor("collected", () -> "收藏成功".equals(toast()));
        settle();
        // Clearing the user bean logs out locally, the same as a logout made on another screen.
        app().setUserBean(null);
        click(again, R.id.ll_goods_shop_cart);
        next(again, LoginUI.class);
        // The cart button only asks for login; the collect box keeps the state it had before.
        assertTrue(box.isChecked());
    }
}
