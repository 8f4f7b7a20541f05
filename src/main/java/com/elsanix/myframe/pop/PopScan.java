/*
 * Offers two choices plus a back area in a full-screen PopupWindow shown at the top of the anchor
 * view's window. All three views call onClick, which dismisses the popup and then forwards the
 * tapped view, back area included, to the listener from setOnClickListener. The caller tells them
 * apart by id.
 */
package com.elsanix.myframe.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elsanix.myframe.R;

/**
 * 扫描添加投注，提交方式选择 扫描投注 自己手填
 */
public class PopScan implements View.OnClickListener {

	private PopupWindow popupWindow;
	private View.OnClickListener onClickListener;

	private View v;

	public PopScan(View v, Context context) {
		this.v = v;
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_scan, null);
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setClippingEnabled(false);
		RelativeLayout rl_back = (RelativeLayout) inflate.findViewById(R.id.rl_back);
		LinearLayout ll_pop_scan_scan = (LinearLayout) inflate.findViewById(R.id.ll_pop_scan_scan);
		LinearLayout ll_pop_scan_manual = (LinearLayout) inflate.findViewById(R.id.ll_pop_scan_manual);
		rl_back.setOnClickListener(this);
		ll_pop_scan_scan.setOnClickListener(this);
		ll_pop_scan_manual.setOnClickListener(this);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void showAsDropDown() {
		// The background drawable with the outside-touchable and focusable settings lets outside
		// touches and the back key close the window.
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
		// There is no id check here, unlike PopIco, so a back tap also reaches the listener.
		dismiss();
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}
}
