/*
 * Lists shops found by a search in item_search_shop_list rows. convert loads the shop logo as a
 * rounded image, sets the name and introduction, and makes the row open the shop screen for that
 * shop's id. The adapter holds no state beyond its data list.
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
import com.elsanix.myframe.beans.ShopBean;
import com.elsanix.myframe.ui.category.ShopUI;
import com.elsanix.myframe.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 列表
 */
public class SearchShopListAdapter extends BaseQuickAdapter<ShopBean, SearchShopListAdapter.HomeViewHolder> {
    public SearchShopListAdapter() {
        // Starts with an empty list until search results are supplied.
        super(R.layout.item_search_shop_list, new ArrayList<>());
    }

    @Override
    protected void convert(HomeViewHolder viewHolder, final ShopBean bean) {
        // The logo goes through ImageUtils.rounded rather than load, unlike the goods adapters.
        ImageUtils.getImageUtils().rounded(viewHolder.itemView.getContext(), viewHolder.iv_item_search_shop_list, bean.getLogo());
        Utils.getUtils().setText(viewHolder.tv_item_search_shop_list_title, bean.getShopName());
        Utils.getUtils().setText(viewHolder.tv_item_search_shop_list_introduce, bean.getIntroduce());

        // The listener is rebound on each convert so that a recycled row opens the shop it now
        // displays.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopUI.start(view.getContext(), bean.getShopId());
            }
        });
    }

    /**
     * The views are resolved once per holder from itemView, which super has already assigned.
     */
    class HomeViewHolder extends BaseViewHolder {
        // 图片
        private ImageView iv_item_search_shop_list = itemView.findViewById(R.id.iv_item_search_shop_list);
        // 信息
        private TextView tv_item_search_shop_list_title = itemView.findViewById(R.id.tv_item_search_shop_list_title);
        private TextView tv_item_search_shop_list_introduce = itemView.findViewById(R.id.tv_item_search_shop_list_introduce);
        // 收藏
        private LinearLayout ll_item_search_shop_list_collect = itemView.findViewById(R.id.ll_item_search_shop_list_collect);

        public HomeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
