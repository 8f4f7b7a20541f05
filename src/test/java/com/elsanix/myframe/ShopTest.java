/*
 * Drives the shop screens end to end against the test server held by AppTest. Each test seeds or
 * reads server data, starts an activity and waits for its lists to fill. It then clicks rows,
 * banners, chips and popups and checks which activity was started next and with which extras.
 * scrollToEnd and popup are shared helpers, and the row and text helpers come from GoodsTest.
 * Expected item counts include the header and footer rows the adapters add, so a change in page
 * size or in those rows shifts every number below.
 */
package com.elsanix.myframe;

import static com.elsanix.myframe.GoodsTest.adapter;
import static com.elsanix.myframe.GoodsTest.clickRow;
import static com.elsanix.myframe.GoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.elsanix.myframe.adapter.HomeAdapter;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.codescan.MipcaActivityCapture;
import com.elsanix.myframe.enums.EnumTAB;
import com.elsanix.myframe.ui.TabUI;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.ui.category.GoodsListUI;
import com.elsanix.myframe.ui.category.ShopUI;
import com.elsanix.myframe.ui.home.HeritageUI;
import com.elsanix.myframe.ui.home.SearchUI;
import com.elsanix.myframe.ui.home.TailingsUI;
import com.elsanix.myframe.ui.web.WebUI;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** J9 home page, J10 special lists, J11 search, J12 categories, J14 scan, J15 web page. */
public class ShopTest extends AppTest {

    /** Scrolls the list from its top to its end, which asks its refresh layout for the next page. */
    static void scrollToEnd(View list) {
        ((RecyclerView) list).scrollToPosition(0);
        // Settling after the jump to position 0 lets the layout pass run, so the following scroll
        // starts from a laid-out list.
        settle();
        ((RecyclerView) list).scrollBy(0, 100000);
        // The large offset reaches the last row of any list these tests build, and settling again
        // lets the load-more request go out and its rows be bound.
        settle();
    }

