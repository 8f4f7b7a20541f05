/*
 * Both triggers pass the layout so handlers can call its matching complete method.
 */
package com.elsanix.myframe.views.refreshlayout;

import android.view.View;

public interface MyRefreshLayoutListener {
	/** Pulled down. */
	void onRefresh(View refreshLayout);

	/** Scrolled to the end of the list. */
	void onLoadMore(View refreshLayout);
}
