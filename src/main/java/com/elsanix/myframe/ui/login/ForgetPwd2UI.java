/*
 * Second step of password reset: takes the phone and SMS code that ForgetPwdUI passed as intent
 * extras, asks for the new password twice and sends all four values to resetPwd. The extras are
 * read in setControlBasis, before prepareData wires the popup and the clear icons. Success shows a
 * popup; tapping it pops ForgetPwdUI and then this screen, leaving the reset flow.
 */
package com.elsanix.myframe.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.pop.PopSucce;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

/**
 * 忘记密码
 */
@ContentView(R.layout.ui_forget_pwd2)
public class ForgetPwd2UI extends BaseUI {

	@ViewInject(R.id.iv_forget_pwd_pwd)
	private ImageView iv_forget_pwd_pwd;

	@ViewInject(R.id.et_forget_pwd_pwd)
	private EditText et_forget_pwd_pwd;

	@ViewInject(R.id.iv_forget_pwd_pwd2)
	private ImageView iv_forget_pwd_pwd2;

	@ViewInject(R.id.et_forget_pwd_pwd2)
	private EditText et_forget_pwd_pwd2;

	private PopSucce popSucce;

	private String phone = "";
	/**
	 * Both fields are filled from the extras; getStringExtra yields null when an extra is absent,
	 * which then replaces the empty default.
	 */
	private String code = "";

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
		rightVisible("确认");
		popSucce = new PopSucce(et_forget_pwd_pwd, getActivity(), "找回密码成功");
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
	}

	@Override
	protected void prepareData() {
		popSucce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIManager.getInstance().popActivity(ForgetPwdUI.class);
				back();
			}
		});
		CloseUtils.getCloseUtils().close(iv_forget_pwd_pwd, et_forget_pwd_pwd);
		CloseUtils.getCloseUtils().close(iv_forget_pwd_pwd2, et_forget_pwd_pwd2);
	}

	/**
	 * 启动当前界面
	 * 
	 * @param context
	 */
	public static void start(Context context, String phone, String code) {
		// The keys 'phone' and 'code' must match the ones read in setControlBasis.
		Intent intent = new Intent(context, ForgetPwd2UI.class);
		intent.putExtra("phone", phone);
		intent.putExtra("code", code);
		context.startActivity(intent);
	}

	/**
	 * 确认新密码
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_right)
	private void rightOnClick(View v) {
		final String pwd = et_forget_pwd_pwd.getText().toString();
		final String pwd2 = et_forget_pwd_pwd2.getText().toString();
		// Only emptiness is checked here, and both entries go to resetPwd as typed; the first
		// password is checked first, so with both empty only its message shows.
		if (TextUtils.isEmpty(pwd)) {
			makeText("请输入您的密码");
			return;
		}
		if (TextUtils.isEmpty(pwd2)) {
			makeText("请再次输入您的密码");
			return;
		}
		NetworkUtils.getNetworkUtils().resetPwd(phone, code, pwd, pwd2, new HttpBack<String>() {

			@Override
			public void onSuccess(String t) {
				// The popup's listener, set in prepareData, does the navigation once the user taps
				// it.
				popSucce.showAsDropDown();
			}
		});
	}

	@Override
	public void onLoadOver() {

	}
}
