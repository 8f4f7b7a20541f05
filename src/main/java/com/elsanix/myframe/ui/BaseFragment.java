/*
 * Base of the tab pages, fixing their creation order and giving title-bar helpers that work on the
 * page's own view through BaseUI's shared helpers and view ids. Subclasses must assign view in
 * loadViewLayout(), since injection and every helper search it.
 */
package com.elsanix.myframe.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsanix.myframe.MyApplication;
import com.elsanix.myframe.R;
import com.lidroid.xutils.ViewUtils;

/**
 * Base of the tab pages: loadViewLayout() sets inflater and view, then the view is injected,
 * then setControlBasis() and prepareData(). TabUI calls onMyResume() when the tab is selected.
 */
public abstract class BaseFragment extends Fragment {

	protected LayoutInflater inflater;
	protected View view;
	protected MyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast assumes the app's Application class is MyApplication; any other class throws
		// ClassCastException here.
		application = (MyApplication) getActivity().getApplication();
		loadViewLayout(inflater, container);
		// Runs after view exists and before setControlBasis(), so annotated fields are already
		// bound when subclasses use them.
		ViewUtils.inject(this, view);
		setControlBasis();
		prepareData();
		return view;
	}

	protected abstract void loadViewLayout(LayoutInflater inflater, ViewGroup container);

	protected abstract void setControlBasis();

	protected abstract void prepareData();

	/**
	 * Does nothing by default; pages override it to refresh when their tab is shown again.
	 */
	public void onMyResume() {
	}

	public void setTitle(String title) {
		BaseUI.setTitle(view, title);
	}

	/** Hides the title bar's back view: a tab page has nowhere to go back to. */
	public void backGone() {
		View back = view.findViewById(R.id.back);
		if (back != null) back.setVisibility(View.GONE);
	}

	public void leftVisible(int drawable) {
		ImageView ib_left = (ImageView) view.findViewById(R.id.ib_left);
		if (ib_left != null) {
			ib_left.setImageResource(drawable);
			ib_left.setVisibility(View.VISIBLE);
		}
	}

	public void rightVisible(int drawable) {
		BaseUI.rightVisible(view, null, drawable);
	}

	public void rightVisible(String text) {
		BaseUI.rightVisible(view, text, 0);
	}
}
