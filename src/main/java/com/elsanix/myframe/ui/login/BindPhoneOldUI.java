/*
 * Links an existing account, given by phone or account name plus password, to the third-party
 * authorization that LoginP.wxLogin saved. The authorization is read once in setControlBasis. The
 * confirm button checks both fields are filled, shows a progress dialog and sends thirdBing. On
 * success the phone is stored and the popup is shown, and tapping it closes this screen and
 * BindPhoneUI.
 */
package com.elsanix.myframe.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.pop.PopSucce;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

/**
 * 绑定手机号-老手机
 */
@ContentView(R.layout.ui_bind_phone_old)
public class BindPhoneOldUI extends BaseUI {

	@ViewInject(R.id.iv_bind_phone_old_phone)
	private ImageView iv_bind_phone_old_phone;

	@ViewInject(R.id.et_bind_phone_old_phone)
	private EditText et_bind_phone_old_phone;

	@ViewInject(R.id.iv_bind_phone_old_pwd)
	private ImageView iv_bind_phone_old_pwd;

	@ViewInject(R.id.et_bind_phone_old_pwd)
	private EditText et_bind_phone_old_pwd;

	private PopSucce popSucce;

	/**
	 * Starts empty and is replaced in setControlBasis with the value stored under 'authorize';
	 * rightOnClick sends whatever it holds at that moment.
	 */
	private String authorize = "";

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
		popSucce = new PopSucce(et_bind_phone_old_phone, getActivity(), "绑定手机号成功");
		authorize = MUtils.getMUtils().getShared("authorize");
	}

	@Override
	protected void prepareData() {
		popSucce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pops the chooser first, then this screen, returning to the screen that opened
				// the binding flow.
				UIManager.getInstance().popActivity(BindPhoneUI.class);
				back();
			}
		});
		CloseUtils.getCloseUtils().close(iv_bind_phone_old_phone, et_bind_phone_old_phone);
		CloseUtils.getCloseUtils().close(iv_bind_phone_old_pwd, et_bind_phone_old_pwd);
	}

	/**
	 * 启动当前界面
	 * 
	 * @param context
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, BindPhoneOldUI.class);
		context.startActivity(intent);
	}

	/**
	 * 绑定已有帐号
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_right)
	private void rightOnClick(View v) {
		final String phone = et_bind_phone_old_phone.getText().toString();
		final String password = et_bind_phone_old_pwd.getText().toString();
		// Empty input stops here with a toast and no request; the phone is checked first, so with
		// both fields empty only the phone message appears.
		if (TextUtils.isEmpty(phone)) {
			makeText("请输入帐号或手机号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			makeText("请输入密码");
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().thirdBing("1", phone, password, authorize, new HttpBack<UserBean>() {

			@Override
			public void onSuccess(UserBean t) {
				// Saved under 'phone', the same key LoginP.login writes after a password or code
				// login.
				MUtils.getMUtils().setShared("phone", phone);
				popSucce.showAsDropDown();
			}
		});
	}

	@Override
	public void onLoadOver() {

	}
}
