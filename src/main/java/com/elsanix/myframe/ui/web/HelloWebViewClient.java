/*
 * Keeps every link out of the hosting WebView: tel and sms links go to system apps, and any other
 * link starts a fresh WebUI with the URL in its "url" extra, so each followed link gets its own
 * screen.
 */
package com.elsanix.myframe.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.app.FragmentActivity;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 拦截电话、短信链接，其余链接在 WebUI 中打开
 *
 */
public class HelloWebViewClient extends WebViewClient {

	private FragmentActivity activity;

	public HelloWebViewClient(FragmentActivity activity) {
		this.activity = activity;

	}

	public FragmentActivity getActivity() {
		return activity;
	}

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// indexOf == 0 is a case-sensitive prefix test, so "TEL:" falls through to the WebUI
		// branch.
		if (url.indexOf("tel:") == 0) {
			// The dialer opens with the number, and the user places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			getActivity().startActivity(intent);
		} else if (url.indexOf("sms:") == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			getActivity().startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(),WebUI.class);
			intent.putExtra("url", url);
			getActivity().startActivity(intent);
		}

		// True tells the WebView not to load the URL itself.
		return true;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书无效时不继续加载
		handler.cancel();
	}

}
