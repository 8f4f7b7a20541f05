/*
 * Wraps the after-sale network calls for the return screen. Each request first shows the progress
 * dialog on the bound activity, then passes a typed HttpBack to the NetworkUtils singleton. On
 * success the result goes to the OrderReturnFace given at construction: the return-address reply
 * passes its ReturnAddressBean through, while the submit reply ignores its String body and calls
 * the no-argument onSuccess.
 */
package com.elsanix.myframe.ui.order;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.ReturnAddressBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.List;

/**
 * 申请售后处理类
 * 
 */
public class OrderReturnP extends PresenterBase {
	/**
	 * Receiver of every success callback; it is set once in the constructor and used in each
	 * HttpBack, so it has to be non-null for the callbacks to reach the screen.
	 */
	private OrderReturnFace face;

	public OrderReturnP(OrderReturnFace face, FragmentActivity activity) {
		this.face = face;
		// Stored through PresenterBase so getActivity() can supply the context for the progress
		// dialog shown at the start of each request.
		setActivity(activity);
	}

	public void bind() {
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().test(new HttpBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject jsonObject = JSON.parseObject(t);
				if (jsonObject != null) {
					Object value = jsonObject.get("key");
					if (value != null) {
						value.toString();
					}
				}
			}

			@Override
			public void onSuccess(List<String> t) {
				super.onSuccess(t);
			}
		});
	}

	/**
	 * 获取退货地址
	 */
	public void returnAddress(int orderId) {
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().returnAddress(orderId,
				new HttpBack<ReturnAddressBean>() {
					@Override
					public void onSuccess(ReturnAddressBean t) {
						face.onSuccess(t);
					}
				});
	}

	/**
	 * 申请售后
	 */
	public void orderCancel(String orderId, String buyerNotes,
			String logisticsNo, String province, String city, String town,
			String detailedAddress, String orderCids, String logistics,
			String consignee, String contacts) {
		Utils.getUtils().showProgressDialog(getActivity());
		// All eleven values go to the request unchanged; orderCids arrives from the screen as a
		// comma-separated id list such as "12,15".
		NetworkUtils.getNetworkUtils().orderCancel(orderId, buyerNotes,
				logisticsNo, province, city, town, detailedAddress, orderCids,
				logistics, consignee, contacts, new HttpBack<String>() {
					@Override
					public void onSuccess(String t) {
						face.onSuccess();
					}
				});
	}

	/**
	 * Callback contract the screen implements: the one-argument form receives the seller's return
	 * address, the no-argument form signals that the after-sale request was accepted.
	 */
	public interface OrderReturnFace {
		void onSuccess(ReturnAddressBean returnAddressBean);
		void onSuccess();
	}

}
