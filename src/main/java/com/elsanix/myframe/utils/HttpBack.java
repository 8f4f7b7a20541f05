/*
 * Base request callback with empty success hooks: subclasses override whichever onSuccess matches
 * the response shape, while the defaults toast failure messages and close the shared loading
 * dialog when a request ends.
 */
package com.elsanix.myframe.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.Utils;

import java.util.List;

/**
 * Request callback; NetUtils calls it on the main thread. T is read from the subclass's generic
 * superclass: an object in data goes to onSuccess(T), an array to onSuccess(List<T>).
 */
public class HttpBack<T> {

	public void onSuccess(T t) {
	}

	public void onSuccess(List<T> list) {
	}

	/** The raw response body, before it is parsed. */
	public void onString(String body) {
	}

	public void onFailure(HttpEnum httpEnum, String errorCode, String msg) {
		// A null or empty message shows no toast, so a failure can pass silently.
		if (!TextUtils.isEmpty(msg))
			Toast.makeText(MUtils.getMUtils().getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/** Always called last. */
	public void onHttpOver() {
		Utils.getUtils().dismissDialog();
	}
}
