/*
 * Shows the signed-in user's avatar, nickname and masked phone number, and lets the user replace
 * the avatar, change the nickname or go to the password screen. setControlBasis builds the image
 * helper, the avatar popup and the presenter, and prepareData then wires them up, so
 * setControlBasis has to run first. A picture from the camera or album is drawn at once and passed
 * to the presenter to send. Each onResume asks the presenter for fresh user data, which comes back
 * through onSuccess, is stored in the application and redraws the same fields.
 */
package com.elsanix.myframe.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.camera.CameraCallBack;
import com.lidroid.mutils.camera.ImgUtils;
import com.lidroid.mutils.screen.ScreenUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.pop.PopIco;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.ui.login.ForgetPwdUI;
import com.elsanix.myframe.ui.vip.set.VipChangeNickUI;
import com.elsanix.myframe.utils.ImageUtils;

/**
 * 个人信息UI
 *
 */
@ContentView(R.layout.ui_vip_info)
public class VipInfoUI extends BaseUI implements VipInfoP.VipInfoFace{

	@ViewInject(R.id.iv_vip_info_ico)
	private ImageView iv_vip_info_ico;
	@ViewInject(R.id.tv_vip_info_name)
	private TextView tv_vip_info_name;
	@ViewInject(R.id.tv_vip_info_phone)
	private TextView tv_vip_info_phone;
	@ViewInject(R.id.tv_vip_info_id)
	private TextView tv_vip_info_id;

	private ImgUtils imgUtils;//图片工具类
	private PopIco popIco;//更换头像弹框

	private VipInfoP presenter;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {

		setTitle("个人信息");

		// Crop settings under the keys of the system crop intent, a 1:1 ratio and 300 by 300
		// output, handed to ImgUtils as its configuration.
		Intent intent = new Intent();
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		imgUtils = new ImgUtils(getActivity(), intent);
		popIco = new PopIco(iv_vip_info_ico, getActivity(), ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()));

		presenter = new VipInfoP(this, getActivity());
	}

	@Override
	protected void prepareData() {
		UserBean userBean = application.getUserBean();
		ImageUtils.getImageUtils().rounded(getActivity(), iv_vip_info_ico, userBean.getHeadImg());
		String phone = userBean.getPhone();
		// Keeps the first three characters and everything from index 7 on, so "12345678901"
		// becomes "123 **** 8901".
		phone = phone.substring(0, 3) + " **** " + phone.substring(7);
		Utils.getUtils().setText(tv_vip_info_name, userBean.getNickname());
		Utils.getUtils().setText(tv_vip_info_phone, phone);
		Utils.getUtils().setText(tv_vip_info_id, phone);

		// The result is drawn rounded before the presenter sends it, so the avatar changes without
		// waiting for the request.
		imgUtils.setCameraCallBack(new CameraCallBack() {

			@Override
			public void onCameraCallBack(String type, String result) {
				ImageUtils.getImageUtils().rounded(getActivity(), iv_vip_info_ico, result);
				presenter.send(result);
			}
		});

		// Only the camera and album buttons of the popup act; any other id falls through the
		// switch and does nothing.
		popIco.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_pop_ico_camera://打开照相机
					imgUtils.openCamera();
					break;
				case R.id.tv_pop_ico_photo://打开相册
					imgUtils.openPhotoAlbum();
					break;
				}
			}
		});
	}

	@Override
	public void onLoadOver() {

	}

	@Override
	protected void netWork() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so values changed on the nickname or password screens show when
		// the user comes back; the answer arrives in onSuccess.
		presenter.queryUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes each result on to imgUtils, which opened the camera or album activities whose
		// results land here.
		imgUtils.onActivityResult(requestCode, resultCode, data);
	}

	public static void start(Context context){
		Intent intent = new Intent(context, VipInfoUI.class);
		context.startActivity(intent);
	}

	/**
	 * 设置头像
	 * @param view
	 */
	@OnClick(R.id.iv_vip_info_ico)
	private void icoOnClick(View view){
		popIco.showAsDropDown();
	}

	/**
	 * 设置昵称
	 * @param view
	 */
	@OnClick(R.id.rl_vip_info_name)
	private void nameOnClick(View view){
		VipChangeNickUI.start(getActivity());
	}

	@OnClick(R.id.rl_vip_info_phone)
	private void phoneOnClick(View view){

	}
	
	/**
	 * 修改密码
	 * @param view
	 */
	@OnClick(R.id.rl_vip_info_pwd)
	private void pwdOnClick(View view){
		ForgetPwdUI.start(getActivity());
	}

	@Override
	public void onSuccess(UserBean userBean) {
		// Stores the fresh bean in the application first, so later reads of
		// application.getUserBean see the same data this screen shows.
		application.setUserBean(userBean);
		ImageUtils.getImageUtils().rounded(getActivity(), iv_vip_info_ico, userBean.getHeadImg());
		Utils.getUtils().setText(tv_vip_info_name, userBean.getNickname());
		String phone = userBean.getPhone();
		phone = phone.substring(0, 3) + " **** " + phone.substring(7);
		Utils.getUtils().setText(tv_vip_info_phone, phone);
		Utils.getUtils().setText(tv_vip_info_id, phone);
	}

}
