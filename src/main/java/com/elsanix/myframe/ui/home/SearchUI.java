/*
 * Search screen that implements SearchP.SearchFace: it hands the presenter its injected views and
 * creates the five adapters that hold result data. It keeps a keyword history stored as a JSON
 * array under the shared key "SearchHistoryHome". Submitting from the keyboard or tapping a
 * history chip runs netWork, which records the keyword and fires three page-1 searches; the
 * presenter then fills the adapters through the set/add methods here. The tab radio buttons re-run
 * the presenter's show, and the mode icon switches between list and grid through changeShow.
 */
package com.elsanix.myframe.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.views.FlowLinearLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.SearchGoodsGridAdapter;
import com.elsanix.myframe.adapter.SearchGoodsListAdapter;
import com.elsanix.myframe.adapter.SearchShopListAdapter;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.ShopBean;
import com.elsanix.myframe.enums.EnumSearch;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.ui.video.SearchHistoryBean;
import com.elsanix.myframe.utils.KeyboardUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
@ContentView(R.layout.ui_search)
public class SearchUI extends BaseUI implements SearchP.SearchFace {

    /**
     * Views injected by ID from ui_search. Each result tab has a ...1 list and a ...2 grid refresh
     * layout, each wrapping its own RecyclerView.
     */
    @ViewInject(R.id.ll_search_history)
    private LinearLayout ll_search_history;

    /**
     * Holds one inflated chip per history entry and is rebuilt whole by etClick.
     */
    @ViewInject(R.id.fll_search)
    private FlowLinearLayout fll_search;

    @ViewInject(R.id.et_search_search)
    private EditText et_search_search;

    @ViewInject(R.id.iv_search)
    private ImageView iv_search;

    @ViewInject(R.id.rb_search_goods)
    private RadioButton rb_search_goods;

    @ViewInject(R.id.rb_search_shop)
    private RadioButton rb_search_shop;

    @ViewInject(R.id.rb_search_area)
    private RadioButton rb_search_area;

    @ViewInject(R.id.mrl_search_goods1)
    private MyRefreshLayout mrl_search_goods1;
    @ViewInject(R.id.rv_search_goods1)
    private RecyclerView rv_search_goods1;

    @ViewInject(R.id.mrl_search_goods2)
    private MyRefreshLayout mrl_search_goods2;
    @ViewInject(R.id.rv_search_goods2)
    private RecyclerView rv_search_goods2;

    @ViewInject(R.id.mrl_search_shop1)
    private MyRefreshLayout mrl_search_shop1;
    @ViewInject(R.id.rv_search_shop1)
    private RecyclerView rv_search_shop1;

    @ViewInject(R.id.mrl_search_shop2)
    private MyRefreshLayout mrl_search_shop2;
    @ViewInject(R.id.rv_search_shop2)
    private RecyclerView rv_search_shop2;

    @ViewInject(R.id.mrl_search_area1)
    private MyRefreshLayout mrl_search_area1;
    @ViewInject(R.id.rv_search_area1)
    private RecyclerView rv_search_area1;

    @ViewInject(R.id.mrl_search_area2)
    private MyRefreshLayout mrl_search_area2;
    @ViewInject(R.id.rv_search_area2)
    private RecyclerView rv_search_area2;

    private SearchP presenter;
    /**
     * Data owners for the result views; the presenter's show reads their data size to decide
     * visibility. Goods and area each have separate list and grid adapters, matching their
     * separate page counters.
     */
    private SearchGoodsListAdapter goodsListAdapter;
    private SearchGoodsListAdapter areaListAdapter;
    private SearchShopListAdapter shopListAdapter;
    private SearchGoodsGridAdapter goodsGridAdapter;
    private SearchGoodsGridAdapter areaGridAdapter;

