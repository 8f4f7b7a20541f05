/*
 * Registration screen acting as the RegistFace for RegistP. The presenter reads nickname, phone,
 * both passwords and the SMS code through the getters, and it calls onSuccess when the server
 * accepts the form. The title bar's right button submits with an empty openId, so registrations
 * started here always use type "1". Success shows a PopSucce popup anchored to the code button,
 * and tapping the popup closes the screen.
 */
package com.elsanix.myframe.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.pop.PopSucce;
import com.elsanix.myframe.ui.BaseUI;

/**
 * 注册
 * 
 */
@ContentView(R.layout.ui_regist)
public class RegistUI extends BaseUI implements RegistP.RegistFace {
	public static void start(Context context) {
		Intent intent = new Intent(context, RegistUI.class);
		context.startActivity(intent);
	}

	@ViewInject(R.id.iv_regist_nick)
	private ImageView iv_regist_nick;
	@ViewInject(R.id.iv_regist_phone)
	private ImageView iv_regist_phone;
	@ViewInject(R.id.iv_regist_pwd)
	private ImageView iv_regist_pwd;
	@ViewInject(R.id.iv_regist_pwd2)
	private ImageView iv_regist_pwd2;

	@ViewInject(R.id.et_regist_nick)
	private EditText et_regist_nick;
	@ViewInject(R.id.et_regist_phone)
	private EditText et_regist_phone;
	@ViewInject(R.id.et_regist_pwd)
	private EditText et_regist_pwd;
	@ViewInject(R.id.et_regist_pwd2)
	private EditText et_regist_pwd2;
	@ViewInject(R.id.et_regist_code)
	private EditText et_regist_code;

	@ViewInject(R.id.btn_regist_code)
	private Button btn_regist_code;

	private RegistP presenter;

	private PopSucce popSucce;

	@Override
	public void onLoadOver() {

	}

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void netWork() {
	}

	@Override
	protected void setControlBasis() {
		setTitle("注册");
		// This shows the right-hand title action, and its click is handled by rightOnClick.
		rightVisible("确认");

		// The popup needs an anchor view, so it is built here after view injection and before
		// prepareData attaches its listener.
		popSucce = new PopSucce(btn_regist_code, getActivity(), "注册成功");

		presenter = new RegistP(this, getActivity());
	}

	@Override
	protected void prepareData() {
		// Tapping the success popup pops this screen.
		popSucce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		// Each icon is paired with its edit field through CloseUtils, but the code field gets no
		// such pairing.
		CloseUtils.getCloseUtils().close(iv_regist_nick, et_regist_nick);
		CloseUtils.getCloseUtils().close(iv_regist_phone, et_regist_phone);
		CloseUtils.getCloseUtils().close(iv_regist_pwd, et_regist_pwd);
		CloseUtils.getCloseUtils().close(iv_regist_pwd2, et_regist_pwd2);
	}

	@OnClick(R.id.btn_regist_code)
	private void codeOnClick(View view) {
		// The button is passed so the presenter can run the countdown on it.
		presenter.getSmsCode(btn_regist_code);
	}

	@OnClick(R.id.tv_include_public_back_right)
	private void rightOnClick(View view) {
		// An empty openId makes RegistP choose type "1".
		presenter.regist("");
	}

	@Override
	public String getNick() {
		return et_regist_nick.getText().toString();
	}

	@Override
	public String getPhone() {
		return et_regist_phone.getText().toString();
	}

	@Override
	public String getPwd() {
		return et_regist_pwd.getText().toString();
	}

	@Override
	public String getPwd2() {
		return et_regist_pwd2.getText().toString();
	}

	@Override
	public String getCode() {
		return et_regist_code.getText().toString();
	}

	@Override
	public void onSuccess() {
		// The screen stays open until the popup is tapped.
		popSucce.showAsDropDown();
	}
}
