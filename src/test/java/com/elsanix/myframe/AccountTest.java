/*
 * Robolectric tests that drive the account screens end to end against the ShopServer started by
 * AppTest. Each test types into and taps real views, waits on the main looper for network answers,
 * and then checks toasts, the success popup, stored preferences and the application's user state.
 * SMS codes are read back from the server instead of being guessed. The WeChat side is played by
 * sending an SDK response into WXEntryActivity while an OkHttp interceptor answers WeChat's token
 * request. Helpers here only add assertions around AppTest's click, type and waitFor.
 */
package com.elsanix.myframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.myframe.network.NetUtils;
import com.elsanix.myframe.ui.ChangeServiceUI;
import com.elsanix.myframe.ui.NavigUI;
import com.elsanix.myframe.ui.TabUI;
import com.elsanix.myframe.ui.login.BindPhoneNewUI;
import com.elsanix.myframe.ui.login.BindPhoneOldUI;
import com.elsanix.myframe.ui.login.BindPhoneUI;
import com.elsanix.myframe.ui.login.ForgetPwd2UI;
import com.elsanix.myframe.ui.login.ForgetPwdUI;
import com.elsanix.myframe.ui.login.LoginUI;
import com.elsanix.myframe.ui.login.RegistUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.lidroid.mutils.MUtils;
import com.obretec.xybh.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** J3 server address, J4 log in, J5 register, J6 reset password, J7 WeChat login and binding, J8 log out. */
public class AccountTest extends AppTest {

    /**
     * Works for EditText as well, because it extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title bar's right-hand button: shown with its word, then tapped. */
    private static void right(Activity activity, int id) {
        // performClick would fire even on a hidden view, so visibility and a non-empty label are
        // checked first so that a hidden or blank button fails the test.
        assertTrue(activity.findViewById(id).isShown());
        assertFalse(text(activity, id).isEmpty());
        click(activity, id);
    }

    /** Clicks and waits for the toast the click leads to. */
    private static String clickForToast(Activity activity, int id) {
        // Without the reset, a toast left over from an earlier step would satisfy the wait at once
        // and be returned as this click's answer.
        ShadowToast.reset();
        click(activity, id);
        waitFor("a toast", () -> toast() != null);
        return toast();
    }

