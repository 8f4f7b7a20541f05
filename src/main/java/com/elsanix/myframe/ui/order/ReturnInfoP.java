/*
 * Presenter for the after-sale detail screen. Each request shows the progress dialog, calls
 * NetworkUtils with the return record id, and forwards the result to the ReturnInfoFace passed to
 * the constructor.
 */
package com.elsanix.myframe.ui.order;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.ReturnInfoBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

/**
 * 售后详情处理类
 * 
 */
public class ReturnInfoP extends PresenterBase {
	private ReturnInfoFace face;

	public ReturnInfoP(ReturnInfoFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	/**
	 * 查看退货详情
	 */
	public void returnOrderDetail(int orderReturnId) {
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().returnOrderDetail(orderReturnId,
				new HttpBack<ReturnInfoBean>() {
					@Override
					public void onSuccess(ReturnInfoBean t) {
						// The loaded details are handed to the screen unchanged.
						face.onSuccess(t);
					}
				});
	}

	/**
	 * 取消退货
	 */
	public void cancelReturn(int orderReturnId) {
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().cancelReturn(orderReturnId,
				new HttpBack<String>() {
					@Override
					public void onSuccess(String object) {
						// The response body is ignored; success alone triggers the no-argument
						// callback.
						face.onSuccess();
					}
				});
	}

	/**
	 * The one-argument form delivers the loaded return details; the no-argument form confirms that
	 * the return was cancelled.
	 */
	public interface ReturnInfoFace {
		void onSuccess(ReturnInfoBean returnInfoBean);
		void onSuccess();
	}

}
