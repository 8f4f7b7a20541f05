/*
 * Shows one order's details from an OrderBean passed in the launching Intent and offers the
 * actions that fit its status. setControlBasis reads the bean and fills the goods list adapter.
 * prepareData, which relies on that bean, fills the text views, hides every action view, reveals
 * only those the status allows, and then asks OrderInfoP for the server's detail, whose reply can
 * hide the cancel button. Clicks go to OrderInfoP to cancel, to OrderCreateP to pay, to
 * NetworkUtils to confirm receipt, or to other screens. returnGoodsId, set in prepareData, decides
 * both the after-sales button's text and which screen it opens.
 */
package com.elsanix.myframe.ui.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyRecyclerView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.OrderInfoAdapter;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.OrderBean;
import com.elsanix.myframe.beans.OrderDetailBean;
import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.ui.category.ShopUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.MyTimeUtils;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ui_order_info)
public class OrderInfoUI extends BaseUI implements OrderInfoP.OrderInfoFace, OrderCreateP.OrderCreateFace {

    @ViewInject(R.id.tv_order_info_address)
    private TextView tv_order_info_address;
    @ViewInject(R.id.tv_order_info_name)
    private TextView tv_order_info_name;
    @ViewInject(R.id.tv_order_info_phone)
    private TextView tv_order_info_phone;
    @ViewInject(R.id.iv_order_info)
    private ImageView iv_order_info;
    @ViewInject(R.id.tv_order_info_title)
    private TextView tv_order_info_title;
    @ViewInject(R.id.mrv_order_info)
    private MyRecyclerView mrv_order_info;
    @ViewInject(R.id.tv_order_info_num)
    private TextView tv_order_info_num;
    @ViewInject(R.id.tv_order_info_money)
    private TextView tv_order_info_money;
    @ViewInject(R.id.tv_order_info_freight)
    private TextView tv_order_info_freight;
    @ViewInject(R.id.tv_order_info_order_time)
    private TextView tv_order_info_order_time;
    @ViewInject(R.id.tv_order_info_order_no)
    private TextView tv_order_info_order_no;
    @ViewInject(R.id.tv_order_info_logistics_company)
    private TextView tv_order_info_logistics_company;
    @ViewInject(R.id.tv_order_info_logistics_no)
    private TextView tv_order_info_logistics_no;
    @ViewInject(R.id.rb_order_info_pay_weichat)
    private RadioButton rb_order_info_pay_weichat;
    @ViewInject(R.id.rb_order_info_pay_ali)
    private RadioButton rb_order_info_pay_ali;
    @ViewInject(R.id.tv_order_info_state)
    private TextView tv_order_info_state;
    @ViewInject(R.id.tv_order_info_return)
    private TextView tv_order_info_return;
    @ViewInject(R.id.tv_order_info_evaluate)
    private TextView tv_order_info_evaluate;
    @ViewInject(R.id.ll_order_info_logistics)
    private LinearLayout ll_order_info_logistics;
    @ViewInject(R.id.tv_order_info_submit)
    private TextView tv_order_info_submit;
    @ViewInject(R.id.tv_order_info_pay)
    private TextView tv_order_info_pay;
    @ViewInject(R.id.tv_order_info_two)
    private TextView tv_order_info_two;
    @ViewInject(R.id.ll_order_info_pay)
    private LinearLayout ll_order_info_pay;

    /**
     * Handles the order-detail request and the cancel request; its replies come back through the
     * two onSuccess overloads below.
     */
    private OrderInfoP presenter;
    /**
     * Built with this activity as its face, so getPayChannel, paySuccess and payFailure here are
     * its callbacks for the pay button.
     */
    private OrderCreateP payPresenter;

    private OrderInfoAdapter adapter;
    /**
     * The order as received in the Intent extra "bean"; everything shown and every click handler
     * reads from it, so it must be set before prepareData runs.
     */
    private OrderBean bean;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("订单详情");
        presenter = new OrderInfoP(this, getActivity());
        payPresenter = new OrderCreateP(this, getActivity());

        // The layout manager and adapter are attached here, before prepareData registers the item
        // click listener on the same adapter.
        mrv_order_info.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderInfoAdapter();
        mrv_order_info.setAdapter(adapter);

