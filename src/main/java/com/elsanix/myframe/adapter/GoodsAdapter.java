/*
 * Lists goods with BaseQuickAdapter: convert fills cover, name, introduction, price and shop name,
 * shows two labels by state flags, and wires two taps. Tapping the shop row opens that shop by its
 * id, and tapping elsewhere on the row opens the goods detail by goods id.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.ui.category.ShopUI;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

public class GoodsAdapter extends BaseQuickAdapter<GoodsListBean, GoodsAdapter.HomeViewHolder> {

    public GoodsAdapter() {
        super(R.layout.item_goods, new ArrayList<GoodsListBean>());
    }

    @Override
    protected void convert(HomeViewHolder helper, GoodsListBean bean) {
        ImageUtils.getImageUtils().load(helper.itemView.getContext(), helper.iv_item_goods, bean.getCover());
        Utils.getUtils().setText(helper.tv_item_goods_title, bean.getGoodsName());
        Utils.getUtils().setText(helper.tv_item_goods_properties, bean.getGoodsIntroduce());
        // The price reads "¥ " followed by Utils.formatDouble of the price.
        Utils.getUtils().setText(helper.tv_item_goods_money, "¥ " + Utils.formatDouble(bean.getPrice()));

        // The shop name and the shop tap both go through bean.getShop(), so each goods item is
        // expected to carry a shop object.
        Utils.getUtils().setText(helper.tv_item_goods_shop, bean.getShop().getShopName());

        // Each label shows only when its state string equals "1"; any other value, null included,
        // hides it, since "1".equals(null) is false. Setting GONE explicitly keeps a recycled row
        // from keeping a label from the item it showed before.
        helper.tv_item_goods_label1.setVisibility("1".equals(bean.getPostageState()) ? View.VISIBLE : View.GONE);
        helper.tv_item_goods_label2.setVisibility("1".equals(bean.getReturnState()) ? View.VISIBLE : View.GONE);

        // Listeners are set on every bind and replace earlier ones, so a recycled row always opens
        // the bean it now shows.
        helper.ll_item_goods_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopUI.start(v.getContext(), bean.getShop().getShopId());
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsInfoUI.start(v.getContext(), bean.getGoodsId());
            }
        });
    }

    /**
     * Child views are looked up once per holder, so binds only read fields.
     */
    class HomeViewHolder extends BaseViewHolder {
        private ImageView iv_item_goods;
        private TextView tv_item_goods_title;
        private TextView tv_item_goods_money;
        private TextView tv_item_goods_properties;
        private TextView tv_item_goods_label1;
        private TextView tv_item_goods_label2;
        private TextView tv_item_goods_shop;
        private LinearLayout ll_item_goods_shop;

        public HomeViewHolder(View view) {
            super(view);
            iv_item_goods = (ImageView) itemView.findViewById(R.id.iv_item_goods);
            tv_item_goods_title = (TextView) itemView.findViewById(R.id.tv_item_goods_title);
            tv_item_goods_money = (TextView) itemView.findViewById(R.id.tv_item_goods_money);
            tv_item_goods_properties = (TextView) itemView.findViewById(R.id.tv_item_goods_properties);

            tv_item_goods_label1 = (TextView) itemView.findViewById(R.id.tv_item_goods_label1);
            tv_item_goods_label2 = (TextView) itemView.findViewById(R.id.tv_item_goods_label2);

            tv_item_goods_shop = (TextView) itemView.findViewById(R.id.tv_item_goods_shop);
            ll_item_goods_shop = (LinearLayout) itemView.findViewById(R.id.ll_item_goods_shop);
        }
    }
}
