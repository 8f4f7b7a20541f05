/*
 * Binds one goods line inside a shop group on the order-confirmation list, showing the cover,
 * name, properties, unit price and quantity. OrderCreateAdapter creates one instance per group and
 * feeds it that group's goods list through setNewData. Two label views are shown or hidden from
 * the item's postage and return flags.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 确认订单详情适配器
 */
public class OrderCreateInfoAdapter extends BaseQuickAdapter<GoodsListBean, OrderCreateInfoAdapter
        .OrderViewHolder> {

    public OrderCreateInfoAdapter() {
        super(R.layout.item_order_create_info, new ArrayList<GoodsListBean>());
    }

    @Override
    protected void convert(OrderViewHolder holder, GoodsListBean bean) {
        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder
                .iv_item_order_create_info, bean.getCover());
        Utils.getUtils().setText(holder.tv_item_order_create_info_title, bean.getGoodsName());
        Utils.getUtils().setText(holder.tv_item_order_create_info_properties, bean.getPropertiesName());
        // The price is passed through Utils.formatDouble and prefixed with the yuan sign, the same
        // format the parent group row uses for its total.
        Utils.getUtils().setText(holder.tv_item_order_create_info_money, "¥ " + Utils.formatDouble
                (bean.getPrice()));
        // The quantity is shown as "X " followed by the amount, e.g. an amount of 3 reads "X 3".
        Utils.getUtils().setText(holder.tv_item_order_create_info_num, "X " + bean.getAmount());
        // Each label is visible only when its flag string is exactly "1"; calling equals on the
        // literal means a null flag counts as not "1" and hides the label. Both outcomes are set
        // explicitly, so a recycled view never keeps the previous item's visibility.
        holder.tv_item_order_create_info_label1.setVisibility("1".equals(bean
                .getPostageState()) ? View.VISIBLE : View.GONE);
        holder.tv_item_order_create_info_label2.setVisibility("1".equals(bean.getReturnState()) ? View
                .VISIBLE : View.GONE);

        holder.ll_item_order_create_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Caches the eight child views of item_order_create_info at creation so each bind reuses them.
     */
    class OrderViewHolder extends BaseViewHolder {
        private LinearLayout ll_item_order_create_info;
        private ImageView iv_item_order_create_info;
        private TextView tv_item_order_create_info_title;
        private TextView tv_item_order_create_info_properties;
        private TextView tv_item_order_create_info_label1;
        private TextView tv_item_order_create_info_label2;
        private TextView tv_item_order_create_info_money;
        private TextView tv_item_order_create_info_num;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ll_item_order_create_info = (LinearLayout) itemView.findViewById(R.id.ll_item_order_create_info);
            iv_item_order_create_info = (ImageView) itemView.findViewById(R.id.iv_item_order_create_info);
            tv_item_order_create_info_title = (TextView) itemView.findViewById(R.id.tv_item_order_create_info_title);
            tv_item_order_create_info_properties = (TextView) itemView.findViewById(R.id.tv_item_order_create_info_properties);
            tv_item_order_create_info_label1 = (TextView) itemView.findViewById(R.id.tv_item_order_create_info_label1);
            tv_item_order_create_info_label2 = (TextView) itemView.findViewById(R.id.tv_item_order_create_info_label2);
            tv_item_order_create_info_money = (TextView) itemView.findViewById(R.id.tv_item_order_create_info_money);
            tv_item_order_create_info_num = (TextView) itemView.findViewById(R.id.tv_item_order_create_info_num);
        }
    }
}
