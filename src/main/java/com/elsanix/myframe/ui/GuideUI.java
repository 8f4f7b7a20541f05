/*
 * Starts NavigUI with NEW_TASK and CLEAR_TASK, which clear the old task so NavigUI becomes its
 * only screen and let any Context start it.
 */
package com.elsanix.myframe.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app from its start screen, e.g. after the server address was changed.
 */
public class GuideUI {

	public static void start(Context context) {
		Intent intent = new Intent(context, NavigUI.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
