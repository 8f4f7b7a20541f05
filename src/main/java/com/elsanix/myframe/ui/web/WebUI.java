/*
 * Shows the URL and title passed by start in a WebView, with WebP owning the WebView setup through
 * bind and receiving forwarded activity results. WebP reports load progress back through the
 * WebFace callback, which drives the progress bar. The title-bar right button opens a PopShare
 * whose two choices share the launch URL through WxShareUtils. prepareData uses the popup built in
 * setControlBasis, so that method must run first.
 */
package com.elsanix.myframe.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lidroid.mutils.screen.ScreenUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.pop.PopShare;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.pay.WxShareUtils;

@ContentView(R.layout.ui_web)
@SuppressLint("SetJavaScriptEnabled")
public class WebUI extends BaseUI implements WebP.WebFace {

	@ViewInject(R.id.wv_web)
	private WebView wv_web;

	@ViewInject(R.id.pb_web_loading)
	private ProgressBar pb_web_loading;

	private WebP presenter;
	// 分享的对话框
	private PopShare popShare;
	/**
	 * Read once from the launch intent, so sharing always sends the starting URL, not a page
	 * reached later inside the WebView.
	 */
	private String shareUrl;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		isDestroy = false;
		setTitle(getIntent().getStringExtra("title"));
		rightVisible(R.drawable.web_share);

		popShare = new PopShare(wv_web, getActivity(),
				ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()));
		shareUrl = getIntent().getStringExtra("url");
	}

	@Override
	protected void prepareData() {
		presenter = new WebP(this, getActivity());
		presenter.bind(wv_web);
		
		popShare.setOnPopShare(new PopShare.OnPopShare() {

			@Override
			public void onPopShareFriend() {
				Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
				// The friend and circle choices differ only in the last argument, 0 here and 1
				// below.
				WxShareUtils.getInstance(getActivity()).shareUrl(shareUrl, "稀有百货", icon, "", 0);
			}

			@Override
			public void onPopShareCircle() {
				Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
				WxShareUtils.getInstance(getActivity()).shareUrl(shareUrl, "稀有百货", icon, "", 1);
			}
		});
	}

	@Override
	protected void netWork() {

	}

	@Override
	public void onLoadOver() {

	}

	public static void start(Context context, String title, String url) {
		Log.e("url = " + url);
		Intent intent = new Intent(context, WebUI.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onProgressChanged(int progress) {
		// At 100 the bar hides; any lower value, such as 40 when a new page starts, shows it again
		// with that value.
		if (progress == 100) {
			pb_web_loading.setVisibility(View.GONE);
		} else {
			pb_web_loading.setVisibility(View.VISIBLE);
			pb_web_loading.setProgress(progress);
		}
	}

	@OnClick(R.id.right)
	private void shareOnClick(View view) {
		// 分享
		popShare.showAsDropDown();
	}
}
