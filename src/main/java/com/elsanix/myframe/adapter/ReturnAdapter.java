/*
 * Binds one after-sales record per row: shop logo and name, total money, a status caption chosen
 * from the order status, and a nested list of the returned goods through ReturnInfoAdapter.
 * Tapping the row card or any goods line inside it opens ReturnInfoUI for the record's return id.
 * All optional action views are hidden at the start of each bind, and the status branches then set
 * only the caption texts.
 */
package com.elsanix.myframe.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.ReturnListBean;
import com.elsanix.myframe.ui.order.ReturnInfoUI;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 售后列表适配器
 */
public class ReturnAdapter extends BaseQuickAdapter<ReturnListBean, ReturnAdapter.ReturnViewHolder> {

    public ReturnAdapter() {
        super(R.layout.item_return, new ArrayList<ReturnListBean>());
    }

    @Override
    protected void convert(ReturnViewHolder holder, final ReturnListBean bean) {
        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_return, bean
                .getLogo());
        Utils.getUtils().setText(holder.tv_item_return_title, bean.getShopName());
        // The total is formatted with Utils.formatDouble and prefixed with the yuan sign, as the
        // other order adapters do.
        Utils.getUtils().setText(holder.tv_item_return_money, "¥ " + Utils.formatDouble(bean
                .getTotalMoney()));

        // Every optional action view is hidden at the start so a recycled holder carries no
        // visibility from the record it showed before.
        holder.tv_item_return_freight.setVisibility(View.GONE);
        holder.cb_item_return.setVisibility(View.GONE);
        holder.tv_item_return_return.setVisibility(View.GONE);
        holder.tv_item_return_submit.setVisibility(View.GONE);
        holder.tv_item_return_evaluate.setVisibility(View.GONE);
        holder.tv_item_return_two.setVisibility(View.GONE);
        holder.tv_item_return_pay.setVisibility(View.GONE);

        // Order status 1, 2 and 5 each get their own caption; any other value, including 3 and 4,
        // falls into the last branch.
        if (1 == bean.getOrderStatus()) {
            Utils.getUtils().setText(holder.tv_item_return_return, "取消订单");
            Utils.getUtils().setText(holder.tv_item_return_state, "待付款");
            holder.tv_item_return_return.setVisibility(View.GONE);
            holder.tv_item_return_pay.setVisibility(View.GONE);
        } else if (2 == bean.getOrderStatus()) {
            Utils.getUtils().setText(holder.tv_item_return_state, "已取消");
            holder.tv_item_return_two.setVisibility(View.GONE);
        } else if (5 == bean.getOrderStatus()) {
            Utils.getUtils().setText(holder.tv_item_return_return, "申请售后");
            Utils.getUtils().setText(holder.tv_item_return_state, "已完成");
        } else {
            Utils.getUtils().setText(holder.tv_item_return_return, "申请售后");
            Utils.getUtils().setText(holder.tv_item_return_state, "待收货");
            holder.tv_item_return_submit.setVisibility(View.GONE);
        }

        // A fresh layout manager and nested adapter are created on every bind, so the inner list
        // always holds this record's goods.
        holder.rv_item_return.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext
                ()));
        ReturnInfoAdapter returnInfoAdapter = new ReturnInfoAdapter();
        // The nested adapter gets the record's getState() value, which is a separate field from
        // the getOrderStatus() used for the captions above.
        returnInfoAdapter.setOrderStatus(bean.getState());
        holder.rv_item_return.setAdapter(returnInfoAdapter);
        returnInfoAdapter.setNewData(bean.getGoods());


        // Taps on goods lines are handled by the inner list, so it gets its own listener that
        // opens the same ReturnInfoUI screen as a tap elsewhere on the card.
        returnInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ReturnInfoUI.start(view.getContext(), bean.getReturnGoodsId());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReturnInfoUI.start(view.getContext(), bean.getReturnGoodsId());
            }
        });
    }

    /**
     * Caches the child views of item_return at creation so each bind reuses them.
     */
    class ReturnViewHolder extends BaseViewHolder {
        private RecyclerView rv_item_return;
        private CheckBox cb_item_return;
        private ImageView iv_item_return;
        private TextView tv_item_return_title;
        private TextView tv_item_return_state;
        private TextView tv_item_return_total;
        private TextView tv_item_return_money;
        private TextView tv_item_return_freight;
        private TextView tv_item_return_return;
        private TextView tv_item_return_submit;
        private TextView tv_item_return_evaluate;
        private TextView tv_item_return_two;
        private TextView tv_item_return_pay;

        public ReturnViewHolder(View itemView) {
            super(itemView);
            rv_item_return = (RecyclerView) itemView.findViewById(R.id.rv_item_return);
            cb_item_return = (CheckBox) itemView.findViewById(R.id.cb_item_return);
            iv_item_return = (ImageView) itemView.findViewById(R.id.iv_item_return);
            tv_item_return_title = (TextView) itemView.findViewById(R.id.tv_item_return_title);
            tv_item_return_state = (TextView) itemView.findViewById(R.id.tv_item_return_state);
            tv_item_return_total = (TextView) itemView.findViewById(R.id.tv_item_return_total);
            tv_item_return_money = (TextView) itemView.findViewById(R.id.tv_item_return_money);
            tv_item_return_freight = (TextView) itemView.findViewById(R.id.tv_item_return_freight);
            tv_item_return_return = (TextView) itemView.findViewById(R.id.tv_item_return_return);
            tv_item_return_submit = (TextView) itemView.findViewById(R.id.tv_item_return_submit);
            tv_item_return_evaluate = (TextView) itemView.findViewById(R.id.tv_item_return_evaluate);
            tv_item_return_two = (TextView) itemView.findViewById(R.id.tv_item_return_two);
            tv_item_return_pay = (TextView) itemView.findViewById(R.id.tv_item_return_pay);
        }
    }
}
