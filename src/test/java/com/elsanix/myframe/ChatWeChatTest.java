/*
 * Drives the chat module and the WeChat hand-overs through live Robolectric screens. receive
 * pushes a text message straight into ChatApp as if it had arrived for the logged-in user, and row
 * reads a message-list row back as "title | text". The chat test must register and log in first,
 * because that is what gives the user the IM id that receive addresses. The download test runs
 * DownUtils against the shared server and against a local server that sends no length, stopping
 * that server before the last try. The share and pay test decodes the Intent handed to WeChat back
 * into an SDK request, then feeds three pay codes to the order screen in turn.
 */
package com.elsanix.myframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.ui.TabUI;
import com.elsanix.myframe.ui.web.WebUI;
import com.elsanix.myframe.ui.order.OrderCreateUI;
import com.elsanix.myframe.ui.order.OrderUI;
import com.my.chat.ChatApp;
import com.my.chat.beans.ChatBean;
import com.my.chat.ui.ChatMsgListUI;
import com.my.chat.utils.DownUtils;
import com.obretec.xybh.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** J33 chat messages listed from the user centre and the chat module's downloads, J34 WeChat share and pay answers. */
public class ChatWeChatTest extends AppTest {

    /**
     * Builds a TEXT ChatBean addressed to this user's IM id and hands it to ChatApp.getMeg, so the
     * list updates with no network involved; the time value decides row order, and the newest
     * conversation is listed first.
     */
    private static void receive(String from, String name, String text, long time) {
        ChatBean bean = new ChatBean();
        bean.setFromId(from);
        bean.setToId(ChatApp.getApp().getMyImId());
        bean.setName(name);
        bean.setType("TEXT");
        bean.setContent(text);
        bean.setTime(time);
        ChatApp.getApp().getMeg(bean, RuntimeEnvironment.getApplication());
    }

    /** Row i of the message list as the user reads it: "title | text". */
    private static String row(ListView list, int i) {
        // A null convertView makes the adapter inflate a fresh row, so the read does not depend on
        // which rows the ListView has laid out.
        View view = list.getAdapter().getView(i, null, list);
        // text2 holds the message, a four-space gap and more text; only the part before the gap is
        // kept, so "你好    x" reads as "你好".
        return ((TextView) view.findViewById(android.R.id.text1)).getText() + " | "
                + ((TextView) view.findViewById(android.R.id.text2)).getText().toString().split("    ")[0];
    }

    @Test
    public void messagesFromTwoPeersListedFromUserCentre() {
        register("13900000901", PWD);
        logIn("13900000901", PWD);
        // The IM id is "hx" followed by the phone number, and receive relies on it being set.
        assertEquals("hx13900000901", ChatApp.getApp().getMyImId());
        TabUI tab = start(TabUI.class);
        click(tab, R.id.rb_tab_vip);
        View entry = tab.findViewById(R.id.iv_vip_camera);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        ChatMsgListUI chat = next(tab, ChatMsgListUI.class);
        // The list has no id, so it is reached as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, list.getAdapter().getCount());

        // Two peers write at times 1000 and 2000; the later one is listed first, and both carry
        // the leading dot of an unread conversation.
        receive("hxA", "小王", "你好", 1000);
        receive("hxB", "小李", "在吗", 2000);
        settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("● 小李 | 在吗", row(list, 0));
        assertEquals("● 小王 | 你好", row(list, 1));

        // Opening row 1 marks that conversation read, so its dot drops while its place stays the
        // same.
        list.performItemClick(null, 1, 0);
        assertEquals("小王 | 你好", row(list, 1));
        // A new message from a known peer updates that peer's row instead of adding one: the count
        // stays 2, the row moves to the top and its dot comes back.
        receive("hxA", "小王", "明天见", 3000);
        settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("● 小王 | 明天见", row(list, 0));
        assertEquals("● 小李 | 在吗", row(list, 1));
    }

