/*
 * Binds each OrderBean into an order card showing the shop logo and name, total quantity and
 * amount, freight, a status text and a nested list of the order's line items. The numeric order
 * status decides which action buttons are shown. Taps either open other order screens (detail,
 * pay, after-sales, a new order prefilled from this one) or call NetworkUtils. On success the
 * callback changes the bean in place and calls notifyDataSetChanged, so the card is rebound with
 * the buttons for its new status.
 */
package com.elsanix.myframe.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.DelHScrollView;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.OrderBean;
import com.elsanix.myframe.beans.ShopCartBean;
import com.elsanix.myframe.ui.order.OrderCreateUI;
import com.elsanix.myframe.ui.order.OrderInfoUI;
import com.elsanix.myframe.ui.order.OrderPayUI;
import com.elsanix.myframe.ui.order.OrderReturnUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, OrderAdapter.OrderViewHolder> {

    public OrderAdapter() {
        super(R.layout.item_order, new ArrayList<OrderBean>());
    }

    /**
     * Host activity, used only as the owner of the progress dialog shown before the complete and
     * delete requests; it stays null until setActivity is called.
     */
    private FragmentActivity activity;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    class OrderViewHolder extends BaseViewHolder {
        private DelHScrollView dhsv_item_order = (DelHScrollView) itemView.findViewById(R.id.dhsv_item_order);
        private RecyclerView rv_item_order = (RecyclerView) itemView.findViewById(R.id.rv_item_order);
        private CheckBox cb_item_order = (CheckBox) itemView.findViewById(R.id.cb_item_order);
        private ImageView iv_item_order = (ImageView) itemView.findViewById(R.id.iv_item_order);
        private TextView tv_item_order_title = (TextView) itemView.findViewById(R.id.tv_item_order_title);
        private TextView tv_item_order_state = (TextView) itemView.findViewById(R.id.tv_item_order_state);
        private TextView tv_item_order_total = (TextView) itemView.findViewById(R.id.tv_item_order_total);
        private TextView tv_item_order_money = (TextView) itemView.findViewById(R.id.tv_item_order_money);
        private TextView tv_item_order_freight = (TextView) itemView.findViewById(R.id.tv_item_order_freight);
        private TextView tv_item_order_return = (TextView) itemView.findViewById(R.id.tv_item_order_return);
        private TextView tv_item_order_submit = (TextView) itemView.findViewById(R.id.tv_item_order_submit);
        private TextView tv_item_order_evaluate = (TextView) itemView.findViewById(R.id.tv_item_order_evaluate);
        private TextView tv_item_order_two = (TextView) itemView.findViewById(R.id.tv_item_order_two);
        private TextView tv_item_order_pay = (TextView) itemView.findViewById(R.id.tv_item_order_pay);
        private TextView tv_item_order_del = (TextView) itemView.findViewById(R.id.tv_item_order_del);

        public OrderViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void convert(OrderViewHolder holder, final OrderBean bean) {
        ImageUtils.getImageUtils().load(holder.itemView.getContext(), holder.iv_item_order, bean.getShop().getLogo());
        Utils.getUtils().setText(holder.tv_item_order_title, bean.getShop().getShopName());
        Utils.getUtils().setText(holder.tv_item_order_total, bean.getTotalNum());
        Utils.getUtils().setText(holder.tv_item_order_money, "¥ " + Utils.formatDouble(bean.getTotalMoney()));
        Utils.getUtils().setText(holder.tv_item_order_freight, "（含运费 ¥ " + Utils.formatDouble(bean.getFreight()));

        // The freight line is hidden only when freight equals exactly 0; any non-zero value, such
        // as 8.0, shows it with the formatted amount.
        if (bean.getFreight() == 0) {
            holder.tv_item_order_freight.setVisibility(View.GONE);
        } else {
            holder.tv_item_order_freight.setVisibility(View.VISIBLE);
        }

        // Every action button starts hidden on each bind so a reused holder drops the buttons of
        // its previous order. The status branches below then show only the ones that apply, and
        // the evaluate button is never shown here.
        holder.cb_item_order.setVisibility(View.GONE);
        holder.tv_item_order_return.setVisibility(View.GONE);
        holder.tv_item_order_submit.setVisibility(View.GONE);
        holder.tv_item_order_evaluate.setVisibility(View.GONE);
        holder.tv_item_order_two.setVisibility(View.GONE);
        holder.tv_item_order_pay.setVisibility(View.GONE);
        holder.tv_item_order_del.setVisibility(View.GONE);

        // Status 1 (awaiting payment) turns the return button into a cancel button and shows pay.
        // Status 2 (cancelled) shows delete and buy-again, and status 4 (shipped) shows confirm
        // receipt. Status 5 (completed) and every other value show no buttons, and any other value
        // is labelled not yet shipped.
        if (1 == bean.getOrderStatus()) {
            Utils.getUtils().setText(holder.tv_item_order_return, "取消订单");
            Utils.getUtils().setText(holder.tv_item_order_state, "待付款");
            holder.tv_item_order_return.setVisibility(View.VISIBLE);
            holder.tv_item_order_pay.setVisibility(View.VISIBLE);
        } else if (2 == bean.getOrderStatus()) {
            Utils.getUtils().setText(holder.tv_item_order_state, "已取消");
            holder.tv_item_order_del.setVisibility(View.VISIBLE);
            holder.tv_item_order_two.setVisibility(View.VISIBLE);
        } else if (5 == bean.getOrderStatus()) {
            Utils.getUtils().setText(holder.tv_item_order_return, "申请售后");
            Utils.getUtils().setText(holder.tv_item_order_state, "已完成");
        } else if (4 == bean.getOrderStatus()) {
            Utils.getUtils().setText(holder.tv_item_order_return, "申请售后");
            Utils.getUtils().setText(holder.tv_item_order_state, "已发货");
            holder.tv_item_order_submit.setVisibility(View.VISIBLE);
        } else {
            Utils.getUtils().setText(holder.tv_item_order_return, "申请售后");
            Utils.getUtils().setText(holder.tv_item_order_state, "未发货");
        }

        // Scrolls the swipe container back to its start so a recycled card does not keep the
        // horizontal offset left by the previous order.
        holder.dhsv_item_order.smoothScrollTo(0, 0);

        // A new child adapter is built on every bind, and the order status is passed to it before
        // the line items are loaded.
        holder.rv_item_order.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        OrderInfoAdapter adapter = new OrderInfoAdapter();
        adapter.setOrderStatus(bean.getOrderStatus());
        holder.rv_item_order.setAdapter(adapter);
        adapter.setNewData(bean.getDetailed());
        // Confirm receipt is hidden if any line item has a return state of 2 to 5. For example,
        // states "0" then "3" hide it at the second item, and the loop stops there.
        for (OrderBean.DetailedBean detailed : bean.getDetailed()) {
            int current = Utils.parseInt(detailed.getReturnGoodsState());
            if (current == 2 || current == 3 || current == 4 || current == 5) {
                holder.tv_item_order_submit.setVisibility(View.GONE);
                break;
            }
        }

        // Taps on a nested line item and on the card itself both open the order detail screen for
        // this bean.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                OrderInfoUI.start(view.getContext(), bean);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderInfoUI.start(v.getContext(), bean);
            }
        });

        // For status 1 this asks for confirmation and then cancels the order; any other status
        // opens the after-sales screen.
        holder.tv_item_order_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (1 == bean.getOrderStatus()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    // Not cancelable, so back or an outside touch does not close it; only its
                    // buttons do.
                    builder.setCancelable(false);
                    builder.setTitle("提示");
                    builder.setMessage("确认取消订单吗？");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetworkUtils.getNetworkUtils().orderCancel(String.valueOf(bean.getOrderId()), new HttpBack<String>() {
                                @Override
                                public void onSuccess(String string) {
                                    // Setting status 2 locally and refreshing switches the card to
                                    // its cancelled form, with delete and buy-again, without
                                    // reloading the list.
                                    bean.setOrderStatus(2);
                                    OrderAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    // A null listener still dismisses the dialog and leaves the order unchanged.
                    builder.setNeutralButton("取消", null);
                    builder.show();
                } else {
                    OrderReturnUI.start(v.getContext(), bean);
                }
            }
        });

        holder.tv_item_order_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() must return the activity set earlier for this dialog. On success
                // the status becomes 5, and the rebind shows the card as completed.
                Utils.getUtils().showProgressDialog(getActivity());
                NetworkUtils.getNetworkUtils().completeOrder(String.valueOf(bean.getOrderId()), new HttpBack<String>() {
                    @Override
                    public void onSuccess(String string) {
                        bean.setOrderStatus(5);
                        OrderAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        });

        holder.tv_item_order_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.tv_item_order_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds a one-shop cart from the order: one ShopCartBean with this order's
                // shop, holding one GoodsListBean per line item. Each copies the price, quantity,
                // sku and the goods' postage and return states as strings. Order creation then
                // opens with that list.
                List<ShopCartBean> list = new ArrayList<ShopCartBean>();
                ShopCartBean shopCartBean = new ShopCartBean();
                shopCartBean.setShopId(bean.getShop().getShopId());
                shopCartBean.setShopName(bean.getShop().getShopName());
                shopCartBean.setLogo(bean.getShop().getLogo());
                shopCartBean.setGoodList(new ArrayList<GoodsListBean>());
                for (OrderBean.DetailedBean detailedBean : bean.getDetailed()) {
                    GoodsListBean goodsListBean = new GoodsListBean();
                    goodsListBean.setGoodsId(detailedBean.getGoods().getGoodsId());
                    goodsListBean.setGoodsName(detailedBean.getGoods().getGoodsName());
                    goodsListBean.setPrice(detailedBean.getPrice());
                    goodsListBean.setPostageState(String.valueOf(detailedBean.getGoods().getPostageState()));
                    goodsListBean.setReturnState(String.valueOf(detailedBean.getGoods().getReturnState()));
                    goodsListBean.setCover(detailedBean.getGoods().getCover());
                    goodsListBean.setAmount(detailedBean.getGoodsCamount());
                    goodsListBean.setSkuId(String.valueOf(detailedBean.getGoodsSku().getSkuId()));
                    goodsListBean.setPropertiesName(detailedBean.getGoodsSku().getPropertiesName());
                    shopCartBean.getGoodList().add(goodsListBean);
                }
                list.add(shopCartBean);
                OrderCreateUI.start(v.getContext(), list);
            }
        });

        holder.tv_item_order_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderPayUI.start(v.getContext(), bean.getOrderId());
            }
        });

        holder.tv_item_order_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getUtils().showProgressDialog(getActivity());
                // Delete passes the order id as it is, while cancel and complete send it as a
                // string. On success the bean is removed from the adapter's data and the whole
                // list is redrawn.
                NetworkUtils.getNetworkUtils().delectOrder(bean.getOrderId(), new HttpBack<String>() {
                    @Override
                    public void onSuccess(String string) {
                        OrderAdapter.this.getData().remove(bean);
                        OrderAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        });
    }

}
