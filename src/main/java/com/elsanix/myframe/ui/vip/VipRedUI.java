/*
 * Shows three tabs of the user's works, each a three-column grid inside its own refresh layout,
 * fed by VipRedP through the VipRedFace methods. setControlBasis checks the first tab and creates
 * the adapters and presenter. prepareData then attaches the grids, wires the refresh listeners and
 * asks for page 1 of every list. A tab's refresh layout is visible only while its tab is checked
 * and its adapter holds at least one item, and this is re-checked whenever a list is replaced.
 */
package com.elsanix.myframe.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.video.VipRedAdapter;
import com.elsanix.myframe.beans.MyVideoListBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;

import java.util.List;

/**
 * 我的作品列表
 *
 */
@ContentView(R.layout.ui_vip_red)
public class VipRedUI extends BaseUI implements VipRedP.VipRedFace{

	@ViewInject(R.id.rb_vip_red1)
	private RadioButton rb_vip_red1;
	@ViewInject(R.id.rb_vip_red2)
	private RadioButton rb_vip_red2;
	@ViewInject(R.id.rb_vip_red3)
	private RadioButton rb_vip_red3;

	@ViewInject(R.id.mrl_vip_red1)
	private MyRefreshLayout mrl_vip_red1;
	@ViewInject(R.id.mrl_vip_red2)
	private MyRefreshLayout mrl_vip_red2;
	@ViewInject(R.id.mrl_vip_red3)
	private MyRefreshLayout mrl_vip_red3;

	@ViewInject(R.id.rv_vip_red1)
	private RecyclerView rv_vip_red1;
	@ViewInject(R.id.rv_vip_red2)
	private RecyclerView rv_vip_red2;
	@ViewInject(R.id.rv_vip_red3)
	private RecyclerView rv_vip_red3;

	private VipRedAdapter adapter1,adapter2,adapter3;

	private VipRedP presenter;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		setTitle("我的作品");
		// The first tab starts checked, so the visibility pass in setList shows list 1 once it has
		// items.
		rb_vip_red1.setChecked(true);
		adapter1 = new VipRedAdapter();
		adapter2 = new VipRedAdapter();
		adapter3 = new VipRedAdapter();
		presenter = new VipRedP(this, getActivity());
	}

	@Override
	protected void prepareData() {
		// Each RecyclerView gets its own GridLayoutManager, since one manager cannot be attached
		// to two RecyclerViews.
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
		manager.setAutoMeasureEnabled(true);
		rv_vip_red1.setLayoutManager(manager);
		rv_vip_red1.setAdapter(adapter1);

		GridLayoutManager manager2 = new GridLayoutManager(getActivity(), 3);
		manager2.setAutoMeasureEnabled(true);
		rv_vip_red2.setLayoutManager(manager2);
		rv_vip_red2.setAdapter(adapter2);

		GridLayoutManager manager3 = new GridLayoutManager(getActivity(), 3);
		manager3.setAutoMeasureEnabled(true);
		rv_vip_red3.setLayoutManager(manager3);
		rv_vip_red3.setAdapter(adapter3);

		// Listeners go in before the first loads, so refresh and load more work as soon as the
		// lists appear.
		presenter.init();

		// Page 1 of each list, so every answer comes back through setList and replaces that
		// adapter's data.
		presenter.myVideoList("1", 1);
		presenter.myVideoList("2", 1);
		presenter.myVideoList("3", 1);
	}

	@Override
	public void onLoadOver() {

	}

	@Override
	protected void netWork() {

	}

	public static void start(Context context){
		Intent intent = new Intent(context, VipRedUI.class);
		context.startActivity(intent);
	}

	@OnClick(R.id.rb_vip_red1)
	private void red1OnClick(View view){
		// All three are hidden first, so at most one list is visible; if the checked tab's adapter
		// is empty, none is.
		mrl_vip_red1.setVisibility(View.GONE);
		mrl_vip_red2.setVisibility(View.GONE);
		mrl_vip_red3.setVisibility(View.GONE);
		if(adapter1.getData().size() > 0){
			mrl_vip_red1.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick(R.id.rb_vip_red2)
	private void red2OnClick(View view){
		mrl_vip_red1.setVisibility(View.GONE);
		mrl_vip_red2.setVisibility(View.GONE);
		mrl_vip_red3.setVisibility(View.GONE);
		if(adapter2.getData().size() > 0){
			mrl_vip_red2.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick(R.id.rb_vip_red3)
	private void red3OnClick(View view){
		mrl_vip_red1.setVisibility(View.GONE);
		mrl_vip_red2.setVisibility(View.GONE);
		mrl_vip_red3.setVisibility(View.GONE);
		if(adapter3.getData().size() > 0){
			mrl_vip_red3.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public MyRefreshLayout getMyRefreshLayout1() {
		return mrl_vip_red1;
	}

	@Override
	public MyRefreshLayout getMyRefreshLayout2() {
		return mrl_vip_red2;
	}

	@Override
	public MyRefreshLayout getMyRefreshLayout3() {
		return mrl_vip_red3;
	}

	@Override
	public void setList(String existState, List<MyVideoListBean.ResultsBean> results) {
		if("1".equals(existState)){
			adapter1.setNewData(results);
		}else if("2".equals(existState)){
			adapter2.setNewData(results);
		}else if("3".equals(existState)){
			adapter3.setNewData(results);
		}
		// Reruns the checked tab's handler with a null view, which the handlers never read, so a
		// list that just gained or lost items is shown or hidden.
		if(rb_vip_red1.isChecked()){
			red1OnClick(null);
		}else if(rb_vip_red2.isChecked()){
			red2OnClick(null);
		}else if(rb_vip_red3.isChecked()){
			red3OnClick(null);
		}
	}

	@Override
	public void addList(String existState, List<MyVideoListBean.ResultsBean> results) {
		if("1".equals(existState)){
			adapter1.addData(results);
		}else if("2".equals(existState)){
			adapter2.addData(results);
		}else if("3".equals(existState)){
			adapter3.addData(results);
		}
	}

}
