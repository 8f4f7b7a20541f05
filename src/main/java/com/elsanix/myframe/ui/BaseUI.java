/*
 * Base activity that fixes the startup order, registers each screen with UIManager so exit() can
 * close them all, and routes both the back key and any back view to back(). It also offers
 * title-bar helpers that search fixed view ids, shared with BaseFragment. The isDestroy flag stops
 * onLoadOver() from running after the screen is gone.
 */
package com.elsanix.myframe.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanix.myframe.MyApplication;
import com.elsanix.myframe.R;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.ViewUtils;

/**
 * Base of every screen: onCreate() hook, then the @ContentView layout and injection, then
 * setControlBasis() and prepareData(); onLoadOver() once the first layout is done.
 */
public abstract class BaseUI extends FragmentActivity {

	/** Ids the right-hand view of a title bar carries, depending on the layout. */
	static final int[] RIGHT_IDS = { R.id.tv_right, R.id.tv_include_public_back_right, R.id.right,
			R.id.title_right_tv, R.id.tv_head_title_right, R.id.ib_rigth };

	protected MyApplication application;
	public boolean isDestroy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		// Registered here and removed in onDestroy(), so popAllActivity() reaches every live
		// screen.
		UIManager.getInstance().addActivity(this);
		// The hook runs before inject(), which sets the content view, so window setup done in it
		// applies before the layout exists.
		onCreate();
		ViewUtils.inject(this);
		View back = findViewById(R.id.back);
		// A listener the layout already set is kept; only a back view with no listener is pointed
		// at back().
		if (back != null && !back.hasOnClickListeners()) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					back();
				}
			});
		}
		setControlBasis();
		prepareData();
		// Posted to the decor view so it runs after the current create pass; the flag check skips
		// it when the screen was destroyed first.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				if (!isDestroy) onLoadOver();
			}
		});
	}

	/** Runs before the content view is set. */
	protected void onCreate() {
	}

	protected abstract void back();

	protected abstract void setControlBasis();

	protected abstract void prepareData();

	protected abstract void netWork();

	public abstract void onLoadOver();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// Consumed so the system never finishes the screen by itself; back() decides what
			// happens.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		isDestroy = true;
		UIManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public void setTitle(String title) {
		setTitle(getWindow().getDecorView(), title);
	}

	public void rightVisible(String text) {
		rightVisible(getWindow().getDecorView(), text, 0);
	}

	public void rightVisible(int drawable) {
		rightVisible(getWindow().getDecorView(), null, drawable);
	}

	public void makeText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public FragmentActivity getActivity() {
		return this;
	}

	/** Closes every open screen. */
	public void exit() {
		UIManager.getInstance().popAllActivity();
	}

	static void setTitle(View root, String title) {
		TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
		if (tv_title != null) tv_title.setText(title);
	}

	/** Shows the right-hand title view(s) present in root with the text, or else the drawable. */
	static void rightVisible(View root, String text, int drawable) {
		View ll_right = root.findViewById(R.id.ll_right);
		if (ll_right != null) ll_right.setVisibility(View.VISIBLE);
		// For example, text Save with tv_right, a TextView, sets its text, clears its drawables
		// and shows it; an ImageView id with text set hits continue and stays hidden. Absent ids
		// give null, match no instanceof, and are skipped.
		for (int id : RIGHT_IDS) {
			View v = root.findViewById(id);
			if (v instanceof TextView && text != null) {
				((TextView) v).setText(text);
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (v instanceof TextView) {
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
			} else if (v instanceof ImageView && text == null) {
				((ImageView) v).setImageResource(drawable);
			} else {
				continue;
			}
			v.setVisibility(View.VISIBLE);
		}
	}
}
