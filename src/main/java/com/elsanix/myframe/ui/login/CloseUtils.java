/*
 * Lazily created shared helper that makes a clear icon empty its EditText when tapped.
 */
package com.elsanix.myframe.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 点击图标清空对应输入框
 */
public class CloseUtils {

	private static CloseUtils closeUtils;

	public static CloseUtils getCloseUtils() {
		if (closeUtils == null) {
			closeUtils = new CloseUtils();
		}
		return closeUtils;
	}

	/**
	 * Each call sets the icon's click listener, replacing any earlier one.
	 */
	public void close(ImageView icon, final EditText editText) {
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
	}
}
