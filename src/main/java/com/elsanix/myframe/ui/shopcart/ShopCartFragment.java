/*
 * Shopping cart screen. It inflates the layout, hands its views to ShopCartP through the getters,
 * and forwards taps on the manage button, select-all, checkout and delete. The presenter's
 * constructor reads every view through these getters, so it is built in setControlBasis.
 * prepareData then lets the presenter create its adapter before the first cartList call uses it.
 * blAdmin switches between checkout mode and delete mode, and onSuccess shows or hides the manage
 * button depending on whether the cart has items.
 */
package com.elsanix.myframe.ui.shopcart;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseFragment;
import com.elsanix.myframe.ui.order.OrderCreateUI;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;

/**
 * 购物车的UI层
 */
public class ShopCartFragment extends BaseFragment implements ShopCartP.ShopCartFace{

	@ViewInject(R.id.ll_right)
	private LinearLayout ll_right;
	@ViewInject(R.id.v_bottom)
	private TextView v_bottom;
	@ViewInject(R.id.ll_shop_cart_null)
	private LinearLayout ll_shop_cart_null;
	@ViewInject(R.id.ll_shop_cart_down)
	private LinearLayout ll_shop_cart_down;
	@ViewInject(R.id.mrl_shop_cart)
	private MyRefreshLayout mrl_shop_cart;
	@ViewInject(R.id.rv_shop_cart)
	private RecyclerView rv_shop_cart;
	@ViewInject(R.id.cb_shop_cart_all)
	private CheckBox cb_shop_cart_all;
	@ViewInject(R.id.tv_shop_cart_price)
	private TextView tv_shop_cart_price;
	@ViewInject(R.id.tv_shop_cart_submit)
	private TextView tv_shop_cart_submit;
	@ViewInject(R.id.tv_shop_cart_del)
	private TextView tv_shop_cart_del;
	@ViewInject(R.id.ll_shop_cart_all)
	private LinearLayout ll_shop_cart_all;

	
	/**
	 * True means delete mode, with the right button labelled "完成"; false means checkout mode, with
	 * "管理".
	 */
	private boolean blAdmin = false;
	
	
	private ShopCartP presenter;//逻辑层

	
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		this.inflater = inflater;
		this.view = inflater.inflate(R.layout.ui_shop_cart, container,false);
	}
	
	protected void setControlBasis() {
		backGone();
		setTitle("购物车");
		v_bottom.setVisibility(View.GONE);
		// The presenter copies each view reference from the getters, so the views must already be
		// injected at this point.
		presenter = new ShopCartP(this, getActivity());
	}

	@Override
	protected void prepareData() {
		
		// Creates the adapter that cartList writes to, so it must come first.
		presenter.setControlBasis();
		
		onMyResume();

	}
	
	@Override
	public void onMyResume() {
		//初始化数据
		presenter.cartList();
	}
	
	
	@OnClick(R.id.ll_right)
	private void adminOnClick(View v){
		// Each tap flips the mode, relabels the button, and lets the presenter swap the delete and
		// submit buttons.
		blAdmin = !blAdmin;
		rightVisible(blAdmin ? "完成" : "管理");
		presenter.admin(blAdmin);
	}
	@OnClick({R.id.cb_shop_cart_all,R.id.ll_shop_cart_all})
	private void allOnClick(View v){
		//设置全选
		if (v == cb_shop_cart_all) cb_shop_cart_all.toggle();
		presenter.setChecked();
	}
	@OnClick(R.id.tv_shop_cart_submit)
	private void submitOnClick(View v){//结算
		
		// getList holds only checked goods, grouped by shop, so checkout opens only when something
		// is selected.
		if (presenter.getList().size()>0) {
			//传递选中的商品
			OrderCreateUI.start(getActivity(),presenter.getList());
		}
		
	}
	@OnClick(R.id.tv_shop_cart_del)
	private void delOnClick(View v){//删除
		//删除选中的商品
		presenter.delCart();
	}
	
	@Override
	public LinearLayout getLlShopCartDown() {
		return ll_shop_cart_down;
	}
	@Override
	public LinearLayout getLlShopCartNull() {
		return ll_shop_cart_null;
	}
	@Override
	public LinearLayout getLlShopCartAll() {
		return ll_shop_cart_all;
	}
	@Override
	public MyRefreshLayout getMrlShopCart() {
		return mrl_shop_cart;
	}
	@Override
	public RecyclerView getRvShopCart() {
		return rv_shop_cart;
	}
	@Override
	public CheckBox getCbShopCartAll() {
		return cb_shop_cart_all;
	}
	@Override
	public TextView getTvShopCartPrice() {
		return tv_shop_cart_price;
	}
	@Override
	public TextView getTvShopCartSubmit() {
		return tv_shop_cart_submit;
	}
	@Override
	public TextView getTvShopCartDel() {
		return tv_shop_cart_del;
	}
	
	
	@Override
	public void onSuccess(boolean isData) {
		// With items, the manage button shows the label for the current mode; an empty cart hides
		// it.
		if (isData) {
			rightVisible(blAdmin ? "完成" : "管理");
		}else{
			ll_right.setVisibility(View.GONE);
		}
	}
}