    /**
     * Only the most recently shown popup is returned, so callers read it right after the click
     * that opens it; a later popup takes its place.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void homePageShowsServerGoodsPagesAndOpensLinks() {
        // Six extra goods make the hot list long enough to have a second page for the load-more
        // step below.
        for (int i = 0; i < 6; i++) server.addGoods(2, "朱泥壶" + i);
        // A version newer than the app makes the upgrade popup appear on start; the finally block
        // puts 1.0 back even when an assertion fails.
        server.setUpgrade("9.0", "2");
        try {
            TabUI tab = start(TabUI.class);
            View home = EnumTAB.HOME.getFragment().getView();
            RecyclerView rv = home.findViewById(R.id.rv_home);
            // header + 10 random goods + footer
            waitFor("random goods", () -> rv.getAdapter().getItemCount() == 12);
            ViewPager banner = home.findViewById(R.id.vp_home_banner);
            // The banner adapter is set only once the banner data has arrived, hence the null
            // check before counting its four pages.
            waitFor("banners", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
            assertEquals("青花茶具", text(home.findViewById(R.id.tv_home_banner)));
            // the OSS configuration built a client for the later uploads
            waitFor("oss client", () -> app().oss != null);
            // The stored endpoint lacks the trailing slash that server.url() ends with, so one is
            // appended before comparing.
            assertEquals(server.url(), app().endpoint + "/");
            // optional upgrade: "立即更新" opens the download
            PopupWindow upgrade = popup();
            assertTrue(upgrade.isShowing());
            assertEquals("发现新版本 V9.0", text(upgrade.getContentView().findViewById(R.id.tv_pop_upgrade_version)));
            upgrade.getContentView().findViewById(R.id.tv_pop_upgrade_yes).performClick();
            // getNextStartedActivity takes the intent off the queue, so the download intent must
            // be read before any other click starts an activity.
            Intent download = shadowOf(tab).getNextStartedActivity();
            assertEquals(server.url() + "files/app.apk", download.getDataString());
            // The no button dismisses the same popup after the yes button has already started the
            // download.
            upgrade.getContentView().findViewById(R.id.tv_pop_upgrade_no).performClick();
            assertFalse(upgrade.isShowing());

            // new goods, back to hot, then load more: the next page's goods come once each
            home.findViewById(R.id.rb_home_new).performClick();
            // Switching to new and back to hot reloads the hot list, so the load more below
            // follows a fresh first page.
            home.findViewById(R.id.rb_home_hot).performClick();
            scrollToEnd(rv);
            waitFor("page 2", () -> rv.getAdapter().getItemCount() > 12);
            // The extra settle lets rows still being bound arrive before the adapter data is read.
            settle();
            Set<Integer> ids = new HashSet<>();
            // Every goods id must be added once; a page loaded twice, or one overlapping the
            // first, fails the set add.
            for (GoodsListBean g : ((HomeAdapter) rv.getAdapter()).getData()) assertTrue(ids.add(g.getGoodsId()));
            // pull to refresh starts again at page 1
            ((MyRefreshLayout) home.findViewById(R.id.mrl_home)).onRefresh();
            // Refreshing drops the second page, so the count falls back to the header, ten goods
            // and the footer.
            waitFor("page 1 again", () -> rv.getAdapter().getItemCount() == 12);

            // Row 1 is the first goods row, since row 0 is the header.
            clickRow(rv, 1);
            next(tab, GoodsInfoUI.class);
            // Scrolling back to the top puts the banner in the laid-out header again, so its first
            // page can be clicked.
            rv.scrollToPosition(0);
            settle();
            banner.getChildAt(0).performClick(); // banner 1 links goods 1
            assertEquals(1, next(tab, GoodsInfoUI.class).getIntent().getIntExtra("goodsId", 0));
            // banner 4 shows its poster, whose share button hands the poster's address to WeChat
            ((View) banner.getAdapter().instantiateItem(banner, 3)).performClick();
            assertTrue(popup().isShowing());
            popup().getContentView().findViewById(R.id.iv_pop_share).performClick();
            popup().getContentView().findViewById(R.id.ll_pop_share_friend).performClick();
            // The extras of the started share intent are read back into a request object to reach
            // the shared web page address.
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.fromBundle(shadowOf(tab).getNextStartedActivity().getExtras());
            assertEquals(server.url() + "files/b4_poster.png", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            home.findViewById(R.id.ll_home_rare).performClick();
            next(tab, HeritageUI.class);
            home.findViewById(R.id.ll_home_search).performClick();
            next(tab, SearchUI.class);
        } finally {
            server.setUpgrade("1.0", "2");
        }
    }

    @Test
    public void heritageAndTailingsListTheirSpecialGoods() {
        HeritageUI heritage = start(HeritageUI.class);
        View rv = heritage.findViewById(R.id.rv_heritage);
        // The server returns two heritage goods; the wait ends once both rows are bound.
        waitFor("heritage goods", () -> adapter(rv).getItemCount() == 2);
        clickRow(rv, 1);
        View row = ((RecyclerView) rv).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("黔东南绣坊", text(row.findViewById(R.id.tv_item_heritage_shop)));
        // The row at position 1 leads to goods id 3, and the shop name checked above belongs to
        // that same row.
        assertEquals(3, next(heritage, GoodsInfoUI.class).getIntent().getIntExtra("goodsId", 0));

        TailingsUI tailings = start(TailingsUI.class);
        View grid = tailings.findViewById(R.id.rv_tailings);
        waitFor("tailings goods", () -> adapter(grid).getItemCount() == 2);
        clickRow(grid, 1);
        // In the tailings grid, position 1 leads to goods id 6.
        assertEquals(6, next(tailings, GoodsInfoUI.class).getIntent().getIntExtra("goodsId", 0));
    }

    /**
     * Types the keyword and fires the keyboard's search action, then settles so the request and
     * the list update finish before the caller checks.
     */
    private static void search(SearchUI ui, String keyword) {
        EditText et = ui.findViewById(R.id.et_search_search);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void searchFindsGoodsAndShopsAndKeepsHistory() {
        SearchUI ui = start(SearchUI.class);
        search(ui, ""); // nothing to search: nothing sent, nothing kept
        assertEquals(0, adapter(ui.findViewById(R.id.rv_search_goods1)).getItemCount());
        search(ui, "茶");
        View goods = ui.findViewById(R.id.rv_search_goods1);
        waitFor("goods found", () -> adapter(goods).getItemCount() == 2);
        assertEquals(View.VISIBLE, ui.findViewById(R.id.mrl_search_goods1).getVisibility());
        // The iv_search button swaps the list panel for the grid panel, which holds the same two
        // results.
        click(ui, R.id.iv_search); // grid
        assertEquals(View.VISIBLE, ui.findViewById(R.id.mrl_search_goods2).getVisibility());
        assertEquals(2, adapter(ui.findViewById(R.id.rv_search_goods2)).getItemCount());
        search(ui, "绣");
        // The shop tab shows results for the keyword searched just before; it is counted without
        // waiting because search already settled.
        click(ui, R.id.rb_search_shop);
        View shops = ui.findViewById(R.id.rv_search_shop1);
        assertEquals(1, adapter(shops).getItemCount());
        clickRow(shops, 0);
        assertEquals(2, next(ui, ShopUI.class).getIntent().getIntExtra("shopId", 0));

        // the history shows again on the next visit; a chip searches again
        SearchUI again = start(SearchUI.class);
        ViewGroup chips = again.findViewById(R.id.fll_search);
        // A fresh SearchUI reads the kept history: one chip for each of the two non-empty
        // keywords, and none for the empty search.
        assertEquals(2, chips.getChildCount());
        // Chip 0 holds the first keyword, so clicking it fills the field with it and runs that
        // search again.
        chips.getChildAt(0).findViewById(R.id.tv_search_history).performClick();
        settle();
        assertEquals("茶", text(again.findViewById(R.id.et_search_search)));
        assertEquals(2, adapter(again.findViewById(R.id.rv_search_goods1)).getItemCount());
        // "删除" clears it after asking
        click(again, R.id.ll_search);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除全部历史纪录？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming empties the chips on this screen, and the fresh SearchUI on the next line
        // shows the stored history is gone too.
        assertEquals(0, chips.getChildCount());
        assertEquals(0, ((ViewGroup) start(SearchUI.class).findViewById(R.id.fll_search)).getChildCount());
    }

    @Test
    public void searchPagesEachPanelFromPageOneForANewKeyword() {
        // The shorter keyword matches twelve goods (ten on page 1, two on page 2), while the
        // longer one matches only the eleven added here (ten, then one).
        for (int i = 0; i < 11; i++) server.addGoods(2, "紫砂杯" + i);
        SearchUI ui = start(SearchUI.class);
        search(ui, "紫砂");
        View list = ui.findViewById(R.id.rv_search_goods1);
        View grid = ui.findViewById(R.id.rv_search_goods2);
        waitFor("page 1", () -> adapter(list).getItemCount() == 10);
        // a load more that fails is asked for again at the next one
        loadMoreFailsThenAgain((RecyclerView) list);
        waitFor("list page 2", () -> adapter(list).getItemCount() == 12);
        // The grid was filled from the same first page but does not load page 2 when the list
        // does.
        assertEquals(10, adapter(grid).getItemCount());
        click(ui, R.id.iv_search);
        scrollToEnd(grid);
        waitFor("grid page 2", () -> adapter(grid).getItemCount() == 12);
        // a new keyword starts again at page 1, and its next page is page 2
        search(ui, "紫砂杯");
        waitFor("new page 1", () -> adapter(grid).getItemCount() == 10);
        scrollToEnd(grid);
        // Eleven is the ten from the new page 1 plus the one remaining goods; a page counter kept
        // from the old keyword would ask for page 3 and add none.
        waitFor("new page 2", () -> adapter(grid).getItemCount() == 11);
    }

    @Test
    public void categoryShowsItsGroupsAndOpensTheGoodsList() {
        TabUI tab = start(TabUI.class);
        click(tab, R.id.rb_tab_category);
        View page = EnumTAB.CATEGORY.getFragment().getView();
        ListView types = page.findViewById(R.id.lv_category_type);
        ListView content = page.findViewById(R.id.lv_category_content);
        // Three top categories; the content list starts on the first one, showing a header and one
        // group.
        waitFor("categories", () -> types.getAdapter().getCount() == 3);
        // header + one group "茶具"
        assertEquals(2, content.getAdapter().getCount());
        // Clicking the second type switches the content to a header and two groups.
        types.getAdapter().getView(1, null, types).performClick();
        assertEquals(3, content.getAdapter().getCount());
        // Position 2 is the second group; the first cell of its grid opens the goods list.
        android.widget.GridView group = content.getAdapter().getView(2, null, content).findViewById(R.id.mgv_category_content);
        group.getAdapter().getView(0, null, group).findViewById(R.id.ll_category_grid).performClick();
        GoodsListUI list = next(tab, GoodsListUI.class);
        // The category id passed on is the one bound to that cell.
        assertEquals(122, list.getIntent().getIntExtra("categoryId", 0));
        View rv = list.findViewById(R.id.rv_goods_list);
        waitFor("goods of the category", () -> adapter(rv).getItemCount() == 1);
        clickRow(rv, 0);
        assertEquals(4, next(list, GoodsInfoUI.class).getIntent().getIntExtra("goodsId", 0));
    }

    @Test
    public void scanDecodesACameraFrameAndShowsTheText() throws Exception {
        TabUI tab = start(TabUI.class);
        // The manual entry on the home page opens a popup whose scan item starts the capture
        // activity.
        EnumTAB.HOME.getFragment().getView().findViewById(R.id.tv_home_manual).performClick();
        popup().getContentView().findViewById(R.id.ll_pop_scan_scan).performClick();
        MipcaActivityCapture scan = next(tab, MipcaActivityCapture.class);
        // the system creates the preview surface
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric does not create the surface on its own, so the test calls each registered
        // callback itself, created first and then changed at 640x480, the order a real surface
        // follows.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceChanged(holder, 0, 640, 480);
        // The field is declared on ScanUI, so this reflective read only works while the capture
        // activity is a ScanUI.
        Field f = com.elsanix.myframe.ui.home.ScanUI.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scan);
        assertTrue(shadowOf(camera).isPreviewing());
        // the camera hands in a frame showing a QR code
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("店铺编号 2", size.width, size.height));
        // Any showing alert whose message equals the encoded text passes, since other dialogs may
        // be open as well.
        waitFor("decoded text shown", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && d.isShowing() && "店铺编号 2".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
    }

