/*
 * Configures a WebView for WebUI and bridges its file inputs to a system picker:
 * onShowFileChooser() keeps the callback and starts the picker. onActivityResult(), which the
 * screen must forward, answers that callback once and clears it.
 */
package com.elsanix.myframe.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elsanix.myframe.ui.PresenterBase;

/**
 * Sets up the WebView of WebUI: loads the "url" extra, reports progress, and answers the page's
 * file inputs with a picked file.
 */
public class WebP extends PresenterBase {

	private static final int REQUEST_FILE = 200;

	private WebFace face;
	private ValueCallback<Uri[]> fileCallback;

	public WebP(WebFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	public void bind(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new HelloWebViewClient(getActivity()));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				face.onProgressChanged(newProgress);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// A pending earlier callback is answered with null first, so it is not left
				// waiting when a new chooser opens.
				if (fileCallback != null) fileCallback.onReceiveValue(null);
				fileCallback = filePathCallback;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");
				getActivity().startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE);
				return true;
			}
		});
		String url = getActivity().getIntent().getStringExtra("url");
		// Without a url extra the WebView stays empty.
		if (url != null) webView.loadUrl(url);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_FILE || fileCallback == null) return;
		// A cancel or missing data yields null, which tells the page nothing was picked; one
		// picked file becomes a one-element array.
		Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
		fileCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
		// Cleared so that a later result with the same code is ignored.
		fileCallback = null;
	}

	public interface WebFace {
		void onProgressChanged(int progress);
	}
}
