/*
 * Shopping cart screen that hands its views to ShopCartP through the ShopCartFace getters and
 * forwards its clicks to that presenter. setControlBasis builds the presenter, and prepareData
 * asks it for the cart list. The presenter reports back through onSuccess, which shows or hides
 * the right-hand title action. The blAdmin flag is shared between the manage toggle and onSuccess,
 * so the action label matches the mode the presenter was last given.
 */
package com.elsanix.myframe.ui.shopcart;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.ui.order.OrderCreateUI;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;

/**
 * 购物车
 */
@ContentView(R.layout.ui_shop_cart)
public class ShopCartUI extends BaseUI implements ShopCartP.ShopCartFace {

    @ViewInject(R.id.cb_shop_cart_all)
    private CheckBox cb_shop_cart_all;//全选
    @ViewInject(R.id.tv_shop_cart_del)
    private TextView tv_shop_cart_del;//删除
    @ViewInject(R.id.tv_shop_cart_price)
    private TextView tv_shop_cart_price;//价格
    @ViewInject(R.id.tv_shop_cart_submit)
    private TextView tv_shop_cart_submit;//提交订单
    @ViewInject(R.id.mrl_shop_cart)
    private MyRefreshLayout mrl_shop_cart;//刷新
    @ViewInject(R.id.rv_shop_cart)
    private RecyclerView rv_shop_cart;//数据
    @ViewInject(R.id.ll_shop_cart_down)
    private LinearLayout ll_shop_cart_down;//底部
    @ViewInject(R.id.ll_shop_cart_all)
    private LinearLayout ll_shop_cart_all;//不为空
    @ViewInject(R.id.ll_shop_cart_null)
    private LinearLayout ll_shop_cart_null;//空状态
    @ViewInject(R.id.ll_right)
    private LinearLayout ll_right;

    private ShopCartP presenter;
    /**
     * Manage mode flag: false shows the 管理 label and true shows 完成. Each toggle passes the new
     * value to presenter.admin.
     */
    private boolean blAdmin = false;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void setControlBasis() {
        setTitle("购物车");
        rightVisible("管理");
        presenter = new ShopCartP(this, getActivity());
        // The presenter is created here, so prepareData and every click handler depend on
        // setControlBasis having run first.
        presenter.setControlBasis();
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void prepareData() {
        presenter.cartList();
    }

    @Override
    public void onLoadOver() {
    }

    /**
     * Opens this screen with no extras; the cart content comes only from presenter.cartList.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShopCartUI.class);
        context.startActivity(intent);
    }

    /**
     * 管理
     *
     * @param v
     */
    @OnClick(R.id.tv_right)
    private void adminOnClick(View v) {
        blAdmin = !blAdmin;
        rightVisible(blAdmin ? "完成" : "管理");
        presenter.admin(blAdmin);
    }

    /**
     * 全选
     *
     * @param v
     */
    @OnClick({R.id.cb_shop_cart_all, R.id.ll_shop_cart_all})
    private void allOnClick(View v) {
        // The checkbox and its row share this handler. Only when the event comes from the checkbox
        // itself is it toggled once more here, and presenter.setChecked is then called in both
        // cases.
        if (v == cb_shop_cart_all) cb_shop_cart_all.toggle();
        presenter.setChecked();
    }

    /**
     * 提交订单
     *
     * @param v
     */
    @OnClick(R.id.tv_shop_cart_submit)
    private void submitOnClick(View v) {
        // Order creation opens only when the presenter's list has at least one entry; with an
        // empty list the tap does nothing.
        if (presenter.getList().size() > 0) {
            OrderCreateUI.start(getActivity(), presenter.getList());
        }
    }

    /**
     * 删除
     *
     * @param v
     */
    @OnClick(R.id.tv_shop_cart_del)
    private void delOnClick(View v) {
        presenter.delCart();
    }

    /**
     * The presenter works on the views these getters return. They stay null until xUtils injection
     * has filled the annotated fields.
     */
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
    public void onSuccess(boolean blSuccess) {
        // On success the right action is shown again, with the label matching blAdmin. Otherwise
        // the whole ll_right container is hidden, so the manage toggle can't be reached.
        if (blSuccess) {
            rightVisible(blAdmin ? "完成" : "管理");
        } else {
            ll_right.setVisibility(View.GONE);
        }
    }
}
