/*
 * Opens, in WebUI, the service-terms page of the same server that AboutProtocolUI.page() resolves.
 */
package com.elsanix.myframe.ui.vip.set;

import android.content.Context;

import com.elsanix.myframe.ui.web.WebUI;

/**
 * 服务条款: the server's service-terms page in WebUI.
 */
public class AboutServiceUI {

	public static void start(Context context) {
		WebUI.start(context, "服务条款", AboutProtocolUI.page(context, "service.html"));
	}
}
