/*
 * Drives the app's video screens end to end under Robolectric against the test server: the square
 * grid, the paged player, the creator page and profile editing, publishing with uploads, search
 * with history, and the works tabs. Each test first builds server state through the app's own
 * network calls (register, log in, save videos, upload files to OSS). It then starts activities,
 * clicks views, answers picker intents and polls live adapters with waitFor until asynchronous
 * answers land. A creator id is read only after logging in again following a save, so that order
 * recurs throughout. Files written to the cache directory are compared byte for byte with what the
 * server later serves back.
 */
package com.elsanix.myframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elsanix.myframe.beans.MyVideoListBean;
import com.elsanix.myframe.beans.video.VideoPalyBean;
import com.elsanix.myframe.ui.TabUI;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.ui.login.LoginUI;
import com.elsanix.myframe.ui.video.FullScreenVideoView;
import com.elsanix.myframe.ui.video.RedChangeUI;
import com.elsanix.myframe.ui.video.RedInfoUI;
import com.elsanix.myframe.ui.video.VideoCameraUI;
import com.elsanix.myframe.ui.video.VideoHomeUI;
import com.elsanix.myframe.ui.video.VideoInfoActivity;
import com.elsanix.myframe.ui.video.VideoListUI;
import com.elsanix.myframe.ui.video.VideoSearchUI;
import com.elsanix.myframe.ui.vip.VipRedUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.lidroid.mutils.MUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** J27-J32: video square, player, creator page and profile, publishing, video search, my works. */
public class VideoTest extends AppTest {

    /**
     * Hands the call a one-element flag and blocks in waitFor until a callback sets it. The array
     * is needed because a lambda may only capture an effectively final reference, so the callback
     * writes into its slot instead. Only completion is observed; the answer itself is not checked
     * here.
     */
    private static void await(java.util.function.Consumer<boolean[]> call) {
        boolean[] done = new boolean[1];
        call.accept(done);
        waitFor("the server's answer", () -> done[0]);
    }

    /**
     * The callback's only override flips done[0], so every request helper here waits on the same
     * signal that await polls.
     */
    private static <T> HttpBack<T> over(final boolean[] done) {
        return new HttpBack<T>() {
            @Override
            public void onHttpOver() {
                done[0] = true;
            }
        };
    }

    /** The logged-in user saves a video through the app's request (as VideoCameraUI's send does). */
    private void save(String videoPath, String product, String province, String city, String area) {
        // The cover path, phone and second text are fixed. The synopsis is the product plus "简介",
        // which later tests match or strip, for example "广场陶杯0简介".
        await(done -> NetworkUtils.getNetworkUtils().videoSave(videoPath, "files/v1.png", product + "简介", product, "为稀有代言",
                province, city, area, "13800000000", over(done)));
    }

    /** A new user who has published a video, so the server made them a creator, logged in again to read their creator id. */
    private void creatorLoggedIn(String phone) {
        // The OSS client must exist before the tests that call this go on to upload avatars or
        // backgrounds, or to rebuild the client in storageDown.
        ossReady();
        register(phone, PWD);
        logIn(phone, PWD);
        save("files/v1.mp4", "手工竹编收纳篮", "云南省", "普洱市", "思茅区");
        // The second login reloads the user bean; the bean from the first login predates the save,
        // so getRedManId is read only after this.
        logIn(phone, PWD);
    }

    private void saveVideos(int n, String product, String province, String city, String area) {
        // Products are numbered from 0, so n = 3 with "雕漆盒" saves 雕漆盒0, 雕漆盒1 and 雕漆盒2, with
        // synopses 雕漆盒0简介 and so on.
        for (int i = 0; i < n; i++) save("files/v1.mp4", product + i, province, city, area);
    }

    /** Puts the file into the stand-in's storage through the app's OSS client. */
    private void upload(String key, File f) throws Exception {
        // The key becomes the object name, and tests then pass that same key to save as the video
        // path, so the saved video points at these bytes.
        app().oss.putObject(new PutObjectRequest(app().bucketName, key, f.getAbsolutePath()));
    }

    /** The home page hands the OSS config in: application.oss is built. */
    private void ossReady() {
        // Opening TabUI is what delivers the OSS config; polling until app().oss is non-null means
        // upload and storageDown never meet a null client.
        start(TabUI.class);
        waitFor("oss client", () -> app().oss != null);
    }

