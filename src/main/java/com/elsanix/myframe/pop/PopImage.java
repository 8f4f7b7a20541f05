/*
 * Shows one image full screen in a PopupWindow over the anchor's window, with a back area and a
 * share button. setImage hands the URL to ImageUtils to load into the ImageView kept from the
 * constructor, so it can be called before or after showAsDropDown. Each tap dismisses the popup. A
 * back tap stops there, while a share tap is also forwarded to the listener from
 * setOnClickListener.
 */
package com.elsanix.myframe.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elsanix.myframe.R;
import com.elsanix.myframe.utils.ImageUtils;

/**
 * 图片点击 ，查看图片
 */
public class PopImage implements View.OnClickListener {

	private PopupWindow popupWindow;
	private View.OnClickListener onClickListener;

	private View v;
	/**
	 * Kept as a field, unlike the other inflated views, because setImage fills it after
	 * construction.
	 */
	private ImageView iv_pop_image;

	public PopImage(View v, Context context) {
		this.v = v;
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_image, null);
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setClippingEnabled(false);
		RelativeLayout rl_pop_image_back = (RelativeLayout) inflate.findViewById(R.id.rl_pop_image_back);
		iv_pop_image = (ImageView) inflate.findViewById(R.id.iv_pop_image);
		ImageView iv_pop_share = (ImageView) inflate.findViewById(R.id.iv_pop_share);
		rl_pop_image_back.setOnClickListener(this);
		iv_pop_share.setOnClickListener(this);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setImage(Context context, String url) {
		ImageUtils.getImageUtils().load(context, iv_pop_image, url);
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
		// Closing comes first, so a share tap hides the image before the listener runs.
		dismiss();
		switch (v.getId()) {
		case R.id.rl_pop_image_back:
			return;
		}
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}
}
