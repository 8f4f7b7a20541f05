/*
 * Binds HeritageBean goods into item_tailings rows showing cover image, name, introduction, price
 * and two optional labels. Tapping anywhere on a row opens the goods detail page for that item's
 * goodsId. The view holder finds each child view once, and convert fills them on every bind.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.HeritageBean;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

public class TailingsAdapter extends BaseQuickAdapter<HeritageBean, TailingsAdapter.HomeViewHolder> {
    public TailingsAdapter() {
        super(R.layout.item_tailings, new ArrayList<HeritageBean>());
    }

    @Override
    protected void convert(HomeViewHolder holder, final HeritageBean bean) {
        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_tailings, bean.getCover());
        Utils.getUtils().setText(holder.tv_item_tailings_title, bean.getGoodsName());
        Utils.getUtils().setText(holder.tv_item_tailings_properties, bean.getGoodsIntroduce());
        // Price text is "¥ " followed by Utils.formatDouble of the price.
        Utils.getUtils().setText(holder.tv_item_tailings_money, "¥ " + Utils.formatDouble(bean.getPrice()));
        // Each label is visible only when its state equals the string "1". Any other value, null
        // included, hides it without leaving space.
        holder.tv_item_tailings_label1.setVisibility("1".equals(bean.getPostageState()) ? View.VISIBLE : View.GONE);
        holder.tv_item_tailings_label2.setVisibility("1".equals(bean.getReturnState()) ? View.VISIBLE : View.GONE);
        // The listener covers the whole row and is replaced on every bind, so a recycled row
        // always opens the goods of the bean now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsInfoUI.start(view.getContext(), bean.getGoodsId());
            }
        });
    }

    /**
     * Holds the row's image and text views, looked up once by id so binding does no repeated
     * searches.
     */
    class HomeViewHolder extends BaseViewHolder {
        private ImageView iv_item_tailings;  //图片
        private TextView tv_item_tailings_title;   //商品名
        private TextView tv_item_tailings_properties;   //商品介绍
        private TextView tv_item_tailings_money;   //价格
        private TextView tv_item_tailings_label1;   //包邮
        private TextView tv_item_tailings_label2;   //七天

        public HomeViewHolder(View view) {
            super(view);
            iv_item_tailings = (ImageView) itemView.findViewById(R.id.iv_item_tailings);
            tv_item_tailings_title = (TextView) itemView.findViewById(R.id.tv_item_tailings_title);
            tv_item_tailings_properties = (TextView) itemView.findViewById(R.id.tv_item_tailings_properties);
            tv_item_tailings_money = (TextView) itemView.findViewById(R.id.tv_item_tailings_money);
            tv_item_tailings_label1 = (TextView) itemView.findViewById(R.id.tv_item_tailings_label1);
            tv_item_tailings_label2 = (TextView) itemView.findViewById(R.id.tv_item_tailings_label2);
        }
    }
}
