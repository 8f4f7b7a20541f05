/*
 * Drives the cart screen: loads cart pages, tracks which goods are checked, shows totals and
 * deletes the selected goods. The constructor caches the views from the face, and setControlBasis
 * must run before cartList or run, because it creates the adapter. The run routine recomputes the
 * shared state after each load or selection change. It refreshes the adapter, the total price, the
 * item count, the select-all box and cartIds, and delCart sends cartIds. getList builds the
 * checkout selection from a copy of the adapter data.
 */
package com.elsanix.myframe.ui.shopcart;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.ShopCartAdapter;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.ui.TabUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车的P层
 */
public class ShopCartP extends PresenterBase{

	private ShopCartFace face;//实体
	
	private LinearLayout ll_shop_cart_down;
	private LinearLayout ll_shop_cart_null;
	private MyRefreshLayout mrl_shop_cart;
	private RecyclerView rv_shop_cart;
	private CheckBox cb_shop_cart_all;
	private TextView tv_shop_cart_price;
	private TextView tv_shop_cart_submit;
	private TextView tv_shop_cart_del;
	private LinearLayout ll_shop_cart_all;
	
	private ShopCartAdapter adapter;
	/**
	 * 1 means the next load replaces the list and refreshes the empty and non-empty panels; any
	 * other value appends.
	 */
	private int pageNo = 1;
	
	public ShopCartP(ShopCartFace face,FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
		
		ll_shop_cart_down = face.getLlShopCartDown();
		ll_shop_cart_null = face.getLlShopCartNull();
		mrl_shop_cart = face.getMrlShopCart();
		rv_shop_cart = face.getRvShopCart();
		tv_shop_cart_price = face.getTvShopCartPrice();
		cb_shop_cart_all = face.getCbShopCartAll();
		tv_shop_cart_submit = face.getTvShopCartSubmit();
		tv_shop_cart_del = face.getTvShopCartDel();
		ll_shop_cart_all = face.getLlShopCartAll();
		
	}
	
	public List<ShopCartBean> getList(){
		// The JSON round trip makes new bean objects, so the removals below leave the adapter's
		// data untouched.
		List<ShopCartBean> cBeans = JSON.parseArray(JSON.toJSONString(adapter.getData()), ShopCartBean.class);
		// Walks backwards so that removing index i or j does not shift entries still to be
		// visited.
		for (int i = cBeans.size()-1; i >= 0; i--) {
			ShopCartBean shopCartBean = cBeans.get(i);
			for (int j = shopCartBean.getGoodList().size()-1; j >= 0; j--) {
				GoodsListBean gBean = shopCartBean.getGoodList().get(j);
				if (!gBean.isChecked()) {
					shopCartBean.getGoodList().remove(j);
				}
			}
			// A shop whose goods are all unchecked is dropped; a shop with two goods, one checked,
			// keeps just that one.
			if (shopCartBean.getGoodList().size()==0) {
				cBeans.remove(i);
			}
		}
		return cBeans;
	}

	public void setControlBasis() {
		
		rv_shop_cart.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new ShopCartAdapter();
		// The adapter gets the same recompute routine used after loads and select-all.
		adapter.setRun(run);
		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.view_refresh_footer2, null);
		adapter.addFooterView(footer);
		rv_shop_cart.setAdapter(adapter);
		rv_shop_cart.setFocusableInTouchMode(false);
		
		// Pull-down refresh is off; onRefresh is the only path that resets to page 1.
		mrl_shop_cart.setPullDownRefreshEnable(false);
		mrl_shop_cart.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
			
			@Override
			public void onRefresh(View view) {
				pageNo = 1;
				cartList();
			}
			
