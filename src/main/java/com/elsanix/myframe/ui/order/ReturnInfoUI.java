/*
 * Shows the detail of one after-sales return request. The screen reads a return id from its launch
 * intent and asks ReturnInfoP for the detail. It then fills the shop header, order, contact,
 * logistics and reason views from the returned ReturnInfoBean. The presenter calls back through
 * two methods: onSuccess(bean) renders the detail, and onSuccess() runs after a cancel succeeds,
 * shows a toast and closes the screen. The phone field carries the shop contact number from the
 * rendered detail to the seller dial click.
 */
package com.elsanix.myframe.ui.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyRecyclerView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.ReturnInfo2Adapter;
import com.elsanix.myframe.beans.ReturnInfoBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.MyTimeUtils;

/**
 * 售后详情
 *
 */
@ContentView(R.layout.ui_return_info)
public class ReturnInfoUI extends BaseUI implements ReturnInfoP.ReturnInfoFace {
    @ViewInject(R.id.tv_right)
    private TextView tv_right;

    @ViewInject(R.id.ll_return_info_logistics)
    private LinearLayout ll_return_info_logistics;
    @ViewInject(R.id.ll_return_info_logistics2)
    private LinearLayout ll_return_info_logistics2;
    @ViewInject(R.id.ll_return_info_msg)
    private LinearLayout ll_return_info_msg;
    @ViewInject(R.id.ll_order_contact)
    private LinearLayout ll_order_contact;
    @ViewInject(R.id.iv_return_info)
    private ImageView iv_return_info;
    @ViewInject(R.id.tv_return_info_title)
    private TextView tv_return_info_title;
    @ViewInject(R.id.tv_return_info_freight)
    private TextView tv_return_info_freight;
    @ViewInject(R.id.tv_return_info_state)
    private TextView tv_return_info_state;
    @ViewInject(R.id.tv_return_info_num)
    private TextView tv_return_info_num;
    @ViewInject(R.id.tv_return_info_money)
    private TextView tv_return_info_money;
    @ViewInject(R.id.tv_return_info_order_time)
    private TextView tv_return_info_order_time;
    @ViewInject(R.id.tv_return_info_order_no)
    private TextView tv_return_info_order_no;
    @ViewInject(R.id.tv_return_info_name)
    private TextView tv_return_info_name;
    @ViewInject(R.id.tv_return_info_phone)
    private TextView tv_return_info_phone;
    @ViewInject(R.id.tv_return_info_address)
    private TextView tv_return_info_address;
    @ViewInject(R.id.tv_return_info_logistics)
    private TextView tv_return_info_logistics;
    @ViewInject(R.id.tv_return_info_logistics_no)
    private TextView tv_return_info_logistics_no;
    @ViewInject(R.id.tv_return_info_name2)
    private TextView tv_return_info_name2;
    @ViewInject(R.id.tv_return_info_phone2)
    private TextView tv_return_info_phone2;
    @ViewInject(R.id.tv_return_info_address2)
    private TextView tv_return_info_address2;
    @ViewInject(R.id.tv_return_info_logistics2)
    private TextView tv_return_info_logistics2;
    @ViewInject(R.id.tv_return_info_logistics_no2)
    private TextView tv_return_info_logistics_no2;
    @ViewInject(R.id.tv_return_info_remark)
    private TextView tv_return_info_remark;
    @ViewInject(R.id.tv_return_info_shop_remark)
    private TextView tv_return_info_shop_remark;
    @ViewInject(R.id.mrv_return_info)
    private MyRecyclerView mrv_return_info;

    /**
     * Created in setControlBasis; prepareData and both click handlers use it.
     */
    private ReturnInfoP presenter;
    /**
     * Id of the return being shown, passed to both the detail request and the cancel request.
     */
    private int returnGoodsId;
    private ReturnInfo2Adapter adapter;
    /**
     * Starts empty, so tapping the seller before the detail arrives dials "tel:" with no number.
     */
    private String phone = "";


    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void setControlBasis() {
        setTitle("申请售后");
        // Falls back to 0 when the extra is absent; start() is the launcher that supplies it under
        // the same key.
        returnGoodsId = getIntent().getIntExtra("returnGoodsId", 0);
        presenter = new ReturnInfoP(this, getActivity());

        mrv_return_info.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReturnInfo2Adapter();
        mrv_return_info.setAdapter(adapter);
    }

    @Override
    protected void prepareData() {

        // The result comes back asynchronously through onSuccess(ReturnInfoBean).
        presenter.returnOrderDetail(returnGoodsId);
    }

    @Override
    protected void netWork() {
    }

    /**
     * The "returnGoodsId" key written here must match the key read in setControlBasis.
     */
    public static void start(Context context, int returnGoodsId) {
        Intent intent = new Intent(context, ReturnInfoUI.class);
        intent.putExtra("returnGoodsId", returnGoodsId);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_right)
    private void cancelOnClick(View v) {//取消

        // A successful cancel arrives in onSuccess(), which toasts and pops this screen.
        presenter.cancelReturn(returnGoodsId);
    }

