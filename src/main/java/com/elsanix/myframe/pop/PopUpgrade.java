/*
 * Shows a full-screen upgrade popup with the version, prefixed by V, and the release notes. Both
 * buttons only forward the tapped view to the caller's listener. Nothing here dismisses it, so the
 * caller decides by view id whether to call dismiss().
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
 * 版本升级提示：新版本号和说明，"更新"/"以后再说"交给调用者处理
 */
public class PopUpgrade implements View.OnClickListener {

	private PopupWindow popupWindow;
	private View.OnClickListener onClickListener;

	private View v;

	/**
	 * The anchor v only supplies the window for showAtLocation(), so it must be attached when
	 * showAsDropDown() runs.
	 */
	public PopUpgrade(View v, Context context, String versionCode, String tips) {
		this.v = v;
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_upgrade, null);
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setClippingEnabled(false);
		((TextView) inflate.findViewById(R.id.tv_pop_upgrade_version)).setText("发现新版本 V" + versionCode);
		((TextView) inflate.findViewById(R.id.tv_pop_upgrade_tips)).setText(tips);
		inflate.findViewById(R.id.tv_pop_upgrade_yes).setOnClickListener(this);
		inflate.findViewById(R.id.tv_pop_upgrade_no).setOnClickListener(this);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void showAsDropDown() {
		// It stays up until the caller dismisses it (a forced upgrade never does).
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
		// There is no dismiss here, unlike PopSucce: with no listener set, both buttons do
		// nothing.
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}
}
