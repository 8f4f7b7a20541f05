/*
 * Turns a broadcast into a fragment change. Each time it receives one, it opens a transaction on
 * the held activity's support fragment manager and reads an integer type from the intent. It hands
 * both to the registered callback. The transaction is only begun here, so committing it is left to
 * the callback.
 */
package com.elsanix.myframe.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.lang.ref.WeakReference;

/**
 * 动态广播
 * 
 */
@SuppressLint("CommitTransaction")
public class BaseReceiver extends BroadcastReceiver {

	private WeakReference<FragmentActivity> ref;
	private OnSetFragment onSetFragment;

	/**
	 * @param fragmentActivity
	 *            接收广播的fragment的activity
	 */
	public BaseReceiver(FragmentActivity fragmentActivity) {
		// A weak reference does not stop the activity from being garbage collected while this
		// receiver is held.
		this.ref = new WeakReference<FragmentActivity>(fragmentActivity);
	}

	public void setOnSetFragment(OnSetFragment onSetFragment) {
		this.onSetFragment = onSetFragment;
	}

	public interface OnSetFragment {
		void onSetFragment(int type, FragmentTransaction fragmentTransaction);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		FragmentTransaction beginTransaction = ref.get()
				.getSupportFragmentManager().beginTransaction();
		int type = intent.getIntExtra("key", 0);

		// A missing "key" extra reads as 0 and is ignored, so real types must be non-zero.
		if (onSetFragment != null && type != 0) {
			this.onSetFragment.onSetFragment(type, beginTransaction);
		}
	}
}
