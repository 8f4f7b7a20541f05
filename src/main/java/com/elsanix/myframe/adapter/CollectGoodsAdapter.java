/*
 * Lists collected goods in a RecyclerView through BaseQuickAdapter: convert fills each row's
 * image, name, shop name and price and wires three taps. Tapping the row opens the goods detail,
 * tapping the shop link opens the shop, and tapping cancel hands the item's data id to the
 * OnCancel callback set by the owner. The adapter starts with an empty list, so rows appear only
 * once data is given to it.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.DelHScrollView;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.CollectBean;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.ui.category.ShopUI;
import com.elsanix.myframe.ui.vip.CollectP;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

public class CollectGoodsAdapter extends BaseQuickAdapter<CollectBean, CollectGoodsAdapter.HomeViewHolder> {

    /**
     * Optional owner callback; while it is null the cancel button does nothing.
     */
    private CollectP.OnCancel onCancel;

    public void setOnCancel(CollectP.OnCancel onCancel) {
        this.onCancel = onCancel;
    }

    public CollectGoodsAdapter() {
        super(R.layout.item_collect_goods, new ArrayList<CollectBean>());
    }

    @Override
    protected void convert(HomeViewHolder helper, CollectBean bean) {
        ImageUtils.getImageUtils().load(helper.itemView.getContext(), helper.iv_item_collect_goods, bean.getImage());
        Utils.getUtils().setText(helper.tv_item_collect_goods_title, bean.getName());
        Utils.getUtils().setText(helper.tv_item_collect_goods_shop, bean.getShopName());
        // The price goes through Utils.formatDouble and gets a "¥ " prefix, so the text is that
        // symbol, a space, then the formatted number.
        Utils.getUtils().setText(helper.tv_item_collect_goods_money, "¥ " + Utils.formatDouble(bean.getPrice()));

        // Scrolling back to 0,0 on every bind stops a recycled row from keeping the sideways
        // offset left by the item it showed before.
        helper.dhsv_item_collect_goods.smoothScrollTo(0, 0);

        // Listeners are set again on each bind and replace the old ones, so every tap acts on the
        // bean now in this row; the row passes the data id to GoodsInfoUI, while the shop link
        // below passes the shop id.
        helper.ll_item_collect_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsInfoUI.start(v.getContext(), bean.getDataId());
            }
        });

        helper.tv_item_collect_goods_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancel != null) {
                    onCancel.cancel(bean.getDataId());
                }
            }
        });

        helper.tv_item_collect_goods_shop_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopUI.start(v.getContext(), bean.getShopId());
            }
        });
    }

    /**
     * Looks up every child view once when the holder is made, so convert only reads fields.
     */
    class HomeViewHolder extends BaseViewHolder {
        private LinearLayout ll_item_collect_goods;
        private DelHScrollView dhsv_item_collect_goods;

        private ImageView iv_item_collect_goods;
        private TextView tv_item_collect_goods_title;
        private TextView tv_item_collect_goods_money;
        private TextView tv_item_collect_goods_cancel;
        private TextView tv_item_collect_goods_shop_go;
        private TextView tv_item_collect_goods_properties;
        private TextView tv_item_collect_goods_label1;
        private TextView tv_item_collect_goods_label2;
        private TextView tv_item_collect_goods_shop;

        public HomeViewHolder(View view) {
            super(view);

            ll_item_collect_goods = (LinearLayout) itemView.findViewById(R.id.ll_item_collect_goods);
            dhsv_item_collect_goods = (DelHScrollView) itemView.findViewById(R.id.dhsv_item_collect_goods);

            iv_item_collect_goods = (ImageView) itemView.findViewById(R.id.iv_item_collect_goods);
            tv_item_collect_goods_title = (TextView) itemView.findViewById(R.id.tv_item_collect_goods_title);
            tv_item_collect_goods_money = (TextView) itemView.findViewById(R.id.tv_item_collect_goods_money);
            tv_item_collect_goods_cancel = (TextView) itemView.findViewById(R.id.tv_item_collect_goods_cancel);
            tv_item_collect_goods_shop_go = (TextView) itemView.findViewById(R.id.tv_item_collect_goods_shop_go);
            tv_item_collect_goods_properties = (TextView) itemView.findViewById(R.id.tv_item_collect_goods_properties);
            tv_item_collect_goods_label1 = (TextView) itemView.findViewById(R.id.tv_item_collect_goods_label1);
            tv_item_collect_goods_label2 = (TextView) itemView.findViewById(R.id.tv_item_collect_goods_label2);
            tv_item_collect_goods_shop = (TextView) itemView.findViewById(R.id.tv_item_collect_goods_shop);
        }
    }
}
