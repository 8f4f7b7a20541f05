/*
 * Chooser opened by LoginP.wxLogin when the returned user has no c value: one button goes to
 * BindPhoneNewUI, the other to BindPhoneOldUI. It stays on the stack beneath them so their success
 * popups can close it with popActivity(BindPhoneUI.class).
 */
package com.elsanix.myframe.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseUI;

/**
 * 绑定手机号
 */
@ContentView(R.layout.ui_bind_phone)
public class BindPhoneUI extends BaseUI {

	@ViewInject(R.id.back)
	private RelativeLayout back;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void prepareData() {

	}

	@Override
	protected void netWork() {

	}

	@Override
	protected void setControlBasis() {
		setTitle("绑定手机号");
	}

	/**
	 * 启动当前界面
	 * 
	 * @param context
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, BindPhoneUI.class);
		context.startActivity(intent);
	}

	/**
	 * 绑定新手机号
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_bind_phone_new)
	private void newOnClick(View v) {
		// The chooser is not closed here, so going back from either form returns to it.
		BindPhoneNewUI.start(getActivity());
	}

	/**
	 * 绑定老手机号
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_bind_phone_old)
	private void oldOnClick(View v) {
		BindPhoneOldUI.start(getActivity());
	}

	@Override
	public void onLoadOver() {

	}
}
