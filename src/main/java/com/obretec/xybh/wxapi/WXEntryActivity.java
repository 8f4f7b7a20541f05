/*
 * Receives WeChat login results: onCreate passes the launching intent to the WeChat SDK with this
 * activity as handler, then finishes. A successful auth response has its code exchanged over HTTP
 * for an openid and access token, which go to the static OnWeChatBack. Denial or cancel reports
 * failure instead. The listener is static, so callers register it with setOnWeChatBack before
 * starting login, and it stays reachable after the activity has finished and the request is still
 * running.
 */
package com.obretec.xybh.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.utils.Log;
import com.elsanix.myframe.network.NetUtils;
import com.elsanix.myframe.utils.HttpBack;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信通过跳转到此界面来发起请求,其中可以获取到一些请求返回的数据
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//IWXAPI是第三方app和微信通信的openapi接口
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// 接收统一接口得到的返回结果
		api.handleIntent(getIntent(),this);

		// The token request reports through the static listener, not through this activity, so
		// finishing here does not cut it off.
		finish();
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// 判断请求返回的类型
		switch (resp.getType()) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				// Only denial and cancel count as failure; other error codes produce no callback
				// at all.
				switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_AUTH_DENIED:
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						if(onWeChatBack != null){
							onWeChatBack.onFailure();
						}
						break;
					case BaseResp.ErrCode.ERR_OK:
						// The cast holds because the outer switch already matched
						// COMMAND_SENDAUTH.
						String code = ((SendAuth.Resp)resp).code;
						getAccessToken(code);
						break;
					default:
						break;
				}
				break;
			default:

				break;
		}
	}

	/**
	 * Shared by all instances and never cleared here, so the last registered listener receives
	 * every later result.
	 */
	private static OnWeChatBack onWeChatBack;
	/**
	 * 请求回调
	 */
	public interface OnWeChatBack{
		/**
		 * 成功，包括openid和token
		 * @param openid
		 * @param token
		 */
		void onSuccess(String openid,String token);
		/**
		 * 失败
		 */
		void onFailure();
	}

	public static void setOnWeChatBack(OnWeChatBack onWeChatBack) {
		WXEntryActivity.onWeChatBack = onWeChatBack;
	}

	/**
	 * 通过接口获取ACCESS_TOKEN，OPENID
	 * @param code
	 */
	private void getAccessToken(String code){
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=";
		url += "YOUR_WECHAT_APP_ID" + "&secret=" + "YOUR_WECHAT_APP_SECRET" + "&code=" + code.concat("&grant_type=authorization_code");
		ReqParams reqParams = new ReqParams();
		// ReqParams stays empty; every parameter travels in the URL query.
		NetUtils.getNetUtils().send(url, reqParams, new HttpBack<String>() {
			// Kept on the callback object so onFailure can tell whether onString already found an
			// openid.
			private String openid;

			@Override
			public void onString(String body) {
				JSONObject jsonObject = JSON.parseObject(body);
				openid = jsonObject.getString("openid");
				String access_token = jsonObject.getString("access_token");
				Log.e("openid = " + openid);

				// Success needs only a non-empty openid; access_token is passed on even if it is
				// absent.
				if(onWeChatBack != null && !TextUtils.isEmpty(openid)){
					onWeChatBack.onSuccess(openid,access_token);
				}
			}

			@Override
			public void onFailure(HttpEnum httpEnum, String errorCode, String msg) {
				// Also called after each of WeChat's answers, which carry no "code"; only one without an openid failed.
				if(onWeChatBack != null && TextUtils.isEmpty(openid)){
					onWeChatBack.onFailure();
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 * @param openid
	 * @param access_token
	 */
	private void getUserInfo(String openid,String access_token){
		if(TextUtils.isEmpty(openid)){
			return ;
		}
		if(TextUtils.isEmpty(access_token)){
			return ;
		}
		//access_token接口调用凭证
		//openid普通用户的标识，对当前开发者帐号唯一
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token=";
		url += access_token + "&openid=" + openid;
		ReqParams reqParams = new ReqParams();
		NetUtils.getNetUtils().send(url, reqParams, new HttpBack<String>() {
			@Override
			public void onString(String body) {
				Log.e("WXEntryActivity", "getUserInfo=" + body);
				JSONObject jsonObject = JSON.parseObject(body);
				// openid
				String openid = jsonObject.getString("openid");
				// 昵称
				String nickname = jsonObject.getString("nickname");
				// 图像
				String headimgurl =  jsonObject.getString("headimgurl");
			}
		});
	}



}
