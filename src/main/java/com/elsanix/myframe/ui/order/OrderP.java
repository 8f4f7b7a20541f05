/*
 * Drives the paged order lists behind five tabs, one page counter per EnumOrder value: ALL, PAY,
 * TAKE, COMPLETE, CANCEL. init attaches the adapter and wires pull-to-refresh, which resets that
 * tab's counter to 1, and load-more, which advances it. orderList fetches ten orders per page and
 * sends page 1 to the face's matching setList and later pages to its matching addList. A failed
 * later page steps the counter back, and the refresh indicator is stopped once the request ends.
 */
package com.elsanix.myframe.ui.order;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.adapter.OrderAdapter;
import com.elsanix.myframe.beans.OrderBean;
import com.elsanix.myframe.enums.EnumOrder;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/**
 * 订单P
 */
public class OrderP extends PresenterBase {

	private OrderFace face;
	/**
	 * page1 to page5 belong to ALL, PAY, TAKE, COMPLETE and CANCEL in that order and hold the last
	 * page requested for that tab.
	 */
	private int page1 = 1;
	private int page2 = 1;
	private int page3 = 1;
	private int page4 = 1;
	private int page5 = 1;

	public OrderP(OrderFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	/**
	 * Resets every tab to page 1 without sending any request.
	 */
	public void pageInit() {
		page1 = 1;
		page2 = 1;
		page3 = 1;
		page4 = 1;
		page5 = 1;
	}

	/**
	 * enumOrder is fixed for this listener, so each refresh layout only ever moves the counter of
	 * its own tab.
	 */
	public void init(final MyRefreshLayout refreshLayout, RecyclerView recyclerView, OrderAdapter adapter, final EnumOrder enumOrder){
		adapter.setActivity(getActivity());
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);

		refreshLayout.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
			@Override
			public void onRefresh(View v) {
				Log.e("onRefresh");
				// The load-more state is cleared before the request starts, both here and in
				// onLoadMore.
				refreshLayout.loadMoreComplete();
				switch (enumOrder) {
					case ALL:
						page1 = 1;
						orderList(page1, enumOrder, refreshLayout);
						break;
					case PAY:
						page2 = 1;
						orderList(page2, enumOrder, refreshLayout);
						break;
					case TAKE:
						page3 = 1;
						orderList(page3, enumOrder, refreshLayout);
						break;
					case COMPLETE:
						page4 = 1;
						orderList(page4, enumOrder, refreshLayout);
						break;
					case CANCEL:
						page5 = 1;
						orderList(page5, enumOrder, refreshLayout);
						break;
				}
			}

			@Override
			public void onLoadMore(View v) {
				Log.e("onLoadMore");
				refreshLayout.loadMoreComplete();
				switch (enumOrder) {
					case ALL:
						// The counter moves before the request is sent; a failed page steps it back.
						page1++;
						orderList(page1, enumOrder, refreshLayout);
						break;
					case PAY:
						page2++;
						orderList(page2, enumOrder, refreshLayout);
						break;
					case TAKE:
						page3++;
						orderList(page3, enumOrder, refreshLayout);
						break;
					case COMPLETE:
						page4++;
						orderList(page4, enumOrder, refreshLayout);
						break;
					case CANCEL:
						page5++;
						orderList(page5, enumOrder, refreshLayout);
						break;
				}
			}
		});
	}

	public void orderList(final int page, final EnumOrder enumOrder, final MyRefreshLayout refreshLayout) {
		Utils.getUtils().showProgressDialog(getActivity());
		// The page size is fixed at 10.
		NetworkUtils.getNetworkUtils().orderList(page, 10, enumOrder, new HttpBack<OrderBean>() {
			@Override
			public void onSuccess(List<OrderBean> list) {
				// Page 1 replaces the tab's list and any later page appends to it, so a refresh
				// discards what was shown before.
				if (page == 1) {
					switch (enumOrder) {
						case ALL:
							face.setList1(list);
							break;
						case PAY:
							face.setList2(list);
							break;
						case TAKE:
							face.setList3(list);
							break;
						case COMPLETE:
							face.setList4(list);
							break;
						case CANCEL:
							face.setList5(list);
							break;
					}
				} else {
					switch (enumOrder) {
						case ALL:
							face.addList1(list);
							break;
						case PAY:
							face.addList2(list);
							break;
						case TAKE:
							face.addList3(list);
							break;
						case COMPLETE:
							face.addList4(list);
							break;
						case CANCEL:
							face.addList5(list);
							break;
					}
				}
			}

			@Override
			public void onFailure(HttpEnum httpEnum, String errorCode, String msg) {
				super.onFailure(httpEnum, errorCode, msg);
				// The page did not come, so the next load more asks for it again.
				if (page > 1) {
					// Page 1 is never stepped back, since refresh sets it to 1 anyway. Example:
					// TAKE at page3 = 4 failing returns to 3, and the next load more asks for 4
					// again.
					switch (enumOrder) {
						case ALL:
							page1--;
							break;
						case PAY:
							page2--;
							break;
						case TAKE:
							page3--;
							break;
						case COMPLETE:
							page4--;
							break;
						case CANCEL:
							page5--;
							break;
					}
				}
			}

			@Override
			public void onHttpOver() {
				super.onHttpOver();
				// Stops the refresh spinner once the request is over.
				refreshLayout.refreshComplete();
			}
		});
	}

	/**
	 * The number in each method name matches the tab: 1 ALL, 2 PAY, 3 TAKE, 4 COMPLETE, 5 CANCEL.
	 * set replaces the list and add appends a page.
	 */
	public interface OrderFace {
		void setList1(List<OrderBean> list);

		void addList1(List<OrderBean> list);

		void setList2(List<OrderBean> list);

		void addList2(List<OrderBean> list);

		void setList3(List<OrderBean> list);

		void addList3(List<OrderBean> list);

		void setList4(List<OrderBean> list);

		void addList4(List<OrderBean> list);

		void setList5(List<OrderBean> list);

		void addList5(List<OrderBean> list);
	}
}
