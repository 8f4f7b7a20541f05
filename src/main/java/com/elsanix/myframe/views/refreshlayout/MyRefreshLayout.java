/*
 * Acts as its own refresh listener and forwards pull-downs to a MyRefreshLayoutListener. After
 * inflation it finds the list inside its last child and attaches a scroll listener that asks for
 * more items at the bottom. The loadingMore flag blocks repeated load-more calls until
 * loadMoreComplete, and a running refresh blocks them as well.
 */
package com.elsanix.myframe.views.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Pull-to-refresh around one list child (RecyclerView or ListView), which also asks for more when
 * the list is scrolled to its end. refreshComplete()/loadMoreComplete() end each.
 */
public class MyRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

	private MyRefreshLayoutListener listener;
	private boolean loadingMore;

	public MyRefreshLayout(Context context) {
		this(context, null);
	}

	public MyRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the last child is searched, depth-first; with no children getChildAt returns null
		// and no listener is attached.
		View list = findList(getChildAt(getChildCount() - 1));
		if (list instanceof RecyclerView) {
			((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// dy > 0 limits this to scrolling toward the end; it fires on every such step
					// at the bottom, and loadMore's flag absorbs the repeats.
					if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
				}
			});
		} else if (list instanceof AbsListView) {
			((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// ListViews are checked only once scrolling stops.
					if (scrollState == SCROLL_STATE_IDLE && !view.canScrollVertically(1)) loadMore();
				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
				}
			});
		}
	}

	/** The view itself when it is a list, else the first list inside it. */
	private View findList(View view) {
		if (view instanceof RecyclerView || view instanceof AbsListView) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) return list;
			}
		}
		return null;
	}

	private void loadMore() {
		// Skipped when there is no listener, a load is already running, or a refresh is in
		// progress.
		if (listener != null && !loadingMore && !isRefreshing()) {
			loadingMore = true;
			listener.onLoadMore(this);
		}
	}

	@Override
	public void onRefresh() {
		// Without a listener the spinner is stopped at once instead of spinning forever.
		if (listener != null) listener.onRefresh(this);
		else setRefreshing(false);
	}

	public void setMyRefreshLayoutListener(MyRefreshLayoutListener listener) {
		this.listener = listener;
	}

	public void refreshComplete() {
		setRefreshing(false);
	}

	public void loadMoreComplete() {
		loadingMore = false;
	}

	public void setPullDownRefreshEnable(boolean enable) {
		setEnabled(enable);
	}
}
