/*
 * Binds each shop group on the order-confirmation list. For every group it recomputes the item
 * count, money total and checked flag from the group's goods, fills the shop header, and hands the
 * goods to a nested list driven by OrderCreateInfoAdapter. The recomputed values are written back
 * into the ShopCartBean, so code reading the bean after a bind sees the new totals.
 */
package com.elsanix.myframe.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 确认订单列表适配器
 */
public class OrderCreateAdapter extends BaseQuickAdapter<ShopCartBean, OrderCreateAdapter.HomeViewHolder> {

    public OrderCreateAdapter() {
        super(R.layout.item_order_create, new ArrayList<ShopCartBean>());
    }

    @Override
    protected void convert(HomeViewHolder holder, final ShopCartBean bean) {
        // Both totals are zeroed before summing because convert runs again on every rebind;
        // without the reset each rebind would add onto the previous sum. Example: goods with
        // amount 2 at price 3.5 and amount 1 at price 10 give total 3 and money 17.0.
        bean.setTotal(0);
        bean.setMoney(0);
        // Starts true and is only cleared by an unchecked item, so a group with an empty goods
        // list ends up checked.
        boolean allChecked = true;
        for (GoodsListBean goodsBean : bean.getGoodList()) {
            bean.setTotal(bean.getTotal() + goodsBean.getAmount());
            bean.setMoney(bean.getMoney() + goodsBean.getPrice() * goodsBean.getAmount());
            if (!goodsBean.isChecked()) {
                allChecked = false;
            }
        }
        bean.setChecked(allChecked);

        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_order_create,
                bean.getLogo());
        Utils.getUtils().setText(holder.tv_item_order_create_title, bean.getShopName());
        Utils.getUtils().setText(holder.tv_item_order_create_total, bean.getTotal());
        Utils.getUtils().setText(holder.tv_item_order_create_money,
                "¥ " + Utils.formatDouble(bean.getMoney()));

        // A fresh layout manager and nested adapter are built on every bind, so a recycled holder
        // shows this bean's goods and never those of the row it held before.
        holder.rv_item_order_create.setLayoutManager(new LinearLayoutManager(holder
                .itemView.getContext()));
        OrderCreateInfoAdapter orderInfoAdapter = new OrderCreateInfoAdapter();
        holder.rv_item_order_create.setAdapter(orderInfoAdapter);
        orderInfoAdapter.setNewData(bean.getGoodList());

        holder.ll_item_order_create_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Looks up each child view once when the holder is created, so convert can reach the views
     * without searching again.
     */
    class HomeViewHolder extends BaseViewHolder {
        private LinearLayout ll_item_order_create_shop;
        private RecyclerView rv_item_order_create;
        private ImageView iv_item_order_create;
        private TextView tv_item_order_create_title;
        private TextView tv_item_order_create_total;
        private TextView tv_item_order_create_money;

        public HomeViewHolder(View itemView) {
            super(itemView);
            ll_item_order_create_shop = (LinearLayout) itemView.findViewById(R.id.ll_item_order_create_shop);
            rv_item_order_create = (RecyclerView) itemView.findViewById(R.id.rv_item_order_create);
            iv_item_order_create = (ImageView) itemView.findViewById(R.id.iv_item_order_create);
            tv_item_order_create_title = (TextView) itemView.findViewById(R.id.tv_item_order_create_title);
            tv_item_order_create_total = (TextView) itemView.findViewById(R.id.tv_item_order_create_total);
            tv_item_order_create_money = (TextView) itemView.findViewById(R.id.tv_item_order_create_money);
        }
    }
}
