/*
 * Shows the user's orders in five tabs filtered by EnumOrder ALL, PAY, TAKE, COMPLETE and CANCEL,
 * each with its own refresh layout, RecyclerView and OrderAdapter. prepareData registers each trio
 * with OrderP, and every onResume resets paging and reloads page 1 of all five lists. OrderP
 * returns data through setListN, which replaces a tab's list, and addListN, which appends a later
 * page. Only the selected tab's layout is visible, or the shared empty view rl_order_null when
 * that tab's adapter holds no orders.
 */
package com.elsanix.myframe.ui.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.OrderAdapter;
import com.elsanix.myframe.beans.OrderBean;
import com.elsanix.myframe.enums.EnumOrder;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;

import java.util.List;

/**
 * 标题：全部订单<br>
 * 资源：R.layout.ui_order<br>
 */
@ContentView(R.layout.ui_order)
public class OrderUI extends BaseUI implements OrderP.OrderFace {

	@ViewInject(R.id.rb_order1)
	private RadioButton rb_order1;
	@ViewInject(R.id.rb_order2)
	private RadioButton rb_order2;
	@ViewInject(R.id.rb_order3)
	private RadioButton rb_order3;
	@ViewInject(R.id.rb_order4)
	private RadioButton rb_order4;
	@ViewInject(R.id.rb_order5)
	private RadioButton rb_order5;
	@ViewInject(R.id.rl_order_null)
	private RelativeLayout rl_order_null;
	@ViewInject(R.id.mrl_order1)
	private MyRefreshLayout mrl_order1;
	@ViewInject(R.id.mrl_order2)
	private MyRefreshLayout mrl_order2;
	@ViewInject(R.id.mrl_order3)
	private MyRefreshLayout mrl_order3;
	@ViewInject(R.id.mrl_order4)
	private MyRefreshLayout mrl_order4;
	@ViewInject(R.id.mrl_order5)
	private MyRefreshLayout mrl_order5;
	@ViewInject(R.id.rv_order1)
	private RecyclerView rv_order1;
	@ViewInject(R.id.rv_order2)
	private RecyclerView rv_order2;
	@ViewInject(R.id.rv_order3)
	private RecyclerView rv_order3;
	@ViewInject(R.id.rv_order4)
	private RecyclerView rv_order4;
	@ViewInject(R.id.rv_order5)
	private RecyclerView rv_order5;

	/**
	 * One adapter per tab, numbered like the radio buttons: 1 ALL, 2 PAY, 3 TAKE, 4 COMPLETE, 5
	 * CANCEL.
	 */
	private OrderAdapter adapter1;
	private OrderAdapter adapter2;
	private OrderAdapter adapter3;
	private OrderAdapter adapter4;
	private OrderAdapter adapter5;