    /** The PopSucce shown last: checks its message and taps its button. */
    private void confirmSuccess(String message) {
        // The popup can appear only after a network answer, so this polls until the latest popup
        // window exists and is showing.
        waitFor("the success popup", () -> {
            PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals(message, ((TextView) pop.findViewById(R.id.tv_pop_succe_msg)).getText().toString());
        // Tapping OK is what lets the screen finish, which the caller checks after settle has run
        // it.
        pop.findViewById(R.id.tv_pop_succe_ok).performClick();
        settle();
    }

    @Test
    public void savedServerAddressIsUsedByLaterCalls() {
        // An address other than the server's is saved first, so the screen can be seen showing the
        // saved value before the test overwrites it.
        MUtils.getMUtils().setShared("et_change_service", "http://127.0.0.1:9/");
        ChangeServiceUI change = start(ChangeServiceUI.class);
        assertEquals("http://127.0.0.1:9/", text(change, R.id.et_change_service));
        // The real server's address is saved through the screen itself.
        type(change, R.id.et_change_service, server.url());
        click(change, R.id.btn_change_service_change);
        // Saving moves to NavigUI and closes the address screen.
        assertEquals(NavigUI.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(change.isFinishing());

        RegistUI regist = start(RegistUI.class);
        type(regist, R.id.et_regist_phone, "13900030001");
        click(regist, R.id.btn_regist_code);
        // The SMS request only reaches the server if the address saved above is the one later
        // calls use.
        waitFor("the code from the saved server", () -> server.lastSmsCode("13900030001") != null);
    }

    @Test
    public void logInByPasswordAndByCodeIsKeptAfterRestart() {
        // The account is created through direct network calls, so only login goes through the
        // screens.
        register("13900040001", "pw4001");
        LoginUI login = logIn("13900040001", "pw4001");
        assertTrue(login.isFinishing());
        assertEquals("", MUtils.getMUtils().getShared("password")); // the phone is kept, never the password
        // getC must be non-empty after login, and its value is compared later against a second
        // instance and against code login.
        String token = app().getC();
        assertFalse(token.isEmpty());
        // A second MyApplication must report the same getC value and phone, as the app would after
        // a restart.
        MyApplication restarted = new MyApplication();
        assertEquals(token, restarted.getC());
        assertEquals("13900040001", restarted.getUserBean().getPhone());

        TabUI tab = start(TabUI.class);
        click(tab, R.id.rb_tab_vip);
        assertEquals("用户0001", text(tab, R.id.tv_vip_nick));
        // The masked form keeps the first three and last four digits, so 13900040001 shows as 139
        // **** 0001.
        assertEquals("139 **** 0001", text(tab, R.id.tv_vip_userid));

        LoginUI byCode = start(LoginUI.class);
        // The login screen is prefilled with the phone used last.
        assertEquals("13900040001", text(byCode, R.id.et_login_phone));
        click(byCode, R.id.rb_login_code);
        assertEquals(View.VISIBLE, byCode.findViewById(R.id.rl_login_code).getVisibility());
        click(byCode, R.id.btn_login_code);
        // The countdown starts at 60S. Advancing the main looper's clock by one second must show
        // 59S, with the button disabled while it counts.
        waitFor("the code countdown", () -> "60S".equals(text(byCode, R.id.btn_login_code)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59S", text(byCode, R.id.btn_login_code));
        assertFalse(byCode.findViewById(R.id.btn_login_code).isEnabled());
        // The code is the latest one the server issued for this phone.
        type(byCode, R.id.et_login_code, server.lastSmsCode("13900040001"));
        click(byCode, R.id.btn_login_login);
        waitFor("login by code", byCode::isFinishing);
        assertFalse(app().getC().isEmpty());
        // Logging in by code must produce a different getC value from the earlier password login.
        assertFalse(token.equals(app().getC()));
    }

    @Test
    public void registerThenLogIn() {
        LoginUI login = start(LoginUI.class);
        click(login, R.id.tv_login_regist);
        // next picks up the screen that the register link started.
        RegistUI regist = next(login, RegistUI.class);
        type(regist, R.id.et_regist_nick, "小红");
        type(regist, R.id.et_regist_phone, "13900050001");
        click(regist, R.id.btn_regist_code);
        waitFor("sms code", () -> server.lastSmsCode("13900050001") != null);
        type(regist, R.id.et_regist_code, server.lastSmsCode("13900050001"));
        type(regist, R.id.et_regist_pwd, "pw5001");
        type(regist, R.id.et_regist_pwd2, "pw5001");
        // Registration is submitted by the title bar's right-hand button, not by a button in the
        // form.
        right(regist, R.id.tv_include_public_back_right);
        confirmSuccess("注册成功");
        // Tapping the popup's OK closes the register screen.
        assertTrue(regist.isFinishing());

        assertTrue(logIn("13900050001", "pw5001").isFinishing());
        // The nickname entered at registration must come back in the user bean after login.
        assertEquals("小红", app().getUserBean().getNickname());
    }

    @Test
    public void forgottenPasswordIsReset() {
        register("13900060001", "old6001");
        LoginUI login = start(LoginUI.class);
        click(login, R.id.tv_login_forget);
        ForgetPwdUI forget = next(login, ForgetPwdUI.class);
        type(forget, R.id.et_forget_pwd_phone, "13900060001");
        click(forget, R.id.btn_forget_pwd_code);
        waitFor("sms code", () -> server.lastSmsCode("13900060001") != null);
        type(forget, R.id.et_forget_pwd_code, server.lastSmsCode("13900060001"));
        // The first step checks phone and code, and its right-hand button opens the second step.
        right(forget, R.id.tv_right);
        ForgetPwd2UI forget2 = next(forget, ForgetPwd2UI.class);
        type(forget2, R.id.et_forget_pwd_pwd, "new6001");
        type(forget2, R.id.et_forget_pwd_pwd2, "new6001");
        right(forget2, R.id.tv_right);
        confirmSuccess("找回密码成功");
        // One success popup closes both steps.
        assertTrue(forget.isFinishing() && forget2.isFinishing());

        LoginUI old = logIn("13900060001", "old6001");
        // The old password is refused with a toast, and the screen stays open.
        assertEquals("密码错误", toast());
        assertFalse(old.isFinishing());
        assertTrue(logIn("13900060001", "new6001").isFinishing());
    }

    /**
     * Records the code of every token request the interceptor sees, so weChatAnswers can wait for
     * its own code. JUnit creates a new test instance per test method, so each test starts with
     * this list empty.
     */
    private final List<String> tokenCodes = new ArrayList<>();

    /**
     * WeChat hands WXEntryActivity a SendAuth.Resp (sent as WeChat sends it, through the SDK's own channel).
     * Its token request to api.weixin.qq.com is answered here before any connection, with the openid
     * WeChat would give (none: WeChat refuses the code, as it does a used or expired one); the app's own
     * flow then hands it on (OnWeChatBack -> LoginP.wxLogin).
     */
    private void weChatAnswers(String code, final String openid) throws Exception {
        // NetUtils keeps its OkHttpClient in a private field, so reflection swaps in a copy with
        // one extra interceptor. The finally block puts the original back so later calls and tests
        // use the normal client.
        Field field = NetUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(NetUtils.getNetUtils());
        field.set(NetUtils.getNetUtils(), client.newBuilder().addInterceptor(chain -> {
            // Requests to any other host, including ShopServer, pass through unchanged while the
            // interceptor is installed.
            if (!"api.weixin.qq.com".equals(chain.request().url().host())) return chain.proceed(chain.request());
            tokenCodes.add(chain.request().url().queryParameter("code"));
            // A null openid gives an error body with no openid. Otherwise the body carries the
            // openid and an access token built from the code, for example at-codeA for codeA.
            String answer = openid == null ? "{\"errcode\":40029,\"errmsg\":\"invalid code\"}"
                    : "{\"openid\":\"" + openid + "\",\"access_token\":\"at-" + code + "\"}";
            // The response is built locally with status 200 even for the error, so failure is
            // signalled only by the body. No connection is ever made.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), answer)).build();
        }).build());
        try {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = code;
            resp.state = "wechat_sdk_demo_test";
            Bundle bundle = new Bundle();
            // The SDK reads the response back from this bundle, so it must be filled by toBundle.
            resp.toBundle(bundle);
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app().getPackageName();
            args.targetClassName = WXEntryActivity.class.getName();
            args.bundle = bundle;
            args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
            // The wrapper reports WeChat's package as its own, so the SDK sends the message as if
            // it came from WeChat. The resulting activity start is recorded on the application.
            MMessageActV2.send(new ContextWrapper(app()) {
                @Override
                public String getPackageName() {
                    return "com.tencent.mm";
                }
            }, args);
            // The started intent is taken from the application's record, given the SDK's token
            // extra, and used to launch WXEntryActivity.
            Intent intent = shadowOf(app()).getNextStartedActivity();
            intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
            start(WXEntryActivity.class, intent);
            // Once the token request for this code has been seen, settle lets the app's login or
            // binding step that follows it finish.
            waitFor("the token request", () -> tokenCodes.contains(code));
            settle();
        } finally {
            field.set(NetUtils.getNetUtils(), client);
        }
    }

    @Test
    public void weChatLoginBindsNewAndOldAccounts() throws Exception {
        // a new account bound to WeChat user A
        LoginUI login = start(LoginUI.class);
        // With no WeChat app present the button only shows a toast, so the login is then driven
        // through weChatAnswers.
        assertEquals("您尚未安装微信", clickForToast(login, R.id.ll_login_we));
        weChatAnswers("codeA", "openid-A");
        // An openid the server does not know leads to the binding choice screen.
        BindPhoneUI bind = next(login, BindPhoneUI.class);
        click(bind, R.id.btn_bind_phone_new);
        BindPhoneNewUI bindNew = next(bind, BindPhoneNewUI.class);
        type(bindNew, R.id.et_bind_phone_new_nick, "微信A");
        type(bindNew, R.id.et_bind_phone_new_phone, "13900070001");
        click(bindNew, R.id.btn_bind_phone_new_code);
        waitFor("sms code", () -> server.lastSmsCode("13900070001") != null);
        type(bindNew, R.id.et_bind_phone_new_code, server.lastSmsCode("13900070001"));
        type(bindNew, R.id.et_bind_phone_new_pwd, "pw7001");
        type(bindNew, R.id.et_bind_phone_new_pwd2, "pw7001");
        right(bindNew, R.id.tv_right);
        confirmSuccess("绑定手机号成功");
        assertTrue(bindNew.isFinishing() && bind.isFinishing());
        // A second WeChat login with the same openid and a new code now logs straight in, which
        // closes the first login screen.
        weChatAnswers("codeA2", "openid-A");
        assertTrue(login.isFinishing());
        assertEquals("13900070001", app().getUserBean().getPhone());

        // an existing account bound to WeChat user B
        register("13900070002", "pw7002");
        LoginUI loginB = start(LoginUI.class);
        weChatAnswers("codeB", "openid-B");
        BindPhoneUI bindB = next(loginB, BindPhoneUI.class);
        click(bindB, R.id.btn_bind_phone_old);
        BindPhoneOldUI bindOld = next(bindB, BindPhoneOldUI.class);
        type(bindOld, R.id.et_bind_phone_old_phone, "13900070002");
        type(bindOld, R.id.et_bind_phone_old_pwd, "pw7002");
        right(bindOld, R.id.tv_right);
        confirmSuccess("绑定手机号成功");
        assertTrue(bindOld.isFinishing() && bindB.isFinishing());
        // Binding with a password must not leave the password in the stored preferences either.
        assertEquals("", MUtils.getMUtils().getShared("password"));
        weChatAnswers("codeB2", "openid-B");
        assertTrue(loginB.isFinishing());
        assertEquals("13900070002", app().getUserBean().getPhone());
    }

    @Test
    public void weChatRefusedCodeReachesListenerAsFailure() throws Exception {
        List<String> heard = new ArrayList<>();
        // Setting this listener replaces the one the app's login flow uses, so only this test's
        // callbacks record the outcome.
        WXEntryActivity.setOnWeChatBack(new WXEntryActivity.OnWeChatBack() {
            @Override
            public void onSuccess(String openid, String token) {
                heard.add("success " + openid);
            }

            @Override
            public void onFailure() {
                heard.add("failure");
            }
        });
        weChatAnswers("codeC", null);
        // Exactly one failure must be reported, and no success.
        assertEquals("[failure]", heard.toString());
    }

    @Test
    public void logOutFromUserCentre() {
        register("13900080001", "pw8001");
        assertTrue(logIn("13900080001", "pw8001").isFinishing());
        // A one-element array lets the anonymous callback set the flag that waitFor polls.
        final boolean[] added = {false};
        // An item is put in the cart through the network so that the tab badge has something to
        // show.
        NetworkUtils.getNetworkUtils().addCart(1, 1, 101, "2", new HttpBack<String>() {
            @Override
            public void onSuccess(String t) {
                added[0] = true;
            }
        });
        waitFor("add to cart", () -> added[0]);
        TabUI tab = start(TabUI.class);
        // The badge appears only after TabUI's own request for the cart comes back, so this polls
        // for both its text and its visibility.
        waitFor("the badge", () -> "2".equals(text(tab, R.id.tv_tab_num)) && tab.findViewById(R.id.tv_tab_num).isShown());
        click(tab, R.id.rb_tab_vip);
        // While logged in, the login prompt in the user centre is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_vip_login).getVisibility());

        click(tab, R.id.tv_login_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Logging out only takes effect after the confirm dialog's positive button is tapped.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // After logout, getC is empty, the badge is hidden, the welcome text and login prompt
        // return, and the logout entry is hidden.
        assertEquals("", app().getC());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_tab_num).getVisibility());
        assertEquals("欢迎来到稀有百货！", text(tab, R.id.tv_vip_nick));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_vip_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_login_logout).getVisibility());
    }

    @Test
    public void loginAndRegisterRefuseBadInput() {
        LoginUI login = start(LoginUI.class);
        type(login, R.id.et_login_phone, "");
        // Checks run in a fixed order: phone first, then password, then the code once code mode is
        // chosen. Each field is filled only after its own toast is seen.
        assertEquals("请输入帐号或手机号", clickForToast(login, R.id.btn_login_login));
        type(login, R.id.et_login_phone, "13900090001");
        assertEquals("请输入密码", clickForToast(login, R.id.btn_login_login));
        click(login, R.id.rb_login_code);
        assertEquals("请输入验证码", clickForToast(login, R.id.btn_login_login));
        type(login, R.id.et_login_phone, "");
        // The send-code button also refuses an empty phone.
        assertEquals("请输入帐号或手机号", clickForToast(login, R.id.btn_login_code));
        assertFalse(login.isFinishing());

        RegistUI regist = start(RegistUI.class);
        int right = R.id.tv_include_public_back_right;
        // Registration checks phone, password, repeated password, code and then nickname, and only
        // after all of them does the server reject the code. For example, with the code filled but
        // the nickname empty, the nickname toast appears before any server check.
        assertEquals("请输入帐号或手机号", clickForToast(regist, right));
        assertEquals("请输入帐号或手机号", clickForToast(regist, R.id.btn_regist_code));
        type(regist, R.id.et_regist_phone, "13900090002");
        assertEquals("请输入您的密码", clickForToast(regist, right));
        type(regist, R.id.et_regist_pwd, "pw9002");
        assertEquals("请再次输入您的密码", clickForToast(regist, right));
        type(regist, R.id.et_regist_pwd2, "pw9002");
        assertEquals("请输入验证码", clickForToast(regist, right));
        type(regist, R.id.et_regist_code, "000000");
        assertEquals("请输入您的昵称", clickForToast(regist, right));
        type(regist, R.id.et_regist_nick, "错码");
        assertEquals("验证码错误", clickForToast(regist, right));
        assertFalse(regist.isFinishing());

        LoginUI again = logIn("13900090002", "pw9002");
        // The failed registration created no user, so logging in with its phone reports that the
        // user does not exist.
        assertEquals("用户不存在", toast());
        assertFalse(again.isFinishing());
    }
}
