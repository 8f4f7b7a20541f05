/*
 * Builds a full-screen PopupWindow from the pop_ico layout with three tappable choices and a back
 * area, and shows it at the top of the anchor view's window. The constructor inflates the layout,
 * sizes a spacer to the caller's height, and routes all four taps to this object. onClick always
 * dismisses first. It then forwards the tapped view to the listener from setOnClickListener, so
 * the caller tells the choices apart by id. The back area is the exception and only closes the
 * window.
 */
package com.elsanix.myframe.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.myframe.R;

/**
 * 头像选择 拍照 相册选
 */
public class PopIco implements View.OnClickListener {

	private PopupWindow popupWindow;
	private View.OnClickListener onClickListener;

	private View v;

	public PopIco(View v, Context context,int height) {
		this.v = v;
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_ico, null);
		// MATCH_PARENT both ways, so the window covers the screen. Turning
		// clipping off lets it reach past the screen bounds.
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setClippingEnabled(false);
		RelativeLayout rl_pop_ico_back = (RelativeLayout) inflate.findViewById(R.id.rl_pop_ico_back);
		TextView tv_pop_ico_camera = (TextView) inflate.findViewById(R.id.tv_pop_ico_camera);
		TextView tv_pop_ico_photo = (TextView) inflate.findViewById(R.id.tv_pop_ico_photo);
		TextView tv_pop_ico_cancel = (TextView) inflate.findViewById(R.id.tv_pop_ico_cancel);
		TextView tv_pop_ico_down = (TextView) inflate.findViewById(R.id.tv_pop_ico_down);
		// The height argument, in pixels, becomes the fixed height of tv_pop_ico_down; the cast
		// needs its parent to supply margin layout params.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_pop_ico_down.getLayoutParams();
		layoutParams.height = height;
		tv_pop_ico_down.setLayoutParams(layoutParams);
		rl_pop_ico_back.setOnClickListener(this);
		tv_pop_ico_camera.setOnClickListener(this);
		tv_pop_ico_photo.setOnClickListener(this);
		tv_pop_ico_cancel.setOnClickListener(this);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void showAsDropDown() {
		// The background drawable, together with the outside-touchable and focusable settings,
		// lets outside touches and the back key dismiss the window.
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
		// Dismissing before anything else means every tap closes the popup, including those passed
		// on to the listener.
		dismiss();
		switch (v.getId()) {
		// A back tap stops here, so the listener never hears of it.
		case R.id.rl_pop_ico_back:
			return;
		}
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}
}
