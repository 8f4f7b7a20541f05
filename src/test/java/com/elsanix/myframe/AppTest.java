/*
 * Base of the UI tests. It starts one ShopServer per test class and points the app's saved server
 * address at it before every test. Its helpers start activities, type, click and pump the main
 * looper until answers arrive. Every activity started through start is recorded and torn down in
 * reverse after the test. register and newUserLoggedIn create accounts through NetworkUtils
 * directly, while logIn goes through LoginUI.
 */
package com.elsanix.myframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.ui.login.LoginUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.lidroid.mutils.MUtils;
import com.obretec.xybh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Base of the app's tests: a stand-in server per test class, the app pointed at it by its own setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so all tests in a class share one server and the accounts and SMS codes it holds.
     */
    protected static ShopServer server;
    /**
     * Controllers in the order their activities were started, emptied after each test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // This runs before every test, so a test that changes the address (for example, to
        // NO_SERVER) does not affect the next one.
        MUtils.getMUtils().setShared("et_change_service", server.url());
    }

    /** Closes the screens a test opened, as leaving the app would (the tab fragments are reused). */
    @After
    public void closeScreens() {
        // Screens close newest first, the way a back stack would. A RuntimeException from a
        // controller whose activity the app already finished is ignored.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        started.clear();
    }

    protected MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    protected static final String PWD = "pw123456";

    /** Registers the phone with the server's SMS code, through the app's own calls as RegistP makes them. */
    protected void register(String phone, String pwd) {
        NetworkUtils net = NetworkUtils.getNetworkUtils();
        // A one-element array so the callback can set the flag that waitFor polls.
        boolean[] done = new boolean[1];
        net.getSmsCode(phone, "1", new HttpBack<String>() {
            @Override
            public void onSuccess(String t) {
                // regist runs only once the code request has succeeded, so the server already
                // holds the code read here.
                net.regist("1", phone, pwd, pwd, server.lastSmsCode(phone), "", "", new HttpBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        done[0] = true;
                    }
                });
            }
        });
        // done is set only in the inner onSuccess, so a failure at either step ends in waitFor's
        // timeout.
        waitFor("register", () -> done[0]);
    }

    /** Registers a new user and logs in through the app's own call, as LoginP makes it. */
    protected void newUserLoggedIn(String phone) {
        register(phone, PWD);
        boolean[] done = new boolean[1];
        NetworkUtils.getNetworkUtils().login(phone, PWD, "", "1", "", new HttpBack<UserBean>() {
            @Override
            public void onSuccess(UserBean user) {
                // The logged-in user is stored on the application, as the login screen's own flow
                // would store it.
                app().setUserBean(user);
                done[0] = true;
            }
        });
        waitFor("login", () -> done[0]);
    }

    /** Logs in on LoginUI by password; returns the screen (closed on success, else showing a toast). */
    protected static LoginUI logIn(String phone, String pwd) {
        LoginUI login = start(LoginUI.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, pwd);
        // Without the reset, an earlier toast would end the wait at once and look like this
        // attempt's answer.
        ShadowToast.reset();
        click(login, R.id.btn_login_login);
        // Returns on either outcome, and the caller tells them apart by isFinishing or the toast.
        waitFor("login answer", () -> login.isFinishing() || toast() != null);
        return login;
    }

    /** An address where no server listens, as when the network is down. */
    protected static final String NO_SERVER = "http://127.0.0.1:1";

    /** Asks for the list's next page while the network is down, then again once it is back. */
    protected static void loadMoreFailsThenAgain(RecyclerView list) {
        // A large scroll reaches the end of the list and asks for the next page while nothing is
        // listening. After the failure toast the address is restored. Scrolling back a little and
        // down again reaches the end once more and repeats the request.
        MUtils.getMUtils().setShared("et_change_service", NO_SERVER + "/");
        ShadowToast.reset();
        list.scrollBy(0, 100000);
        waitFor("the failed page", () -> toast() != null);
        MUtils.getMUtils().setShared("et_change_service", server.url());
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        settle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time. Each pass idles the main looper, checks
        // the condition and then sleeps 10 ms so network threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so one that holds on the last pass
            // still succeeds.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending network calls finish and their answers reach the screen. */
    protected static void settle() {
        // Always idles for 400 ms with no condition to stop it, for actions whose network calls
        // may or may not happen.
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // The controller is recorded before setup, so teardown covers it even if setup throws.
        started.add(controller);
        // setup takes the activity through create, start, resume and becoming visible. settle then
        // lets its first requests come back.
        controller.setup();
        settle();
        return controller.get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns. If the activity started nothing
        // itself, the start may have gone through the application context and is looked for there.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when nothing was started or a different screen was, naming both the expected
        // screen and the intent.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        return start(expected, intent);
    }

    /** WeChat's answer to a payment: a PayResp handed to the app's WXPayEntryActivity in WeChat's signed envelope. */
    protected WXPayEntryActivity weChatPayAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // putExtras copies the PayResp fields first, and the _mmessage_ extras then add an
        // envelope naming WeChat's package and this SDK version as the sender.
        Intent intent = new Intent(app(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        return start(WXPayEntryActivity.class, intent);
    }

    protected static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * setText fires the field's text watchers, though no key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view fails with its resource name rather than a NullPointerException.
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        // settle lets any request started by the click come back before the next step.
        settle();
    }

    /** Writes the activity's window to target/screens/NAME.png (under GraphicsMode NATIVE). */
    protected static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that has never been laid out has width 0, so it is measured and laid out at
        // exactly 1080 by 1920 before drawing.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens system property, when set, replaces the default directory.
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
