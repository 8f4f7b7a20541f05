/*
 * Binds GoodsListBean rows in one of two looks, chosen by the adapter-wide EnumHome value. The
 * random look shows logo, cover, name, introduction and price. Every other value shows cover,
 * name, price, listing time and up to six space-separated labels. Both looks live in the one
 * item_home layout, and each bind hides one container and shows the other. In either look a row
 * tap opens the goods detail screen with the bean's goods id.
 */
package com.elsanix.myframe.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.enums.EnumHome;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.MyTimeUtils;

import java.util.ArrayList;

public class HomeAdapter extends BaseQuickAdapter<GoodsListBean, HomeAdapter.HomeViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_home, new ArrayList<GoodsListBean>());
    }

    /**
     * Mode shared by all rows and read on every bind; while it is still null, rows take the
     * non-random branch.
     */
    private EnumHome enumHome;

    /**
     * Only stores the mode and rebinds nothing, so rows already on screen keep their look until
     * they are bound again.
     */
    public void setEnumHome(EnumHome enumHome) {
        this.enumHome = enumHome;
    }

    public EnumHome getEnumHome() {
        return enumHome;
    }

    /**
     * Holds the views of both looks, since the same layout carries both containers; the lookups
     * run once per holder in the field initializers.
     */
    class HomeViewHolder extends BaseViewHolder {
        private LinearLayout ll_home_random = (LinearLayout) itemView.findViewById(R.id.ll_home_random);
        private LinearLayout ll_home_new = (LinearLayout) itemView.findViewById(R.id.ll_home_new);

        private ImageView iv_home_icon = (ImageView) itemView.findViewById(R.id.iv_home_icon);
        private ImageView iv_home_img = (ImageView) itemView.findViewById(R.id.iv_home_img);
        private TextView tv_home_title = (TextView) itemView.findViewById(R.id.tv_home_title);
        private TextView tv_home_introduce = (TextView) itemView.findViewById(R.id.tv_home_introduce);
        private TextView tv_home_price = (TextView) itemView.findViewById(R.id.tv_home_price);

        private ImageView iv_item_home_new = (ImageView) itemView.findViewById(R.id.iv_item_home_new);
        private TextView tv_item_home_new_title = (TextView) itemView.findViewById(R.id.tv_item_home_new_title);
        private TextView tv_item_home_new_money = (TextView) itemView.findViewById(R.id.tv_item_home_new_money);
        private TextView tv_item_home_new_label1 = (TextView) itemView.findViewById(R.id.tv_item_home_new_label1);
        private TextView tv_item_home_new_label2 = (TextView) itemView.findViewById(R.id.tv_item_home_new_label2);
        private TextView tv_item_home_new_label3 = (TextView) itemView.findViewById(R.id.tv_item_home_new_label3);
        private TextView tv_item_home_new_label4 = (TextView) itemView.findViewById(R.id.tv_item_home_new_label4);
        private TextView tv_item_home_new_label5 = (TextView) itemView.findViewById(R.id.tv_item_home_new_label5);
        private TextView tv_item_home_new_label6 = (TextView) itemView.findViewById(R.id.tv_item_home_new_label6);
        private TextView tv_item_home_new_tiem = (TextView) itemView.findViewById(R.id.tv_item_home_new_tiem);

        public HomeViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void convert(HomeViewHolder holder, final GoodsListBean bean) {
        // Identity comparison on the enum; any value other than HOME_RANDOM, null included, goes
        // to the else branch.
        if (enumHome == EnumHome.HOME_RANDOM) {
            holder.ll_home_random.setVisibility(View.VISIBLE);
            holder.ll_home_new.setVisibility(View.GONE);
            ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_home_icon, bean.getLogo());
            ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_home_img, bean.getCover());
            Utils.getUtils().setText(holder.tv_home_title, bean.getGoodsName());
            Utils.getUtils().setText(holder.tv_home_introduce, bean.getGoodsIntroduce());
            Utils.getUtils().setText(holder.tv_home_price, "¥ " + Utils.formatDouble(bean.getPrice()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsInfoUI.start(v.getContext(), bean.getGoodsId());
                }
            });
        } else {
            holder.ll_home_random.setVisibility(View.GONE);
            holder.ll_home_new.setVisibility(View.VISIBLE);
            ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_home_new, bean.getCover());
            Utils.getUtils().setText(holder.tv_item_home_new_title, bean.getGoodsName());
            Utils.getUtils().setText(holder.tv_item_home_new_money, "¥ " + Utils.formatDouble(bean.getPrice()));
            // The listing time text is the 上架时间 ("listed at") prefix followed by the creation time
            // as formatted by MyTimeUtils.formatYear.
            Utils.getUtils().setText(holder.tv_item_home_new_tiem, "上架时间：" + MyTimeUtils.formatYear(bean.getCreateTime()));

            // All six labels are hidden first because a reused holder may still show labels from
            // an earlier bean. A holder that showed six labels and is then bound to a bean with
            // two would otherwise keep labels three to six visible.
            holder.tv_item_home_new_label1.setVisibility(View.GONE);
            holder.tv_item_home_new_label2.setVisibility(View.GONE);
            holder.tv_item_home_new_label3.setVisibility(View.GONE);
            holder.tv_item_home_new_label4.setVisibility(View.GONE);
            holder.tv_item_home_new_label5.setVisibility(View.GONE);
            holder.tv_item_home_new_label6.setVisibility(View.GONE);

            // 设置标签
            String[] labels = bean.getLabel().split(" ");
            // Splitting on a single space maps tokens to slots in order: "A B C" gives three
            // tokens, so labels one to three show. An empty label string splits into one empty
            // token, which the isEmpty test keeps hidden. Tokens past the sixth are ignored, and
            // two spaces in a row produce an empty token that still fills a slot.
            if (labels.length > 0 && !TextUtils.isEmpty(labels[0])) {
                holder.tv_item_home_new_label1.setVisibility(View.VISIBLE);
                Utils.getUtils().setText(holder.tv_item_home_new_label1, labels[0]);
            }
            if (labels.length > 1) {
                holder.tv_item_home_new_label2.setVisibility(View.VISIBLE);
                Utils.getUtils().setText(holder.tv_item_home_new_label2, labels[1]);
            }
            if (labels.length > 2) {
                holder.tv_item_home_new_label3.setVisibility(View.VISIBLE);
                Utils.getUtils().setText(holder.tv_item_home_new_label3, labels[2]);
            }
            if (labels.length > 3) {
                holder.tv_item_home_new_label4.setVisibility(View.VISIBLE);
                Utils.getUtils().setText(holder.tv_item_home_new_label4, labels[3]);
            }
            if (labels.length > 4) {
                holder.tv_item_home_new_label5.setVisibility(View.VISIBLE);
                Utils.getUtils().setText(holder.tv_item_home_new_label5, labels[4]);
            }
            if (labels.length > 5) {
                holder.tv_item_home_new_label6.setVisibility(View.VISIBLE);
                Utils.getUtils().setText(holder.tv_item_home_new_label6, labels[5]);
            }
            // Replaced on each bind so the listener captures the current bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsInfoUI.start(v.getContext(), bean.getGoodsId());
                }
            });
        }
    }
}
