/*
 * Runs a video search screen with a keyword box, a panel of past keywords and three result tabs:
 * goods (type "1", two-column grid), users (type "2", vertical list) and areas (type "3",
 * two-column grid). Past keywords are stored as a JSON array in the shared value "SearchHistory",
 * shown as tappable chips by etClick, and extended by setShared whenever a request is sent. A
 * search starts from the keyboard action or a chip tap, resets all three page counters to 1 and
 * fetches all three tabs through net. Pull-to-refresh and load-more on each tab re-query only that
 * tab. Each response either replaces or appends the tab's adapter data, depending on the page that
 * was sent.
 */
package com.elsanix.myframe.ui.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.FlowLinearLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.video.VideoSearch2Adapter;
import com.elsanix.myframe.adapter.video.VideoSearchAdapter;
import com.elsanix.myframe.beans.video.SearchUserBean;
import com.elsanix.myframe.beans.video.VideoPalyBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.KeyboardUtils;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ui_video_search)
public class VideoSearchUI extends BaseUI {

	@ViewInject(R.id.et_video_search)
	private EditText et_video_search;
	@ViewInject(R.id.mrl_video_search1)
	private MyRefreshLayout mrl_video_search1;
	@ViewInject(R.id.rv_video_search1)
	private RecyclerView rv_video_search1;
	/**
	 * Holds type "1" results; goodsList replaces its data on page 1 and appends on later pages.
	 */
	private VideoSearchAdapter goodsAdapter;

	@ViewInject(R.id.mrl_video_search2)
	private MyRefreshLayout mrl_video_search2;
	@ViewInject(R.id.rv_video_search2)
	private RecyclerView rv_video_search2;
	private VideoSearch2Adapter userAdapter;

	@ViewInject(R.id.mrl_video_search3)
	private MyRefreshLayout mrl_video_search3;
	@ViewInject(R.id.rv_video_search3)
	private RecyclerView rv_video_search3;
	/**
	 * Uses the same adapter class as the goods tab, but is filled only by type "3" responses.
	 */
	private VideoSearchAdapter areaAdapter;

	@ViewInject(R.id.fll_video_search)
	private FlowLinearLayout fll_video_search;
	/**
	 * Each tab has two radio buttons, one per group. The tab click handlers always check both, so
	 * either group shows the same selection.
	 */
	@ViewInject(R.id.rb_video_search_goods)
	private RadioButton rb_video_search_goods;
	@ViewInject(R.id.rb_video_search_user)
	private RadioButton rb_video_search_user;
	@ViewInject(R.id.rb_video_search_area)
	private RadioButton rb_video_search_area;
	@ViewInject(R.id.rb_video_search_goods1)
	private RadioButton rb_video_search_goods1;
	@ViewInject(R.id.rb_video_search_user1)
	private RadioButton rb_video_search_user1;
	@ViewInject(R.id.rb_video_search_area1)
	private RadioButton rb_video_search_area1;
	@ViewInject(R.id.ll_video_search_history)
	private LinearLayout ll_video_search_history;
	@ViewInject(R.id.ll_video_search_content)
	private LinearLayout ll_video_search_content;
	@ViewInject(R.id.ll_video_search_null)
	private LinearLayout ll_video_search_null;

	/**
	 * Filled from the intent extra "key" and copied into the text box; requests read the text box,
	 * not this field.
	 */
	private String key;// 默认的关键字
	/**
	 * Search history in insertion order. It is null when nothing is stored and after the user
	 * deletes the history.
	 */
	private List<SearchHistoryBean> list;
	/**
	 * Page counters for the goods, user and area tabs, each holding the page last requested for
	 * that tab.
	 */
	private int pageNo1 = 1;
	private int pageNo2 = 1;
	private int pageNo3 = 1;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// Makes goods the selected tab in both radio groups when the screen opens.
		rb_video_search_goods.setChecked(true);
		rb_video_search_goods1.setChecked(true);

		key = getIntent().getStringExtra("key");
		et_video_search.setText(key);

