/*
 * Lists collected shops with BaseQuickAdapter: convert sets a rounded image and the name, resets
 * the row's scroll position and wires two taps. Tapping the row opens that shop, and tapping
 * cancel passes the item's data id to the owner's OnCancel callback, which may be left unset.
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
import com.elsanix.myframe.ui.category.ShopUI;
import com.elsanix.myframe.ui.vip.CollectP;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

public class CollectShopAdapter extends BaseQuickAdapter<CollectBean, CollectShopAdapter.HomeViewHolder> {

    private CollectP.OnCancel onCancel;

    public void setOnCancel(CollectP.OnCancel onCancel) {
        this.onCancel = onCancel;
    }

    public CollectShopAdapter() {
        super(R.layout.item_collect_shop, new ArrayList<CollectBean>());
    }

    @Override
    protected void convert(HomeViewHolder helper, CollectBean bean) {
        ImageUtils.getImageUtils().rounded(helper.itemView.getContext(), helper.iv_item_collect_shop, bean.getImage());
        Utils.getUtils().setText(helper.iv_item_collect_shop_title, bean.getName());

        // Returning the scroll view to 0,0 on each bind keeps a recycled row from showing the
        // sideways offset of the item it held before.
        helper.dhsv_item_collect_shop.smoothScrollTo(0, 0);

        helper.ll_item_collect_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the data id itself is the shop id handed to ShopUI; the cancel path below
                // reports that same id.
                ShopUI.start(v.getContext(), bean.getDataId());
            }
        });

        helper.iv_item_collect_shop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set the tap is ignored; the field is read at tap time, so
                // setting onCancel after binding still takes effect.
                if (onCancel != null) {
                    onCancel.cancel(bean.getDataId());
                }
            }
        });
    }

    class HomeViewHolder extends BaseViewHolder {
        private DelHScrollView dhsv_item_collect_shop;
        private LinearLayout ll_item_collect_shop;

        private ImageView iv_item_collect_shop;
        private TextView iv_item_collect_shop_title;
        private TextView iv_item_collect_shop_cancel;

        /**
         * Views are found once per holder, so later binds only read these fields.
         */
        public HomeViewHolder(View view) {
            super(view);

            dhsv_item_collect_shop = (DelHScrollView) itemView.findViewById(R.id.dhsv_item_collect_shop);
            ll_item_collect_shop = (LinearLayout) itemView.findViewById(R.id.ll_item_collect_shop);

            iv_item_collect_shop = (ImageView) itemView.findViewById(R.id.iv_item_collect_shop);
            iv_item_collect_shop_title = (TextView) itemView.findViewById(R.id.iv_item_collect_shop_title);
            iv_item_collect_shop_cancel = (TextView) itemView.findViewById(R.id.iv_item_collect_shop_cancel);
        }
    }
}
