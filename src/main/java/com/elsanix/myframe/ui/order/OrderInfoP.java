/*
 * Presenter for an order detail screen that runs two requests, cancelling an order and loading its
 * details. Each method first shows a progress dialog, then calls NetworkUtils and hands a
 * successful result to the OrderInfoFace given to the constructor. A cancel reports through the
 * no-argument onSuccess, while a detail load passes the OrderDetailBean it received.
 */
package com.elsanix.myframe.ui.order;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.OrderDetailBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

/**
 * 订单详情-p
 *
 */
public class OrderInfoP extends PresenterBase {

    /**
     * The receiver of every result; it is set once in the constructor and never changes.
     */
    private OrderInfoFace face;

    public OrderInfoP(OrderInfoFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    /**
     * 订单取消
     */
    public void orderCancel(String data) {
        Utils.getUtils().showProgressDialog(getActivity());
        // The data string is passed to orderCancel unchanged, and success returns no bean.
        NetworkUtils.getNetworkUtils().orderCancel(data, new HttpBack<String>() {
            @Override
            public void onSuccess(String t) {
                face.onSuccess();
            }
        });
    }

    /**
     * 订单详情
     */
    public void orderDetail(int orderChild) {
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().orderDetail(orderChild, new HttpBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean t) {
                face.onSuccess(t);
            }
        });
    }

    /**
     * Two overloads of onSuccess tell the callers apart: none for a cancel, and a bean for a
     * detail load.
     */
    public interface OrderInfoFace {

        void onSuccess();

        void onSuccess(OrderDetailBean bean);

    }

}