    /** A download ends in onResult; one from a server that sends no length, or is gone, ends in onCancel. */
    @Test
    public void downloadsEndInResultOrCancel() throws Exception {
        // Port 0 lets the system pick a free loopback port; a backlog of 0 takes the system
        // default.
        HttpServer noLength = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noLength.createContext("/", ex -> {
            // The expected outcome for this server is cancel, because DownUtils is given no size
            // to work with.
            ex.sendResponseHeaders(200, 0); // chunked, no Content-Length
            ex.getResponseBody().write("你好".getBytes("UTF-8"));
            ex.close();
        });
        noLength.start();
        String chunked = "http://127.0.0.1:" + noLength.getAddress().getPort() + "/a.txt";
        // Three runs: a page served with a length, the chunked URL, and the same URL after its
        // server is gone.
        String[] urls = {server.url() + "protocol.html", chunked, chunked};
        String[] ends = {"result", "cancel", "cancel"};
        for (int i = 0; i < urls.length; i++) {
            // Stopping the server before the third run makes that connection fail outright.
            if (i == 2) noLength.stop(0);
            // A fresh list for each run, so the first callback heard belongs to this download
            // alone.
            List<String> heard = new ArrayList<>();
            DownUtils.getDownUtils().download(urls[i], app().getCacheDir().getPath(), "d" + i, new DownUtils.OnDownloadBack() {
                public void onSize(int fileSize, String fileSizeStr) {
                }

                public void onLoading(int fileSize, int loadFile, int speedTem, int result, long startTime, long endTime,
                                      String fileSizeStr, String downLoadFileSizeStr, String startTimeStr, String endTimeStr) {
                }

                public void onResult() {
                    heard.add("result");
                }

                public void onCancel() {
                    heard.add("cancel");
                }
            });
            // Waits for whichever of onResult or onCancel fires first; only that first callback is
            // checked.
            waitFor("the end of download " + i, () -> !heard.isEmpty());
            assertEquals(ends[i], heard.get(0));
        }
        // Only the successful download, d0, must leave a non-empty file in the cache directory.
        assertTrue(new File(app().getCacheDir(), "d0").length() > 0);
    }

    /**
     * A web page shared to a friend and to moments: WeChat (absent; Android records the hand-over)
     * gets the link, title, thumbnail and scene. Then WeChat's pay answers reach the order screen.
     */
    @Test
    public void weChatShareAndPayAnswers() {
        String url = server.url() + "protocol.html";
        WebUI web = start(WebUI.class, new Intent(app(), WebUI.class).putExtra("title", "协议").putExtra("url", url));
        int[] buttons = {R.id.ll_pop_share_friend, R.id.ll_pop_share_circle};
        // Loop index 0 taps share-to-friend and 1 taps share-to-moments, matching the SDK's
        // session and timeline scene values.
        for (int scene = 0; scene < 2; scene++) {
            click(web, R.id.right);
            PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
            pop.getContentView().findViewById(buttons[scene]).performClick();
            // WeChat is not installed, so the hand-over only shows up as the next started
            // activity.
            Intent toWeChat = shadowOf(app()).getNextStartedActivity();
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // fromBundle reads the extras back into a request, which exposes the fields the app
            // sent.
            req.fromBundle(toWeChat.getExtras());
            assertEquals(scene, req.scene);
            assertEquals("稀有百货", req.message.title);
            assertEquals("", req.message.description);
            assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // The thumbnail must be non-empty and no larger than 32 * 1024 bytes.
            assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32 * 1024);
        }

        // An empty cart list is enough for the order screen to exist and receive pay answers.
        OrderCreateUI order = start(OrderCreateUI.class,
                new Intent(app(), OrderCreateUI.class).putExtra("list", new ArrayList<ShopCartBean>()));
        // The SDK codes 0, -2 and -1 stand for success, cancel and failure; only success leads to
        // state 1, and both other codes lead to state 2.
        int[] codes = {0, -2, -1};
        String[] toasts = {"微信支付成功", "微信支付取消", "微信支付失败"};
        int[] states = {1, 2, 2};
        for (int i = 0; i < codes.length; i++) {
            // Each answer is a separate pay entry activity, and each one must finish after it
            // shows its toast.
            WXPayEntryActivity pay = weChatPayAnswer(codes[i]);
            assertEquals(toasts[i], toast());
            assertTrue(pay.isFinishing());
            Intent next = shadowOf(order).getNextStartedActivity();
            assertEquals(OrderUI.class.getName(), next.getComponent().getClassName());
            assertEquals(states[i], next.getIntExtra("state", 0));
        }
    }
}