		list = JSON.parseArray(MUtils.getMUtils().getShared("SearchHistory"), SearchHistoryBean.class);
	}

	@Override
	protected void netWork() {

	}

	@Override
	protected void prepareData() {
		goods();
		user();
		area();
		et_video_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Resetting before net makes every tab request page 1, so each response replaces
				// the old results instead of appending to them.
				pageNo1 = pageNo2 = pageNo3 = 1;
				net();
				KeyboardUtils.hideKeyBoard(getActivity(), v);
				// Fires for any editor action. Returning true consumes it, so the keyboard does
				// not run its default action as well.
				return true;
			}
		});
		et_video_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the box again switches back to the history panel and hides the results.
				if (hasFocus)
					etClick(null);
			}
		});
		// The screen opens on the history panel, not on results.
		etClick(null);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, VideoSearchUI.class);
		context.startActivity(intent);
	}

	private void goods() {
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		gridLayoutManager.setAutoMeasureEnabled(true);
		rv_video_search1.setLayoutManager(gridLayoutManager);
		goodsAdapter = new VideoSearchAdapter();
		rv_video_search1.setAdapter(goodsAdapter);
		mrl_video_search1.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
			@Override
			public void onRefresh(View view) {
				// The refresh indicator is cleared right away rather than when the response
				// arrives.
				mrl_video_search1.loadMoreComplete();
				mrl_video_search1.refreshComplete();
				pageNo1 = 1;
				goodsList(pageNo1, "1");
			}

			@Override
			public void onLoadMore(View view) {
				mrl_video_search1.loadMoreComplete();
				mrl_video_search1.refreshComplete();
				// The counter moves forward before the request; the failure handler in goodsList
				// steps it back.
				pageNo1++;
				goodsList(pageNo1, "1");
			}
		});
	}

	private void user() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		rv_video_search2.setLayoutManager(linearLayoutManager);
		userAdapter = new VideoSearch2Adapter();
		rv_video_search2.setAdapter(userAdapter);
		mrl_video_search2.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
			@Override
			public void onRefresh(View view) {
				mrl_video_search2.loadMoreComplete();
				mrl_video_search2.refreshComplete();
				pageNo2 = 1;
				// userList reads pageNo2 itself, so it takes no page argument.
				userList();
			}

			@Override
			public void onLoadMore(View view) {
				mrl_video_search2.loadMoreComplete();
				mrl_video_search2.refreshComplete();
				pageNo2++;
				userList();
			}
		});
	}

	private void area() {
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		gridLayoutManager.setAutoMeasureEnabled(true);
		rv_video_search3.setLayoutManager(gridLayoutManager);
		areaAdapter = new VideoSearchAdapter();
		rv_video_search3.setAdapter(areaAdapter);
		mrl_video_search3.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
			@Override
			public void onRefresh(View view) {
				mrl_video_search3.loadMoreComplete();
				mrl_video_search3.refreshComplete();
				pageNo3 = 1;
				// The area tab shares goodsList with the goods tab, told apart by type "3".
				goodsList(pageNo3, "3");
			}

			@Override
			public void onLoadMore(View view) {
				mrl_video_search3.loadMoreComplete();
				mrl_video_search3.refreshComplete();
				pageNo3++;
				goodsList(pageNo3, "3");
			}
		});
	}

	/** 顶部返回按钮 **/
	@OnClick(R.id.iv_top_back)
	private void backClick(View view) {
		back();
	}

	/** 关键字搜索点击时候 **/
	@OnClick(R.id.et_video_search)
	private void etClick(View view) {
		// Chips are rebuilt from scratch on every call; without this removal, each focus would add
		// a second copy of every keyword.
		fll_video_search.removeAllViews();
		ll_video_search_content.setVisibility(View.GONE);
		ll_video_search_history.setVisibility(View.VISIBLE);
		// The empty placeholder stays visible so that, after net shows the content panel, no tab
		// list appears until a response or a tab click selects one.
		ll_video_search_null.setVisibility(View.VISIBLE);
		mrl_video_search1.setVisibility(View.GONE);
		mrl_video_search2.setVisibility(View.GONE);
		mrl_video_search3.setVisibility(View.GONE);
		if (list != null) {
			for (SearchHistoryBean bean : list) {
				View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_history, null);
				final TextView tv_search_history = itemView.findViewById(R.id.tv_search_history);
				tv_search_history.setText(bean.getTitle());
				tv_search_history.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// net reads the keyword from the text box, so the chip's text must be
						// placed there first.
						et_video_search.setText(tv_search_history.getText().toString());
						pageNo1 = pageNo2 = pageNo3 = 1;
						net();
						KeyboardUtils.hideKeyBoard(getActivity(), view);
					}
				});
				fll_video_search.addView(itemView);
			}
		}
	}

	/** 搜索历史删除 **/
	@OnClick(R.id.ll_video_search)
	private void delClick(View view) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		// Not cancelable, so the dialog closes only through one of its two buttons.
		dialog.setCancelable(false);
		dialog.setTitle("删除");
		dialog.setMessage("确认删除全部历史纪录？");
		dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				fll_video_search.removeAllViews();
				// Clearing the list lets setShared create a fresh one on the next search.
				list = null;
				MUtils.getMUtils().setShared("SearchHistory", "");
			}
		});
		// A null listener means this button only closes the dialog and the history is kept.
		dialog.setNeutralButton("取消", null);
		dialog.show();
	}

	/** 搜索结果 商品 TAB点击时候 **/
	@OnClick({ R.id.rb_video_search_goods, R.id.rb_video_search_goods1 })
	private void goodsClick(View view) {
		rb_video_search_goods.setChecked(true);
		rb_video_search_goods1.setChecked(true);
		// Starts from the placeholder and switches to the list only if the adapter has items. For
		// example, if the last search returned 0 goods, the placeholder stays.
		ll_video_search_null.setVisibility(View.VISIBLE);
		mrl_video_search1.setVisibility(View.GONE);
		mrl_video_search2.setVisibility(View.GONE);
		mrl_video_search3.setVisibility(View.GONE);
		if (goodsAdapter.getItemCount() > 0) {
			mrl_video_search1.setVisibility(View.VISIBLE);
			ll_video_search_null.setVisibility(View.GONE);
		}
	}

	/** 搜索结果 用户 TAB点击时候 **/
	@OnClick({ R.id.rb_video_search_user, R.id.rb_video_search_user1 })
	private void userClick(View view) {
		rb_video_search_user.setChecked(true);
		rb_video_search_user1.setChecked(true);
		ll_video_search_null.setVisibility(View.VISIBLE);
		mrl_video_search1.setVisibility(View.GONE);
		mrl_video_search2.setVisibility(View.GONE);
		mrl_video_search3.setVisibility(View.GONE);
		if (userAdapter.getItemCount() > 0) {
			mrl_video_search2.setVisibility(View.VISIBLE);
			ll_video_search_null.setVisibility(View.GONE);
		}
	}

	/** 搜索结果 空间 TAB点击时候 **/
	@OnClick({ R.id.rb_video_search_area, R.id.rb_video_search_area1 })
	private void areaClick(View view) {
		rb_video_search_area.setChecked(true);
		rb_video_search_area1.setChecked(true);
		ll_video_search_null.setVisibility(View.VISIBLE);
		mrl_video_search1.setVisibility(View.GONE);
		mrl_video_search2.setVisibility(View.GONE);
		mrl_video_search3.setVisibility(View.GONE);
		if (areaAdapter.getItemCount() > 0) {
			mrl_video_search3.setVisibility(View.VISIBLE);
			ll_video_search_null.setVisibility(View.GONE);
		}
	}

	private void net() {
		// Swaps the history panel for the result area. Which list is shown inside it is decided by
		// the response handlers.
		ll_video_search_content.setVisibility(View.VISIBLE);
		ll_video_search_history.setVisibility(View.GONE);
		// All three result kinds are requested on every search, each at its own tab's current page
		// counter.
		goodsList(pageNo1, "1");
		userList();
		goodsList(pageNo3, "3");
	}

	private void goodsList(final int pageNo, final String type) {
		// The keyword is trimmed, so "  cat " is searched and saved as "cat". Empty or
		// whitespace-only input sends no request and records no history.
		String key = et_video_search.getText().toString().trim();
		if (TextUtils.isEmpty(key))
			return;
		// The keyword is saved before the request is sent, so searches that later fail are still
		// kept in history.
		setShared(key);
		Utils.getUtils().showProgressDialog(getActivity());
		// Sends the page as a string, a page size of "10", the tab type and the keyword.
		NetworkUtils.getNetworkUtils().redSearch(String.valueOf(pageNo), "10", type, key, new HttpBack<VideoPalyBean>() {
			@Override
			public void onSuccess(List<VideoPalyBean> list) {
				if ("1".equals(type)) {
					// pageNo is the page this request was sent with. A page 1 response replaces
					// the list; for example, a page 3 response is appended after pages 1 and 2.
					if (pageNo == 1) {
						goodsAdapter.setNewData(list);
						// The list is shown only when its tab is the selected one, so a late
						// response does not cover another tab's results.
						if (list.size() > 0 && rb_video_search_goods.isChecked()) {
							mrl_video_search1.setVisibility(View.VISIBLE);
							ll_video_search_null.setVisibility(View.GONE);
						}
					} else
						goodsAdapter.addData(list);
				} else if ("3".equals(type)) {
					if (pageNo == 1) {
						areaAdapter.setNewData(list);
						if (list.size() > 0 && rb_video_search_area.isChecked()) {
							mrl_video_search3.setVisibility(View.VISIBLE);
							ll_video_search_null.setVisibility(View.GONE);
						}
					} else
						areaAdapter.addData(list);
				}
			}

			@Override
			public void onFailure(HttpEnum httpEnum, String errorCode, String msg) {
				super.onFailure(httpEnum, errorCode, msg);
				// The page did not come, so the next load more asks for it again.
				if (pageNo > 1) {
					// Any type other than "1" steps back pageNo3; this method is only called with
					// "1" and "3".
					if ("1".equals(type))
						pageNo1--;
					else
						pageNo3--;
				}
			}
		});
	}

	private void userList() {
		final String key = et_video_search.getText().toString().trim();
		if (TextUtils.isEmpty(key))
			return;
		setShared(key);
		Utils.getUtils().showProgressDialog(getActivity());
		// Copies pageNo2 so the callback checks the page that was actually sent, even if pageNo2
		// changes before the response arrives.
		final int pageNo = pageNo2;
		// User results use their own endpoint and bean type, with type fixed at "2".
		NetworkUtils.getNetworkUtils().redSearch2(String.valueOf(pageNo), "10", "2", key, new HttpBack<SearchUserBean>() {
			@Override
			public void onSuccess(List<SearchUserBean> list) {
				// As in goodsList, the page that was sent decides whether this response replaces
				// or appends.
				if (pageNo == 1) {
					userAdapter.setNewData(list);
					if (list.size() > 0 && rb_video_search_user.isChecked()) {
						mrl_video_search2.setVisibility(View.VISIBLE);
						ll_video_search_null.setVisibility(View.GONE);
					}
				} else
					userAdapter.addData(list);
			}

			@Override
			public void onFailure(HttpEnum httpEnum, String errorCode, String msg) {
				super.onFailure(httpEnum, errorCode, msg);
				// A failed later page steps pageNo2 back, for example from 3 to 2, so the next
				// load-more asks for page 3 again.
				if (pageNo > 1)
					pageNo2--;
			}
		});
	}

	private void setShared(String key) {
		// Created on first use, either when no history was stored or after the user deleted it.
		if (list == null)
			list = new ArrayList<SearchHistoryBean>();
		// The duplicate check is an exact string match, so "Cat" and "cat" are both kept. A
		// repeated keyword keeps its original position.
		for (SearchHistoryBean bean : list) {
			if (key.equals(bean.getTitle()))
				return;
		}
		SearchHistoryBean bean = new SearchHistoryBean();
		bean.setTitle(key);
		list.add(bean);
		// The whole list is serialized again on each new keyword. Its size has no limit.
		MUtils.getMUtils().setShared("SearchHistory", JSON.toJSONString(list));
	}

	@Override
	public void onLoadOver() {

	}
}
