/*
 * Drives a search screen with three tabs, goods, shop and area, each shown as a list or a
 * two-column grid, with its own refresh layout and RecyclerView. All views and adapters are
 * reached through the SearchFace the screen implements. The constructor wires layout managers and
 * refresh listeners at once, so the face must already return its views. Refresh and load-more on a
 * layout set or raise that layout's page counter and call search. Search sends the keyword with a
 * type of "1", "2" or "3", replaces or appends adapter data by page, rolls the counter back on
 * failure and finally calls show to pick the one visible layout.
 */
package com.elsanix.myframe.ui.home;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.SearchGoodsGridAdapter;
import com.elsanix.myframe.adapter.SearchGoodsListAdapter;
import com.elsanix.myframe.adapter.SearchShopListAdapter;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.SearchBean;
import com.elsanix.myframe.beans.ShopBean;
import com.elsanix.myframe.enums.EnumSearch;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchP extends PresenterBase {

    /**
     * Source of every view, adapter and the keyword; set once in the constructor and used by every
     * method below.
     */
    private SearchFace face;

    /**
     * Display mode per tab: true shows the list layout (the ...1 views), false the grid layout
     * (the ...2 views). All tabs start in list mode.
     */
    private boolean showListGoods = true;
    private boolean showListShop = true;
    private boolean showListArea = true;

    /**
     * Last requested page for each list or grid view, starting at 1. Refresh resets a counter to
     * 1, and load more raises it before the request. A failed request for a page above 1 lowers it
     * again, e.g. 2 → load more asks for 3 → failure → back to 2. The shop grid has no counter.
     */
    private int pageGoods1 = 1;
    private int pageGoods2 = 1;
    private int pageShop1 = 1;
    private int pageArea1 = 1;
    private int pageArea2 = 1;

    /**
     * Contract the screen fulfils: plain view getters, the adapters whose data size decides
     * visibility in show, and set/add pairs where set replaces an adapter's data with page 1 and
     * add appends a later page.
     */
    public interface SearchFace {
        String getKeyword();

        RadioButton getRbSearchGoods();
        RadioButton getRbSearchShop();
        RadioButton getRbSearchArea();

        MyRefreshLayout getMrlSearchGoods1();
        MyRefreshLayout getMrlSearchGoods2();
        RecyclerView getRvSearchGoods1();
        RecyclerView getRvSearchGoods2();

        MyRefreshLayout getMrlSearchShop1();
        MyRefreshLayout getMrlSearchShop2();
        RecyclerView getRvSearchShop1();
        RecyclerView getRvSearchShop2();

        MyRefreshLayout getMrlSearchArea1();
        MyRefreshLayout getMrlSearchArea2();
        RecyclerView getRvSearchArea1();
        RecyclerView getRvSearchArea2();

        LinearLayout getLlSearchHistory();
        ImageView getIvSearch();

        void setGoodsList(List<GoodsListBean> goodsList);
        void addGoodsList(List<GoodsListBean> goodsList);
        SearchGoodsListAdapter goodsListAdapter();
        void setGoodsGrid(List<GoodsListBean> goodsList);
        void addGoodsGrid(List<GoodsListBean> goodsList);
        SearchGoodsGridAdapter goodsGridAdapter();

        void setShop(List<ShopBean> shopList);
        void addShop(List<ShopBean> shopList);
        SearchShopListAdapter shopListAdapter();

        void setAreaList(List<GoodsListBean> goodsList);
        void addAreaList(List<GoodsListBean> goodsList);
        SearchGoodsListAdapter areaListAdapter();
        void setAreaGrid(List<GoodsListBean> goodsList);
        void addAreaGrid(List<GoodsListBean> goodsList);
        SearchGoodsGridAdapter areaGridAdapter();
    }

    public SearchP(SearchFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
        init();
    }

    /**
     * The ...1 views scroll as vertical lists and the ...2 views as two-column grids. Each grid
     * gets its own GridLayoutManager because a RecyclerView layout manager can be attached to only
     * one RecyclerView.
     */
    private void init() {
        face.getRvSearchGoods1().setLayoutManager(new LinearLayoutManager(getActivity()));
        face.getRvSearchShop1().setLayoutManager(new LinearLayoutManager(getActivity()));
        face.getRvSearchArea1().setLayoutManager(new LinearLayoutManager(getActivity()));

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Auto-measure lets the grid size itself to its content when its parent measures it with
        // wrap-content.
        manager.setAutoMeasureEnabled(true);
        face.getRvSearchGoods2().setLayoutManager(manager);

        GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 2);
        manager1.setAutoMeasureEnabled(true);
        face.getRvSearchArea2().setLayoutManager(manager1);

        // Each refresh layout is bound to the view type it feeds, so its callbacks know which page
        // counter and search type to use.
        initMyRefresh(face.getMrlSearchGoods1(), EnumSearch.GOODS_LIST);
        initMyRefresh(face.getMrlSearchGoods2(), EnumSearch.GOODS_GRID);
        initMyRefresh(face.getMrlSearchShop1(), EnumSearch.SHOP_LIST);
        initMyRefresh(face.getMrlSearchShop2(), EnumSearch.SHOP_GRID);
        initMyRefresh(face.getMrlSearchArea1(), EnumSearch.AREA_LIST);
        initMyRefresh(face.getMrlSearchArea2(), EnumSearch.AREA_GRID);
    }

    /**
     * Installs refresh and load-more callbacks for one layout; both parameters are final so the
     * anonymous listener can capture them.
     */
    private void initMyRefresh(final MyRefreshLayout myRefreshLayout, final EnumSearch enumSearch) {
        myRefreshLayout.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
            @Override
            public void onRefresh(View view) {
                // The layout's own indicators are ended at once; while the request runs, progress
                // is shown by the dialog that search opens.
                myRefreshLayout.loadMoreComplete();
                myRefreshLayout.refreshComplete();
                // Type "1" is sent for goods views, "2" for shop and "3" for area. Each view
                // resets only its own counter, so refreshing the goods list leaves the goods
                // grid's page as it was.
                switch (enumSearch) {
                    case GOODS_LIST:
                        pageGoods1 = 1;
                        search("1", pageGoods1, enumSearch);
                        break;
                    case GOODS_GRID:
                        pageGoods2 = 1;
                        search("1", pageGoods2, enumSearch);
                        break;
                    case SHOP_LIST:
                        pageShop1 = 1;
                        search("2", pageShop1, enumSearch);
                        break;
                    case AREA_LIST:
                        pageArea1 = 1;
                        search("3", pageArea1, enumSearch);
                        break;
                    case AREA_GRID:
                        pageArea2 = 1;
                        search("3", pageArea2, enumSearch);
                        break;
                }
            }

            @Override
            public void onLoadMore(View view) {
                myRefreshLayout.loadMoreComplete();
                myRefreshLayout.refreshComplete();
                switch (enumSearch) {
                    case GOODS_LIST:
                        // The counter is raised before the request so that it names the page being
                        // asked for, e.g. after page 1 loaded, pageGoods1 becomes 2 and page 2 is
                        // requested.
                        pageGoods1++;
                        search("1", pageGoods1, enumSearch);
                        break;
                    case GOODS_GRID:
                        pageGoods2++;
                        search("1", pageGoods2, enumSearch);
                        break;
                    case SHOP_LIST:
                        pageShop1++;
                        search("2", pageShop1, enumSearch);
                        break;
                    case AREA_LIST:
                        pageArea1++;
                        search("3", pageArea1, enumSearch);
                        break;
                    case AREA_GRID:
                        pageArea2++;
                        search("3", pageArea2, enumSearch);
                        break;
                }
            }
        });
    }

    /**
     * 改变显示
     */
    public void changeShow() {
        // Only the checked tab's flag changes. Each call toggles goods or area between list and
        // grid, while shop is put back to list mode.
        if (face.getRbSearchGoods().isChecked()) {
            showListGoods = !showListGoods;
        }
        if (face.getRbSearchShop().isChecked()) {
            showListShop = true;
        }
        if (face.getRbSearchArea().isChecked()) {
            showListArea = !showListArea;
        }
        show();
    }

    /**
     * 显示，只显示当前选中的
     */
    public void show() {
        // Everything, the history panel included, is hidden first, so that at most one layout ends
        // up visible for the checked tab.
        face.getLlSearchHistory().setVisibility(View.GONE);
        face.getMrlSearchGoods1().setVisibility(View.GONE);
        face.getMrlSearchGoods2().setVisibility(View.GONE);
        face.getMrlSearchShop1().setVisibility(View.GONE);
        face.getMrlSearchShop2().setVisibility(View.GONE);
        face.getMrlSearchArea1().setVisibility(View.GONE);
        face.getMrlSearchArea2().setVisibility(View.GONE);

        if (face.getRbSearchGoods().isChecked()) {
            if (showListGoods) {
                face.getIvSearch().setImageResource(R.drawable.search_list);
                // A layout is shown only when its adapter holds data, so an empty result leaves
                // the area blank rather than showing an empty list; the icon still reflects the
                // current mode.
                if (face.goodsListAdapter().getData().size() != 0) {
                    face.getMrlSearchGoods1().setVisibility(View.VISIBLE);
                }
            } else {
                face.getIvSearch().setImageResource(R.drawable.search_grid);
                if (face.goodsGridAdapter().getData().size() != 0) {
                    face.getMrlSearchGoods2().setVisibility(View.VISIBLE);
                }
            }
        }
        if (face.getRbSearchShop().isChecked()) {
            if (showListShop) {
                face.getIvSearch().setImageResource(R.drawable.search_list);
                if (face.shopListAdapter().getData().size() != 0) {
                    face.getMrlSearchShop1().setVisibility(View.VISIBLE);
                }
            } else {
                face.getIvSearch().setImageResource(R.drawable.search_grid);
                face.getMrlSearchShop2().setVisibility(View.VISIBLE);
            }
        }
        if (face.getRbSearchArea().isChecked()) {
            if (showListArea) {
                face.getIvSearch().setImageResource(R.drawable.search_list);
                if (face.areaListAdapter().getData().size() != 0) {
                    face.getMrlSearchArea1().setVisibility(View.VISIBLE);
                }
            } else {
                face.getIvSearch().setImageResource(R.drawable.search_grid);
                if (face.areaGridAdapter().getData().size() != 0) {
                    face.getMrlSearchArea2().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows a progress dialog and requests one page for the current keyword. The type selects the
     * kind of result, and enumSearch selects which adapter or adapters receive it.
     */
    public void search(String type, final int pageNo, final EnumSearch enumSearch) {
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().search(face.getKeyword(), type, pageNo, new HttpBack<SearchBean>() {
            @Override
            public void onSuccess(SearchBean bean) {
                List<GoodsListBean> goodsList = bean.getGoodsList();
                // Page 1 replaces adapter data; any later page appends to it.
                if (pageNo == 1) {
                    switch (enumSearch) {
                        case GOODS_LIST:
                            face.setGoodsList(goodsList);
                            break;
                        case GOODS_GRID:
                            face.setGoodsGrid(goodsList);
                            break;
                        case SHOP_LIST:
                            // A fresh shop page 1 also resets the shop counter, since a new
                            // keyword search calls this method with page 1 directly, without going
                            // through the refresh listener.
                            pageShop1 = 1;
                            face.setShop(bean.getShopList());
                            break;
                        case AREA_LIST:
                            face.setAreaList(goodsList);
                            break;
                        case AREA_GRID:
                            face.setAreaGrid(goodsList);
                            break;
                        // GOODS and AREA come from a new keyword search. One page-1 response fills
                        // both the list and grid views of that tab and resets both counters. The
                        // grid receives a separate ArrayList copy rather than the same list
                        // object.
                        case GOODS:
                            pageGoods1 = pageGoods2 = 1;
                            face.setGoodsList(goodsList);
                            face.setGoodsGrid(new ArrayList<>(goodsList));
                            break;
                        case AREA:
                            pageArea1 = pageArea2 = 1;
                            face.setAreaList(goodsList);
                            face.setAreaGrid(new ArrayList<>(goodsList));
                            break;
                    }
                } else {
                    // GOODS and AREA have no case here because the screen requests them only with
                    // page 1.
                    switch (enumSearch) {
                        case GOODS_LIST:
                            face.addGoodsList(goodsList);
                            break;
                        case GOODS_GRID:
                            face.addGoodsGrid(goodsList);
                            break;
                        case SHOP_LIST:
                            face.addShop(bean.getShopList());
                            break;
                        case AREA_LIST:
                            face.addAreaList(goodsList);
                            break;
                        case AREA_GRID:
                            face.addAreaGrid(goodsList);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(HttpEnum httpEnum, String errorCode, String msg) {
                // The base handling runs first. The rollback below applies only to pages above 1,
                // because page 1 is already the floor and refresh resets it anyway.
                super.onFailure(httpEnum, errorCode, msg);
                // The page did not come, so the next load more asks for it again.
                if (pageNo > 1) {
                    switch (enumSearch) {
                        case GOODS_LIST:
                            pageGoods1--;
                            break;
                        case GOODS_GRID:
                            pageGoods2--;
                            break;
                        case SHOP_LIST:
                            pageShop1--;
                            break;
                        case AREA_LIST:
                            pageArea1--;
                            break;
                        case AREA_GRID:
                            pageArea2--;
                            break;
                    }
                }
            }

            @Override
            public void onHttpOver() {
                // Once the request is over, show re-evaluates visibility against whatever the
                // adapters now hold, so a tab that just received data becomes visible.
                super.onHttpOver();
                show();
            }
        });
    }
}