        // A missing "bean" extra leaves this null and the next line fails, so callers should open
        // this screen through start.
        bean = (OrderBean) getIntent().getSerializableExtra("bean");
        // The status is handed over before setNewData, so the first bind of the rows can already
        // use it.
        adapter.setOrderStatus(bean.getOrderStatus());
        adapter.setNewData(bean.getDetailed());
    }

    @Override
    protected void prepareData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes bean.getDetailed(), the same list given to setNewData, so a
                // tapped row maps one to one to its goods entry.
                GoodsInfoUI.start(getActivity(), bean.getDetailed().get(position).getGoods().getGoodsId());//goodsId
            }
        });

        // The first (weichat) option is selected by default, so getPayChannel returns "1" unless
        // the user picks the other.
        rb_order_info_pay_weichat.setChecked(true);

        // Looks for an after-sales record. A row in state 2, 3, 4 or 5 with a nonzero id stops the
        // loop with that id. Any row in another state resets the value to 0, so a later row can
        // clear an earlier zero id. Example: states [3 with id 7, 1] give 7; states [1, 3 with id
        // 0] give 0.
        for (OrderBean.DetailedBean detailedBean : bean.getDetailed()) {
            int returnGoodsState = Utils.parseInt(detailedBean.getReturnGoodsState());
            if (returnGoodsState == 2 || returnGoodsState == 3 || returnGoodsState == 4 || returnGoodsState == 5) {
                returnGoodsId = detailedBean.getReturnGoodsId();
                if (returnGoodsId != 0) {
                    break;
                }
            } else {
                returnGoodsId = 0;
            }
        }

        ImageUtils.getImageUtils().load(getActivity(), iv_order_info, bean.getShop().getLogo());
        Utils.getUtils().setText(tv_order_info_name, bean.getUserName());
        Utils.getUtils().setText(tv_order_info_phone, bean.getUserPhone());
        // Province, city, area and street are joined with single spaces into one address line.
        Utils.getUtils().setText(tv_order_info_address, bean.getProvinceName() + " " + bean.getCityName() + " " + bean.getAreaName() + " " + bean.getAddress());
        Utils.getUtils().setText(tv_order_info_title, bean.getShop().getShopName());//店铺名称
        Utils.getUtils().setText(tv_order_info_num, bean.getTotalNum());//商品数量
        Utils.getUtils().setText(tv_order_info_money, "¥ " + Utils.formatDouble(bean.getTotalMoney()));//商品总价
        Utils.getUtils().setText(tv_order_info_freight, "（含运费 ¥ " + Utils.formatDouble(bean.getFreight()));//运费

        Utils.getUtils().setText(tv_order_info_order_time, "创建时间: " + MyTimeUtils.formatYear(bean.getCreateTime()));//下单时间
        Utils.getUtils().setText(tv_order_info_order_no, "订单编号: " + bean.getOrderNo());//订单编号
        Utils.getUtils().setText(tv_order_info_logistics_company, "物流公司: " + bean.getLogistics());
        Utils.getUtils().setText(tv_order_info_logistics_no, "物流编号: " + bean.getLogisticsNo());

        // Every action view starts hidden, so the status branches below only need to reveal the
        // ones they use.
        tv_order_info_return.setVisibility(View.GONE);
        tv_order_info_submit.setVisibility(View.GONE);
        tv_order_info_evaluate.setVisibility(View.GONE);
        tv_order_info_two.setVisibility(View.GONE);
        tv_order_info_pay.setVisibility(View.GONE);
        ll_order_info_pay.setVisibility(View.GONE);

        // The "includes freight" line shows only when freight is nonzero.
        if (bean.getFreight() == 0) {
            tv_order_info_freight.setVisibility(View.GONE);
        } else {
            tv_order_info_freight.setVisibility(View.VISIBLE);
        }


        // Only the pending-payment branch shows the pay button and the payment method choice.
        if (1 == bean.getOrderStatus()) {//订单状态 1-待付款 2-已取消 4-已发货 5-已完成 其他-未发货
            Utils.getUtils().setText(tv_order_info_return, "取消订单");//按钮文字
            Utils.getUtils().setText(tv_order_info_state, "待付款");//状态文字
            tv_order_info_return.setVisibility(View.VISIBLE);

            tv_order_info_pay.setVisibility(View.VISIBLE);
            ll_order_info_pay.setVisibility(View.VISIBLE);

            setTitle("待付款");
        } else if (2 == bean.getOrderStatus()) {
            Utils.getUtils().setText(tv_order_info_state, "已取消");//状态文字
            tv_order_info_two.setVisibility(View.VISIBLE);

            setTitle("已取消");
        } else{

            // For status 5, 4 and any other status, the return button reads "申请售后" when
            // returnGoodsId is 0 and "查看售后" otherwise; returnOnClick branches on the same value.
            if(5 == bean.getOrderStatus()){
                Utils.getUtils().setText(tv_order_info_return, returnGoodsId == 0 ? "申请售后" : "查看售后");//按钮文字
                Utils.getUtils().setText(tv_order_info_state, "已完成");//状态文字
                tv_order_info_return.setVisibility(View.VISIBLE);

                setTitle("已完成");
            }else if(4 == bean.getOrderStatus()){
                Utils.getUtils().setText(tv_order_info_return, returnGoodsId == 0 ? "申请售后" : "查看售后");//按钮文字
                Utils.getUtils().setText(tv_order_info_state, "已发货");//状态文字
                tv_order_info_return.setVisibility(View.VISIBLE);

                // The confirm-receipt button appears only for status 4 and only while there is no
                // after-sales record.
                tv_order_info_submit.setVisibility(returnGoodsId == 0 ? View.VISIBLE : View.GONE);

                setTitle("待收货");
            }else{
                Utils.getUtils().setText(tv_order_info_return, returnGoodsId == 0 ? "申请售后" : "查看售后");//按钮文字
                Utils.getUtils().setText(tv_order_info_state, "未发货");//状态文字
                tv_order_info_return.setVisibility(View.VISIBLE);

                setTitle("待收货");
            }

        }

        // TextUtils.isEmpty treats null and "" alike. Nothing here shows the row again, so when a
        // number exists its visibility is whatever the layout sets.
        if (TextUtils.isEmpty(bean.getLogisticsNo())) {
            ll_order_info_logistics.setVisibility(View.GONE);
        }

        // Sent after the screen is drawn from the Intent bean; its reply only refines what is
        // already shown.
        presenter.orderDetail(bean.getOrderId());
    }

    /**
     * The bean travels as a Serializable extra under "bean", the key setControlBasis reads.
     */
    public static void start(Context context, OrderBean bean) {
        Intent intent = new Intent(context, OrderInfoUI.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * Stays 0 when no after-sales record was found; nonzero means the order already has one.
     */
    private int returnGoodsId = 0;

    @OnClick(R.id.ll_order_info_shop)
    private void shopOnClick(View view) {
        ShopUI.start(getActivity(), bean.getShop().getShopId());
    }

    /**
     * Both the row and the radio button select weichat and clear the other, since the two buttons
     * are set by hand rather than grouped.
     */
    @OnClick({R.id.ll_order_info_pay_weichat_rb, R.id.rb_order_info_pay_weichat})
    private void weiOnClick(View view) {
        rb_order_info_pay_weichat.setChecked(true);
        rb_order_info_pay_ali.setChecked(false);
    }

    @OnClick({R.id.ll_order_info_pay_ali_rb, R.id.rb_order_info_pay_ali})
    private void aliOnClick(View view) {
        rb_order_info_pay_weichat.setChecked(false);
        rb_order_info_pay_ali.setChecked(true);
    }

    @OnClick(R.id.tv_order_info_return)
    private void returnOnClick(View view) {
        // The same button cancels while payment is pending, asking for confirmation first; any
        // other status makes it an after-sales link.
        if (1 == bean.getOrderStatus()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage("确认取消订单吗？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.orderCancel(String.valueOf(bean.getOrderId()));
                }
            });
            // The neutral button has no listener, so it only closes the dialog;
            // setCancelable(false) blocks dismissing it any other way.
            builder.setNeutralButton("取消", null);
            builder.show();
        } else {
            // With no after-sales record a new request is opened with the whole order; otherwise
            // the existing record is shown by its id.
            if (returnGoodsId == 0) {
                OrderReturnUI.start(getActivity(), bean);
            } else {
                ReturnInfoUI.start(getActivity(), returnGoodsId);
            }
        }
    }

    @OnClick(R.id.tv_order_info_submit)
    private void submitOnClick(View view) {
        Utils.getUtils().showProgressDialog(getActivity());
        // On success the user sees a toast and the screen closes, so the list it came from has to
        // reload to show the new state.
        NetworkUtils.getNetworkUtils().completeOrder(String.valueOf(bean.getOrderId()), new HttpBack<String>() {
            @Override
            public void onSuccess(String t) {
                OrderInfoUI.this.makeText("确认收货成功");
                OrderInfoUI.this.back();
            }
        });
    }

    @OnClick(R.id.tv_order_info_evaluate)
    private void evaluateOnClick(View view) {

    }

    @OnClick(R.id.tv_order_info_pay)
    private void payOnClick(View view) {
        // The order id is sent as a String.
        payPresenter.payOrder(String.valueOf(bean.getOrderId()));
    }

    @OnClick(R.id.ll_order_info_logistics)
    private void logisticsOnClick(View view) {
        LogisticsUI.start(getActivity(), bean.getOrderId());//orderId
    }

    /**
     * Rebuilds the order as a cart holding one shop, so OrderCreateUI can place it again. Example:
     * an order with two detail rows gives one ShopCartBean with two GoodsListBeans, each keeping
     * its goods id, price, amount and SKU.
     */
    @OnClick(R.id.tv_order_info_two)
    private void twoOnClick(View view) {
        List<ShopCartBean> goodList = new ArrayList<>();
        ShopCartBean cartBean = new ShopCartBean();
        cartBean.setShopId(bean.getShop().getShopId());
        cartBean.setShopName(bean.getShop().getShopName());
        cartBean.setLogo(bean.getShop().getLogo());
        cartBean.setGoodList(new ArrayList<GoodsListBean>());
        for (OrderBean.DetailedBean detailedBean : bean.getDetailed()) {
            GoodsListBean goodsListBean = new GoodsListBean();
            goodsListBean.setGoodsId(detailedBean.getGoods().getGoodsId());
            goodsListBean.setGoodsName(detailedBean.getGoods().getGoodsName());
            goodsListBean.setPrice(detailedBean.getPrice());
            // The numeric fields of the order's goods and SKU are turned into Strings because
            // GoodsListBean stores them that way.
            goodsListBean.setPostageState(String.valueOf(detailedBean.getGoods().getPostageState()));
            goodsListBean.setReturnState(String.valueOf(detailedBean.getGoods().getReturnState()));
            goodsListBean.setCover(detailedBean.getGoods().getCover());
            goodsListBean.setAmount(detailedBean.getGoodsCamount());
            goodsListBean.setSkuId(String.valueOf(detailedBean.getGoodsSku().getSkuId()));
            goodsListBean.setPropertiesName(detailedBean.getGoodsSku().getPropertiesName());
            cartBean.getGoodList().add(goodsListBean);
        }
        goodList.add(cartBean);
        OrderCreateUI.start(view.getContext(), goodList);
    }

    /**
     * 取消订单成功
     */
    @Override
    public void onSuccess() {
        makeText("取消订单成功");
        back();
    }

    /**
     * 订单详情
     */
    @Override
    public void onSuccess(OrderDetailBean bean) {
        // The parameter hides the bean field, so this reads the detail reply, not the order. A "1"
        // there hides the button even though prepareData showed it.
        if ("1".equals(bean.getCancelAbility())) {
            tv_order_info_return.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAddress(AddressBean bean) {

    }

    /**
     * Returns "1" for weichat, "2" for ali, and "" if neither button is checked.
     */
    @Override
    public String getPayChannel() {
        if (rb_order_info_pay_weichat.isChecked()) {
            return "1";
        }
        if (rb_order_info_pay_ali.isChecked()) {
            return "2";
        }
        return "";
    }

    @Override
    public void payFailure() {

    }

    /**
     * 支付成功
     */
    @Override
    public void paySuccess() {
        // Only the screen is closed; this screen refreshes nothing after paying.
        back();
    }

    @Override
    public void onLoadOver() {

    }
}