    /**
     * Assumes rv is a RecyclerView holding a BaseQuickAdapter, or the cast throws. The adapter is
     * the live one, so getData() read later reflects pages appended after this call.
     */
    private static BaseQuickAdapter<?, ?> adapter(Activity a, int rv) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(rv)).getAdapter();
    }

    /**
     * Throws NullPointerException if the id is absent under root, and ClassCastException if that
     * view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Reads the whole file into memory, which suits the sizes written here, at most 300 000 bytes.
     */
    private static byte[] bytes(File f) throws Exception {
        return java.nio.file.Files.readAllBytes(f.toPath());
    }

    /** Scrolls the list to its end as a finger would, which asks the refresh layout for more. */
    private static void scrollToEnd(Activity a, int rv) {
        RecyclerView list = a.findViewById(rv);
        // 100000 pixels is far beyond any list these tests fill, so the last row comes into view;
        // settle then lets the load-more listener fire and send its request.
        list.scrollBy(0, 100000);
        settle();
    }

    /** The row at this adapter position, scrolled into view. */
    private static View row(RecyclerView rv, int position) {
        // Scrolling first matters: findViewHolderForAdapterPosition returns null for a position
        // that is not laid out, and itemView would then throw.
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The URL Glide was asked to show in this image view. */
    private static String shown(ImageView view) {
        try {
            // Reads the private field named model from the object the image view holds as its tag;
            // getDeclaredField searches only that exact class, not its superclasses.
            Field model = view.getTag().getClass().getDeclaredField("model");
            model.setAccessible(true);
            return String.valueOf(model.get(view.getTag()));
        } catch (Exception e) {
            // Any failure, such as no tag yet or no such field, yields null; uploadedPng treats
            // null as false, so a waitFor on it simply keeps polling.
            return null;
        }
    }

    /** A stored picture of ours: on this server, not one of the catalogue's files. */
    private static boolean uploadedPng(String url) {
        // All three tests must pass. Example: server.url() + "files/square.png" starts and ends
        // right but contains "files/", so it is false, while a png stored under another key is
        // true.
        return url != null && url.startsWith(server.url()) && url.endsWith(".png") && !url.contains("files/");
    }

    private static VideoHomeUI home(String redManId) {
        // The "id" extra carries the creator id; the player test passes "1" to open the shop
        // catalogue's own creator page.
        return start(VideoHomeUI.class, new Intent(RuntimeEnvironment.getApplication(), VideoHomeUI.class).putExtra("id", redManId));
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static PopupWindow popup() {
        // Returns the application's most recent popup window, or null when none was shown, which
        // the profile-loading test asserts.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks the view showing this text in the latest popup window. */
    private static void popClick(String label) {
        View root = popup().getContentView();
        // Gives the content view a fixed 1080 by 1920 measure and layout before clicking, so every
        // child has a size and position when it is searched and clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // find returns null when no text matches, so a wrong label fails right here with a
        // NullPointerException.
        find(root, label).performClick();
        settle();
    }

    /**
     * Depth-first in child order, first match wins; the whole text must equal the label, so "女"
     * matches only a view showing exactly that.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }

    /** Answers the picker the screen opened (gallery or video), as the other app would, with this file. */
    private static void pick(Activity a, File file) {
        // Takes the latest startActivityForResult of this activity; if the screen started none,
        // asked is null and this line throws.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // Delivers RESULT_OK with a file Uri as the data, the shape a gallery or video picker
        // returns.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = new byte[size];
        // Deterministic contents: byte i is i * 31 plus the name's length, cut to eight bits. For
        // "a.mp4" (length 5) the bytes begin 5, 36, 67. Names of equal length repeat the pattern,
        // so sizes are varied too, as with a.mp4 and b.mp4.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31 + name.length());
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    private static byte[] get(String url) throws Exception {
        // Fetches the full body the server now serves at url, for byte comparison with the local
        // file.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** An address where no server answers, as when the network is down. */
    /** The storage the uploads go to can no longer be reached. */
    private void storageDown() {
        // Order matters: the endpoint is changed first and initOss then rebuilds the client from
        // it, so uploads made after this go to NO_SERVER.
        app().endpoint = NO_SERVER;
        app().initOss();
    }

    @Test
    public void squareShowsHeaderAndPagedGridAndOpensTheTappedVideo() throws Exception {
        // Twenty videos are saved while logged in, then the bean is cleared, so the square opens
        // in its logged-out state.
        register("13810000271", PWD);
        logIn("13810000271", PWD);
        saveVideos(20, "广场瓷碗", "北京市", "北京市", "东城区");
        app().setUserBean(null);

        VideoListUI square = start(VideoListUI.class);
        BaseQuickAdapter<?, ?> grid = adapter(square, R.id.rv_video_list);
        // The first page is full at 21 rows, which the 20 new videos alone can't fill, so a second
        // page surely exists to load.
        waitFor("first page", () -> grid.getData().size() == 21);
        assertEquals(server.url() + "files/square.png", shown(square.findViewById(R.id.iv_video_list)));
        // Logged out, there is no own-creator entry in the header.
        assertEquals(View.GONE, vis(square, R.id.iv_video_list_user));
        // Opening the menu, then share, then the moments entry must start an activity whose extras
        // carry a SendMessageToWX.Req; fromBundle reads it back to check scene, title and link.
        click(square, R.id.iv_video_list_pop);
        popup().getContentView().findViewById(R.id.iv_pop_share).performClick();
        popup().getContentView().findViewById(R.id.ll_pop_share_circle).performClick();
        SendMessageToWX.Req share = new SendMessageToWX.Req();
        share.fromBundle(shadowOf(app()).getNextStartedActivity().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertEquals("示例商城", share.message.title);
        assertEquals(server.url() + "files/square_pic.png", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        scrollToEnd(square, R.id.rv_video_list);
        waitFor("second page", () -> grid.getData().size() > 21);
        ((MyRefreshLayout) square.findViewById(R.id.mrl_video_list)).onRefresh();
        waitFor("refreshed", () -> grid.getData().size() == 21);

        RecyclerView rv = square.findViewById(R.id.rv_video_list);
        // Data index 1 is shown at adapter position 2 because the grid has a header row before the
        // data, so row(rv, n) shows getData().get(n - 1).
        VideoPalyBean second = (VideoPalyBean) grid.getData().get(1);
        assertEquals("#" + second.getVideoSynopsis(), text(row(rv, 2), R.id.tv_item_video_list));
        row(rv, 2).findViewById(R.id.rl_item_video_list).performClick();
        Intent play = shadowOf(square).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the data index (1), not the adapter position (2), together with the
        // whole loaded list of 21.
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals(21, ((List<?>) play.getSerializableExtra("list")).size());

        click(square, R.id.iv_video_search);
        next(square, VideoSearchUI.class);
        // Still logged out, the camera button leads to LoginUI rather than the publishing screen.
        click(square, R.id.iv_video_list_camera);
        next(square, LoginUI.class);

        // After logging in again, a fresh square shows the creator entry, and it opens VideoHomeUI
        // carrying the logged-in user's own creator id.
        logIn("13810000271", PWD);
        VideoListUI mine = start(VideoListUI.class);
        assertEquals(View.VISIBLE, vis(mine, R.id.iv_video_list_user));
        click(mine, R.id.iv_video_list_camera);
        next(mine, VideoCameraUI.class);
        click(mine, R.id.iv_video_list_user);
        VideoHomeUI home = next(mine, VideoHomeUI.class);
        assertEquals(app().getUserBean().getRedManId(), home.getIntent().getStringExtra("id"));

        app().setC(""); // logged out as VipFragment does it: the creator's own entry goes
        assertEquals(View.GONE, vis(start(VideoListUI.class), R.id.iv_video_list_user));
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() {
        register("13810000272", PWD);
        logIn("13810000272", PWD);
        // With 22 saved and 21 rows per page, the square's second page starts with the first video
        // saved, checked below as 广场陶杯0简介.
        saveVideos(22, "广场陶杯", "北京市", "北京市", "西城区");
        VideoListUI square = start(VideoListUI.class);
        BaseQuickAdapter<?, ?> grid = adapter(square, R.id.rv_video_list);
        waitFor("square", () -> grid.getData().size() == 21);
        loadMoreFailsThenAgain(square.findViewById(R.id.rv_video_list));
        waitFor("square's second page", () -> grid.getData().size() > 21);
        assertEquals("广场陶杯0简介", ((VideoPalyBean) grid.getData().get(21)).getVideoSynopsis());

        logIn("13810000272", PWD);
        VideoHomeUI home = home(app().getUserBean().getRedManId());
        BaseQuickAdapter<?, ?> mine = adapter(home, R.id.rv_video_home);
        // The creator page and the search page load 10 per page, so 22 videos give 10, then 20
        // once the retried page arrives.
        waitFor("creator page", () -> mine.getData().size() == 10);
        loadMoreFailsThenAgain(home.findViewById(R.id.rv_video_home));
        waitFor("creator's second page", () -> mine.getData().size() == 20);

        VideoSearchUI s = start(VideoSearchUI.class);
        BaseQuickAdapter<?, ?> goods = adapter(s, R.id.rv_video_search1);
        search(s, "广场陶杯");
        waitFor("search", () -> goods.getData().size() == 10);
        loadMoreFailsThenAgain(s.findViewById(R.id.rv_video_search1));
        waitFor("search's second page", () -> goods.getData().size() == 20);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aVideoWithoutCreatorShowsNoneOfAnotherVideo() {
        // the square and the search answer again, with the first video's creator gone
        VideoListUI square = start(VideoListUI.class);
        // The raw adapter type lets setNewData take the copied list without generic casts.
        BaseQuickAdapter grid = adapter(square, R.id.rv_video_list);
        waitFor("square", () -> !grid.getData().isEmpty());
        ((VideoPalyBean) grid.getData().get(0)).setRedMan(null);
        grid.setNewData(new ArrayList<>(grid.getData()));
        // Row 1 holds data index 0 because of the header; the name must be empty rather than
        // another video's name left in a reused row.
        assertEquals("", text(row(square.findViewById(R.id.rv_video_list), 1), R.id.tv_item_video_list_name));
        VideoSearchUI s = start(VideoSearchUI.class);
        BaseQuickAdapter found = adapter(s, R.id.rv_video_search1);
        search(s, "瓷");
        waitFor("search", () -> !found.getData().isEmpty());
        ((VideoPalyBean) found.getData().get(0)).setRedMan(null);
        found.setNewData(new ArrayList<>(found.getData()));
        // The search list has no header, so row 0 is data index 0.
        assertEquals("", text(row(s.findViewById(R.id.rv_video_search1), 0), R.id.tv_video_search_user));
    }

    @Test
    public void playerDownloadsAndPlaysEachVideoAndLinksToCreatorAndGoods() throws Exception {
        ossReady();
        register("13810000281", PWD);
        logIn("13810000281", PWD);
        // Sizes differ (300 000 and 120 000 bytes) so the two videos' contents can't be mistaken
        // for each other.
        File a = file("a.mp4", 300_000), b = file("b.mp4", 120_000);
        upload("j28a.mp4", a);
        upload("j28b.mp4", b);
        save("j28a.mp4", "宜兴紫砂壶", "广东省", "广州市", "越秀区");
        save("j28b.mp4", "宜兴紫砂壶", "广东省", "广州市", "越秀区");
        // Logging in again reads the new creator id; clearing the bean afterwards makes the
        // creator page open as a visitor would see it.
        logIn("13810000281", PWD);
        String redManId = app().getUserBean().getRedManId();
        app().setUserBean(null);

        // logged out, the creator's page opens and lists the two videos
        VideoHomeUI home = home(redManId);
        BaseQuickAdapter<?, ?> grid = adapter(home, R.id.rv_video_home);
        waitFor("creator videos", () -> grid.getData().size() == 2);
        assertEquals("用户0281", text(home, R.id.tv_video_home_head_id));
        // A visitor sees the collect control, which the owner test below finds hidden.
        assertEquals(View.VISIBLE, vis(home, R.id.tv_video_home_head_collect));
        RecyclerView rv = home.findViewById(R.id.rv_video_home);
        // Row 1 is data index 0 because of the header row, so the player opens on the first video.
        row(rv, 1).findViewById(R.id.rl_item_video_list).performClick();
        VideoInfoActivity player = next(home, VideoInfoActivity.class);

        RecyclerView pages = player.findViewById(R.id.recycler);
        for (int page = 0; page < 2; page++) {
            VideoPalyBean bean = (VideoPalyBean) grid.getData().get(page);
            // The expected file is chosen by the key the video path ends with, so the grid's order
            // need not be assumed.
            byte[] expected = bytes(bean.getVideoPath().endsWith("j28a.mp4") ? a : b);
            // the page's own view, not the one scrolled away from, is the first child
            final int shown = page;
            // Waits until the page's own item is the first child, so the view read next belongs to
            // this page and not the one scrolled away from.
            waitFor("page " + page + " in front", () -> pages.getChildAdapterPosition(pages.getChildAt(0)) == shown);
            View item = pages.getChildAt(0);
            ShadowVideoView video = shadowOf((FullScreenVideoView) item.findViewById(R.id.fsvv_item_view_pager));
            // The player sets a URI only once it has a file to play; the file behind that URI must
            // match the uploaded bytes, so it plays the downloaded copy.
            waitFor("video " + page + " playing", () -> video.getVideoURIString() != null);
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            assertArrayEquals(expected, bytes(new File(Uri.parse(video.getVideoURIString()).getPath())));
            assertEquals("100%", text(item, R.id.tv_item_view_pager_num));
            if (page == 0) {
                // The scroll to the second page happens only after the first page has been
                // checked; the loop then repeats the checks there.
                pages.smoothScrollToPosition(1);
                settle();
            }
        }
        // After the loop the front item is the second page; its goods label, creator icon and
        // goods row are checked next.
        View item = pages.getChildAt(0);
        assertEquals("宜兴紫砂壶", text(item, R.id.tv_item_view_pager_goods));
        item.findViewById(R.id.iv_item_view_pager_user_ico).performClick();
        VideoHomeUI creator = next(player, VideoHomeUI.class);
        waitFor("creator name", () -> "用户0281".equals(text(creator, R.id.tv_video_home_head_id)));
        item.findViewById(R.id.ll_item_view_pager_goods).performClick();
        Intent goods = shadowOf(player).getNextStartedActivity();
        assertEquals(GoodsInfoUI.class.getName(), goods.getComponent().getClassName());
        // Only goodsId 2 is asserted for the goods this video's row opens; the intent carries it
        // under the "goodsId" extra.
        assertEquals(2, goods.getIntExtra("goodsId", -1));

        // a video of the shop's own catalogue downloads and reaches the player too
        VideoHomeUI shop = home("1");
        waitFor("catalogue videos", () -> !adapter(shop, R.id.rv_video_home).getData().isEmpty());
        row(shop.findViewById(R.id.rv_video_home), 1).findViewById(R.id.rl_item_video_list).performClick();
        RecyclerView seeded = next(shop, VideoInfoActivity.class).findViewById(R.id.recycler);
        ShadowVideoView catalogue = shadowOf((FullScreenVideoView) seeded.getChildAt(0).findViewById(R.id.fsvv_item_view_pager));
        waitFor("catalogue video playing", () -> catalogue.getVideoURIString() != null);
    }

    @Test
    public void ownerPagesTheirVideosAndSetsANewBackground() throws Exception {
        ossReady();
        register("13810000291", PWD);
        logIn("13810000291", PWD);
        // Twelve videos with pages of 10: the owner sees 10 at first and 12 after loading more.
        saveVideos(12, "竹篮", "云南省", "昆明市", "五华区");
        logIn("13810000291", PWD);
        String redManId = app().getUserBean().getRedManId();
        VideoHomeUI home = home(redManId);
        BaseQuickAdapter<?, ?> grid = adapter(home, R.id.rv_video_home);
        waitFor("first page", () -> grid.getData().size() == 10);
        // The header count follows the rows loaded so far, "10" now and "12" after the second
        // page.
        assertEquals("10", text(home, R.id.tv_video_home_head_num));
        // The owner gets the edit control and no collect control, the reverse of a visitor's view.
        assertEquals(View.VISIBLE, vis(home, R.id.tv_video_home_head_edit));
        assertEquals(View.GONE, vis(home, R.id.tv_video_home_head_collect));
        scrollToEnd(home, R.id.rv_video_home);
        waitFor("second page", () -> grid.getData().size() == 12);
        RecyclerView rv = home.findViewById(R.id.rv_video_home);
        // The header is row 0 of the list, so it is fetched through row after scrolling back up.
        assertEquals("12", text(row(rv, 0), R.id.tv_video_home_head_num));
        row(rv, 0).findViewById(R.id.iv_video_home_head_ico).performClick();
        popClick("从相册选择");
        File picture = file("bg.png", 4000);
        pick(home, picture);
        ImageView top = row(rv, 0).findViewById(R.id.iv_video_home_head_top);
        // Polls until the top image shows a png stored on this server, then fetches that URL and
        // compares it with the picked file's bytes.
        waitFor("new background shown", () -> uploadedPng(shown(top)));
        assertEquals("修改成功", toast());
        assertArrayEquals(bytes(picture), get(shown(top)));

        app().setC(""); // logged out as VipFragment does it: no owner's controls any more
        assertEquals(View.GONE, vis(home(redManId), R.id.tv_video_home_head_edit));
    }

    @Test
    public void profileChangesAvatarBirthdaySexNicknameAndSignature() throws Exception {
        creatorLoggedIn("13810000292");
        VideoHomeUI home = home(app().getUserBean().getRedManId());
        click(home, R.id.tv_video_home_head_edit);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RedInfoUI.class.getName(), open.getComponent().getClassName());
        // Built through a controller rather than start, so the test can pause and resume it around
        // RedChangeUI as if another screen covered it and then returned.
        org.robolectric.android.controller.ActivityController<RedInfoUI> c = org.robolectric.Robolectric.buildActivity(RedInfoUI.class, open).setup();
        try {
            RedInfoUI info = c.get();
            waitFor("profile", () -> "用户0292".equals(text(info, R.id.tv_red_info_name)));

            click(info, R.id.rl_red_info_ico);
            popClick("从相册选择");
            pick(info, file("me.png", 3000));
            waitFor("avatar saved", () -> "修改成功".equals(toast()));
            click(info, R.id.rl_red_info_birthday);
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from 0, so month 4 is May, which reappears as "1990-05-06"
            // below.
            date.updateDate(1990, 4, 6);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            click(info, R.id.rl_red_info_sex);
            popClick("女");
            settle();

            // Each pair holds the new text and its row's view id as a string, parsed back for the
            // click.
            String[][] edits = {{"茶人小李", "" + R.id.rl_red_info_name}, {"只做好茶", "" + R.id.rl_red_info_sign}};
            for (String[] edit : edits) {
                click(info, Integer.parseInt(edit[1]));
                RedChangeUI change = next(info, RedChangeUI.class);
                // Paused while RedChangeUI is in front; resumed after the change screen finishes,
                // as on returning to it.
                c.pause();
                type(change, R.id.et_red_change, edit[0]);
                click(change, R.id.tv_right);
                waitFor("saved", () -> change.isFinishing());
                assertEquals("修改成功", toast());
                c.resume();
                settle();
            }
        } finally {
            // Tears the controller's activity down even when a step above fails, so it doesn't
            // outlive this test.
            c.pause().stop().destroy();
        }
        // A fresh instance from the same intent reads the profile anew, showing the name,
        // signature, birthday, sex and avatar were all stored.
        RedInfoUI again = start(RedInfoUI.class, open);
        View root = again.getWindow().getDecorView();
        waitFor("profile again", () -> "茶人小李".equals(text(root, R.id.tv_red_info_name)));
        assertEquals("只做好茶", text(root, R.id.tv_red_info_sign));
        assertEquals("1990-05-06", text(root, R.id.tv_red_info_birthday));
        assertEquals("女", text(root, R.id.tv_red_info_sex));
        assertTrue(uploadedPng(shown(again.findViewById(R.id.iv_red_info_ico))));
    }

    @Test
    public void profileEditsWaitUntilTheProfileHasLoaded() {
        // Pointing the "et_change_service" preference at NO_SERVER makes the profile request fail;
        // the wait for a toast ensures that failure has arrived before clicking.
        MUtils.getMUtils().setShared("et_change_service", NO_SERVER + "/");
        RedInfoUI info = start(RedInfoUI.class, new Intent(app(), RedInfoUI.class).putExtra("id", "1"));
        waitFor("the failed profile request", () -> toast() != null);
        click(info, R.id.rl_red_info_sex);
        // With no loaded profile, neither the sex popup nor the name editor may open.
        assertNull(popup());
        click(info, R.id.rl_red_info_name);
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aFailedPictureUploadClosesTheDialogAndSaysSo() throws Exception {
        creatorLoggedIn("13810000293");
        String redManId = app().getUserBean().getRedManId();
        // The client now points at an unreachable address, so both picture uploads below must
        // fail.
        storageDown();
        VideoHomeUI home = home(redManId);
        row((RecyclerView) home.findViewById(R.id.rv_video_home), 0).findViewById(R.id.iv_video_home_head_ico).performClick();
        popClick("从相册选择");
        pick(home, file("bg.png", 4000));
        waitFor("background upload failed", () -> "上传失败".equals(toast()));
        // The progress dialog must be dismissed on failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RedInfoUI info = start(RedInfoUI.class, new Intent(app(), RedInfoUI.class).putExtra("id", redManId));
        waitFor("profile", () -> "用户0293".equals(text(info, R.id.tv_red_info_name)));
        // The current avatar is kept to show that a failed upload leaves it in place.
        String avatar = shown(info.findViewById(R.id.iv_red_info_ico));
        click(info, R.id.rl_red_info_ico);
        popClick("从相册选择");
        // Clears earlier toasts so the first failure's "上传失败" can't satisfy the second wait at
        // once.
        ShadowToast.reset();
        pick(info, file("me.png", 3000));
        waitFor("avatar upload failed", () -> "上传失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(avatar, shown(info.findViewById(R.id.iv_red_info_ico)));
    }

    private VideoCameraUI fillForm(String title, String phone) {
        VideoCameraUI cam = start(VideoCameraUI.class);
        type(cam, R.id.et_video_camera_title, title);
        type(cam, R.id.et_video_camera_phone, phone);
        return cam;
    }

    private static void region(Activity cam, String... names) {
        click(cam, R.id.hl_video_camera);
        // Each name is clicked in the latest popup, one level at a time: province, then city, then
        // area.
        for (String name : names) popClick(name);
    }

    /** PopSend ("published") is showing. */
    private static boolean sent() {
        // Reads the success text from the latest popup; msg is null when that popup is some other
        // window, which counts as not sent.
        TextView msg = popup().getContentView().findViewById(R.id.tv_pop_succe_msg);
        return popup().isShowing() && msg != null && "发布成功，等待审核".equals(msg.getText().toString());
    }

    private static boolean uploaded(Activity cam) {
        // Both progress texts must read 100% and both overlays must be gone before either upload
        // counts as done.
        return "100%".equals(text(cam, R.id.tv_video_camera_image))
                && "100%".equals(text(cam, R.id.tv_video_camera_video))
                && cam.findViewById(R.id.rl_video_camera_image).getVisibility() == View.GONE
                && cam.findViewById(R.id.rl_video_camera_video).getVisibility() == View.GONE;
    }

    @Test
    public void publishedVideoShowsOnTheCreatorPageAndInMyWorks() throws Exception {
        ossReady();
        register("13810000301", PWD);
        logIn("13810000301", PWD);
        VideoCameraUI cam = fillForm("手工竹编收纳篮", "13912345678");
        File video = file("clip.mp4", 200_000), cover = file("cover.png", 5_000);
        click(cam, R.id.ll_video_camera_video);
        pick(cam, video);
        click(cam, R.id.ll_video_camera_image);
        pick(cam, cover);
        waitFor("both uploads", () -> uploaded(cam));
        type(cam, R.id.et_video_camera_synopsis, "山里的竹编课");
        // The counter shows characters typed out of a limit: "山里的竹编课" has 6 characters, giving
        // "6/30".
        assertEquals("6/30", text(cam, R.id.tv_video_camera_synopsis));
        region(cam, "广东省", "深圳市", "南山区");
        assertEquals("南山区", text(cam, R.id.tv_video_camera_area));
        click(cam, R.id.tv_video_camera_send);
        waitFor("sent", VideoTest::sent);
        popup().getContentView().findViewById(R.id.tv_pop_succe_ok).performClick();
        // Tapping OK in the success popup closes the publishing screen.
        assertTrue(cam.isFinishing());

        VipRedUI works = start(VipRedUI.class);
        RecyclerView mine = works.findViewById(R.id.rv_vip_red1);
        waitFor("my works", () -> mine.getAdapter().getItemCount() == 1);
        assertEquals("#手工竹编收纳篮", text(row(mine, 0), R.id.tv_item_vip_red));

        // no new login: the square opens the new creator's own page, with the owner's controls
        waitFor("creator id", () -> !android.text.TextUtils.isEmpty(app().getUserBean().getRedManId()));
        VideoListUI square = start(VideoListUI.class);
        click(square, R.id.iv_video_list_user);
        VideoHomeUI home = next(square, VideoHomeUI.class);
        assertEquals(View.VISIBLE, vis(home, R.id.tv_video_home_head_edit));
        BaseQuickAdapter<?, ?> grid = adapter(home, R.id.rv_video_home);
        waitFor("creator page", () -> grid.getData().size() == 1);
        VideoPalyBean v = (VideoPalyBean) grid.getData().get(0);
        assertEquals("山里的竹编课", v.getVideoSynopsis());
        // Province, city and area are saved on the creator and join to the three names picked in
        // the region popup.
        assertEquals("广东省深圳市南山区", v.getRedMan().getProvinceName() + v.getRedMan().getCityName() + v.getRedMan().getAreaName());
        // The stored video and cover URLs serve back exactly the picked files' bytes.
        assertArrayEquals(bytes(video), get(v.getVideoPath()));
        assertArrayEquals(bytes(cover), get(v.getLowSource()));
    }

    @Test
    public void sendWaitsUntilBothFilesAreUploadedThenSavesThem() throws Exception {
        ossReady();
        register("13810000302", PWD);
        logIn("13810000302", PWD);
        VideoCameraUI cam = fillForm("苗绣桑蚕丝巾", "13912345678");
        region(cam, "北京市", "北京市", "朝阳区");
        click(cam, R.id.tv_video_camera_send);
        // Sending before any video is chosen is refused first, even with title, phone and region
        // filled in.
        assertEquals("请选择视频", toast());
        click(cam, R.id.ll_video_camera_video);
        pick(cam, file("silk.mp4", 100_000));
        click(cam, R.id.ll_video_camera_image);
        pick(cam, file("first.png", 2_000));
        waitFor("both uploaded", () -> uploaded(cam));

        // another cover: one main-thread task at a time until its key is stored, before its upload reports
        click(cam, R.id.iv_video_camera_image);
        File cover = file("second.png", 50_000);
        pick(cam, cover);
        // Runs main-thread tasks one at a time, for at most 10 seconds, and stops as soon as the
        // upload overlay appears, before the upload finishes and hides it again; settle or waitFor
        // could run past that moment.
        long end = System.currentTimeMillis() + 10000;
        while (vis(cam, R.id.rl_video_camera_image) != View.VISIBLE) {
            if (System.currentTimeMillis() > end) throw new AssertionError("upload never started");
            if (!shadowOf(android.os.Looper.getMainLooper()).isIdle()) shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            else Thread.sleep(1);
        }
        // A plain performClick, so no settle drains the queue and the upload is still running when
        // send is tried.
        cam.findViewById(R.id.tv_video_camera_send).performClick();
        assertEquals("封面上传中，请等待......", toast());
        assertFalse(sent());
        waitFor("cover uploaded", () -> uploaded(cam));
        click(cam, R.id.tv_video_camera_send);
        waitFor("saved", VideoTest::sent);
        VipRedUI works = start(VipRedUI.class);
        RecyclerView mine = works.findViewById(R.id.rv_vip_red1);
        waitFor("my work", () -> mine.getAdapter().getItemCount() == 1);
        // The saved cover is the second picture, not the first one that finished earlier.
        assertArrayEquals(bytes(cover), get(((MyVideoListBean.ResultsBean) adapter(works, R.id.rv_vip_red1).getData().get(0)).getLowSource()));
    }

    @Test
    public void aFailedUploadIsToldAndSendAsksForTheFileAgain() throws Exception {
        ossReady();
        // Storage is made unreachable before the video is picked, so its upload fails.
        storageDown();
        VideoCameraUI cam = fillForm("宜兴紫砂壶", "13912345678");
        click(cam, R.id.ll_video_camera_video);
        pick(cam, file("lost.mp4", 100_000));
        waitFor("video upload failed", () -> "视频上传失败".equals(toast()));
        click(cam, R.id.tv_video_camera_send);
        // After the failed upload send asks for a video again, so the failed file was not kept as
        // chosen.
        assertEquals("请选择视频", toast());
    }

    @Test
    public void publishRefusesAMissingGoodsNameOrABadPhone() {
        // Checks run in order: an empty goods name first, then an empty phone, then a short one
        // ("1391234", 7 digits).
        VideoCameraUI cam = fillForm("", "13912345678");
        click(cam, R.id.tv_video_camera_send);
        assertEquals("请输入产品名称", toast());
        type(cam, R.id.et_video_camera_title, "宜兴紫砂壶");
        type(cam, R.id.et_video_camera_phone, "");
        click(cam, R.id.tv_video_camera_send);
        assertEquals("请输入手机号码", toast());
        type(cam, R.id.et_video_camera_phone, "1391234");
        click(cam, R.id.tv_video_camera_send);
        assertEquals("请输入正确的手机号码", toast());
    }

    private static void search(VideoSearchUI s, String key) {
        EditText box = s.findViewById(R.id.et_video_search);
        box.setText(key);
        // Sends the keyboard's search action, the same path a user's search key takes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void searchFillsGoodsUsersAndAreaTabsAndKeepsHistory() throws Exception {
        register("13810000311", PWD);
        logIn("13810000311", PWD);
        saveVideos(3, "雕漆盒", "广东省", "广州市", "天河区");
        VideoSearchUI s = start(VideoSearchUI.class);
        BaseQuickAdapter<?, ?> goods = adapter(s, R.id.rv_video_search1), users = adapter(s, R.id.rv_video_search2),
                area = adapter(s, R.id.rv_video_search3);
        search(s, "雕漆盒");
        waitFor("goods tab", () -> goods.getData().size() == 3);
        // Results replace the history panel while a search is shown.
        assertEquals(View.VISIBLE, vis(s, R.id.mrl_video_search1));
        assertEquals(View.GONE, vis(s, R.id.ll_video_search_history));
        click(s, R.id.rb_video_search_area);
        // The product name matches no area, so the area tab shows its empty view.
        assertEquals(View.VISIBLE, vis(s, R.id.ll_video_search_null));

        search(s, "天河区");
        waitFor("area tab", () -> area.getData().size() == 3);
        assertEquals(View.VISIBLE, vis(s, R.id.mrl_video_search3));
        row(s.findViewById(R.id.rv_video_search3), 0).findViewById(R.id.rl_video_search).performClick();
        // The player gets the area tab's whole list of 3.
        assertEquals(3, ((List<?>) next(s, VideoInfoActivity.class).getIntent().getSerializableExtra("list")).size());

        search(s, "用户0311");
        waitFor("users tab", () -> users.getData().size() == 1);
        click(s, R.id.rb_video_search_user);
        View user = row((RecyclerView) s.findViewById(R.id.rv_video_search2), 0);
        assertEquals("用户0311", text(user, R.id.tv_item_video_search2_name));
        // The user row masks the middle of the phone number.
        assertEquals("138 **** 0311", text(user, R.id.tv_item_video_search2_id));
        user.findViewById(R.id.ll_item_video_search2).performClick();
        next(s, VideoHomeUI.class);

        VideoSearchUI again = start(VideoSearchUI.class);
        ViewGroup chips = again.findViewById(R.id.fll_video_search);
        // Each of the three keywords searched above left one history chip, the first one searched
        // at index 0.
        assertEquals(3, chips.getChildCount());
        assertEquals("雕漆盒", text(chips.getChildAt(0), R.id.tv_search_history));
        // Chip 1 is "天河区", so searching from it fills the area tab with its 3 videos.
        chips.getChildAt(1).findViewById(R.id.tv_search_history).performClick();
        waitFor("search from history", () -> adapter(again, R.id.rv_video_search3).getData().size() == 3);
        click(again, R.id.et_video_search);
        assertEquals(View.VISIBLE, vis(again, R.id.ll_video_search_history));
        click(again, R.id.ll_video_search);
        // Confirming the clear dialog removes all chips, and a fresh screen finds none, so the
        // history is cleared where it is stored.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, chips.getChildCount());
        assertEquals(0, ((ViewGroup) start(VideoSearchUI.class).findViewById(R.id.fll_video_search)).getChildCount());
    }

    @Test
    public void searchPagesEachTabAndANewKeywordStartsFromPageOne() {
        register("13810000312", PWD);
        logIn("13810000312", PWD);
        // Thirteen videos with pages of 10: each tab gets 10, then 13 after loading more.
        saveVideos(13, "海淀锡壶", "北京市", "北京市", "海淀区");
        VideoSearchUI s = start(VideoSearchUI.class);
        BaseQuickAdapter<?, ?> goods = adapter(s, R.id.rv_video_search1), area = adapter(s, R.id.rv_video_search3);
        search(s, "海淀");
        waitFor("first pages", () -> goods.getData().size() == 10 && area.getData().size() == 10);
        scrollToEnd(s, R.id.rv_video_search1);
        waitFor("goods second page", () -> goods.getData().size() == 13);
        click(s, R.id.rb_video_search_area);
        scrollToEnd(s, R.id.rv_video_search3);
        waitFor("area second page", () -> area.getData().size() == 13);
        // Loading the area tab's second page leaves the goods tab unchanged.
        assertEquals(13, goods.getData().size());

        search(s, "海淀锡壶1");
        // "海淀锡壶1" matches 海淀锡壶1 and 海淀锡壶10 to 12, so 4 goods; no area has that name, so the area
        // tab is empty.
        waitFor("new keyword", () -> goods.getData().size() == 4 && area.getData().isEmpty());
        // Settling and checking again shows no late page from the old keyword was appended after
        // the new search.
        settle();
        assertEquals(4, goods.getData().size());
        for (Object v : goods.getData()) assertTrue(((VideoPalyBean) v).getVideoSynopsis().startsWith("海淀锡壶1"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myWorksShowsEachStateInItsOwnTab() {
        register("13810000321", PWD);
        logIn("13810000321", PWD);
        saveVideos(3, "蜡染布", "贵州省", "黔东南州", "凯里市");
        logIn("13810000321", PWD);
        VideoHomeUI page = home(app().getUserBean().getRedManId());
        waitFor("my videos", () -> adapter(page, R.id.rv_video_home).getData().size() == 3);
        List<VideoPalyBean> mine = new java.util.ArrayList<>((List<VideoPalyBean>) adapter(page, R.id.rv_video_home).getData());
        // Videos at indexes 1 and 2 get different states while index 0 keeps its own, so each tab
        // should hold exactly one.
        server.setVideoState("" + mine.get(1).getVideoId(), "2");
        server.setVideoState("" + mine.get(2).getVideoId(), "3");

        VipRedUI works = start(VipRedUI.class);
        int[] tabs = {R.id.rb_vip_red1, R.id.rb_vip_red2, R.id.rb_vip_red3};
        int[] lists = {R.id.rv_vip_red1, R.id.rv_vip_red2, R.id.rv_vip_red3};
        int[] layouts = {R.id.mrl_vip_red1, R.id.mrl_vip_red2, R.id.mrl_vip_red3};
        waitFor("three tabs", () -> adapter(works, lists[0]).getItemCount() == 1 && adapter(works, lists[1]).getItemCount() == 1
                && adapter(works, lists[2]).getItemCount() == 1);
        // Counting down means the first click leaves the tab shown on opening; each step checks
        // that only that tab's list is visible.
        for (int t = 2; t >= 0; t--) {
            click(works, tabs[t]);
            for (int i = 0; i < 3; i++) assertEquals(i == t ? View.VISIBLE : View.GONE, works.findViewById(layouts[i]).getVisibility());
            // Tab t holds the video at index t of the creator page, its title being the synopsis
            // without "简介".
            assertEquals("#" + mine.get(t).getVideoSynopsis().replace("简介", ""), text(row((RecyclerView) works.findViewById(lists[t]), 0), R.id.tv_item_vip_red));
        }
    }
}
