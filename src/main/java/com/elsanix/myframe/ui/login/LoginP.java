/*
 * Presenter for login screens: reads input through LoginFace, validates it, calls
 * NetworkUtils.login and reports back with face.onSuccess. Password and code logins store the
 * phone in shared preferences. The WeChat path stores the authorization there so the binding
 * screens can reuse it, and sends users with no c value to BindPhoneUI. The constructor's
 * setActivity gives getActivity() the activity each method shows its dialog on.
 */
package com.elsanix.myframe.ui.login;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Button;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.LoginUtils;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

/**
 * 登录控制中心
 */
public class LoginP extends PresenterBase {

	private LoginFace face;

	public LoginP(LoginFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	/**
	 * 登录
	 * 
	 * @param type
	 *            登录方式，1 为帐号密码登录，4 为验证码登录
	 */
	public void login(final String type) {
		final String phone = face.getPhone();
		final String password = face.getPwd();
		String code = face.getCode();
		if (TextUtils.isEmpty(phone)) {
			makeText("请输入帐号或手机号");
			return;
		}
		// Each check is tied to its type: with type "4" an empty password passes, and for any type
		// other than "1" or "4" only the phone is required.
		if ("1".equals(type) && TextUtils.isEmpty(password)) {
			makeText("请输入密码");
			return;
		}
		if ("4".equals(type) && TextUtils.isEmpty(code)) {
			makeText("请输入验证码");
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity());
		// The authorization argument is empty on this path.
		NetworkUtils.getNetworkUtils().login(phone, password, "", type, code, new HttpBack<UserBean>() {

			@Override
			public void onSuccess(UserBean t) {
				MUtils.getMUtils().setShared("phone", phone);
				// The user bean is set before face.onSuccess, so the screen sees the logged-in
				// user when it reacts.
				application.setUserBean(t);
				face.onSuccess();
			}
		});
	}

	/**
	 * 微信登录
	 * 
	 * @param authorize
	 */
	public void wxLogin(String authorize) {
		// Saved before the request, so BindPhoneNewUI and BindPhoneOldUI can find it even when
		// this login does not finish.
		MUtils.getMUtils().setShared("authorize", authorize);
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().login("", "", authorize, "2", "", new HttpBack<UserBean>() {

			@Override
			public void onSuccess(UserBean t) {
				// An empty c opens BindPhoneUI and returns without setting the user bean or
				// calling face.onSuccess.
				if (TextUtils.isEmpty(t.getC())) {
					BindPhoneUI.start(getActivity());
					return;
				}
				application.setUserBean(t);
				face.onSuccess();
			}
		});
	}

	/**
	 * 获取验证码
	 * 
	 * @param btn
	 */
	public void getSmsCode(final Button btn) {
		String phone = face.getPhone();
		if (TextUtils.isEmpty(phone)) {
			makeText("请输入帐号或手机号");
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity());
		// Sends "4", the same value that selects code login in login().
		NetworkUtils.getNetworkUtils().getSmsCode(phone, "4", new HttpBack<String>() {

			@Override
			public void onSuccess(String t) {
				LoginUtils.getLoginUtils().handleCode(btn, 60, 0xFFA62D3B);
			}
		});
	}

	/********************** 接口方法 *******************************/

	public interface LoginFace {

		public String getCode();

		public String getPhone();

		public String getPwd();

		public void onSuccess();

	}
}
