/*
 * Lets the user write a review for one order item, identified by the orderChild id handed over
 * through start, and submits it through NetworkUtils.evaluate. While the user types, a counter
 * shows the current length against 200. An empty text is rejected with a prompt. On success the
 * screen shows a message and closes itself through back.
 */
package com.elsanix.myframe.ui.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.utils.OnTextWatcher;

/**
 * 评价界面
 *
 */
@ContentView(R.layout.ui_order_evaluate)
public class OrderEvaluateUI extends BaseUI {

    @ViewInject(R.id.tv_order_evaluate)
    private TextView tv_order_evaluate;
    @ViewInject(R.id.et_order_evaluate)
    private EditText et_order_evaluate;

    /**
     * Holds 0 when the intent carries no "orderChild" extra; that 0 is still sent on submit.
     */
    private int orderChild = 0;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void setControlBasis() {
        setTitle("商品评价");
        rightVisible("确认");

        orderChild = getIntent().getIntExtra("orderChild", 0);
    }

    @Override
    protected void prepareData() {
        // Only updates the counter text on each change, e.g. 15 characters show "15/200"; it does
        // not cut the input at 200.
        et_order_evaluate.addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.getUtils().setText(tv_order_evaluate, et_order_evaluate.getText().toString().length() + "/200");
            }
        });
    }

    public static void start(Context context, int orderChild) {
        Intent intent = new Intent(context, OrderEvaluateUI.class);
        intent.putExtra("orderChild", orderChild);
        context.startActivity(intent);
    }

    /**
     * Bound to R.id.order_evaluate, not to the title-bar action set by rightVisible.
     */
    @OnClick(R.id.order_evaluate)
    private void submitOnClick(View view) {
        String evaluateStr = et_order_evaluate.getText().toString();

        if (TextUtils.isEmpty(evaluateStr)) {
            makeText("您的宝贵意见是我们前进的动力!");
            return;
        }

        // The progress dialog opens before the request; back is called only from onSuccess, so the
        // screen stays open when the request does not succeed.
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().evaluate(orderChild, evaluateStr, new HttpBack<String>() {
            @Override
            public void onSuccess(String t) {
                makeText("提交成功");
                back();
            }
        });
    }

    @Override
    public void onLoadOver() {

    }

}
