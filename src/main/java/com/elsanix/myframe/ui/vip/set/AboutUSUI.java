/*
 * Shows an HTML page, fetched from the server, inside a WebView. prepareData calls netWork, which
 * shows a progress dialog and requests the dictionary. The String callback parses the response as
 * JSON and loads the value stored under "key" into web_about_us. If the response has no such
 * value, the WebView stays blank.
 */
package com.elsanix.myframe.ui.vip.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.List;

/**
 * 关于我们
 * 
 */
@ContentView(R.layout.ui_about_us)
public class AboutUSUI extends BaseUI {

	@ViewInject(R.id.web_about_us)
	private WebView web_about_us;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		setTitle("法律条款与关于");
	}

	@Override
	protected void netWork() {
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().dictionary(new HttpBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				// A response that parses to no object, or one without "key", leaves the page empty
				// rather than showing an error.
				JSONObject jsonObject = JSON.parseObject(t);
				if (jsonObject != null) {
					Object object = jsonObject.get("key");
					if (object != null) {
						// The null base URL means relative links in the HTML have no site to
						// resolve against. A non-string value is loaded as its toString text.
						web_about_us.loadDataWithBaseURL(null, object.toString(), "text/html", "utf-8", null);
					}

				}
			}

			// List-shaped responses are passed to the parent and nothing is shown for them.
			@Override
			public void onSuccess(List<String> t) {
				super.onSuccess(t);
			}
		});
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, AboutUSUI.class));
	}

	@Override
	protected void prepareData() {
		// The request is made each time the screen prepares its data, so the page is never cached
		// here.
		netWork();
	}

	@Override
	public void onLoadOver() {
	}

	@OnClick(R.id.tv_about_us)
	private void test(View view) {
	}

}
