/*
 * Login screen that offers password login, SMS-code login and WeChat authorization, and hands
 * every request to a LoginP presenter through the LoginFace callbacks. setControlBasis creates the
 * presenter before prepareData registers the WeChat callback, so a returned auth code can reach
 * presenter.wxLogin. Two radio buttons swap the visible input panel, and the checked one decides
 * the login type. On success the user's chat account is copied into ChatApp and the screen pops
 * itself.
 */
package com.elsanix.myframe.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.obretec.xybh.wxapi.WXEntryActivity;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.chat.ChatApp;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.ui.BaseUI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 
 * 登录界面
 * 
 */
@ContentView(R.layout.ui_login)
public class LoginUI extends BaseUI implements LoginP.LoginFace {
	public static void start(Context context) {
		Intent intent = new Intent(context, LoginUI.class);
		context.startActivity(intent);
	}

	@ViewInject(R.id.rl_login_pwd)
	private RelativeLayout rl_login_pwd;
	@ViewInject(R.id.rl_login_code)
	private RelativeLayout rl_login_code;

	@ViewInject(R.id.btn_login_code)
	private Button btn_login_code;

	@ViewInject(R.id.rb_login_pwd)
	private RadioButton rb_login_pwd;

	private LoginP presenter;
	@ViewInject(R.id.et_login_phone)
	private EditText et_login_phone;
	@ViewInject(R.id.et_login_pwd)
	private EditText et_login_pwd;
	@ViewInject(R.id.et_login_code)
	private EditText et_login_code;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void netWork() {
	}

	@Override
	protected void setControlBasis() {

		// Password mode is selected by default, so type "1" is sent until the user picks the code
		// radio button.
		rb_login_pwd.setChecked(true);

		// The presenter must exist before prepareData runs, because the WeChat callback registered
		// there and every click handler call into it.
		presenter = new LoginP(this, getActivity());
	}

	@Override
	protected void prepareData() {
		// Pre-fills the phone field with the value stored in shared preferences under "phone".
		Utils.getUtils()
				.setText(et_login_phone, MUtils.getMUtils().getShared("phone"));

		// The listener is set on WXEntryActivity itself, and on success only the result code is
		// forwarded to presenter.wxLogin, while openId goes unused here.
		WXEntryActivity.setOnWeChatBack(new WXEntryActivity.OnWeChatBack() {

			@Override
			public void onSuccess(String result_code, String openId) {
				presenter.wxLogin(result_code);
			}

			@Override
			public void onFailure() {
			}
		});
	}

	@OnClick(R.id.rb_login_pwd)
	private void pwdOnClick(View view) {
		rl_login_pwd.setVisibility(View.VISIBLE);
		rl_login_code.setVisibility(View.GONE);
	}

	@OnClick(R.id.rb_login_code)
	private void codeOnClick(View view) {
		rl_login_pwd.setVisibility(View.GONE);
		rl_login_code.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.btn_login_code)
	private void codeSendOnClick(View view) {
		// The button is passed so the presenter can run its countdown on it once the code is sent.
		presenter.getSmsCode(btn_login_code);
	}

	@OnClick(R.id.tv_login_regist)
	private void registOnClick(View view) {
		RegistUI.start(view.getContext());
	}

	@OnClick(R.id.tv_login_forget)
	private void forgetOnClick(View view) {
		ForgetPwdUI.start(view.getContext());
	}

	@OnClick(R.id.btn_login_login)
	private void loginOnClick(View view) {
		// Sends type "1" when the password radio is checked and "4" otherwise, and the presenter
		// reads phone, password or code back through the getters below.
		presenter.login(rb_login_pwd.isChecked() ? "1" : "4");
	}

	@OnClick(R.id.ll_login_we)
	private void weLoginOnClick(View view) {
		weLogin();
	}

	/**
	 * 微信授权登录
	 */
	private void weLogin() {
		String APP_ID = "YOUR_WECHAT_APP_ID";
		IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
		if (api.isWXAppInstalled()) {

			final SendAuth.Req req = new SendAuth.Req();
			// The auth result comes back later through WXEntryActivity and reaches the callback
			// set in prepareData.
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);

		} else {
			// If WeChat is not installed, no request is sent and only a toast is shown.
			makeText("您尚未安装微信");
		}
	}

	@Override
	public String getPhone() {
		return et_login_phone.getText().toString();
	}

	@Override
	public String getPwd() {
		return et_login_pwd.getText().toString();
	}

	@Override
	public String getCode() {
		return et_login_code.getText().toString();
	}

	@Override
	public void onLoadOver() {
	}

	@Override
	public void onSuccess() {

		// Chat credentials are copied only when a user exists with a non-empty chat account, and
		// in every case the screen then closes.
		UserBean userBean = application.getUserBean();
		if (userBean != null
				&& !TextUtils.isEmpty(userBean.getAccountHX())) {
			ChatApp.getApp().setIco(userBean.getHeadImg());
			ChatApp.getApp().setName(userBean.getNickname());
			ChatApp.getApp().setMyImId(userBean.getAccountHX());
			ChatApp.getApp().setPwd(userBean.getPasswordHX());
		}
		back();
	}
}
