/*
 * Binds each goods entry of a return order into an item_return_info row, with BaseQuickAdapter
 * creating an OrderViewHolder and calling convert for each position. One status code, stored
 * through setOrderStatus and shared by the whole adapter, picks the status text on every row. Set
 * the code before rows are bound or refreshed, because rows already on screen keep their old text
 * until they are bound again.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.ReturnListBean;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 列表
 */
public class ReturnInfoAdapter extends BaseQuickAdapter<ReturnListBean.GoodsBean, ReturnInfoAdapter.OrderViewHolder> {
    /**
     * Status code used by every row. It defaults to 0, which matches no case in the switch in
     * convert.
     */
    private int orderStatus;
    /**
     * Only read through isReturnStatus and never assigned in this class, so it stays false.
     */
    private boolean returnStatus = false;

    public ReturnInfoAdapter() {
        // Starts with an empty mutable list, so no rows appear until data is handed to the base
        // adapter.
        super(R.layout.item_return_info, new ArrayList<>());
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isReturnStatus() {
        return returnStatus;
    }

    @Override
    protected void convert(final OrderViewHolder viewHolder, final ReturnListBean.GoodsBean bean) {
        // 基础数据
        ImageUtils.getImageUtils().load(viewHolder.itemView.getContext(), viewHolder.iv_item_return_info, bean.getCover());
        Utils.getUtils().setText(viewHolder.tv_item_return_info_title, bean.getGoodsName());
        Utils.getUtils().setText(viewHolder.tv_item_return_info_properties, bean.getSkuInfo());
        Utils.getUtils().setText(viewHolder.tv_item_return_info_money, "¥ " + Utils.formatDouble(bean.getPrice()));
        // Quantity is shown with an "x " prefix, e.g. an amount of 2 reads "x 2".
        Utils.getUtils().setText(viewHolder.tv_item_return_info_num, "x " + bean.getAmount());

        // The evaluate button and both labels are hidden on every row, whatever the layout
        // declares.
        viewHolder.tv_item_return_info_evaluate.setVisibility(View.GONE);
        viewHolder.tv_item_return_info_label1.setVisibility(View.GONE);
        viewHolder.tv_item_return_info_label2.setVisibility(View.GONE);

        // The status view is always made visible. For a code with no case (0, 1, 8 and so on) no
        // text is set, so the view keeps the layout's text or, on a recycled holder, the text from
        // the row it showed before.
        viewHolder.tv_item_return_info_return.setVisibility(View.VISIBLE);
        switch (orderStatus) {
            case 2:
                Utils.getUtils().setText(viewHolder.tv_item_return_info_return, "售后中");
                break;
            case 3:
            // Codes 3 and 4 fall through to the same text.
            case 4:
                Utils.getUtils().setText(viewHolder.tv_item_return_info_return, "同意退单");
                break;
            case 5:
                Utils.getUtils().setText(viewHolder.tv_item_return_info_return, "退单完成");
                break;
            case 6:
                Utils.getUtils().setText(viewHolder.tv_item_return_info_return, "取消退单");
                break;
            case 7:
                Utils.getUtils().setText(viewHolder.tv_item_return_info_return, "拒绝退单");
                break;
        }
    }

    /**
     * The field initializers run after super(itemView) has stored the view, so each findViewById
     * lookup happens once per holder rather than on every bind.
     */
    class OrderViewHolder extends BaseViewHolder {
        // 图片
        private ImageView iv_item_return_info = itemView.findViewById(R.id.iv_item_return_info);
        // 信息
        private TextView tv_item_return_info_title = itemView.findViewById(R.id.tv_item_return_info_title);
        private TextView tv_item_return_info_properties = itemView.findViewById(R.id.tv_item_return_info_properties);
        // 标签
        private TextView tv_item_return_info_label1 = itemView.findViewById(R.id.tv_item_return_info_label1);
        private TextView tv_item_return_info_label2 = itemView.findViewById(R.id.tv_item_return_info_label2);
        // 价格与数量
        private TextView tv_item_return_info_money = itemView.findViewById(R.id.tv_item_return_info_money);
        private TextView tv_item_return_info_num = itemView.findViewById(R.id.tv_item_return_info_num);
        // 操作
        private TextView tv_item_return_info_return = itemView.findViewById(R.id.tv_item_return_info_return);
        private TextView tv_item_return_info_evaluate = itemView.findViewById(R.id.tv_item_return_info_evaluate);

        public OrderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
