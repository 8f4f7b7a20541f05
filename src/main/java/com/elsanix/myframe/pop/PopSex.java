/*
 * Offers two choices and a cancel in a full-screen PopupWindow shown at the top of the anchor's
 * window, with a spacer sized by the caller. The three text views all route to onClick. onClick
 * dismisses the popup and forwards the tapped view to the listener from setOnClickListener, so the
 * cancel tap reaches the listener too and the caller tells them apart by id.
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
 * 性别选择 男 女
 */
public class PopSex implements View.OnClickListener {

	private PopupWindow popupWindow;
	private View.OnClickListener onClickListener;

	private View v;

	public PopSex(View v, Context context,int height) {
		this.v = v;
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_sex, null);
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setClippingEnabled(false);
		TextView tv_pop_sex_man = (TextView) inflate.findViewById(R.id.tv_pop_sex_man);
		TextView tv_pop_sex_woman = (TextView) inflate.findViewById(R.id.tv_pop_sex_woman);
		TextView tv_pop_sex_cancel = (TextView) inflate.findViewById(R.id.tv_pop_sex_cancel);
		TextView tv_pop_sex_down = (TextView) inflate.findViewById(R.id.tv_pop_sex_down);
		// height, in pixels, fixes the spacer's height; the cast needs margin layout params from
		// its parent.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_pop_sex_down.getLayoutParams();
		layoutParams.height = height;
		tv_pop_sex_down.setLayoutParams(layoutParams);
		tv_pop_sex_man.setOnClickListener(this);
		tv_pop_sex_woman.setOnClickListener(this);
		tv_pop_sex_cancel.setOnClickListener(this);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void showAsDropDown() {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
		popupWindow.update();
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Closing before forwarding means the listener runs with the popup already gone.
		dismiss();
		switch (v.getId()) {
		case R.id.rl_back:
			return;
		}
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}
}
