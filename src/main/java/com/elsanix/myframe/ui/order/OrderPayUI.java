/*
 * Pays for one order whose id arrives in the Intent extra "orderId". Two radio buttons pick the
 * channel, with weichat selected by default. The pay button hands the id to OrderCreateP, which
 * calls back through getPayChannel and the pay result methods. Success and failure both open
 * OrderUI with 1 and close this screen.
 */
package com.elsanix.myframe.ui.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.ui.BaseUI;

@ContentView(R.layout.ui_order_pay)
public class OrderPayUI extends BaseUI implements OrderCreateP.OrderCreateFace {

    @ViewInject(R.id.rb_order_pay_weichat)
    private RadioButton rb_order_pay_weichat;
    @ViewInject(R.id.rb_order_pay_ali)
    private RadioButton rb_order_pay_ali;

    private OrderCreateP presenter;


    /**
     * Read once in setControlBasis; stays 0 if the extra is missing.
     */
    private int orderId;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("支付");
        presenter = new OrderCreateP(this, getActivity());

        orderId = getIntent().getIntExtra("orderId", 0);
    }

    @Override
    protected void prepareData() {
        rb_order_pay_weichat.setChecked(true);
    }

    /**
     * Stores the id under "orderId", the key setControlBasis reads.
     */
    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, OrderPayUI.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @OnClick({R.id.ll_order_pay_weichat_rb,R.id.rb_order_pay_weichat})
    private void weiOnClick(View view) {
        rb_order_pay_weichat.setChecked(true);
        rb_order_pay_ali.setChecked(false);
    }

    /**
     * The buttons are set by hand rather than grouped, so each handler clears the other button.
     */
    @OnClick({R.id.ll_order_pay_ali_rb,R.id.rb_order_pay_ali})
    private void aliOnClick(View view) {
        rb_order_pay_weichat.setChecked(false);
        rb_order_pay_ali.setChecked(true);
    }

    @OnClick(R.id.tv_order_pay)
    private void payOnClick(View view){
        presenter.payOrder(String.valueOf(orderId));
    }

    @Override
    public void setAddress(AddressBean bean) {

    }

    /**
     * Returns "1" for weichat, "2" for ali, and "" if neither button is checked.
     */
    @Override
    public String getPayChannel() {
        if (rb_order_pay_weichat.isChecked()) {
            return "1";
        }
        if (rb_order_pay_ali.isChecked()) {
            return "2";
        }
        return "";
    }

    @Override
    public void paySuccess() {
        OrderUI.start(getActivity(), 1);
        back();
    }

    @Override
    public void payFailure() {
        // A failed payment leads to the same screen as a successful one.
        OrderUI.start(getActivity(), 1);
        back();
    }

    @Override
    public void onLoadOver() {

    }
}
