/*
 * Presenter for order creation and payment. The constructor builds a PayUtils and one PayCallBack
 * shared with WXPayEntryActivity, so every WeChat or Alipay outcome shows a toast and ends in
 * face.paySuccess or face.payFailure. addressList picks the default address, and setCreateOrder
 * submits the goods and then calls payOrder with the new order ids. payOrder requests payment data
 * for the chosen channel and passes it to the matching PayUtils call.
 */
package com.elsanix.myframe.ui.order;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.obretec.xybh.wxapi.WXPayEntryActivity;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.beans.CreateOrder2Bean;
import com.elsanix.myframe.beans.PayOrderBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.utils.pay.PayUtils;

import java.util.List;

public class OrderCreateP extends PresenterBase {

	public interface OrderCreateFace {
		/**
		 * 设置收货地址
		 */
		void setAddress(AddressBean bean);

		/**
		 * @return 返回支付方式 1 微信支付 2支付宝支付
		 */
		String getPayChannel();

		void paySuccess();

		void payFailure();
	}

	private OrderCreateFace face;
	private PayUtils mPayUtils;

	public OrderCreateP(OrderCreateFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);

		mPayUtils = new PayUtils(getActivity());
		PayUtils.PayCallBack callBack = new PayUtils.PayCallBack() {

			@Override
			public void wechatPaySuccess() {
				makeText("微信支付成功");
				face.paySuccess();
			}

			@Override
			public void wechatPayFailure() {
				makeText("微信支付失败");
				face.payFailure();
			}

			@Override
			public void wechatPayCancel() {
				makeText("微信支付取消");
				// A cancelled WeChat payment reaches the view the same way as a failure.
				face.payFailure();
			}

			@Override
			public void aliPaySuccess() {
				makeText("支付宝支付成功");
				face.paySuccess();
			}

			@Override
			public void aliPayFailure() {
				makeText("支付宝支付失败");
				face.payFailure();
			}
		};
		// The same callback is set on WXPayEntryActivity and on PayUtils, so results from both
		// payment paths run the same handlers.
		WXPayEntryActivity.setPayCallBack(callBack);
		mPayUtils.setPayCallBack(callBack);
	}

	public void addressList() {

		Utils.getUtils().showProgressDialog(getActivity());

		NetworkUtils.getNetworkUtils().addressList(
				new HttpBack<AddressBean>() {
					@Override
					public void onSuccess(List<AddressBean> list) {
						// Only the first address whose isDefault equals 1 goes to the view, and if
						// none matches, setAddress is not called.
						for (AddressBean bean : list) {
							if (1 == bean.getIsDefault()) {
								face.setAddress(bean);
								break;
							}
						}
					}
				});
	}

	/**
	 * 设置下单
	 * 
	 */
	public void setCreateOrder(String goods, int addressId) {

		Utils.getUtils().showProgressDialog(getActivity());

		NetworkUtils.getNetworkUtils().createOrder(goods, addressId,
				new HttpBack<CreateOrder2Bean>() {
					@Override
					public void onSuccess(List<CreateOrder2Bean> list) {
						makeText("下单成功");

						// 订单号以 "_" 连接
						String orderIds = "";
						for (CreateOrder2Bean createOrder2Bean : list) {
							orderIds += "_" + createOrder2Bean.getOrderId();
						}

						// An empty list leaves the string empty, so no payment is started.
						if (orderIds.length() > 0) {
							payOrder(orderIds.substring(1));
						}
					}
				});
	}

	/**
	 * 支付接口
	 * 
	 */
	public void payOrder(String orderIds) {

		Utils.getUtils().showProgressDialog(getActivity());

		// The channel is read once and captured, so the response follows the channel chosen at
		// request time: "1" goes to WeChat, "2" to Alipay, and any other value does nothing.
		final String payChannel = face.getPayChannel();

		NetworkUtils.getNetworkUtils().payOrder(orderIds, payChannel,
				new HttpBack<PayOrderBean>() {

					@Override
					public void onSuccess(List<PayOrderBean> list) {
						// Only the first entry of a list is used, and WeChat receives the whole
						// bean as JSON while Alipay receives only its sign.
						if ("1".equals(payChannel)) {
							mPayUtils.wechatPay(JSON.toJSONString(list.get(0)));
						} else if ("2".equals(payChannel)) {
							mPayUtils.aliPay(list.get(0).getSign());
						}
					}

					@Override
					public void onSuccess(PayOrderBean payOrderBean) {
						if ("1".equals(payChannel)) {
							mPayUtils.wechatPay(JSON.toJSONString(payOrderBean));
						} else if ("2".equals(payChannel)) {
							mPayUtils.aliPay(payOrderBean.getSign());
						}
					}
				});
	}

}
