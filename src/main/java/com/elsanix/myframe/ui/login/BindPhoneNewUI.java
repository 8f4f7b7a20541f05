/*
 * Collects a nick, phone, SMS code and two passwords to create a new account bound to the stored
 * third-party authorization. RegistP does the work: it reads the fields through the RegistFace
 * getters below and calls onSuccess, which shows the success popup. setControlBasis must create
 * popSucce and presenter before prepareData wires their listeners. Tapping the popup closes both
 * this screen and BindPhoneUI.
 */
package com.elsanix.myframe.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.pop.PopSucce;
import com.elsanix.myframe.ui.BaseUI;

/**
 * 绑定手机号-新手机
 */
@ContentView(R.layout.ui_bind_phone_new)
public class BindPhoneNewUI extends BaseUI implements RegistP.RegistFace {

	@ViewInject(R.id.iv_bind_phone_new_nick)
	private ImageView iv_bind_phone_new_nick;

	@ViewInject(R.id.et_bind_phone_new_nick)
	private EditText et_bind_phone_new_nick;

	@ViewInject(R.id.iv_bind_phone_new_phone)
	private ImageView iv_bind_phone_new_phone;

	@ViewInject(R.id.et_bind_phone_new_phone)
	private EditText et_bind_phone_new_phone;

	@ViewInject(R.id.btn_bind_phone_new_code)
	private Button btn_bind_phone_new_code;

	@ViewInject(R.id.et_bind_phone_new_code)
	private EditText et_bind_phone_new_code;

	@ViewInject(R.id.iv_bind_phone_new_pwd)
	private ImageView iv_bind_phone_new_pwd;

	@ViewInject(R.id.et_bind_phone_new_pwd)
	private EditText et_bind_phone_new_pwd;

	@ViewInject(R.id.iv_bind_phone_new_pwd2)
	private ImageView iv_bind_phone_new_pwd2;

	@ViewInject(R.id.et_bind_phone_new_pwd2)
	private EditText et_bind_phone_new_pwd2;

	/**
	 * Success popup anchored on the nick field; it is created in setControlBasis and shown from
	 * onSuccess.
	 */
	private PopSucce popSucce;

	/**
	 * Gets this screen as its RegistFace, so it pulls its input through the getters rather than
	 * being handed values.
	 */
	private RegistP presenter;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void netWork() {
	}

	@Override
	protected void setControlBasis() {
		setTitle("绑定手机号");
		rightVisible("确定");
		popSucce = new PopSucce(et_bind_phone_new_nick, getActivity(), "绑定手机号成功");
		presenter = new RegistP(this, getActivity());
	}

	@Override
	protected void prepareData() {
		popSucce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// BindPhoneUI is popped first, then back() pops this screen, so the user leaves
				// both steps of the binding flow.
				UIManager.getInstance().popActivity(BindPhoneUI.class);
				back();
			}
		});
		// Each icon clears the field next to it; the code field has no clear icon.
		CloseUtils.getCloseUtils().close(iv_bind_phone_new_nick, et_bind_phone_new_nick);
		CloseUtils.getCloseUtils().close(iv_bind_phone_new_phone, et_bind_phone_new_phone);
		CloseUtils.getCloseUtils().close(iv_bind_phone_new_pwd, et_bind_phone_new_pwd);
		CloseUtils.getCloseUtils().close(iv_bind_phone_new_pwd2, et_bind_phone_new_pwd2);
	}

	/**
	 * 启动当前界面
	 * 
	 * @param context
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, BindPhoneNewUI.class);
		context.startActivity(intent);
	}

	/**
	 * 获取验证码
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_bind_phone_new_code)
	private void codeOnClick(View v) {
		// Passes the button itself to RegistP together with the request.
		presenter.getSmsCode(btn_bind_phone_new_code);
	}

	/**
	 * 确定绑定新手机号
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_right)
	private void rightOnClick(View v) {
		// Sends the value saved under the 'authorize' key, which LoginP.wxLogin writes before its
		// login request.
		presenter.regist(MUtils.getMUtils().getShared("authorize"));
	}

	@Override
	public String getNick() {
		// Returns the raw text as typed; no check is made here.
		return et_bind_phone_new_nick.getText().toString();
	}

	@Override
	public String getPhone() {
		return et_bind_phone_new_phone.getText().toString();
	}

	@Override
	public String getPwd() {
		return et_bind_phone_new_pwd.getText().toString();
	}

	@Override
	public String getPwd2() {
		return et_bind_phone_new_pwd2.getText().toString();
	}

	@Override
	public String getCode() {
		return et_bind_phone_new_code.getText().toString();
	}

	@Override
	public void onSuccess() {
		// Called by RegistP once registration succeeds; the popup's click listener then finishes
		// the flow.
		popSucce.showAsDropDown();
	}

	@Override
	public void onLoadOver() {

	}
}
