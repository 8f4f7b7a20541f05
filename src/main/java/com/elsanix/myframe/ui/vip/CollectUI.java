/*
 * Shows the user's favourite goods and shops as two paged lists that radio buttons switch between.
 * Each list sits in its own refresh layout, and both share one empty-state view. Page 1 of both
 * lists loads up front, and the tab named by the "type" extra is selected. CollectP answers
 * through the CollectFace methods, which replace or extend the adapters. Pull-to-refresh resets a
 * tab's page counter to 1, load-more raises it, and a successful removal reloads that list from
 * page 1. At most one of the goods layout, the shop layout and the empty view is visible at a
 * time.
 */
package com.elsanix.myframe.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.CollectGoodsAdapter;
import com.elsanix.myframe.adapter.CollectShopAdapter;
import com.elsanix.myframe.beans.CollectBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/**
 * 收藏
 */
@ContentView(R.layout.ui_collect)
public class CollectUI extends BaseUI implements CollectP.CollectFace {
    private CollectP presenter;
    @ViewInject(R.id.mrl_collect_goods)
    private MyRefreshLayout mrl_collect_goods;
    @ViewInject(R.id.rv_collect_goods)
    private RecyclerView rv_collect_goods;
    @ViewInject(R.id.rl_collect_null)
    private RelativeLayout rl_collect_null;
    @ViewInject(R.id.mrl_collect_shop)
    private MyRefreshLayout mrl_collect_shop;
    @ViewInject(R.id.rv_collect_shop)
    private RecyclerView rv_collect_shop;

    @ViewInject(R.id.rb_collect_goods)
    private RadioButton rb_collect_goods;
    @ViewInject(R.id.rb_collect_shop)
    private RadioButton rb_collect_shop;

    private CollectShopAdapter shopAdapter;
    private CollectGoodsAdapter goodsAdapter;
    /**
     * Next page to request for each list. It returns to 1 on refresh and after a removal, and
     * rises by one on load-more.
     */
    private int pageNoShop = 1;
    private int pageNoGoods = 1;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void setControlBasis() {
        presenter = new CollectP(this, getActivity());
        shopAdapter = new CollectShopAdapter();
        goodsAdapter = new CollectGoodsAdapter();

        // "1" opens the goods tab, and any other value, including a missing extra, opens the shop
        // tab. The handler shows whatever the adapters hold now; setGoodsList or setShopList runs
        // it again once page 1 arrives.
        String type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            rb_collect_goods.setChecked(true);
            goodsOnClick(null);
        } else {
            rb_collect_shop.setChecked(true);
            shopOnClick(null);
        }
    }

    @Override
    protected void prepareData() {
        rv_collect_shop.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_collect_shop.setAdapter(shopAdapter);

        rv_collect_goods.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_collect_goods.setAdapter(goodsAdapter);

        mrl_collect_goods.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
            @Override
            public void onRefresh(View view) {
                // The refresh and load-more indicators are cleared before the request goes out, so
                // they never wait for the response.
                mrl_collect_goods.loadMoreComplete();
                mrl_collect_goods.refreshComplete();
                pageNoGoods = 1;
                presenter.collection("1", pageNoGoods);
            }

            @Override
            public void onLoadMore(View view) {
                mrl_collect_goods.loadMoreComplete();
                mrl_collect_goods.refreshComplete();
                // The counter moves before the request, for example from 2 to 3, so the presenter
                // sees a page other than 1 and appends.
                pageNoGoods += 1;
                presenter.collection("1", pageNoGoods);
            }
        });

        mrl_collect_shop.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
            @Override
            public void onRefresh(View view) {
                mrl_collect_shop.loadMoreComplete();
                mrl_collect_shop.refreshComplete();
                pageNoShop = 1;
                presenter.collection("2", pageNoShop);
            }

            @Override
            public void onLoadMore(View view) {
                mrl_collect_shop.loadMoreComplete();
                mrl_collect_shop.refreshComplete();
                pageNoShop += 1;
                presenter.collection("2", pageNoShop);
            }
        });

        // An adapter reports a cancel with the item id. The type string tells the presenter which
        // list's success callback to fire afterwards.
        goodsAdapter.setOnCancel(new CollectP.OnCancel() {
            @Override
            public void cancel(int dataId) {
                presenter.delCollection("1", dataId);
            }
        });

        shopAdapter.setOnCancel(new CollectP.OnCancel() {
            @Override
            public void cancel(int dataId) {
                presenter.delCollection("2", dataId);
            }
        });

        // Both lists load page 1 here, so switching tabs later needs no new request.
        presenter.collection("1", 1);
        presenter.collection("2", 1);
    }

    @Override
    public void onLoadOver() {
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, CollectUI.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Hides all three panels, then shows the goods layout if the goods adapter has items and the
     * empty view otherwise. Other methods call it with a null view, which it never reads.
     */
    @OnClick({R.id.rb_collect_goods})
    private void goodsOnClick(View view) {
        rl_collect_null.setVisibility(View.GONE);
        mrl_collect_shop.setVisibility(View.GONE);
        mrl_collect_goods.setVisibility(View.GONE);
        if (goodsAdapter.getData().size() > 0) {
            mrl_collect_goods.setVisibility(View.VISIBLE);
        } else {
            rl_collect_null.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rb_collect_shop})
    private void shopOnClick(View view) {
        rl_collect_null.setVisibility(View.GONE);
        mrl_collect_shop.setVisibility(View.GONE);
        mrl_collect_goods.setVisibility(View.GONE);
        if (shopAdapter.getData().size() > 0) {
            mrl_collect_shop.setVisibility(View.VISIBLE);
        } else {
            rl_collect_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setGoodsList(List<CollectBean> list) {
        goodsAdapter.setNewData(list);
        // Visibility is redrawn only while the goods tab is selected, so a goods load never hides
        // a shop tab that is on screen.
        if (rb_collect_goods.isChecked()) {
            goodsOnClick(null);
        }
    }

    /**
     * Appends without rechecking visibility, since pages after 1 come only from load-more on a
     * list that is already shown.
     */
    @Override
    public void addGoodsList(List<CollectBean> list) {
        goodsAdapter.addData(list);
    }

    @Override
    public void setShopList(List<CollectBean> list) {
        shopAdapter.setNewData(list);
        // Same guard as for goods, so a shop load leaves the goods tab alone while it is selected.
        if (rb_collect_shop.isChecked()) {
            shopOnClick(null);
        }
    }

    @Override
    public void addShopList(List<CollectBean> list) {
        shopAdapter.addData(list);
    }

    /**
     * After a removal the goods list is fetched again from page 1, which replaces it, so the next
     * load-more asks for page 2.
     */
    @Override
    public void onGoodsSuccess() {
        pageNoGoods = 1;
        presenter.collection("1", pageNoGoods);
    }

    @Override
    public void onShopSuccess() {
        pageNoShop = 1;
        presenter.collection("2", pageNoShop);
    }

}