	private OrderP presenter;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		setTitle("全部订单");
		adapter1 = new OrderAdapter();
		adapter2 = new OrderAdapter();
		adapter3 = new OrderAdapter();
		adapter4 = new OrderAdapter();
		adapter5 = new OrderAdapter();
		presenter = new OrderP(this, getActivity());
		// The tab to open is 1 to 5, matching the radio buttons. A missing extra (0) or any other
		// value calls no tab handler and leaves the layout's default checked state.
		int state = getIntent().getIntExtra("state", 0);
		switch (state) {
		case 1:
			rb_order1.setChecked(true);
			// The handler runs before any list has loaded; because the button is now checked, the
			// matching setListN call later re-evaluates which view is visible.
			rb1OnClick(null);
			break;
		case 2:
			rb_order2.setChecked(true);
			rb2OnClick(null);
			break;
		case 3:
			rb_order3.setChecked(true);
			rb3OnClick(null);
			break;
		case 4:
			rb_order4.setChecked(true);
			rb4OnClick(null);
			break;
		case 5:
			rb_order5.setChecked(true);
			rb5OnClick(null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void prepareData() {
		// Each call ties one refresh layout, list and adapter to its EnumOrder filter, so later
		// results for that filter land in the matching setListN or addListN.
		presenter.init(mrl_order1, rv_order1, adapter1, EnumOrder.ALL);
		presenter.init(mrl_order2, rv_order2, adapter2, EnumOrder.PAY);
		presenter.init(mrl_order3, rv_order3, adapter3, EnumOrder.TAKE);
		presenter.init(mrl_order4, rv_order4, adapter4, EnumOrder.COMPLETE);
		presenter.init(mrl_order5, rv_order5, adapter5, EnumOrder.CANCEL);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paging is reset before page 1 of every tab is requested, so coming back to this screen
		// reloads all five lists.
		presenter.pageInit();
		presenter.orderList(1, EnumOrder.ALL, mrl_order1);
		presenter.orderList(1, EnumOrder.PAY, mrl_order2);
		presenter.orderList(1, EnumOrder.TAKE, mrl_order3);
		presenter.orderList(1, EnumOrder.COMPLETE, mrl_order4);
		presenter.orderList(1, EnumOrder.CANCEL, mrl_order5);
	}

	@Override
	public void onLoadOver() {

	}

	public static void start(Context context, int state) {
		// Removes OrderCreateUI from the UIManager stack before opening the order list.
		UIManager.getInstance().popActivity(OrderCreateUI.class);
		Intent intent = new Intent(context, OrderUI.class);
		intent.putExtra("state", state);
		context.startActivity(intent);
	}

	/**
	 * Hides all five tab layouts and the empty view; each tab handler calls this first, so
	 * afterwards exactly one of the layouts or the empty view is shown.
	 */
	private void gone() {
		mrl_order1.setVisibility(View.GONE);
		mrl_order2.setVisibility(View.GONE);
		mrl_order3.setVisibility(View.GONE);
		mrl_order4.setVisibility(View.GONE);
		mrl_order5.setVisibility(View.GONE);
		rl_order_null.setVisibility(View.GONE);
	}

	@OnClick(R.id.rb_order1)
	private void rb1OnClick(View view) {
		gone();
		// Shows this tab's list if its adapter already holds orders, and otherwise the shared
		// empty view. The other four handlers follow the same pattern with their own adapter and
		// layout.
		if (adapter1.getData().size() > 0) {
			rl_order_null.setVisibility(View.GONE);
			mrl_order1.setVisibility(View.VISIBLE);
		} else {
			rl_order_null.setVisibility(View.VISIBLE);
			mrl_order1.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.rb_order2)
	private void rb2OnClick(View view) {
		gone();
		if (adapter2.getData().size() > 0) {
			rl_order_null.setVisibility(View.GONE);
			mrl_order2.setVisibility(View.VISIBLE);
		} else {
			rl_order_null.setVisibility(View.VISIBLE);
			mrl_order2.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.rb_order3)
	private void rb3OnClick(View view) {
		gone();
		if (adapter3.getData().size() > 0) {
			rl_order_null.setVisibility(View.GONE);
			mrl_order3.setVisibility(View.VISIBLE);
		} else {
			rl_order_null.setVisibility(View.VISIBLE);
			mrl_order3.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.rb_order4)
	private void rb4OnClick(View view) {
		gone();
		if (adapter4.getData().size() > 0) {
			rl_order_null.setVisibility(View.GONE);
			mrl_order4.setVisibility(View.VISIBLE);
		} else {
			rl_order_null.setVisibility(View.VISIBLE);
			mrl_order4.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.rb_order5)
	private void rb5OnClick(View view) {
		gone();
		if (adapter5.getData().size() > 0) {
			rl_order_null.setVisibility(View.GONE);
			mrl_order5.setVisibility(View.VISIBLE);
		} else {
			rl_order_null.setVisibility(View.VISIBLE);
			mrl_order5.setVisibility(View.GONE);
		}
	}

	@Override
	public void setList1(List<OrderBean> list) {
		adapter1.setNewData(list);
		// Visibility is updated only while this tab is selected. A hidden tab keeps its data in
		// the adapter and shows it later through its click handler.
		if (rb_order1.isChecked()) {
			if (list.size() > 0) {
				rl_order_null.setVisibility(View.GONE);
				mrl_order1.setVisibility(View.VISIBLE);
			} else {
				rl_order_null.setVisibility(View.VISIBLE);
				mrl_order1.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void addList1(List<OrderBean> list) {
		// Appends a further page without touching visibility, so an empty view already shown for
		// this tab stays until setList1 or a tab click.
		adapter1.addData(list);
	}

	@Override
	public void setList2(List<OrderBean> list) {
		adapter2.setNewData(list);
		if (rb_order2.isChecked()) {
			if (adapter2.getData().size() > 0) {
				rl_order_null.setVisibility(View.GONE);
				mrl_order2.setVisibility(View.VISIBLE);
			} else {
				rl_order_null.setVisibility(View.VISIBLE);
				mrl_order2.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void addList2(List<OrderBean> list) {
		adapter2.addData(list);
	}

	@Override
	public void setList3(List<OrderBean> list) {
		adapter3.setNewData(list);
		if (rb_order3.isChecked()) {
			if (adapter3.getData().size() > 0) {
				rl_order_null.setVisibility(View.GONE);
				mrl_order3.setVisibility(View.VISIBLE);
			} else {
				rl_order_null.setVisibility(View.VISIBLE);
				mrl_order3.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void addList3(List<OrderBean> list) {
		adapter3.addData(list);
	}

	@Override
	public void setList4(List<OrderBean> list) {
		adapter4.setNewData(list);
		if (rb_order4.isChecked()) {
			if (adapter4.getData().size() > 0) {
				rl_order_null.setVisibility(View.GONE);
				mrl_order4.setVisibility(View.VISIBLE);
			} else {
				rl_order_null.setVisibility(View.VISIBLE);
				mrl_order4.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void addList4(List<OrderBean> list) {
		adapter4.addData(list);
	}

	@Override
	public void setList5(List<OrderBean> list) {
		adapter5.setNewData(list);
		if (rb_order5.isChecked()) {
			if (adapter5.getData().size() > 0) {
				rl_order_null.setVisibility(View.GONE);
				mrl_order5.setVisibility(View.VISIBLE);
			} else {
				rl_order_null.setVisibility(View.VISIBLE);
				mrl_order5.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void addList5(List<OrderBean> list) {
		adapter5.addData(list);
	}

	@Override
	protected void netWork() {

	}
}
