/*
 * Lists a single shop's goods in item_shop rows. convert fills the cover image, name, introduction
 * and price, shows the two labels only for flag value "1", and opens the goods detail screen when
 * the row is tapped. Each row depends only on its own bean.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 店铺商品列表
 */
public class ShopAdapter extends BaseQuickAdapter<GoodsListBean, ShopAdapter.HomeViewHolder> {
    public ShopAdapter() {
        // Empty initial list, which is filled later through the base adapter.
        super(R.layout.item_shop, new ArrayList<>());
    }

    @Override
    protected void convert(final HomeViewHolder viewHolder, final GoodsListBean bean) {
        ImageUtils.getImageUtils().load(viewHolder.itemView.getContext(), viewHolder.iv_item_shop, bean.getCover());
        Utils.getUtils().setText(viewHolder.tv_item_shop_title, bean.getGoodsName());
        Utils.getUtils().setText(viewHolder.tv_item_shop_properties, bean.getGoodsIntroduce());
        Utils.getUtils().setText(viewHolder.tv_item_shop_money, "¥ " + Utils.formatDouble(bean.getPrice()));
        // 标签
        viewHolder.tv_item_shop_label1.setVisibility("1".equals(bean.getPostageState()) ? View.VISIBLE : View.GONE);
        viewHolder.tv_item_shop_label2.setVisibility("1".equals(bean.getReturnState()) ? View.VISIBLE : View.GONE);

        // Replaced on each bind so the captured bean matches the row's current content.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsInfoUI.start(view.getContext(), bean.getGoodsId());
            }
        });
    }

    /**
     * The lookups run once, after super has set itemView, and are reused on every bind.
     */
    class HomeViewHolder extends BaseViewHolder {
        // 图片
        private ImageView iv_item_shop = itemView.findViewById(R.id.iv_item_shop);
        // 文字
        private TextView tv_item_shop_title = itemView.findViewById(R.id.tv_item_shop_title);
        private TextView tv_item_shop_properties = itemView.findViewById(R.id.tv_item_shop_properties);
        private TextView tv_item_shop_money = itemView.findViewById(R.id.tv_item_shop_money);
        // 标签
        private TextView tv_item_shop_label1 = itemView.findViewById(R.id.tv_item_shop_label1);
        private TextView tv_item_shop_label2 = itemView.findViewById(R.id.tv_item_shop_label2);

        public HomeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
