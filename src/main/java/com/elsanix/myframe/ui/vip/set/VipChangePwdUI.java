/*
 * A form that changes the password using three fields: the old password, the new one, and the new
 * one repeated. prepareData pairs each field with the ImageView beside it through CloseUtils.
 * Tapping the confirm text checks that every field is filled, then sends one updateUserInfo
 * request with "3" first and the three passwords in the last three positions. The screen closes
 * once the request succeeds.
 */
package com.elsanix.myframe.ui.vip.set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.ui.login.CloseUtils;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

/**
 * 修改密码
 */
@ContentView(R.layout.ui_vip_change_pwd)
public class VipChangePwdUI extends BaseUI {

	@ViewInject(R.id.et_vip_change_pwd_old)
	private EditText et_vip_change_pwd_old;
	@ViewInject(R.id.et_vip_change_pwd_new)
	private EditText et_vip_change_pwd_new;
	@ViewInject(R.id.et_vip_change_pwd_new2)
	private EditText et_vip_change_pwd_new2;
	@ViewInject(R.id.iv_vip_change_pwd_old)
	private ImageView iv_vip_change_pwd_old;
	@ViewInject(R.id.iv_vip_change_pwd_new)
	private ImageView iv_vip_change_pwd_new;
	@ViewInject(R.id.iv_vip_change_pwd_new2)
	private ImageView iv_vip_change_pwd_new2;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		setTitle("修改密码");
		rightVisible("确认");
	}

	@Override
	protected void netWork() {
	}

	@Override
	protected void prepareData() {
		// One CloseUtils call per field, each tying an icon to the EditText it belongs to.
		CloseUtils.getCloseUtils().close(iv_vip_change_pwd_old, et_vip_change_pwd_old);
		CloseUtils.getCloseUtils().close(iv_vip_change_pwd_new, et_vip_change_pwd_new);
		CloseUtils.getCloseUtils().close(iv_vip_change_pwd_new2, et_vip_change_pwd_new2);
	}

	@Override
	public void onLoadOver() {
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, VipChangePwdUI.class));
	}

	@OnClick(R.id.tv_head_title_right)
	private void rightOnClick(View v) {
		// 保存
		String oldPwd = et_vip_change_pwd_old.getText().toString();
		String newPwd = et_vip_change_pwd_new.getText().toString();
		String newPwd2 = et_vip_change_pwd_new2.getText().toString();
		// The checks run in field order and stop at the first empty one. For example, with the old
		// password filled and the new one empty, only "请输入您的新密码" is shown and the repeat field is
		// not checked.
		if (TextUtils.isEmpty(oldPwd)) {
			makeText("请输入您的密码");
			return;
		}
		if (TextUtils.isEmpty(newPwd)) {
			makeText("请输入您的新密码");
			return;
		}
		if (TextUtils.isEmpty(newPwd2)) {
			makeText("请再次输入您的新密码");
			return;
		}

		Utils.getUtils().showProgressDialog(getActivity());
		// The old, new and repeated passwords fill the last three positions, and the five before
		// them are empty.
		NetworkUtils.getNetworkUtils().updateUserInfo("3", "", "", "", "", "", oldPwd, newPwd, newPwd2, new HttpBack<String>() {
			@Override
			public void onSuccess(String t) {
				makeText("修改成功");
				// Only success closes the screen. Without a success callback the form stays open
				// with its contents.
				back();
			}
		});
	}
}
