/*
 * Shows up to five labelled buttons in a PopupWindow as wide as the screen and as tall as its
 * content, at the top of the anchor's window. The constructor copies each string of strs onto a
 * button in order and hides the buttons left over. Every tap dismisses the popup. Button taps are
 * then passed to the listener, while the back area only closes it.
 */
package com.elsanix.myframe.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elsanix.myframe.R;

/**
 * 设置
 */
public class PopSet implements View.OnClickListener {

	private PopupWindow popupWindow;
	private View.OnClickListener onClickListener;

	private View v;

	public PopSet(View v, Context context, String[] strs) {
		this.v = v;
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_set, null);
		// Unlike the other popups, the height wraps the content instead of filling the screen.
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setClippingEnabled(false);
		RelativeLayout rl_back = (RelativeLayout) inflate.findViewById(R.id.rl_back);
		Button btn_pop_set_1 = (Button) inflate.findViewById(R.id.btn_pop_set_1);
		Button btn_pop_set_2 = (Button) inflate.findViewById(R.id.btn_pop_set_2);
		Button btn_pop_set_3 = (Button) inflate.findViewById(R.id.btn_pop_set_3);
		Button btn_pop_set_4 = (Button) inflate.findViewById(R.id.btn_pop_set_4);
		Button btn_pop_set_5 = (Button) inflate.findViewById(R.id.btn_pop_set_5);
		rl_back.setOnClickListener(this);
		btn_pop_set_1.setOnClickListener(this);
		btn_pop_set_2.setOnClickListener(this);
		btn_pop_set_3.setOnClickListener(this);
		btn_pop_set_4.setOnClickListener(this);
		btn_pop_set_5.setOnClickListener(this);

		Button[] btn = new Button[] { btn_pop_set_1, btn_pop_set_2, btn_pop_set_3, btn_pop_set_4, btn_pop_set_5 };

		// Labels go on in array order. With strs of length 3, buttons 1 to 3 show strs[0] to
		// strs[2], and buttons 4 and 5 become GONE. Entries past the fifth are ignored, and strs
		// must not be null.
		for (int i = 0; i < btn.length; i++) {
			if (strs.length > i) {
				btn[i].setText(strs[i]);
			} else {
				btn[i].setVisibility(View.GONE);
			}
		}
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
