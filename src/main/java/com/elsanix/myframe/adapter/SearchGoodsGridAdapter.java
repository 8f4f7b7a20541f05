/*
 * Shows goods search results as item_search_goods_grid cells. For each GoodsListBean, convert
 * fills the image, name, introduction and price, switches two labels on or off from string flags,
 * and makes the whole cell open the goods detail screen for that item's id. The adapter keeps no
 * state beyond the base adapter's data list.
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
 * 列表
 */
public class SearchGoodsGridAdapter extends BaseQuickAdapter<GoodsListBean, SearchGoodsGridAdapter.HomeViewHolder> {
    public SearchGoodsGridAdapter() {
        // The data list starts empty, and rows appear once results are supplied to the base
        // adapter.
        super(R.layout.item_search_goods_grid, new ArrayList<>());
    }

    @Override
    protected void convert(final HomeViewHolder viewHolder, final GoodsListBean bean) {
        ImageUtils.getImageUtils().load(viewHolder.itemView.getContext(), viewHolder.iv_item_search_goods_grid, bean.getCover());
        Utils.getUtils().setText(viewHolder.tv_item_search_goods_grid_title, bean.getGoodsName());
        Utils.getUtils().setText(viewHolder.tv_item_search_goods_grid_properties, bean.getGoodsIntroduce());
        Utils.getUtils().setText(viewHolder.tv_item_search_goods_grid_money, "¥ " + Utils.formatDouble(bean.getPrice()));

        // A label is shown only when its flag equals exactly "1". Null, "0" or any other value
        // hides it. Both branches set the visibility, so a recycled cell never keeps the previous
        // item's label state.
        viewHolder.tv_item_search_goods_grid_label1.setVisibility("1".equals(bean.getPostageState()) ? View.VISIBLE : View.GONE);
        viewHolder.tv_item_search_goods_grid_label2.setVisibility("1".equals(bean.getReturnState()) ? View.VISIBLE : View.GONE);

        // The listener is replaced on each bind and captures this bean, so a reused cell opens the
        // goods it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsInfoUI.start(view.getContext(), bean.getGoodsId());
            }
        });
    }

    /**
     * The views are looked up once, when the holder is built, after super has stored itemView.
     */
    class HomeViewHolder extends BaseViewHolder {
        // 图片
        private ImageView iv_item_search_goods_grid = itemView.findViewById(R.id.iv_item_search_goods_grid);
        // 信息
        private TextView tv_item_search_goods_grid_title = itemView.findViewById(R.id.tv_item_search_goods_grid_title);
        private TextView tv_item_search_goods_grid_properties = itemView.findViewById(R.id.tv_item_search_goods_grid_properties);
        private TextView tv_item_search_goods_grid_money = itemView.findViewById(R.id.tv_item_search_goods_grid_money);
        // 标签
        private TextView tv_item_search_goods_grid_label1 = itemView.findViewById(R.id.tv_item_search_goods_grid_label1);
        private TextView tv_item_search_goods_grid_label2 = itemView.findViewById(R.id.tv_item_search_goods_grid_label2);

        public HomeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