    @OnClick(R.id.ll_order_contact)
    private void serviceOnClick(View v) {//平台客服
        // Any exception from starting the dialer, such as no app handling DIAL, is swallowed, so
        // the tap then does nothing.
        try {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4001234567"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.tv_return_info_name2)
    private void sellerOnClick(View v) {//联系卖家
        try {
            // Uses the shop phone stored by the last onSuccess(bean); the dialer is only
            // pre-filled, not called.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccess(ReturnInfoBean bean) {//得到详情信息展示

        adapter.setNewData(bean.getReturnGoodsChilds());
        // All three optional panels are hidden first, so only the type switch below can reveal
        // them.
        ll_return_info_logistics.setVisibility(View.GONE);
        ll_return_info_msg.setVisibility(View.GONE);
        ll_return_info_logistics2.setVisibility(View.GONE);

        phone = bean.getShopLinkPhone();
        //订单信息
        int amount = 0;
        double price = 0;
        for (ReturnInfoBean.ReturnGoodsChildsBean info : bean.getReturnGoodsChilds()) {

            amount += info.getAmount();
            price += info.getPrice() * info.getAmount();
        }

        Utils.getUtils().setText(tv_return_info_title, bean.getShopName());
        ImageUtils.getImageUtils().load(getActivity(), iv_return_info, bean.getLogo());
        String address = bean.getOrderProvinceName() + " " + bean.getOrderCityName() + " " + bean.getOrderAreaName() + " " + bean.getOrderAddress();

        Utils.getUtils().setText(tv_return_info_name, bean.getOrderLinkName());
        Utils.getUtils().setText(tv_return_info_phone, bean.getOrderLinkPhone());
        Utils.getUtils().setText(tv_return_info_address, address);
        Utils.getUtils().setText(tv_return_info_num, amount);
        Utils.getUtils().setText(tv_return_info_money, "¥ " + Utils.formatDouble(price));
        Utils.getUtils().setText(tv_return_info_order_time, "创建时间: " + MyTimeUtils.formatYear(bean.getCreateTime()));
        Utils.getUtils().setText(tv_return_info_order_no, "订单编号: " + bean.getOrderNo());
        Utils.getUtils().setText(tv_return_info_logistics, bean.getOrderExpressName());
        Utils.getUtils().setText(tv_return_info_logistics_no, bean.getOrderExpressNum());

        Utils.getUtils().setText(tv_return_info_name2, "退单信息：" + bean.getShopLinkName());
        Utils.getUtils().setText(tv_return_info_phone2, bean.getShopLinkPhone());
        Utils.getUtils().setText(tv_return_info_address2, bean.getShopProvinceName() + " " + bean.getShopCityName() + " " + bean.getShopAreaName() + " " + bean.getShopAddress());
        Utils.getUtils().setText(tv_return_info_logistics2, bean.getExpressName());
        Utils.getUtils().setText(tv_return_info_logistics_no2, bean.getExpressNum());
        // Both reason labels are always filled, then hidden below when the raw text is empty;
        // nothing here sets them back to visible.
        Utils.getUtils().setText(tv_return_info_remark, "退单原因：" + bean.getRemark());
        Utils.getUtils().setText(tv_return_info_shop_remark, "拒绝原因：" + bean.getShopRemark());

        if (TextUtils.isEmpty(bean.getRemark())) {
            tv_return_info_remark.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(bean.getShopRemark())) {
            tv_return_info_shop_remark.setVisibility(View.GONE);
        }

        // The freight line is hidden for every return.
        tv_return_info_freight.setVisibility(View.GONE);
        // Type chooses the panels and a first state text. Type 3 shows no panels, 4 shows the
        // order logistics, and 5 shows both logistics panels and the message panel. Any other type
        // leaves all three hidden and the state text unchanged.
        switch (bean.getType()) {
            case 3: //未发货
                Utils.getUtils().setText(tv_return_info_state, "未发货");
                break;
            case 4: //已发货
                ll_return_info_logistics.setVisibility(View.VISIBLE);
                Utils.getUtils().setText(tv_return_info_state, "已发货");
                break;
            case 5:
                ll_return_info_msg.setVisibility(View.VISIBLE);
                ll_return_info_logistics2.setVisibility(View.VISIBLE);
                ll_return_info_logistics.setVisibility(View.VISIBLE);
                Utils.getUtils().setText(tv_return_info_state, "已发货");
                break;
        }

        // Runs after the type switch, so a matching state overwrites its text. For example, type 4
        // with state 5 shows "退单完成" with the order logistics visible. States 3 and 4 share one
        // text, and an unmatched state keeps the text from the type switch.
        switch (bean.getState()) {
            case 2:
                Utils.getUtils().setText(tv_return_info_state, "售后中");
                break;

            case 3:
            case 4://同意退货
                Utils.getUtils().setText(tv_return_info_state, "同意退货");
                break;


            case 5://退单完成
                Utils.getUtils().setText(tv_return_info_state, "退单完成");
                break;
            case 6://取消退单
                Utils.getUtils().setText(tv_return_info_state, "取消退单");
                break;
            case 7://拒绝退单
                Utils.getUtils().setText(tv_return_info_state, "拒绝退单");
                break;
        }


    }

    @Override
    public void onSuccess() {
        // Called after a successful cancel; back() pops this activity.
        makeText("取消成功");
        back();
    }

    @Override
    public void onLoadOver() {

    }
}
