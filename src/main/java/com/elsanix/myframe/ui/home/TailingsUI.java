/*
 * Shows a paged two-column grid of goods loaded from NetworkUtils.specialGoodsList, with
 * pull-to-refresh and load-more. setControlBasis builds the adapter and grid, prepareData
 * registers the refresh listener and fires the first request, and netWork fetches whatever page
 * pageNo holds. The adapter must exist before any netWork callback runs. pageNo is the only state
 * shared between the refresh listener and the request callbacks.
 */
package com.elsanix.myframe.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.TailingsAdapter;
import com.elsanix.myframe.beans.HeritageBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/**
 * 尖端尾货
 */
@ContentView(R.layout.ui_tailings)
public class TailingsUI extends BaseUI {

	@ViewInject(R.id.rv_tailings)
	private RecyclerView rv_tailings;
	@ViewInject(R.id.mrl_tailings)
	private MyRefreshLayout mrl_tailings;

	private TailingsAdapter adapter;
	/**
	 * Page to request next: 1 makes the result replace the list, and any larger page is appended.
	 * Example: two load-mores move it 1 to 2 to 3, and if page 3 then fails it drops back to 2.
	 */
	private int pageNo = 1;

	@OnClick(R.id.title)
	private void test(View v) {

	}

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());

	}

	@Override
	protected void setControlBasis() {
		setTitle("尖端尾货");
		adapter = new TailingsAdapter();
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
		manager.setAutoMeasureEnabled(true);
		rv_tailings.setLayoutManager(manager);
		rv_tailings.setAdapter(adapter);
	}

	@Override
	protected void prepareData() {
		mrl_tailings.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {

			@Override
			public void onRefresh(View view) {
				// Resetting to 1 makes the success callback swap in fresh data instead of
				// appending to the old list.
				pageNo = 1;
				// Both indicators are closed right away, before the request returns, and the
				// progress dialog shown in netWork covers the wait instead.
				mrl_tailings.loadMoreComplete();
				mrl_tailings.refreshComplete();
				netWork();
			}

			@Override
			public void onLoadMore(View view) {
				// Incremented before the request so that netWork asks for the following page.
				pageNo++;
				mrl_tailings.loadMoreComplete();
				mrl_tailings.refreshComplete();
				netWork();
			}
		});
		netWork();
	}

	@Override
	protected void netWork() {
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().specialGoodsList(2, pageNo, new HttpBack<HeritageBean>() {

			@Override
			public void onSuccess(List<HeritageBean> t) {
				if (pageNo == 1) {
					adapter.setNewData(t);
				} else {
					adapter.addData(t);
				}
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
	 * Opens the screen with no extras, so every visit starts loading from page 1.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, TailingsUI.class);
		context.startActivity(intent);
	}

	@Override
	public void onLoadOver() {

	}
}
