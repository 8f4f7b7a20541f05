/*
 * First step of password reset: requests an SMS code for the typed phone, then hands the phone and
 * code to ForgetPwd2UI. The code is not verified here; it travels to the second step and goes out
 * with resetPwd. ForgetPwd2UI pops this screen after a successful reset.
 */
package com.elsanix.myframe.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.utils.LoginUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

/**
 * 忘记密码
 */
@ContentView(R.layout.ui_forget_pwd)
public class ForgetPwdUI extends BaseUI {

	@ViewInject(R.id.iv_forget_pwd_phone)
	private ImageView iv_forget_pwd_phone;

	@ViewInject(R.id.et_forget_pwd_phone)
	private EditText et_forget_pwd_phone;

	@ViewInject(R.id.btn_forget_pwd_code)
	private Button btn_forget_pwd_code;

	@ViewInject(R.id.et_forget_pwd_code)
	private EditText et_forget_pwd_code;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void netWork() {

	}

	@Override
	protected void setControlBasis() {
		setTitle("设置新密码");
		rightVisible("下一步");
	}

	@Override
	protected void prepareData() {
		// Only the phone field gets a clear icon.
		CloseUtils.getCloseUtils().close(iv_forget_pwd_phone, et_forget_pwd_phone);
	}

	/**
	 * 启动当前界面
	 * 
	 * @param context
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ForgetPwdUI.class);
		context.startActivity(intent);
	}

	/**
	 * 获取验证码
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_forget_pwd_code)
	private void codeOnClick(View v) {
		String phone = et_forget_pwd_phone.getText().toString();
		// An empty phone stops with a toast before any dialog or request.
		if (TextUtils.isEmpty(phone)) {
			makeText("请输入手机号");
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity());
		// Sends "2" as the second argument, where LoginP.getSmsCode sends "4".
		NetworkUtils.getNetworkUtils().getSmsCode(phone, "2", new HttpBack<String>() {

			@Override
			public void onSuccess(String t) {
				// The button is handed to LoginUtils.handleCode only after the server accepts the
				// request.
				LoginUtils.getLoginUtils().handleCode(btn_forget_pwd_code, 60, -1, 0xFFCCCCCC);
			}
		});
	}

	/**
	 * 下一步
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_right)
	private void rightOnClick(View v) {
		// Both fields are read again on tap, so a phone edited after requesting the code is the
		// one passed on.
		String phone = et_forget_pwd_phone.getText().toString();
		String code = et_forget_pwd_code.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			makeText("请输入手机号");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			makeText("请输入验证码");
			return;
		}
		// Starts from the clicked view's context; this screen stays open beneath the next step.
		ForgetPwd2UI.start(v.getContext(), phone, code);
	}

	@Override
	public void onLoadOver() {

	}
}
