/*
 * Presenter for registration. It reads form values from a RegistFace, checks that none is empty,
 * and calls the registration or SMS-code endpoint through NetworkUtils after showing a progress
 * dialog. A successful registration is reported through face.onSuccess. After an SMS code is sent,
 * the given button is handed to LoginUtils for a 60-second countdown.
 */
package com.elsanix.myframe.ui.login;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Button;

import com.lidroid.mutils.utils.LoginUtils;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

/**
 * 
 * 注册接口
 * 
 */
public class RegistP extends PresenterBase {

	/**
	 * 
	 * 注册接口
	 * 
	 */
	public interface RegistFace {
		String getPhone();

		String getPwd();

		String getPwd2();

		String getCode();

		String getNick();

		void onSuccess();
	}

	/**
	 * This is the view that supplies input and receives the success callback, and it is set once
	 * in the constructor.
	 */
	private RegistFace face;

	public RegistP(RegistFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	/**
	 * 
	 * 注册，openId 为空时类型为 "1"，否则为 "2"
	 * 
	 * @param openId
	 */
	public void regist(String openId) {

		String phone = face.getPhone();
		String pwd = face.getPwd();
		String pwd2 = face.getPwd2();
		String code = face.getCode();
		String nick = face.getNick();
		// An empty or null openId gives type "1" and any other value gives "2", so regist("")
		// sends "1".
		String type = TextUtils.isEmpty(openId) ? "1" : "2";

		// Fields are checked in the order phone, password, repeat password, code, nickname, and
		// the first empty one shows a toast and stops the request.
		if (TextUtils.isEmpty(phone)) {
			makeText("请输入帐号或手机号");
			return;
		}

		if (TextUtils.isEmpty(pwd)) {
			makeText("请输入您的密码");
			return;
		}

		if (TextUtils.isEmpty(pwd2)) {
			makeText("请再次输入您的密码");
			return;
		}

		if (TextUtils.isEmpty(code)) {
			makeText("请输入验证码");
			return;
		}

		if (TextUtils.isEmpty(nick)) {
			makeText("请输入您的昵称");
			return;
		}

		Utils.getUtils().showProgressDialog(getActivity());

		NetworkUtils.getNetworkUtils().regist(type, phone, pwd, pwd2, code,
				nick, openId, new HttpBack<String>() {
					@Override
					public void onSuccess(String string) {
						face.onSuccess();
					}
				});
	}

	/**
	 * 
	 * 获取短信验证码
	 * 
	 * @param btn
	 *            获取验证码成功后，倒计时显示秒数
	 */
	public void getSmsCode(final Button btn) {

		String phone = face.getPhone();

		if (TextUtils.isEmpty(phone)) {
			makeText("请输入帐号或手机号");
			return;
		}

		Utils.getUtils().showProgressDialog(getActivity());

		// The "1" here is the code type sent with the SMS request.
		NetworkUtils.getNetworkUtils().getSmsCode(phone, "1",
				new HttpBack<String>() {
					@Override
					public void onSuccess(String string) {
						// 获取验证码成功
						int time = 60;
						// hv_bg and nor_bg are passed unchanged to handleCode together with the
						// 60-second count.
						int hv_bg = -1;
						int nor_bg = 0xffcccccc;
						LoginUtils.getLoginUtils().handleCode(btn, time, hv_bg,
								nor_bg);
					}
				});
	}
}
