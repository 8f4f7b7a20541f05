/*
 * Presents a list of PopListBean entries in a full-screen PopupWindow, with a RecyclerView backed
 * by a PopListAdapter. The caller fills the list through setList and receives item taps through
 * setOnClick as an id and title pair. setId can tag the instance so several lists can be told
 * apart in shared handlers. Only the back view is wired to onClick, which dismisses the popup and
 * forwards that tap to the optional listener. Item taps go straight to the adapter's callback and
 * leave the window open.
 */
package com.elsanix.myframe.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.myframe.R;

import java.util.List;

/**
 * 通用列表 item
 */
public class PopList implements View.OnClickListener {

	private PopupWindow popupWindow;
	private View.OnClickListener onClickListener;

	private View v;

	private RecyclerView rv_pop_list;
	private PopListAdapter popListAdapter;

	/**
	 * 把列表 通用，所以存在多个可能是一种功能不同的内容 所以提供 setId 和 getId 来作为标识使用
	 */
	private int id;

	/**
	 * 标识的设置
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 标识的获取
	 */
	public int getId() {
		return id;
	}

	public PopList(View v, Context context,int height) {
		this.v = v;
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_list, null);
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setClippingEnabled(false);
		View rl_back = inflate.findViewById(R.id.rl_back);
		rl_back.setOnClickListener(PopList.this);
		TextView tv_pop_list_down = (TextView) inflate.findViewById(R.id.tv_pop_list_down);
		// As in the other popups, height in pixels fixes tv_pop_list_down's height, and the cast
		// needs margin layout params from its parent.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_pop_list_down.getLayoutParams();
		layoutParams.height = height;
		tv_pop_list_down.setLayoutParams(layoutParams);
		popListAdapter = new PopListAdapter();
		rv_pop_list = (RecyclerView) inflate.findViewById(R.id.rv_pop_list);
		rv_pop_list.setLayoutManager(new LinearLayoutManager(context));
		rv_pop_list.setAdapter(popListAdapter);
	}

	public void setList(List<PopListBean> list) {
		// list must not be null, since its size is read before it reaches the adapter.
		Log.e("UI", "size = " + list.size());
		popListAdapter.setNewData(list);
		popListAdapter.notifyDataSetChanged();
	}

	public void setOnClick(PopListAdapter.OnItemClick onItemClick) {
		// The given callback is wrapped rather than stored, and each call replaces the adapter's
		// previous wrapper.
		popListAdapter.setOnClick(new PopListAdapter.OnItemClick() {

			@Override
			public void onItemClick(String id, String text) {
				onItemClick.onItemClick(id, text);
			}
		});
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
		// No id check here, so a back tap also reaches the listener.
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}
}
