/*
 * Renders the shopping cart as one row per shop, and each row nests a RecyclerView of that shop's
 * goods driven by ShopCartInfoAdapter. On every bind, convert recomputes the shop's item count,
 * money total and all-checked flag from its goods and writes them back into the ShopCartBean. The
 * Runnable from setRun is passed to each nested adapter and is also called after the shop checkbox
 * toggles all of its goods, so outer code can refresh. setRun needs to be called before rows are
 * bound, or the nested adapters and the checkbox handler receive null.
 */
package com.elsanix.myframe.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.ui.category.ShopUI;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 列表
 */
public class ShopCartAdapter extends BaseQuickAdapter<ShopCartBean, ShopCartAdapter.HomeViewHolder> {
    public ShopCartAdapter() {
        super(R.layout.item_shop_cart, new ArrayList<>());
    }

    /**
     * Shared change callback. It is invoked by the shop checkbox here and handed to every nested
     * goods adapter.
     */
    private Runnable run;

    public void setRun(Runnable run) {
        this.run = run;
    }

    @Override
    protected void convert(final HomeViewHolder viewHolder, final ShopCartBean bean) {
        // Totals are reset before summing, so rebinding the same bean does not add its goods
        // twice.
        bean.setTotal(0);
        bean.setMoney(0);
        // Starts true, so a shop with an empty goods list counts as checked, and one unchecked
        // item clears the flag.
        boolean checked = true;
        // Count adds up the amounts, and money adds up price times amount. Example: goods at 10.5
        // x 2 and 3.0 x 1 give a total of 3 and money of 24.0.
        for (GoodsListBean info : bean.getGoodList()) {
            bean.setTotal(bean.getTotal() + info.getAmount());
            bean.setMoney(bean.getMoney() + info.getPrice() * info.getAmount());
            if (!info.isChecked()) {
                checked = false;
            }
        }
        bean.setChecked(checked);

        ImageUtils.getImageUtils().load(viewHolder.itemView.getContext(), viewHolder.iv_item_shop_cart, bean.getLogo());
        Utils.getUtils().setText(viewHolder.tv_item_shop_cart_title, bean.getShopName());
        Utils.getUtils().setText(viewHolder.tv_item_shop_cart_total, bean.getTotal());
        Utils.getUtils().setText(viewHolder.tv_item_shop_cart_money, "¥ " + Utils.formatDouble(bean.getMoney()));

        // A new layout manager and nested adapter are created on every bind, and the nested
        // adapter is given this bean's own goods list.
        viewHolder.rv_item_shop_cart.setLayoutManager(new LinearLayoutManager(viewHolder.itemView.getContext()));
        ShopCartInfoAdapter infoAdapter = new ShopCartInfoAdapter();
        infoAdapter.setRun(run);
        viewHolder.rv_item_shop_cart.setFocusableInTouchMode(false);
        viewHolder.rv_item_shop_cart.setAdapter(infoAdapter);
        infoAdapter.setNewData(bean.getGoodList());

        // The checkbox shows the flag just derived from the goods, not a value stored earlier.
        viewHolder.cb_item_shop_cart.setChecked(bean.isChecked());
        // One listener is shared by the checkbox and its surrounding layout, so a tap on either
        // has the same effect.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag is flipped and copied to every item of the shop, and then run
                // lets the caller redraw and recompute.
                bean.setChecked(!bean.isChecked());
                for (GoodsListBean info : bean.getGoodList()) {
                    info.setChecked(bean.isChecked());
                }
                run.run();
            }
        };
        viewHolder.cb_item_shop_cart.setOnClickListener(onClickListener);
        viewHolder.rl_item_shop_cart_cb.setOnClickListener(onClickListener);
        // Tapping the shop header opens the shop screen for this cart group.
        viewHolder.ll_item_shop_cart_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopUI.start(view.getContext(), bean.getShopId());
            }
        });
    }

    class HomeViewHolder extends BaseViewHolder {
        // 点击进入店铺
        private LinearLayout ll_item_shop_cart_shop = itemView.findViewById(R.id.ll_item_shop_cart_shop);
        // 商品列表
        private RecyclerView rv_item_shop_cart = itemView.findViewById(R.id.rv_item_shop_cart);
        private ImageView iv_item_shop_cart = itemView.findViewById(R.id.iv_item_shop_cart);
        // 选择
        private CheckBox cb_item_shop_cart = itemView.findViewById(R.id.cb_item_shop_cart);
        private RelativeLayout rl_item_shop_cart_cb = itemView.findViewById(R.id.rl_item_shop_cart_cb);
        // 信息
        private TextView tv_item_shop_cart_title = itemView.findViewById(R.id.tv_item_shop_cart_title);
        private TextView tv_item_shop_cart_total = itemView.findViewById(R.id.tv_item_shop_cart_total);
        private TextView tv_item_shop_cart_money = itemView.findViewById(R.id.tv_item_shop_cart_money);

        public HomeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
