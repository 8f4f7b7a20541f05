/*
 * Hands out a DbUtils handle on myframe.db, created from the application context so no activity is
 * retained.
 */
package com.elsanix.myframe.utils;

import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.DbUtils;

/**
 * The app's local database.
 */
public class DbHelp {

	public static DbUtils getDb(FragmentActivity activity) {
		return DbUtils.create(activity.getApplicationContext(), "myframe.db");
	}
}