    /** An NV21 preview frame: the code's luminance, drawn in the middle of a white frame. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code takes three quarters of the shorter side, e.g. 480*3/4 = 360 pixels square on a
        // 640x480 preview, leaving a white margin around it.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // NV21 is a full Y plane of width*height bytes followed by interleaved chroma at a quarter
        // of the resolution, so 640x480 needs 307200*3/2 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 128 is the neutral chroma value, so the chroma half stays grey and only the luminance
        // carries the code.
        java.util.Arrays.fill(nv21, (byte) 128);
        // These offsets centre the square: (640-360)/2 = 140 and (480-360)/2 = 60.
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int mx = x - left, my = y - top;
                // Pixels outside the square are never looked up in the matrix and stay white.
                boolean dark = mx >= 0 && my >= 0 && mx < side && my < side && m.get(mx, my);
                // Only the Y plane is written, with 0 for black and 255 for white.
                nv21[y * width + x] = (byte) (dark ? 0 : 255);
            }
        return nv21;
    }

    @Test
    public void webPageLoadsShowsProgressAndOpensLinks() {
        String page = server.url() + "detailHtm.do?goodsId=1";
        WebUI web = start(WebUI.class, new Intent(RuntimeEnvironment.getApplication(), WebUI.class)
                .putExtra("title", "商品").putExtra("url", page));
        assertEquals("商品", text(web.findViewById(R.id.tv_title)));
        WebView wv = web.findViewById(R.id.wv_web);
        assertEquals(page, shadowOf(wv).getLastLoadedUrl());
        ProgressBar bar = web.findViewById(R.id.pb_web_loading);
        // Progress is fed to the chrome client by hand: below 100 the bar shows the value, and at
        // 100 it hides.
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // a link on the page opens in a new WebUI
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, server.url() + "service.html"));
        assertEquals(server.url() + "service.html", next(web, WebUI.class).getIntent().getStringExtra("url"));
        // a phone link opens the dialer with the number; the user places the call
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "tel:4000000000"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
