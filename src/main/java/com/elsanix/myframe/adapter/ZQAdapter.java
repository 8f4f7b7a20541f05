/*
 * Binds GoodsListBean goods into item_home rows for the home list, showing a logo, a cover image,
 * the name, the introduction and the price. No click handling is set here. The view holder finds
 * each child once, and convert only fills in values.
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
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 首页
 */
public class ZQAdapter extends BaseQuickAdapter<GoodsListBean, ZQAdapter.HomeViewHolder> {
    public ZQAdapter() {
        super(R.layout.item_home, new ArrayList<GoodsListBean>());
    }

    @Override
    protected void convert(HomeViewHolder holder, GoodsListBean bean) {
        // Logo and cover are loaded separately, from getLogo and getCover, into two different
        // image views.
        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_home_icon, bean.getLogo());
        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_home_img, bean.getCover());
        Utils.getUtils().setText(holder.tv_home_title, bean.getGoodsName());
        Utils.getUtils().setText(holder.tv_home_introduce, bean.getGoodsIntroduce());
        // Price text is "¥ " followed by Utils.formatDouble of the price, the same format the cart
        // and tailings rows use.
        Utils.getUtils().setText(holder.tv_home_price, "¥ " + Utils.formatDouble(bean.getPrice()));
    }

    /**
     * Looks up the two images and three texts of an item_home row once per inflated view.
     */
    class HomeViewHolder extends BaseViewHolder {
        private ImageView iv_home_icon; //logo
        private ImageView iv_home_img;  //商品图片
        private TextView tv_home_title;   //商品名
        private TextView tv_home_introduce; //介绍
        private TextView tv_home_price; //价格

        public HomeViewHolder(View view) {
            super(view);
            iv_home_icon = (ImageView) itemView.findViewById(R.id.iv_home_icon);
            iv_home_img = (ImageView) itemView.findViewById(R.id.iv_home_img);
            tv_home_title = (TextView) itemView.findViewById(R.id.tv_home_title);
            tv_home_introduce = (TextView) itemView.findViewById(R.id.tv_home_introduce);
            tv_home_price = (TextView) itemView.findViewById(R.id.tv_home_price);
        }
    }
}
