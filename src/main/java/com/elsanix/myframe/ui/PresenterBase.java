/*
 * Holds the screen a presenter works for and its MyApplication; setActivity() must run before
 * getActivity(), makeText() or application are used, as PowerP and WebP do in their constructors.
 */
package com.elsanix.myframe.ui;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.elsanix.myframe.MyApplication;

/**
 * Base of the presenters: the screen they work for and the application.
 */
public class PresenterBase {

	protected MyApplication application;
	private FragmentActivity activity;

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
		this.application = (MyApplication) activity.getApplication();
	}

	public FragmentActivity getActivity() {
		return activity;
	}

	public void makeText(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
