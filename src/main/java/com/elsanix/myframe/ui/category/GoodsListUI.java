/*
 * Shows a paged list of goods for one category in a vertical RecyclerView. The category id comes
 * from the launching intent, which start builds. pageNo is shared by the refresh listener and the
 * request callback. A refresh sets it to 1 and replaces the adapter's data, a load more raises it
 * and appends, and a failed later page lowers it again. The callbacks use the adapter created in
 * setControlBasis, so that method must have run before any response arrives.
 */
package com.elsanix.myframe.ui.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.GoodsAdapter;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/** 商品列表 */
@ContentView(R.layout.ui_goods_list)
public class GoodsListUI extends BaseUI {
    /** 下拉刷新上拉加载 */
    @ViewInject(R.id.mrl_goods_list)
    private MyRefreshLayout mrl_goods_list;
    /** 商品列表 */
    @ViewInject(R.id.rv_goods_list)
    private RecyclerView rv_goods_list;

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void back() {
        // Removes this screen's activity through UIManager.
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void setControlBasis() {
        setTitle("商品列表");

        // With no "categoryId" extra this falls back to 0, and the request then sends "0" as the
        // category.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        rv_goods_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GoodsAdapter();
        rv_goods_list.setAdapter(adapter);
    }

    /** 商品列表适配器 */
    private GoodsAdapter adapter;

    @Override
    protected void prepareData() {
        // Both handlers reset the load-more state at once and send a new request; the refresh
        // indicator is cleared only when the request ends, in onHttpOver.
        mrl_goods_list.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
            @Override
            public void onRefresh(View view) {
                Log.e("onRefresh");
                mrl_goods_list.loadMoreComplete();
                // Page 1 makes onSuccess replace the list instead of appending to it.
                pageNo = 1;
                netWork();
            }

            @Override
            public void onLoadMore(View view) {
                Log.e("onLoadMore");
                mrl_goods_list.loadMoreComplete();
                // For example, going from page 2 to 3 asks for page 3; if that fails, onFailure
                // sets pageNo back to 2.
                pageNo++;
                netWork();
            }
        });
        // First load, with pageNo still at its starting value of 1.
        netWork();
    }

    /** 当前页 */
    private int pageNo = 1;
    /** 类目ID */
    private int categoryId;

    @Override
    protected void netWork() {
        Utils.getUtils().showProgressDialog(getActivity());
        // The category id goes in the second argument and the third is left empty; ShopP.goodsList
        // fills the third with a shop id instead.
        NetworkUtils.getNetworkUtils().goodsList(String.valueOf(pageNo), String.valueOf(categoryId), "",
                new HttpBack<GoodsListBean>() {
                    @Override
                    public void onSuccess(List<GoodsListBean> list) {
                        // pageNo is read when the response arrives: page 1 replaces the adapter's
                        // items, any higher page appends to them.
                        if (pageNo == 1)
                            adapter.setNewData(list);
                        else
                            adapter.addData(list);
                    }

                    @Override
                    public void onFailure(HttpEnum httpEnum, String errorCode, String msg) {
                        super.onFailure(httpEnum, errorCode, msg);
                        // The page did not come, so the next load more asks for it again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onHttpOver() {
                        super.onHttpOver();
                        // Stops the pull-to-refresh indicator once the request has ended.
                        mrl_goods_list.refreshComplete();
                    }
                });
    }

    @OnClick(R.id.bt_)
    private void test(View v) {

    }

    /**
     * Other screens open this one here, so the "categoryId" extra always matches the key read in
     * setControlBasis.
     */
    public static void start(Context context, int categoryId) {
        Intent intent = new Intent(context, GoodsListUI.class);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }
}