			@Override
			public void onLoadMore(View view) {
				// Load-more only ends the indicators and fetches nothing.
				mrl_shop_cart.loadMoreComplete();
				mrl_shop_cart.refreshComplete();
			}
		});
		
		
	}
	
	private Runnable run = new Runnable() {
		
		@Override
		public void run() {
			adapter.notifyDataSetChanged();
			List<ShopCartBean> list = adapter.getData();
			// Rebuilt from scratch on every pass, so unchecking a good drops its id.
			cartIds = "";
			// Starts true and any unchecked good clears it, so an empty cart leaves select-all
			// checked.
			boolean blAll = true;
			int num = 0;
			double price = 0;
			for (ShopCartBean shopCartBean : list) {
				for (GoodsListBean goodsListBean : shopCartBean.getGoodList()) {
					if (goodsListBean.isChecked()) {
						// A good priced 12.5 with amount 2 adds 25 to price and 2 to num.
						price+= goodsListBean.getPrice() * goodsListBean.getAmount();
						num += goodsListBean.getAmount();
						cartIds += "," + goodsListBean.getCartId();
					}else{
						blAll = false;
					}
				}
			}
			// The leading comma is cut and brackets are added: ",3,7" becomes "[3,7]". With
			// nothing checked it stays empty, and delCart asks for a selection.
			if (!TextUtils.isEmpty(cartIds)) {
				cartIds = cartIds.substring(1);
				cartIds = "[" + cartIds + "]";
			}
			cb_shop_cart_all.setChecked(blAll);
			tv_shop_cart_price.setText("¥ " + Utils.formatDouble(price));
			tv_shop_cart_submit.setText("结算" + "(" +num + ")");
		}
	};
	
	public void setChecked(){
		// Flips select-all, then gives every good its new state; run then sets the box again from
		// the goods' actual states.
		cb_shop_cart_all.setChecked(!cb_shop_cart_all.isChecked());
		for (ShopCartBean shopCartBean : adapter.getData()) {
			for (GoodsListBean goodsListBean : shopCartBean.getGoodList()) {
				goodsListBean.setChecked(cb_shop_cart_all.isChecked());
			}
		}
		run.run();
	}
	//初始化数据
	public void cartList(){
		
		// With no value from application.getC(), the empty-cart state is shown and no request is
		// made.
		if (TextUtils.isEmpty(application.getC())) {// null
			Utils.getUtils().dismissDialog();
			List<ShopCartBean> data = new ArrayList<ShopCartBean>();
			adapter.setNewData(data);
			
			ll_shop_cart_down.setVisibility(View.GONE);
			ll_shop_cart_null.setVisibility(View.VISIBLE);
			mrl_shop_cart.setVisibility(View.GONE);
			face.onSuccess(false);
			
		}else {
			Utils.getUtils().showProgressDialog(getActivity());
			NetworkUtils.getNetworkUtils().cartList(pageNo, new HttpBack<ShopCartBean>() {
				@Override
				public void onSuccess(List<ShopCartBean> t) {
					// Later pages are appended without touching the panels; page 1 replaces the
					// data and decides which panel shows.
					if (pageNo!=1) {
						adapter.addData(t);
					}else{
						face.onSuccess(t.size() > 0);
						if (t.size()>0) {
							ll_shop_cart_null.setVisibility(View.GONE);
							ll_shop_cart_down.setVisibility(View.VISIBLE);
							mrl_shop_cart.setVisibility(View.VISIBLE);
						}else{
							ll_shop_cart_down.setVisibility(View.GONE);
							ll_shop_cart_null.setVisibility(View.VISIBLE);
						}
						adapter.setNewData(t);
					}
					// Totals and cartIds are recomputed after every load, whichever page it was.
					run.run();
				}
				
				@Override
				public void onHttpOver() {
					super.onHttpOver();
					// Ends both indicators when the request finishes, whether or not onSuccess
					// ran.
					mrl_shop_cart.loadMoreComplete();
					mrl_shop_cart.refreshComplete();
				}
			});
			
			//刷新总购物车数量
			TabUI.getTabUI().cartNum();
		}
	}
	
	public void admin(boolean blAdmin){
		if (blAdmin) {
			// INVISIBLE keeps the select-all row's space in delete mode, while the submit button
			// is removed with GONE.
			ll_shop_cart_all.setVisibility(View.INVISIBLE);
			tv_shop_cart_del.setVisibility(View.VISIBLE);
			tv_shop_cart_submit.setVisibility(View.GONE);
		}else{
			ll_shop_cart_all.setVisibility(View.VISIBLE);
			tv_shop_cart_del.setVisibility(View.GONE);
			tv_shop_cart_submit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Bracketed, comma-separated ids of the checked goods, written only by run.
	 */
	private String cartIds = "";
	 
	public void delCart(){
		if (TextUtils.isEmpty(cartIds)) {
			makeText("请选择要删除的商品");
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().delCart(cartIds,new HttpBack<String>() {
			@Override
			public void onSuccess(String t) {
				// After a delete the cart is reloaded from page 1, which replaces the list and
				// recomputes the totals.
				pageNo = 1;
				cartList();
			}
		});
	}
	
	public interface ShopCartFace{
		LinearLayout getLlShopCartDown();
		LinearLayout getLlShopCartAll();

		LinearLayout getLlShopCartNull();
		MyRefreshLayout getMrlShopCart();
		RecyclerView getRvShopCart();
		CheckBox getCbShopCartAll();
		TextView getTvShopCartPrice();
		TextView getTvShopCartSubmit();
		TextView getTvShopCartDel();
		/**
		 * Told whether the first page held any shops.
		 */
		void onSuccess(boolean isData);
	}
	
}
