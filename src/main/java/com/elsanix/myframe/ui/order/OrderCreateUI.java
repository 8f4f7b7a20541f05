/*
 * Shows an order confirmation screen for the shop-cart entries handed over by start: it lists
 * them, totals their prices, lets the user pick an address and one of two pay options, and submits
 * the order through OrderCreateP. setControlBasis builds the list and its address header, and
 * prepareData fills in the total, asks the presenter for addresses and clears the shared
 * "AddressBean" entry. onResume reads that shared entry back, so a stored address with a nonzero
 * id replaces the one shown. The presenter calls back into this screen through setAddress,
 * getPayChannel, paySuccess and payFailure.
 */
package com.elsanix.myframe.ui.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.OrderCreateAdapter;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.beans.CreateOrderBean;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.ui.vip.set.VipAddressUI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单界面
 *
 */
@ContentView(R.layout.ui_order_create)
public class OrderCreateUI extends BaseUI implements OrderCreateP.OrderCreateFace {

    @ViewInject(R.id.rv_order_create)
    private RecyclerView rv_order_create;
    @ViewInject(R.id.tv_order_create_money)
    private TextView tv_order_create_money;

    @ViewInject(R.id.rb_order_pay_weichat)
    private RadioButton rb_order_pay_weichat;
    @ViewInject(R.id.rb_order_pay_ali)
    private RadioButton rb_order_pay_ali;

    @ViewInject(R.id.tv_order_create_def)
    private TextView tv_order_create_def;
    @ViewInject(R.id.tv_order_create_def_tip)
    private TextView tv_order_create_def_tip;
    @ViewInject(R.id.tv_order_create_name)
    private TextView tv_order_create_name;
    @ViewInject(R.id.tv_order_create_phone)
    private TextView tv_order_create_phone;
    @ViewInject(R.id.tv_order_create_address)
    private TextView tv_order_create_address;

    private OrderCreateAdapter adapter;
    private OrderCreateP presenter;

    /**
     * Zero means no address has been chosen yet, and submitOnClick refuses to send the order while
     * it stays zero; only setAddress changes it.
     */
    private int addressId = 0;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void setControlBasis() {
        setTitle("确认订单");
        presenter = new OrderCreateP(this, getActivity());

        // Unchecked cast; the extra is the Serializable list that start puts under "list".
        List<ShopCartBean> list = (List<ShopCartBean>) getIntent().getSerializableExtra("list");

        rv_order_create.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderCreateAdapter();
        rv_order_create.setAdapter(adapter);

        // The header is inflated separately, so ViewUtils.inject has to bind the @ViewInject
        // fields that live in it; they are not part of the content layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ui_order_address, null);
        ViewUtils.inject(this, view);
        adapter.addHeaderView(view);
        adapter.setNewData(list);
    }

    @Override
    protected void prepareData() {
        // Sums price times amount over every good of every shop, e.g. goods at 12.5 x 2 and 3 x 1
        // give 28.0, which is then shown through formatDouble.
        double money = 0;
        for (ShopCartBean bean : adapter.getData()) {
            for (GoodsListBean goods : bean.getGoodList()) {
                money += goods.getPrice() * goods.getAmount();
            }
        }
        Utils.getUtils().setText(tv_order_create_money, Utils.formatDouble(money));
        presenter.addressList();

        rb_order_pay_weichat.setChecked(true);
        // Empties the shared entry so an address stored for an earlier order is not shown again by
        // onResume.
        MUtils.getMUtils().setShared("AddressBean", "");
    }

    /**
     * 读取保存的AddressBean并显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        // An empty entry gives no bean, and a bean with id 0 is skipped, so in either case the
        // address already on screen stays.
        AddressBean bean = JSON.parseObject(MUtils.getMUtils().getShared("AddressBean"), AddressBean.class);
        if (bean != null && bean.getAddressId() != 0) {
            setAddress(bean);
        }
    }

    public static void start(Context context, List<ShopCartBean> list) {
        Intent intent = new Intent(context, OrderCreateUI.class);
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

    /**
     * The two handlers keep the pay options exclusive by hand, and tapping either the row or the
     * button itself selects that option.
     */
    @OnClick({R.id.rv_order_pay_weichat, R.id.rb_order_pay_weichat})
    private void weiOnClick(View view) {
        rb_order_pay_weichat.setChecked(true);
        rb_order_pay_ali.setChecked(false);
    }

    @OnClick({R.id.rv_order_pay_ali, R.id.rb_order_pay_ali})
    private void aliOnClick(View view) {
        rb_order_pay_weichat.setChecked(false);
        rb_order_pay_ali.setChecked(true);
    }

    @OnClick(R.id.rv_order_address)
    private void addressOnClick(View view) {
        VipAddressUI.start(getActivity(), 1);
    }

    @OnClick(R.id.tv_order_submit)
    private void submitOnClick(View view) {
        if (addressId == 0) {
            makeText("请添加收货地址");
            return;
        }
        // Builds one CreateOrderBean per shop, with the fixed remark "a" and each good's sku,
        // goods id and amount as strings; the whole list goes to the presenter as a JSON string
        // together with addressId.
        List<CreateOrderBean> list = new ArrayList<>();
        for (ShopCartBean bean : adapter.getData()) {
            CreateOrderBean orderBean = new CreateOrderBean();
            orderBean.setShopId(String.valueOf(bean.getShopId()));
            orderBean.setRemark("a");
            orderBean.setGoods(new ArrayList<CreateOrderBean.GoodsBean>());
            for (GoodsListBean goodsBean : bean.getGoodList()) {
                CreateOrderBean.GoodsBean orderGoods = new CreateOrderBean.GoodsBean();
                orderGoods.setSkuId(goodsBean.getSkuId());
                orderGoods.setGoodsId(String.valueOf(goodsBean.getGoodsId()));
                orderGoods.setGoodsAmount(String.valueOf(goodsBean.getAmount()));
                orderBean.getGoods().add(orderGoods);
            }
            list.add(orderBean);
        }
        presenter.setCreateOrder(JSON.toJSONString(list), addressId);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void setAddress(AddressBean bean) {
        // Storing the id here is what unlocks submitting.
        addressId = bean.getAddressId();

        tv_order_create_def_tip.setVisibility(View.GONE);
        // The default label shows only when isDefault is exactly 1, and the hint is hidden once
        // any address is set.
        tv_order_create_def.setVisibility(bean.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        Utils.getUtils().setText(tv_order_create_name, bean.getAddressee());
        Utils.getUtils().setText(tv_order_create_phone, bean.getTelephone());
        // Joins the parts with single spaces as province, city, area, then street address.
        Utils.getUtils().setText(tv_order_create_address, bean.getProvinceName() + " " + bean.getCityName() + " " + bean.getAreaName() + " " + bean.getAddress());
    }

    @Override
    public String getPayChannel() {
        if (rb_order_pay_weichat.isChecked()) {
            return "1";
        } else if (rb_order_pay_ali.isChecked()) {
            return "2";
        } else {
            return "";
        }
    }

    @Override
    public void paySuccess() {
        // Both outcomes open OrderUI; only the int passed differs, 1 here and 2 on failure.
        OrderUI.start(getActivity(), 1);
    }

    @Override
    public void payFailure() {
        OrderUI.start(getActivity(), 2);
    }

}
