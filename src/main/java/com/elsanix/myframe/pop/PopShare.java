/*
 * Presents two share targets and a back area in a full-screen PopupWindow, reporting choices
 * through the two-method OnPopShare callback rather than a raw click listener. The constructor
 * sizes a spacer to the given height and routes all three views to onClick. Every tap dismisses
 * the popup. The friend and circle views then call their matching OnPopShare method, while the
 * back area, or any tap with no callback set, only closes it.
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
 * 分享 朋友圈 微信好友
 */
public class PopShare implements View.OnClickListener {

	private PopupWindow popupWindow;
	/**
	 * Optional; when it is null, taps still close the popup but report nothing.
	 */
	private OnPopShare onPopShare;

	/**
	 * 分享的各种监听
	 */
	public static interface OnPopShare {
		void onPopShareFriend();

		void onPopShareCircle();
	}

	public void setOnPopShare(OnPopShare onPopShare) {
		this.onPopShare = onPopShare;
	}

	private View v;

	public PopShare(View v, Context context,int height) {
		this.v = v;
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setClippingEnabled(false);
		View rl_pop_share_back = inflate.findViewById(R.id.rl_pop_share_back);
		View ll_pop_share_friend = inflate.findViewById(R.id.ll_pop_share_friend);
		View ll_pop_share_circle = inflate.findViewById(R.id.ll_pop_share_circle);
		TextView tv_pop_share_down = (TextView) inflate.findViewById(R.id.tv_pop_share_down);
		// height, in pixels, sets the spacer's height; its parent must give it margin layout
		// params for this cast.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_pop_share_down.getLayoutParams();
		layoutParams.height = height;
		tv_pop_share_down.setLayoutParams(layoutParams);
		rl_pop_share_back.setOnClickListener(this);
		ll_pop_share_friend.setOnClickListener(this);
		ll_pop_share_circle.setOnClickListener(this);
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
		if (onPopShare != null) {
			switch (v.getId()) {
			case R.id.ll_pop_share_friend:
				onPopShare.onPopShareFriend();
				break;
			case R.id.ll_pop_share_circle:
				onPopShare.onPopShareCircle();
				break;
			}
		}
	}
}
