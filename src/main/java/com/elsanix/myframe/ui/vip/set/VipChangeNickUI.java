/*
 * A single-field form that changes the user's nickname. Tapping the confirm text rejects empty
 * input with a toast. Otherwise it sends updateUserInfo with "1" first and the nickname second,
 * then closes the screen once the request succeeds.
 */
package com.elsanix.myframe.ui.vip.set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * 修改昵称
 * 
 */
@ContentView(R.layout.ui_vip_change_nick)
public class VipChangeNickUI extends BaseUI {

	@ViewInject(R.id.et_vip_change_nick)
	private EditText et_vip_change_nick;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		setTitle("修改昵称");
		rightVisible("确认");
	}

	@Override
	protected void netWork() {
	}

	@Override
	protected void prepareData() {
	}

	@Override
	public void onLoadOver() {
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, VipChangeNickUI.class));
	}

	@OnClick(R.id.tv_head_title_right)
	private void rightOnClick(View v) {
		// 确认
		String nick = et_vip_change_nick.getText().toString();
		// isEmpty only catches "". A nickname made only of spaces passes and is sent as typed.
		if (TextUtils.isEmpty(nick)) {
			makeText("请输入您的昵称");
			return;
		}

		Utils.getUtils().showProgressDialog(getActivity());
		// The nickname goes in the second position and every other field is empty. The password
		// screen uses "3" in the first position and its last three slots instead.
		NetworkUtils.getNetworkUtils().updateUserInfo("1", nick, "", "", "", "", "", "", "", new HttpBack<String>() {
			@Override
			public void onSuccess(String t) {
				makeText("修改成功");
				// Nothing is handed back to the caller, which only sees a change if it reloads the
				// user data itself.
				back();
			}
		});
	}
}
