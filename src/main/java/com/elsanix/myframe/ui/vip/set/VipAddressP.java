/*
 * A presenter that loads the user's address list and deletes addresses, reporting results through
 * VipAddressFace. delAddress reloads the list after a successful delete, so the view's onSuccess
 * always receives the list as it stands afterwards. OnAdapterListener is the callback shape the
 * address adapter uses to report delete and back taps.
 */
package com.elsanix.myframe.ui.vip.set;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.List;

/**
 * 收货地址管理
 * 
 */
public class VipAddressP extends PresenterBase {
	/**
	 * The view that receives the loaded list, normally the screen that created this presenter.
	 */
	private VipAddressFace face;

	public VipAddressP(VipAddressFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	public void addressList() {
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().addressList(new HttpBack<AddressBean>() {
			@Override
			public void onSuccess(List<AddressBean> list) {
				// The list goes to the view exactly as received, with no filtering or sorting.
				face.onSuccess(list);
			}
		});
	}

	public void delAddress(String id) {
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().delAddress(id, "1", new HttpBack<String>() {
			@Override
			public void onSuccess(String t) {
				// A successful delete does not edit the shown list. It fetches a fresh list, with
				// its own progress dialog.
				addressList();
			}
		});
	}

	/**
	 * onDelect carries the address id as an int, and callers convert it to a String for
	 * delAddress.
	 */
	public static interface OnAdapterListener {// 点击事件
		void onDelect(int addressId);

		void onBack();
	}

	public static interface VipAddressFace {
		void onSuccess(List<AddressBean> list);
	}
}
