/*
 * Opens the protocol page of the current server in WebUI; page() is shared with AboutServiceUI.
 */
package com.elsanix.myframe.ui.vip.set;

import android.content.Context;
import android.text.TextUtils;

import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.web.WebUI;
import com.lidroid.mutils.MUtils;

/**
 * 用户协议: the server's protocol page in WebUI.
 */
public class AboutProtocolUI {

	public static void start(Context context) {
		WebUI.start(context, "用户协议", page(context, "protocol.html"));
	}

	/** A page of the server the app talks to (the address set in ChangeServiceUI, if any). */
	static String page(Context context, String name) {
		String host = MUtils.getMUtils().getShared("et_change_service");
		if (TextUtils.isEmpty(host)) host = context.getString(R.string.service_host_address);
		// The name is appended as is, so the host must end with a slash; an empty or missing saved
		// value falls back to the built-in address.
		return host + name;
	}
}
