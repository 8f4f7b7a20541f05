/*
 * Shows a full-screen message popup over the anchor view's window. A tap on its back layer or on
 * its ok button dismisses it, then forwards the tapped view to the caller's listener if one is
 * set. The message is fixed at construction.
 */
package com.elsanix.myframe.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.myframe.R;

/**
 * 操作成功提示，点击后关闭并通知调用者
 */
public class PopSucce implements View.OnClickListener {

	private PopupWindow popupWindow;
	private View.OnClickListener onClickListener;

	private View v;

	public PopSucce(View v, Context context, String message) {
		this.v = v;
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_succe, null);
		// Match-parent size plus disabled clipping lets the popup extend over the whole screen.
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setClippingEnabled(false);
		TextView tv_pop_succe_msg = (TextView) inflate.findViewById(R.id.tv_pop_succe_msg);
		tv_pop_succe_msg.setText(message);
		inflate.findViewById(R.id.rl_pop_succe_back).setOnClickListener(this);
		inflate.findViewById(R.id.tv_pop_succe_ok).setOnClickListener(this);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void showAsDropDown() {
		// Only a tap on the popup closes it, so the caller always hears of it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
		popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
		popupWindow.update();
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the listener runs, so the listener sees it closed and can tell the back
		// layer from ok by the view id.
		dismiss();
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}
}
