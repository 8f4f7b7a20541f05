/*
 * Binds one goods line of an after-sales record's detail screen. It reuses the item_order_info
 * layout that OrderInfoAdapter also uses, fills only the goods fields, and hides the shipping and
 * return labels, the evaluate button and the after-sales badge on every row.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.ReturnInfoBean;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 售后详情商品列表适配器
 */
public class ReturnInfo2Adapter extends BaseQuickAdapter<ReturnInfoBean.ReturnGoodsChildsBean,
        ReturnInfo2Adapter.OrderViewHolder> {

    public ReturnInfo2Adapter() {
        // Shares its row layout with OrderInfoAdapter, so any change to item_order_info affects
        // both lists.
        super(R.layout.item_order_info, new ArrayList<ReturnInfoBean.ReturnGoodsChildsBean>());
    }

    @Override
    protected void convert(OrderViewHolder holder, ReturnInfoBean.ReturnGoodsChildsBean bean) {
        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_order_info,
                bean.getCover());
        Utils.getUtils().setText(holder.tv_item_order_info_title, bean.getGoodsName());
        // The properties line shows the child record's SKU info string.
        Utils.getUtils().setText(holder.tv_item_order_info_properties, bean.getSkuInfo());
        // The unit price gets the same yuan-prefixed formatDouble format used by the other order
        // lists.
        Utils.getUtils().setText(holder.tv_item_order_info_money, "¥ " + Utils.formatDouble(bean.getPrice()));
        // The quantity reads as "x " followed by the amount, e.g. an amount of 2 shows "x 2".
        Utils.getUtils().setText(holder.tv_item_order_info_num, "x " + bean.getAmount());
        // Both labels are hidden on every row, whatever the goods data holds.
        holder.tv_item_order_info_label1.setVisibility(View.GONE);
        holder.tv_item_order_info_label2.setVisibility(View.GONE);

        holder.tv_item_order_info_evaluate.setVisibility(View.GONE);
        holder.tv_item_order_info_return.setVisibility(View.GONE);
    }

    /**
     * Unlike OrderInfoAdapter's holder, this one never looks up the layout's checkbox, so that box
     * keeps whatever visibility the layout file gives it.
     */
    class OrderViewHolder extends BaseViewHolder {
        private ImageView iv_item_order_info;
        private TextView tv_item_order_info_title;
        private TextView tv_item_order_info_properties;
        private TextView tv_item_order_info_label1;
        private TextView tv_item_order_info_label2;
        private TextView tv_item_order_info_money;
        private TextView tv_item_order_info_num;
        private TextView tv_item_order_info_return;
        private TextView tv_item_order_info_evaluate;

        public OrderViewHolder(View itemView) {
            super(itemView);
            iv_item_order_info = (ImageView) itemView.findViewById(R.id.iv_item_order_info);
            tv_item_order_info_title = (TextView) itemView.findViewById(R.id.tv_item_order_info_title);
            tv_item_order_info_properties = (TextView) itemView.findViewById(R.id.tv_item_order_info_properties);
            tv_item_order_info_label1 = (TextView) itemView.findViewById(R.id.tv_item_order_info_label1);
            tv_item_order_info_label2 = (TextView) itemView.findViewById(R.id.tv_item_order_info_label2);
            tv_item_order_info_money = (TextView) itemView.findViewById(R.id.tv_item_order_info_money);
            tv_item_order_info_num = (TextView) itemView.findViewById(R.id.tv_item_order_info_num);
            tv_item_order_info_return = (TextView) itemView.findViewById(R.id.tv_item_order_info_return);
            tv_item_order_info_evaluate = (TextView) itemView.findViewById(R.id.tv_item_order_info_evaluate);
        }
    }
}
