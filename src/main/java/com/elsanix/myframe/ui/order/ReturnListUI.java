/*
 * Shows the user's after-sales returns as a paged list, 10 per request, loaded through
 * NetworkUtils into a ReturnAdapter. Pull-to-refresh and load-more change the shared pageNo and
 * call netWork again. A response for page 1 replaces the adapter data, and any later page is
 * appended. onResume resets to page 1 and reloads each time the screen comes to the front.
 */
package com.elsanix.myframe.ui.order;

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
import com.elsanix.myframe.adapter.ReturnAdapter;
import com.elsanix.myframe.beans.ReturnListBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/**
 * 售后列表
 */
@ContentView(R.layout.ui_return_list)
public class ReturnListUI extends BaseUI {

    /**
     * 1-based page number; it is read when a response arrives, not when the request is sent.
     */
    private int pageNo = 1;

    private ReturnAdapter adapter;
    @ViewInject(R.id.rv_return_list)
    private RecyclerView rv_return_list;
    @ViewInject(R.id.mrl_return_list)
    private MyRefreshLayout mrl_return_list;


    @OnClick(R.id.btn_test)
    private void test(View v) {
    }


    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void setControlBasis() {
        setTitle("售后列表");
        // Created here but attached to the RecyclerView only in prepareData.
        adapter = new ReturnAdapter();
    }

    @Override
    protected void prepareData() {
        rv_return_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_return_list.setAdapter(adapter);

        mrl_return_list.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {

            @Override
            public void onRefresh(View view) {
                Log.e("onRefresh");
                // Resetting to 1 makes the response replace the whole list instead of appending.
                pageNo = 1;
                mrl_return_list.loadMoreComplete();
                netWork();

            }

            @Override
            public void onLoadMore(View view) {
                Log.e("onLoadMore");
                // Incremented before the request, so moving from page 2 to 3 fetches page 3 and
                // appends it.
                pageNo++;
                mrl_return_list.loadMoreComplete();
                netWork();
            }
        });
    }

    @Override
    protected void netWork() {
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().returnOrderList(
                pageNo,
                10,
                new HttpBack<ReturnListBean>() {
                    @Override
                    public void onSuccess(List<ReturnListBean> entities) {
                        // Page 1 means a fresh list, so old rows are dropped.
                        if (pageNo == 1) {
                            adapter.setNewData(entities);
                        } else {
                            adapter.addData(entities);
                        }
                    }

                    @Override
                    public void onFailure(HttpEnum httpEnum, String errorCode, String msg) {
                        // The base class handles the error first. pageNo is only stepped back
                        // above 1, so it never drops below the first page.
                        super.onFailure(httpEnum, errorCode, msg);
                        // The page did not come, so the next load more asks for it again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onHttpOver() {
                        super.onHttpOver();
                        // onHttpOver runs after either outcome, so the refresh indicator stops
                        // whether the request succeeded or failed.
                        mrl_return_list.refreshComplete();
                    }
                });

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs every time the screen comes to the front, including first display, so the list is
        // rebuilt from page 1.
        pageNo = 1;
        netWork();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReturnListUI.class));
    }
}
