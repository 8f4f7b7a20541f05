/*
 * Binds shopping-cart goods into list rows showing image, name, specification, price, quantity and
 * two optional labels. It lets the user tick a row, open the goods page, or change the quantity.
 * Each row's GoodsListBean is the shared state: the checkbox and the plus and minus buttons change
 * it in place, and quantity changes are also sent to the server with updateCart. After a change,
 * the Runnable given to setRun is called so the owning screen can react, and quantity changes also
 * refresh the tab bar's cart count. setRun must be called before any row is tapped, because the
 * checkbox and quantity handlers call the Runnable directly.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.ui.TabUI;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.ArrayList;

public class ShopCartInfoAdapter extends BaseQuickAdapter<GoodsListBean, ShopCartInfoAdapter.OrderViewHolder> {
    /**
     * Callback supplied by the owning screen. It runs after a row's checked state flips and after
     * a successful quantity update.
     */
    private Runnable run;

    public ShopCartInfoAdapter() {
        // Every row inflates item_shop_cart_info, and the list starts empty.
        super(R.layout.item_shop_cart_info, new ArrayList<GoodsListBean>());
    }

    public void setRun(Runnable run) {
        this.run = run;
    }

    @Override
    protected void convert(final OrderViewHolder holder, final GoodsListBean bean) {
        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_shop_cart_info, bean.getCover());
        Utils.getUtils().setText(holder.tv_item_shop_cart_info_title, bean.getGoodsName());
        Utils.getUtils().setText(holder.tv_item_shop_cart_info_properties, bean.getPropertiesName());
        Utils.getUtils().setText(holder.tv_item_shop_cart_info_money, "¥ " + Utils.formatDouble(bean.getPrice()));
        Utils.getUtils().setText(holder.tv_item_shop_cart_info_num, String.valueOf(bean.getAmount()));
        // A label is shown only when its state is exactly the string "1". Null or any other value
        // sets it to GONE, so it takes no space.
        holder.tv_item_shop_cart_info_label1.setVisibility("1".equals(bean.getPostageState()) ? View.VISIBLE : View.GONE);
        holder.tv_item_shop_cart_info_label2.setVisibility("1".equals(bean.getReturnState()) ? View.VISIBLE : View.GONE);
        // The checkbox is reset from the bean on every bind, because a recycled row may still show
        // the previous item's state.
        holder.cb_item_shop_cart_info.setChecked(bean.isChecked());
        // One listener serves both the checkbox and the layout around it, so tapping either
        // toggles the same bean flag. The bean holds the selection, and run lets the owning screen
        // respond to it.
        View.OnClickListener checkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setChecked(!bean.isChecked());
                run.run();
            }
        };
        holder.cb_item_shop_cart_info.setOnClickListener(checkClickListener);
        holder.rl_item_shop_cart_info_cb.setOnClickListener(checkClickListener);
        // Tapping the row body opens the goods detail page for this item's goodsId. It does not
        // change the selection.
        holder.ll_item_shop_cart_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsInfoUI.start(view.getContext(), bean.getGoodsId());
            }
        });
        holder.iv_shop_cart_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {	//减
                // Quantity never drops below 1 through this button. At 1 the tap is ignored; at 3
                // the amount becomes 2 and updateCart is sent with 2.
                if (bean.getAmount() <= 1) {
                    return;
                }
                // The amount is written into the bean before the request, and that new value is
                // what updateCart sends.
                bean.setAmount(bean.getAmount() - 1);
                NetworkUtils.getNetworkUtils().updateCart(bean.getCartId(), bean.getAmount(), new HttpBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        run.run();
                        // Refreshes the cart count held by the tab screen once the server has
                        // accepted the new amount.
                        TabUI.getTabUI().cartNum();
                    }
                });
            }
        });
        holder.iv_shop_cart_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {	//加
                // Adding has no limit in this code: an amount of 5 becomes 6, and 6 is sent with
                // the cart id.
                bean.setAmount(bean.getAmount() + 1);
                NetworkUtils.getNetworkUtils().updateCart(bean.getCartId(), bean.getAmount(), new HttpBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        run.run();
                        TabUI.getTabUI().cartNum();
                    }
                });
            }
        });
    }

    /**
     * Finds every child view of the row once when the holder is created, so convert only sets
     * values and listeners.
     */
    class OrderViewHolder extends BaseViewHolder {
        private LinearLayout ll_item_shop_cart_info;
        private RelativeLayout rl_item_shop_cart_info_cb;
        private CheckBox cb_item_shop_cart_info;    //选中
        private ImageView iv_item_shop_cart_info;   //图片
        private TextView tv_item_shop_cart_info_title;  //商品信息
        private TextView tv_item_shop_cart_info_properties;  //商品规格
        private TextView tv_item_shop_cart_info_label1;  //包邮
        private TextView tv_item_shop_cart_info_label2;  //七天
        private TextView tv_item_shop_cart_info_money;  //价格
        private TextView tv_item_shop_cart_info_num;    //数量
        private ImageView iv_shop_cart_reduce; //减
        private ImageView iv_shop_cart_add; //加

        public OrderViewHolder(View view) {
            super(view);
            ll_item_shop_cart_info = (LinearLayout) itemView.findViewById(R.id.ll_item_shop_cart_info);
            rl_item_shop_cart_info_cb = (RelativeLayout) itemView.findViewById(R.id.rl_item_shop_cart_info_cb);
            cb_item_shop_cart_info = (CheckBox) itemView.findViewById(R.id.cb_item_shop_cart_info);
            iv_item_shop_cart_info = (ImageView) itemView.findViewById(R.id.iv_item_shop_cart_info);
            tv_item_shop_cart_info_title = (TextView) itemView.findViewById(R.id.tv_item_shop_cart_info_title);
            tv_item_shop_cart_info_properties = (TextView) itemView.findViewById(R.id.tv_item_shop_cart_info_properties);
            tv_item_shop_cart_info_label1 = (TextView) itemView.findViewById(R.id.tv_item_shop_cart_info_label1);
            tv_item_shop_cart_info_label2 = (TextView) itemView.findViewById(R.id.tv_item_shop_cart_info_label2);
            tv_item_shop_cart_info_money = (TextView) itemView.findViewById(R.id.tv_item_shop_cart_info_money);
            tv_item_shop_cart_info_num = (TextView) itemView.findViewById(R.id.tv_item_shop_cart_info_num);
            iv_shop_cart_reduce = (ImageView) itemView.findViewById(R.id.iv_shop_cart_reduce);
            iv_shop_cart_add = (ImageView) itemView.findViewById(R.id.iv_shop_cart_add);
        }
    }
}
