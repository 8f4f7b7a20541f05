/*
 * Keeps one WeChat API object registered under a fixed app id, and shares a web page link with
 * title, description and optional thumbnail to a chat or to the Moments timeline.
 */
package com.elsanix.myframe.utils.pay;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat through the WeChat SDK.
 */
public class WxShareUtils {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static WxShareUtils wxShareUtils;
	private IWXAPI api;

	private WxShareUtils(Context context) {
		// The application context lets the singleton outlive the activity first passed to
		// getInstance; contexts passed on later calls are ignored.
		api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, false);
		api.registerApp(APP_ID);
	}

	public static WxShareUtils getInstance(Context context) {
		if (wxShareUtils == null)
			wxShareUtils = new WxShareUtils(context);
		return wxShareUtils;
	}

	/**
	 * @param scene 0 to a friend, 1 to the Moments timeline
	 * @return whether the request was handed to WeChat
	 */
	public boolean shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// The thumbnail is always scaled to 120 by 120 pixels, whatever its aspect ratio.
		if (thumb != null) {
			// WeChat takes thumbnails up to 32 KB
			msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A per-millisecond transaction string lets responses be told apart.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Any scene other than 1, including invalid values, goes to a friend chat.
		req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return api.sendReq(req);
	}
}
