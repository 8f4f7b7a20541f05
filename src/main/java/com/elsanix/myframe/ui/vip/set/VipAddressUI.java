/*
 * A screen that lists the user's addresses in a RecyclerView inside a refresh layout. A
 * VipAddressP presenter does the loading: the list is reloaded on every onResume and on
 * pull-to-refresh, and its result fills the adapter and toggles an empty-state view. Delete taps
 * from the adapter go to presenter.delAddress, which reloads the list. When started with type 1
 * the screen is in selection mode, and the adapter's back callback closes it.
 */
package com.elsanix.myframe.ui.vip.set;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.VipAddressAdapter;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/**
 * 会员地址管理
 * 
 */
@ContentView(R.layout.ui_vip_address)
public class VipAddressUI extends BaseUI implements VipAddressP.VipAddressFace {

	@ViewInject(R.id.mrl_vip_address)
	private MyRefreshLayout mrl_vip_address;
	@ViewInject(R.id.rv_vip_address)
	private RecyclerView rv_vip_address;
	@ViewInject(R.id.ll_vip_address_null)
	private LinearLayout ll_vip_address_null;

	private VipAddressAdapter adapter;
	private VipAddressP presenter;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		setTitle("地址管理");

		// Created here because onResume and the refresh listener both call it.
		presenter = new VipAddressP(this, getActivity());

		rv_vip_address.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new VipAddressAdapter();
		rv_vip_address.setAdapter(adapter);
	}

	@Override
	protected void prepareData() {
		mrl_vip_address.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
			@Override
			public void onRefresh(View view) {
				// Both indicators are ended at once, before the request has finished. The reload
				// then arrives through onSuccess.
				mrl_vip_address.loadMoreComplete();
				mrl_vip_address.refreshComplete();
				presenter.addressList();
			}

			@Override
			public void onLoadMore(View view) {
				// There is no paging, so load-more only stops the indicator.
				mrl_vip_address.loadMoreComplete();
				mrl_vip_address.refreshComplete();
			}
		});
		adapter.setOnAdapterListener(new VipAddressP.OnAdapterListener() {
			@Override
			public void onDelect(int addressId) {
				presenter.delAddress(String.valueOf(addressId));
			}

			@Override
			public void onBack() {
				// Type defaults to 0 when absent. Only 1, passed through start, makes this
				// callback close the screen.
				int type = getIntent().getIntExtra("type", 0);
				if (type == 1) {// 选择地址
					back();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the list after returning from the add or edit
		// screen.
		presenter.addressList();
	}

	@Override
	protected void netWork() {
	}

	@Override
	public void onLoadOver() {
	}

	public static void start(Context context, int type) {
		Intent intent = new Intent(context, VipAddressUI.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@OnClick(R.id.btn_vip_address)
	private void addOnClick(View v) {
		// 添加新地址
		VipAddressAddUI.start(getActivity(), null);
	}

	@Override
	public void onSuccess(List<AddressBean> list) {
		// An empty list shows the placeholder. The adapter is given the list either way, which
		// clears any old rows.
		if (list.size() > 0) {
			ll_vip_address_null.setVisibility(View.GONE);
		} else {
			ll_vip_address_null.setVisibility(View.VISIBLE);
		}
		adapter.setNewData(list);
	}
}
