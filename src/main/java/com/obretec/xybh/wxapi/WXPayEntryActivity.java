/*
 * Receives WeChat pay results through the SDK and forwards them to the static
 * PayUtils.PayCallBack. Both onCreate and onNewIntent hand their intent to handleIntent, so
 * results that arrive at an existing instance are handled too.
 */
package com.obretec.xybh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.mutils.utils.Log;
import com.elsanix.myframe.utils.pay.PayUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	/**
	 * Static, so it must be set before payment starts, and it stays set after this activity
	 * finishes.
	 */
	private static PayUtils.PayCallBack payCallBack;

	public static void setPayCallBack(PayUtils.PayCallBack payCallBack) {
		WXPayEntryActivity.payCallBack = payCallBack;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        Log.e("onCreate");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Makes getIntent return the newest intent instead of the one that created the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
        Log.e("onNewIntent");
	}

	@Override
	public void onReq(BaseReq req) {
        Log.e("onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.e("resp.errCode = "+resp.errCode);

    	// With no callback registered, the result is dropped, but the activity still finishes.
    	if (payCallBack != null) {
			if (resp.getType() == 5) {
				// Every code other than -2 and 0 is reported as failure.
				if (resp.errCode == -2) {
					payCallBack.wechatPayCancel();
				} else if (resp.errCode == 0) {
					payCallBack.wechatPaySuccess();
				} else {
					payCallBack.wechatPayFailure();
				}
			}
		}
		// Runs for every response, whatever its type.
		finish();
	}
}
