/*
 * Shows a paged list of heritage goods, loaded through specialGoodsList into a vertical
 * RecyclerView. The adapter is built in setControlBasis and attached in prepareData, where the
 * refresh listener is set and the first page is requested. A refresh sets pageNo to 1 and replaces
 * the list, a load more raises it and appends, and a failed later page lowers it again.
 */
package com.elsanix.myframe.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.HeritageAdapter;
import com.elsanix.myframe.beans.HeritageBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/** 非遗 */
@ContentView(R.layout.ui_heritage)
public class HeritageUI extends BaseUI {
	/** 下拉刷新上拉加载 */
	@ViewInject(R.id.mrl_heritage)
	private MyRefreshLayout mrl_heritage;
	/** 商品列表 */
	@ViewInject(R.id.rv_heritage)
	private RecyclerView rv_heritage;

	@Override
	public void onLoadOver() {

	}

	@Override
	protected void back() {
		// Removes this screen's activity through UIManager.
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		setTitle("非遗珍品");
		// Only built here; it is attached to the list in prepareData.
		adapter = new HeritageAdapter();
	}

	/** 商品列表适配器 */
	private HeritageAdapter adapter;

	@Override
	protected void prepareData() {
		// Layout manager and adapter are set before the first request, so the first onSuccess has
		// a list to fill.
		rv_heritage.setLayoutManager(new LinearLayoutManager(getActivity()));
		rv_heritage.setAdapter(adapter);
		mrl_heritage.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
			@Override
			public void onRefresh(View view) {
				// Page 1 makes onSuccess replace the adapter's data.
				pageNo = 1;
				mrl_heritage.loadMoreComplete();
				// Both indicators are cleared right away, before the request is sent rather than
				// when it ends.
				mrl_heritage.refreshComplete();
				netWork();
			}

			@Override
			public void onLoadMore(View view) {
				// For example, page 2 becomes 3; if page 3 fails, onFailure sets it back to 2.
				pageNo++;
				mrl_heritage.loadMoreComplete();
				mrl_heritage.refreshComplete();
				netWork();
			}
		});
		// First load, with pageNo at 1.
		netWork();
	}

	/** 当前页 */
	private int pageNo = 1;

	@Override
	protected void netWork() {
		Utils.getUtils().showProgressDialog(getActivity());
		// The first argument is always 1 and the current pageNo is the second.
		NetworkUtils.getNetworkUtils().specialGoodsList(1, pageNo, new HttpBack<HeritageBean>() {
			@Override
			public void onSuccess(List<HeritageBean> list) {
				// Page 1 replaces the adapter's items; higher pages append.
				if (pageNo == 1)
					adapter.setNewData(list);
				else
					adapter.addData(list);
			}

			@Override
			public void onFailure(HttpEnum httpEnum, String errorCode, String msg) {
				super.onFailure(httpEnum, errorCode, msg);
				// The page did not come, so the next load more asks for it again.
				if (pageNo > 1) {
					pageNo--;
				}
			}
		});
	}

	/**
	 * Needs no extras, since the request uses no id.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, HeritageUI.class));
	}

	/** 测试 */
	@OnClick(R.id.bt_)
	private void test(View v) {

	}
}
