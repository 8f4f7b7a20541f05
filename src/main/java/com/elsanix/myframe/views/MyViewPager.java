/*
 * Keeps a ViewPager's paging but ignores all of its touch input, so pages move only through
 * setCurrentItem.
 */
package com.elsanix.myframe.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The tab pager: pages change only through the tab buttons, so swipes stay with the pages' own
 * views (banners, rows that slide open).
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepting leaves every gesture with the child views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Refusing touches that reach the pager itself means it never drags.
		return false;
	}
}
