/*
 * Account settings screen: prepareData fills in the version name, and fills in the avatar,
 * nickname and masked phone only when the application holds both a non-empty getC() value and a
 * user bean. The edit and address rows apply the same check and open LoginUI when it fails. Cache
 * clearing empties the internal and external cache folders recursively. The upgrade row asks
 * NetworkUtils for an UpgradeBean, and its type decides between an up-to-date dialog and an
 * upgrade popup.
 */
package com.elsanix.myframe.ui.vip.set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.UpgradeBean;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.pop.PopUpgrade;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.ui.login.LoginUI;
import com.elsanix.myframe.ui.vip.VipInfoUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.NetworkUtils;

import java.io.File;

/**
 * 账户设置
 * 
 */
@ContentView(R.layout.ui_vip_set)
public class VipSetUI extends BaseUI {

	@ViewInject(R.id.tv_vip_set_code)
	private TextView tv_vip_set_code;
	@ViewInject(R.id.tv_vip_set_userid)
	private TextView tv_vip_set_userid;
	@ViewInject(R.id.tv_vip_set_clean)
	private TextView tv_vip_set_clean;
	@ViewInject(R.id.iv_vip_set_ico)
	private ImageView iv_vip_set_ico;
	@ViewInject(R.id.tv_vip_set_nick)
	private TextView tv_vip_set_nick;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	/**
	 * Built anew on each type "2" upgrade answer and kept in a field so the popup's own click
	 * listener can dismiss it.
	 */
	private PopUpgrade popUpgrade;

	@Override
	protected void setControlBasis() {
		setTitle("账户设置");
	}

	@Override
	protected void prepareData() {
		// 显示版本名
		Utils.getUtils().setText(tv_vip_set_code, Utils.getUtils().getVersionName(getActivity()));
		// 显示ID号码
		Utils.getUtils().setText(tv_vip_set_userid, "");
		UserBean userBean = application.getUserBean();
		// Both a non-empty getC() and a user bean are needed; otherwise the avatar and nickname
		// keep their layout defaults and the ID line stays blank.
		if (!TextUtils.isEmpty(application.getC()) && null != userBean) {
			// 用户赋值
			ImageUtils.getImageUtils().rounded(getActivity(), iv_vip_set_ico, userBean.getHeadImg());
			Utils.getUtils().setText(tv_vip_set_nick, userBean.getNickname());
			String phone = userBean.getPhone();
			// Keeps the first three characters and everything from index 7 on, so 12345678901
			// becomes "123 **** 8901"; the phone must hold at least 7 characters or substring
			// throws.
			phone = phone.substring(0, 3) + " **** " + phone.substring(7);
			Utils.getUtils().setText(tv_vip_set_userid, phone);
		}
	}

	@Override
	protected void netWork() {

	}

	@Override
	public void onLoadOver() {

	}

	public static void start(Context context) {
		Intent intent = new Intent(context, VipSetUI.class);
		context.startActivity(intent);
	}

	/**
	 * Without login data this opens LoginUI instead of the profile editor; the address row below
	 * applies the same rule.
	 */
	@OnClick(R.id.llt_vip_set_edit)
	private void editOnClick(View view) {
		UserBean userBean = application.getUserBean();
		if (TextUtils.isEmpty(application.getC()) || null == userBean) {
			LoginUI.start(getActivity());
		} else {
			VipInfoUI.start(view.getContext());
		}
	}

	@OnClick(R.id.llt_vip_set_address)
	private void addressOnClick(View view) {
		UserBean userBean = application.getUserBean();
		if (TextUtils.isEmpty(application.getC()) || null == userBean) {
			LoginUI.start(getActivity());
		} else {
			VipAddressUI.start(getActivity(),0);
		}
	}

	/**
	 * Both folders are emptied on the UI thread, and the label is set to "0MB" without measuring
	 * what remains, since delete reports no failures.
	 */
	@OnClick(R.id.llt_vip_set_clean)
	private void cleanOnClick(View view) {
		delete(getCacheDir());
		delete(getExternalCacheDir());
		makeText("缓存清除成功！");
		tv_vip_set_clean.setText("0MB");
	}

	/** Deletes what the folder holds (downloaded videos, camera pictures); the folder stays. */
	private static void delete(File dir) {
		// A null folder (getExternalCacheDir returns null when external storage is unavailable) or
		// a plain file, for which listFiles returns null, ends the recursion here.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return;
		for (File file : files) {
			// Children go first because File.delete only removes an empty directory; for a plain
			// file this inner call returns at once and file.delete then removes it.
			delete(file);
			file.delete();
		}
	}

	@OnClick(R.id.llt_vip_set_law)
	private void lawOnClick(View view) {
		AboutUSUI.start(getActivity());
	}

	@OnClick(R.id.llt_vip_set_grade)
	private void gradeOnClick(View view) {
		 try {
		      // If no app handles the market scheme, startActivity throws
		      // ActivityNotFoundException, which the catch turns into a toast.
		      Uri uri = Uri.parse("market://details?id=" + getPackageName());
		      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		      startActivity(intent);
		    } catch (Exception e) {
		      makeText("您的手机没有安装Android应用市场");
		    }
	}

	@OnClick(R.id.rlt_vip_set_protocol)
	private void treatyOnClick(View view) {
		AboutProtocolUI.start(getActivity());
	}

	@OnClick(R.id.rlt_vip_set_service)
	private void serviceOnClick(View view) {
		AboutServiceUI.start(getActivity());
	}

	@OnClick(R.id.llt_vip_set_upgrade)
	private void upgradeOnClick(View view) {
		Utils.getUtils().showProgressDialog(getActivity());
		// Sends the current version name; the callback overrides only onSuccess, and an answer
		// type other than "1" or "2" shows nothing.
		NetworkUtils.getNetworkUtils().upgrade(Utils.getUtils().getVersionName(getActivity()), new HttpBack<UpgradeBean>() {

			@Override
			public void onSuccess(final UpgradeBean bean) {

				if ("1".equals(bean.getType())) {
					showUpToDate(bean.getDownloadUrl());
				} else if ("2".equals(bean.getType())) {
					// The popup is anchored on the avatar view and shows the version code and tips
					// from the answer.
					popUpgrade = new PopUpgrade(iv_vip_set_ico, getActivity(), bean.getVersionCode(), bean.getTips());

					popUpgrade.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.tv_pop_upgrade_no:
								popUpgrade.dismiss();
								break;
							case R.id.tv_pop_upgrade_yes:
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(bean.getDownloadUrl());
								intent.setData(content_url);
								getActivity().startActivity(intent);
								break;
							}
						}
					});
					popUpgrade.showAsDropDown();
				}

			}

		});

	}

	/**
	 * Non-cancelable dialog: the user must choose either reinstall, which opens the given URL
	 * through ACTION_VIEW, or cancel, whose null listener just closes it.
	 */
	public void showUpToDate(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setMessage("当前已经是最新版本");
		builder.setPositiveButton("重新安装", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				getActivity().startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

}
