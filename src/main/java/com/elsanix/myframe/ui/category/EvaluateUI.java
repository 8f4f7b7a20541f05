/*
 * Lists the reviews of one goods item page by page. The goods id comes from the intent built by
 * start, and pageNo is the shared state: pull-to-refresh resets it to 1, load more advances it,
 * and netWork requests that page. Page 1 replaces the adapter data, later pages append, and once
 * the request ends both refresh indicators are stopped.
 */
package com.elsanix.myframe.ui.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.EvaluateAdapter;
import com.elsanix.myframe.beans.EvaluateBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/**
 * 评价列表界面
 * 
 */
@ContentView(R.layout.ui_evaluate)
public class EvaluateUI extends BaseUI {
	@ViewInject(R.id.rv_evaluate)
	private RecyclerView rv_evaluate;
	@ViewInject(R.id.mrl_evaluate)
	private MyRefreshLayout mrl_evaluate;
	@ViewInject(R.id.ll_evaluate_null)
	private LinearLayout ll_evaluate_null;

	private EvaluateAdapter adapter;
	private int goodsId;
	private int pageNo = 1;

	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void setControlBasis() {
		setTitle("全部评价");
		// Falls back to 0 when the activity was started without the extra.
		goodsId = getIntent().getIntExtra("goodsId", 0);
		rv_evaluate.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new EvaluateAdapter();
		rv_evaluate.setAdapter(adapter);
	}

	@Override
	protected void prepareData() {
		mrl_evaluate.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
			@Override
			public void onRefresh(View v) {
				pageNo = 1;
				netWork();
			}

			@Override
			public void onLoadMore(View v) {
				// Advanced before the request; with pageNo at 2 a load more asks for page 3, and
				// onFailure steps back to 2 if that request fails.
				pageNo++;
				netWork();
			}
		});
		netWork();
	}

	@Override
	protected void netWork() {

		Utils.getUtils().showProgressDialog(getActivity());

		NetworkUtils.getNetworkUtils().evaluateList(goodsId, pageNo,
				new HttpBack<EvaluateBean>() {

					@Override
					public void onSuccess(List<EvaluateBean> list) {
						// Only a non-empty first page hides the empty view and shows the list; an
						// empty first page still replaces the old data through setNewData.
						if (pageNo == 1) {
							if (list.size() > 0) {
								ll_evaluate_null.setVisibility(View.GONE);
								mrl_evaluate.setVisibility(View.VISIBLE);
							}
							adapter.setNewData(list);
						} else {
							adapter.addData(list);
						}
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
						// Both completions are called because the callback does not track whether
						// a refresh or a load more started this request.
						mrl_evaluate.loadMoreComplete();
						mrl_evaluate.refreshComplete();
					}
				});
	}

	public static void start(Context context, int goodsId) {
		Intent intent = new Intent(context, EvaluateUI.class);
		intent.putExtra("goodsId", goodsId);
		context.startActivity(intent);
	}
	
	@Override
	public void onLoadOver() {

	}

	@OnClick(R.id.tv_public)
	private void test(View v){
	}

}