    /**
     * Search history entries in save order. May be null, which setShared and etClick both check
     * for.
     */
    private List<SearchHistoryBean> list;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void setControlBasis() {
        // Passing this as the face lets the presenter reach the injected views; its constructor
        // sets layout managers and refresh listeners immediately.
        presenter = new SearchP(this, getActivity());

        // Goods is the starting tab, so show picks the goods views until another radio button is
        // checked.
        rb_search_goods.setChecked(true);

        goodsListAdapter = new SearchGoodsListAdapter();
        areaListAdapter = new SearchGoodsListAdapter();
        shopListAdapter = new SearchShopListAdapter();
        goodsGridAdapter = new SearchGoodsGridAdapter();
        areaGridAdapter = new SearchGoodsGridAdapter();

        // History is read from storage once here. After that, list is kept in memory and written
        // back on each change.
        list = JSON.parseArray(MUtils.getMUtils().getShared("SearchHistoryHome"), SearchHistoryBean.class);
    }

    @Override
    protected void prepareData() {
        rv_search_goods1.setAdapter(goodsListAdapter);
        rv_search_area1.setAdapter(areaListAdapter);
        rv_search_shop1.setAdapter(shopListAdapter);
        rv_search_goods2.setAdapter(goodsGridAdapter);
        rv_search_area2.setAdapter(areaGridAdapter);

        // Any editor action, not only a search action, runs the search; returning true consumes
        // the event.
        et_search_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                netWork();
                return true;
            }
        });

        // Calling the click handler directly shows the history panel with its chips as soon as the
        // screen opens.
        etClick(null);
    }

    @Override
    protected void netWork() {
        String keyword = getKeyword();
        // An empty keyword sends no request, but the keyboard is still hidden.
        if (!TextUtils.isEmpty(keyword)) {
            setShared(keyword);
            // Goods and area use the combined GOODS and AREA targets, so both the list and grid
            // views are refilled from one request; shop fills only its list view. The three
            // requests run independently, and each ends with its own show.
            presenter.search("1", 1, EnumSearch.GOODS);
            presenter.search("2", 1, EnumSearch.SHOP_LIST);
            presenter.search("3", 1, EnumSearch.AREA);
        }
        KeyboardUtils.hideKeyBoard(getActivity(), et_search_search);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchUI.class));
    }

    /**
     * Adds keyword to the history and stores the whole list as JSON. A title already present
     * returns early without writing, e.g. history [a] with keyword a stays [a], while keyword b
     * stores [a, b]. New entries go to the end.
     */
    private void setShared(String keyword) {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (SearchHistoryBean bean : list) {
            if (keyword.equals(bean.getTitle())) {
                return;
            }
        }
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setTitle(keyword);
        list.add(bean);
        String json = JSON.toJSONString(list);
        MUtils.getMUtils().setShared("SearchHistoryHome", json);
    }

    @OnClick(R.id.et_search_search)
    private void etClick(View view) {
        // Clearing first keeps repeated clicks from stacking duplicate chips. The panel is made
        // visible even when there is no history.
        ll_search_history.setVisibility(View.VISIBLE);
        fll_search.removeAllViews();
        if (list != null) {
            for (SearchHistoryBean bean : list) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_history, null);
                final TextView tv_search_history = itemView.findViewById(R.id.tv_search_history);
                tv_search_history.setText(bean.getTitle());
                tv_search_history.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit box is filled first because netWork reads the keyword from it;
                        // the keyword is already in the history, so setShared writes nothing.
                        et_search_search.setText(tv_search_history.getText().toString());
                        netWork();
                        KeyboardUtils.hideKeyBoard(getActivity(), v);
                    }
                });
                fll_search.addView(itemView);
            }
        }
    }

    @OnClick(R.id.rb_search_goods)
    private void goodsOnClick(View view) {
        presenter.show();
    }

    @OnClick(R.id.rb_search_shop)
    private void shopOnClick(View view) {
        presenter.show();
    }

    @OnClick(R.id.rb_search_area)
    private void areaOnClick(View view) {
        presenter.show();
    }

    @OnClick(R.id.iv_search)
    private void changeOnClick(View view) {
        presenter.changeShow();
    }

    /**
     * Clears the chips, the in-memory list and the stored value together, so the history does not
     * reappear on the next click or the next time the screen opens. The dialog can be closed only
     * with one of its buttons.
     */
    @OnClick(R.id.ll_search)
    private void delClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("删除");
        builder.setMessage("确认删除全部历史纪录？");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fll_search.removeAllViews();
                if (list != null) {
                    list.clear();
                }
                MUtils.getMUtils().setShared("SearchHistoryHome", "");
            }
        });
        builder.setNeutralButton("取消", null);
        builder.show();
    }

    @Override
    public String getKeyword() {
        // Returned untrimmed; only an empty string skips searching in netWork.
        return et_search_search.getText().toString();
    }

    @Override
    public ImageView getIvSearch() {
        return iv_search;
    }

    @Override
    public RadioButton getRbSearchGoods() {
        return rb_search_goods;
    }

    @Override
    public RadioButton getRbSearchShop() {
        return rb_search_shop;
    }

    @Override
    public RadioButton getRbSearchArea() {
        return rb_search_area;
    }

    @Override
    public MyRefreshLayout getMrlSearchGoods1() {
        return mrl_search_goods1;
    }

    @Override
    public MyRefreshLayout getMrlSearchGoods2() {
        return mrl_search_goods2;
    }

    @Override
    public RecyclerView getRvSearchGoods1() {
        return rv_search_goods1;
    }

    @Override
    public RecyclerView getRvSearchGoods2() {
        return rv_search_goods2;
    }

    @Override
    public MyRefreshLayout getMrlSearchShop1() {
        return mrl_search_shop1;
    }

    @Override
    public MyRefreshLayout getMrlSearchShop2() {
        return mrl_search_shop2;
    }

    @Override
    public RecyclerView getRvSearchShop1() {
        return rv_search_shop1;
    }

    @Override
    public RecyclerView getRvSearchShop2() {
        return rv_search_shop2;
    }

    @Override
    public MyRefreshLayout getMrlSearchArea1() {
        return mrl_search_area1;
    }

    @Override
    public MyRefreshLayout getMrlSearchArea2() {
        return mrl_search_area2;
    }

    @Override
    public RecyclerView getRvSearchArea1() {
        return rv_search_area1;
    }

    @Override
    public RecyclerView getRvSearchArea2() {
        return rv_search_area2;
    }

    /**
     * The set methods replace an adapter's data with a first page, and the add methods append a
     * later page to it.
     */
    @Override
    public void setGoodsList(List<GoodsListBean> list) {
        goodsListAdapter.setNewData(list);
    }

    @Override
    public void addGoodsList(List<GoodsListBean> list) {
        goodsListAdapter.addData(list);
    }

    @Override
    public void setGoodsGrid(List<GoodsListBean> list) {
        goodsGridAdapter.setNewData(list);
    }

    @Override
    public void addGoodsGrid(List<GoodsListBean> list) {
        goodsGridAdapter.addData(list);
    }

    @Override
    public void setShop(List<ShopBean> list) {
        shopListAdapter.setNewData(list);
    }

    @Override
    public void addShop(List<ShopBean> list) {
        shopListAdapter.addData(list);
    }

    @Override
    public void setAreaList(List<GoodsListBean> list) {
        areaListAdapter.setNewData(list);
    }

    @Override
    public void addAreaList(List<GoodsListBean> list) {
        areaListAdapter.addData(list);
    }

    @Override
    public void setAreaGrid(List<GoodsListBean> list) {
        areaGridAdapter.setNewData(list);
    }

    @Override
    public void addAreaGrid(List<GoodsListBean> list) {
        areaGridAdapter.addData(list);
    }

    @Override
    public SearchGoodsListAdapter goodsListAdapter() {
        return goodsListAdapter;
    }

    @Override
    public SearchGoodsListAdapter areaListAdapter() {
        return areaListAdapter;
    }

    @Override
    public SearchShopListAdapter shopListAdapter() {
        return shopListAdapter;
    }

    @Override
    public SearchGoodsGridAdapter goodsGridAdapter() {
        return goodsGridAdapter;
    }

    @Override
    public SearchGoodsGridAdapter areaGridAdapter() {
        return areaGridAdapter;
    }

    @Override
    public LinearLayout getLlSearchHistory() {
        return ll_search_history;
    }

    @Override
    public void onLoadOver() {

    }
}
