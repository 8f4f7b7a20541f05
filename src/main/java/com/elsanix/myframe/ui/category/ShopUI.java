/*
 * Shop screen: a header with logo, name, introduction and region, a two-column grid of the shop's
 * goods with pull-to-refresh and load more, and a pair of collect and cancel blocks. All requests
 * go through ShopP, and results come back through the ShopFace methods this class implements. The
 * shop id is read from the intent and pageNo is kept here, then passed to the presenter on each
 * goods request. prepareData starts the goods, detail and collect requests together.
 */
package com.elsanix.myframe.ui.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.ShopAdapter;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.ShopBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/** 商铺 */
@ContentView(R.layout.ui_shop)
public class ShopUI extends BaseUI implements ShopP.ShopFace {
	/** 下拉刷新上拉加载 */
	@ViewInject(R.id.mrl_shop)
	private MyRefreshLayout mrl_shop;
	/** 商铺商品列表 */
	@ViewInject(R.id.rv_shop)
	private RecyclerView rv_shop;
	/** 图片 */
	@ViewInject(R.id.iv_shop)
	private ImageView iv_shop;
	/** 标题 */
	@ViewInject(R.id.tv_shop_title)
	private TextView tv_shop_title;
	/** 特性标签 */
	@ViewInject(R.id.tv_shop_properties)
	private TextView tv_shop_properties;
	/** 地址 */
	@ViewInject(R.id.tv_shop_address)
	private TextView tv_shop_address;
	/** 无商品提示代码块 */
	@ViewInject(R.id.ll_shop_null)
	private LinearLayout ll_shop_null;
	/** 已收藏代码块 */
	@ViewInject(R.id.ll_shop_collect_true)
	private LinearLayout ll_shop_collect_true;
	/** 未收藏代码块 */
	@ViewInject(R.id.ll_shop_collect_false)
	private LinearLayout ll_shop_collect_false;
	
	

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		// 清除系统栏显示标志
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

		// A missing "shopId" extra gives 0, which is then sent in every request.
		shopId = getIntent().getIntExtra("shopId", 0);
		adapter = new ShopAdapter();
		// Two columns per row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		// Lets the grid size itself to its content.
		gridLayoutManager.setAutoMeasureEnabled(true);
		rv_shop.setLayoutManager(gridLayoutManager);
		rv_shop.setAdapter(adapter);
		// Created after the adapter, so adapter calls from presenter callbacks find it set.
		presenter = new ShopP(this, getActivity());// P层
	}

	/** 商品列表适配器 */
	private ShopAdapter adapter;
	private ShopP presenter;

	@Override
	protected void prepareData() {
		mrl_shop.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
			@Override
			public void onRefresh(View view) {
				// Load-more state is cleared at once; the refresh indicator waits for onHttpOver.
				mrl_shop.loadMoreComplete();
				pageNo = 1;
				presenter.goodsList(shopId, pageNo);
			}

			@Override
			public void onLoadMore(View view) {
				mrl_shop.loadMoreComplete();
				pageNo++;
				// The page number is passed by value, so the presenter decides replace or append
				// from this exact number.
				presenter.goodsList(shopId, pageNo);
			}
		});
		presenter.goodsList(shopId, pageNo);
		presenter.shopDetail(shopId);
		// Returns without a request when getC() is empty, leaving both collect blocks as the
		// layout defines them.
		presenter.userCollect(shopId);
	}

	/** 当前页 */
	private int pageNo = 1;
	/** 商铺ID */
	private int shopId;

	public static void start(Context context, int shopId) {
		Intent intent = new Intent(context, ShopUI.class);
		intent.putExtra("shopId", shopId);
		context.startActivity(intent);
	}

	@Override
	protected void netWork() {

	}

	@Override
	public void onLoadOver() {

	}

	/** 是否收藏 */
	private boolean checkedCollect = false;

	/** 取消收藏 */
	@OnClick(R.id.ll_shop_collect_true)
	private void collectTrueOnClick(View v) {
		// "2" cancels the collection; after it succeeds the presenter asks for the collect state
		// again, and onSuccess(boolean) swaps the blocks.
		presenter.addOrDelCollection("2", shopId);
	}

	/** 收藏 */
	@OnClick(R.id.ll_shop_collect_false)
	private void collectFalseOnClick(View v) {
		presenter.addOrDelCollection("1", shopId);
	}

	@Override
	public void addData(List<GoodsListBean> list) {
		// Later pages only append; the no-goods block is left as the first page set it.
		adapter.addData(list);
	}

	@Override
	public void setNewData(List<GoodsListBean> list) {
		// The no-goods block shows only when the first page has no items.
		ll_shop_null.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
		adapter.setNewData(list);
	}

	@Override
	public void onHttpOver() {
		// Called at the end of each goods request, clearing the pull-to-refresh indicator.
		mrl_shop.refreshComplete();
	}

	@Override
	public void onSuccess(ShopBean bean) {
		// Loads the logo into the image view as a rounded image.
		ImageUtils.getImageUtils().rounded(getActivity(), iv_shop, bean.getLogo());
		Utils.getUtils().setText(tv_shop_title, bean.getShopName());
		Utils.getUtils().setText(tv_shop_properties, bean.getIntroduce());
		// The three region names are joined with no separator, e.g. province, city and area
		// strings back to back.
		Utils.getUtils().setText(tv_shop_address, bean.getProvinceName() + bean.getCityName() + bean.getAreaName());
	}

	@Override
	public void onSuccess(boolean collected) {
		// Exactly one of the two collect blocks is visible at a time, matching collected.
		checkedCollect = collected;
		// true shows the collected block, which cancels on click; false shows the block that adds
		// the collection.
		if (collected) {
			ll_shop_collect_true.setVisibility(View.VISIBLE);
			ll_shop_collect_false.setVisibility(View.GONE);
		} else {
			ll_shop_collect_true.setVisibility(View.GONE);
			ll_shop_collect_false.setVisibility(View.VISIBLE);
		}
	}
}
