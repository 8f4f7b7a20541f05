/*
 * Starts WeChat and Alipay payments and reports outcomes through one PayCallBack, which must be
 * set beforehand. wechatPay copies the server order into a WeChat PayReq, registers the app id and
 * sends the request, reporting only an immediate send failure itself. aliPay answers
 * asynchronously on the main-thread handler, choosing success or failure from a static flag shared
 * by every instance.
 */
package com.elsanix.myframe.utils.pay;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.MUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat pay through the WeChat SDK (its answer comes back in WXPayEntryActivity), and Alipay.
 */
public class PayUtils {

	/**
	 * Alipay is a billing service that is not rebuilt here: aliPay() is a stand-in that answers
	 * unpaid (aliPayFailure) unless a test's own call to setAliPayAnswer(true) makes it answer paid.
	 */
	private static boolean aliPayAnswer = false;

	private FragmentActivity activity;
	private PayCallBack payCallBack;

	public PayUtils(FragmentActivity activity) {
		this.activity = activity;
	}

	public void setPayCallBack(PayCallBack payCallBack) {
		this.payCallBack = payCallBack;
	}

	/** For tests only: what the Alipay stand-in answers. */
	public static void setAliPayAnswer(boolean paid) {
		aliPayAnswer = paid;
	}

	/**
	 * @param json the server's pay order: appid, partnerid, prepayid, package, noncestr,
	 *             timestamp, sign (any letter case)
	 */
	public void wechatPay(String json) {
		// Keys are lowercased so AppId, appid or APPID all match; if two keys differ only in case,
		// the one iterated last wins.
		Map<String, String> order = new HashMap<>();
		JSONObject object = JSON.parseObject(json);
		for (String key : object.keySet()) {
			order.put(key.toLowerCase(), object.getString(key));
		}
		PayReq req = new PayReq();
		// Without an appid in the order a fixed app id is used, and the same value is registered
		// with the API below.
		req.appId = order.containsKey("appid") ? order.get("appid") : "YOUR_WECHAT_APP_ID";
		req.partnerId = order.get("partnerid");
		req.prepayId = order.get("prepayid");
		// Servers may send package or packagevalue; package takes priority.
		req.packageValue = order.containsKey("package") ? order.get("package") : order.get("packagevalue");
		req.nonceStr = order.get("noncestr");
		req.timeStamp = order.get("timestamp");
		req.sign = order.get("sign");
		IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId, false);
		api.registerApp(req.appId);
		// A true result only means WeChat accepted the request; success or cancel arrives later,
		// outside this class.
		if (!api.sendReq(req) && payCallBack != null) {
			payCallBack.wechatPayFailure();
		}
	}

	/** Alipay stand-in, see aliPayAnswer. */
	public void aliPay(String orderInfo) {
		MUtils.getMUtils().getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (payCallBack == null) return;
				if (aliPayAnswer) payCallBack.aliPaySuccess();
				else payCallBack.aliPayFailure();
			}
		});
	}

	public interface PayCallBack {
		void wechatPaySuccess();

		void wechatPayFailure();

		void wechatPayCancel();

		void aliPaySuccess();

		void aliPayFailure();
	}
}
