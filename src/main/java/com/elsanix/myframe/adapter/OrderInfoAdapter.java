/*
 * Binds one purchased item in an order's detail list, showing goods data, an after-sales badge, an
 * evaluate button and an optional selection checkbox. Adapter-wide state is set by the owner:
 * setOrderStatus decides whether the evaluate button appears, and setShowCheckBox switches
 * selection mode. In selection mode a tap on the row or checkbox flips the bean's checked flag and
 * redraws the whole list. Binding also records in returnStatus whether any bound item is in an
 * active after-sales state.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.OrderBean;
import com.elsanix.myframe.ui.category.EvaluateUI;
import com.elsanix.myframe.ui.order.OrderEvaluateUI;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 订单列表详情适配器
 */
public class OrderInfoAdapter extends BaseQuickAdapter<OrderBean.DetailedBean, OrderInfoAdapter
        .OrderViewHolder> {

    /**
     * Read only by convert, where the value 5 turns on the evaluate button; the default 0 leaves
     * it off.
     */
    private int orderStatus;
    /**
     * Set to true when a bound row has a return state of 2, 3 or 4, and nothing in this class sets
     * it back to false, so once raised it stays raised. It reflects only rows already bound, not
     * every item in the data.
     */
    private boolean returnStatus = false;
    private boolean showCheckBox = false;

    public OrderInfoAdapter() {
        super(R.layout.item_order_info, new ArrayList<OrderBean.DetailedBean>());

    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isReturnStatus() {
        return returnStatus;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    /**
     * Changing the mode does not refresh rows by itself; rows already on screen keep their old
     * checkbox visibility until the owner triggers a rebind.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    protected void convert(OrderViewHolder holder, final OrderBean.DetailedBean bean) {
        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_order_info,
                bean.getGoods().getCover());
        Utils.getUtils().setText(holder.tv_item_order_info_title, bean.getGoods().getGoodsName());
        Utils.getUtils().setText(holder.tv_item_order_info_properties, bean.getGoodsSku()
                .getPropertiesName());
        Utils.getUtils().setText(holder.tv_item_order_info_money, "¥ " + Utils.formatDouble(bean
                .getPrice()));
        Utils.getUtils().setText(holder.tv_item_order_info_num, "x " + bean.getGoodsCamount());
        holder.tv_item_order_info_label1.setVisibility("1".equals(String.valueOf(bean.getGoods()
                .getPostageState())) ? View.VISIBLE : View.GONE);
        holder.tv_item_order_info_label2.setVisibility("1".equals(String.valueOf(bean.getGoods()
                .getReturnState())) ? View.VISIBLE : View.GONE);
        // Hidden first so a recycled holder starts clean; only the order status 5 branch below
        // shows it again.
        holder.tv_item_order_info_evaluate.setVisibility(View.GONE);
        holder.cb_item_order_info.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // The checkbox state always comes from the bean, so toggling the bean and rebinding is
        // what updates the box.
        holder.cb_item_order_info.setChecked(bean.isChecked());

        // Any parsed value outside 2 to 7 matches no case, so the badge stays hidden from the step
        // just below.
        int status = Utils.parseInt(bean.getReturnGoodsState());
        TextView view = holder.tv_item_order_info_return;
        view.setVisibility(View.GONE);
        switch (status) {
            case 2:
            case 3:
            case 4:
                // Flags the adapter as holding an item with after-sales in progress.
                returnStatus = true;
                Utils.getUtils().setText(view, "售后中");
                view.setVisibility(View.VISIBLE);
                break;
            case 5://5：售后完成
                Utils.getUtils().setText(view, "售后完成");
                view.setVisibility(View.VISIBLE);
                break;
            case 6://6：售后取消
                Utils.getUtils().setText(view, "售后取消");
                view.setVisibility(View.VISIBLE);
                break;
            case 7://7：拒绝售后
                Utils.getUtils().setText(view, "拒绝售后");
                view.setVisibility(View.VISIBLE);
                break;
        }

        // The evaluate button depends on the adapter-wide status, so it is shown on every row or
        // on none.
        if (orderStatus == 5) {
            holder.tv_item_order_info_evaluate.setVisibility(View.VISIBLE);
            if (bean.getIsEvaluate() == 0) {
                Utils.getUtils().setText(holder.tv_item_order_info_evaluate, "评价");
            } else {
                Utils.getUtils().setText(holder.tv_item_order_info_evaluate, "已评价");
            }
            // The evaluated flag is read when the tap happens, not when the row is bound: 0 opens
            // OrderEvaluateUI for the order's cid, any other value opens EvaluateUI for the goods
            // id.
            holder.tv_item_order_info_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getIsEvaluate() == 0) {
                        OrderEvaluateUI.start(view.getContext(), bean.getOrderCid());
                    } else {
                        EvaluateUI.start(view.getContext(), bean.getGoods().getGoodsId());
                    }
                }
            });
        }

        if (showCheckBox) {
            // One listener serves both the checkbox and the whole row, so a tap anywhere on the
            // item toggles it.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A listener left on a row bound before the mode was switched off does nothing.
                    if (!showCheckBox) return;
                    bean.setChecked(!bean.isChecked());
                    // Redrawing every row lets the checkbox reflect the flipped bean flag, since
                    // convert reads the box state from the bean.
                    notifyDataSetChanged();
                }
            };
            holder.cb_item_order_info.setOnClickListener(onClickListener);
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Caches the child views of item_order_info, including the checkbox that only this adapter
     * drives.
     */
    class OrderViewHolder extends BaseViewHolder {
        private CheckBox cb_item_order_info;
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
            cb_item_order_info = (CheckBox) itemView.findViewById(R.id.cb_item_order_info);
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
