/*
 * Binds each HeritageBean into one row of the item_heritage layout: cover image, goods name,
 * price, introduction, shop name and two flag labels. A tap on the row opens the goods detail
 * screen for that bean's goods id. The adapter starts with an empty list, so rows appear only
 * after the caller supplies data through the base adapter.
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

public class HeritageAdapter extends BaseQuickAdapter<HeritageBean, HeritageAdapter.MyViewHolder> {

    public HeritageAdapter() {
        super(R.layout.item_heritage, new ArrayList<HeritageBean>());
    }

    /**
     * The views are looked up in field initializers, which run after super(view) has set itemView,
     * so each lookup happens once per holder rather than on every bind.
     */
    class MyViewHolder extends BaseViewHolder {
        private ImageView iv_item_heritage = (ImageView) itemView.findViewById(R.id.iv_item_heritage);
        private TextView tv_item_heritage_title = (TextView) itemView.findViewById(R.id.tv_item_heritage_title);
        private TextView tv_item_heritage_money = (TextView) itemView.findViewById(R.id.tv_item_heritage_money);
        private TextView tv_item_heritage_properties = (TextView) itemView.findViewById(R.id.tv_item_heritage_properties);
        private TextView tv_item_heritage_label1 = (TextView) itemView.findViewById(R.id.tv_item_heritage_label1);
        private TextView tv_item_heritage_label2 = (TextView) itemView.findViewById(R.id.tv_item_heritage_label2);
        private TextView tv_item_heritage_shop = (TextView) itemView.findViewById(R.id.tv_item_heritage_shop);

        public MyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void convert(MyViewHolder holder, final HeritageBean bean) {
        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_heritage, bean.getCover());
        Utils.getUtils().setText(holder.tv_item_heritage_title, bean.getGoodsName());
        Utils.getUtils().setText(holder.tv_item_heritage_money, "¥ " + Utils.formatDouble(bean.getPrice()));
        Utils.getUtils().setText(holder.tv_item_heritage_properties, bean.getGoodsIntroduce());
        Utils.getUtils().setText(holder.tv_item_heritage_shop, bean.getShop().getShopName());
        // 设置包邮标签
        holder.tv_item_heritage_label1.setVisibility("1".equals(bean.getPostageState()) ? View.VISIBLE : View.GONE);
        // Same rule as the postage label: only the exact string "1" shows the label, so null or
        // any other state hides it. Both outcomes set visibility because a reused holder may still
        // carry the previous bean's state.
        holder.tv_item_heritage_label2.setVisibility("1".equals(bean.getReturnState()) ? View.VISIBLE : View.GONE);

        // A new listener is set on every bind so the click uses the bean of the current binding,
        // not one from an earlier use of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsInfoUI.start(v.getContext(), bean.getGoodsId());
            }
        });
    }

}
