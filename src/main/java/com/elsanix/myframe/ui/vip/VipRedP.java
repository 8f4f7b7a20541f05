/*
 * Loads the three paged video lists, keyed by existState "1", "2" and "3", and ties each list to
 * its own refresh layout and page counter. init must be called once the face's layouts exist, so
 * that pull and load-more gestures reach myVideoList. Page 1 replaces a list through setList,
 * later pages are appended through addList, and a failed later page winds its counter back.
 */
package com.elsanix.myframe.ui.vip;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.MyVideoListBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

public class VipRedP extends PresenterBase {

	private VipRedFace face;

	public VipRedP(VipRedFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	/**
	 * The next page each list will ask for; refresh sets it to 1, and load more adds one before
	 * asking.
	 */
	private int pageNo1 = 1;
	private int pageNo2 = 1;
	private int pageNo3 = 1;
	public void myVideoList(final String existState, final int pageNo){
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().redVideoList(existState, pageNo, new HttpBack<MyVideoListBean>() {
			
			@Override
			public void onSuccess(MyVideoListBean page) {
				// Only page 1 replaces the list; pageNo 3 for state "2" appends through addList.
				if(pageNo == 1){
					face.setList(existState, page.getResults());
				}else {
					face.addList(existState, page.getResults());
				}
			}

			@Override
			public void onFailure(HttpEnum httpEnum, String errorCode, String msg) {
				super.onFailure(httpEnum, errorCode, msg);
				// The page did not come, so the next load more asks for it again.
				if (pageNo > 1) {
					if ("1".equals(existState)) {
						pageNo1--;
					} else if ("2".equals(existState)) {
						pageNo2--;
					} else {
						pageNo3--;
					}
				}
			}
		});
	}

	public void init(){
		initRefresh(face.getMyRefreshLayout1());
		initRefresh(face.getMyRefreshLayout2());
		initRefresh(face.getMyRefreshLayout3());
	}

	private void initRefresh(final MyRefreshLayout myRefreshLayout){
		myRefreshLayout.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {

			@Override
			public void onRefresh(View refreshLayout) {
				// Both indicators are closed at once, before the request, so the gesture never
				// waits on the network.
				myRefreshLayout.loadMoreComplete();
				myRefreshLayout.refreshComplete();
				// The layout is matched by identity against the face's three layouts to pick the
				// state and counter; a layout that matches none sends nothing.
				if(myRefreshLayout == face.getMyRefreshLayout1()){
					pageNo1 = 1;
					myVideoList("1", pageNo1);
				}else if(myRefreshLayout == face.getMyRefreshLayout2()){
					pageNo2 = 1;
					myVideoList("2", pageNo2);
				}else if(myRefreshLayout == face.getMyRefreshLayout3()){
					pageNo3 = 1;
					myVideoList("3", pageNo3);
				}
			}

			@Override
			public void onLoadMore(View refreshLayout) {
				myRefreshLayout.loadMoreComplete();
				myRefreshLayout.refreshComplete();
				if(myRefreshLayout == face.getMyRefreshLayout1()){
					// With pageNo1 at 2 this asks for page 3; if that fails, the counter returns
					// to 2.
					pageNo1++;
					myVideoList("1", pageNo1);
				}else if(myRefreshLayout == face.getMyRefreshLayout2()){
					pageNo2++;
					myVideoList("2", pageNo2);
				}else if(myRefreshLayout == face.getMyRefreshLayout3()){
					pageNo3++;
					myVideoList("3", pageNo3);
				}
			}
		});
	}

	public interface VipRedFace {
		MyRefreshLayout getMyRefreshLayout1();
		MyRefreshLayout getMyRefreshLayout2();
		MyRefreshLayout getMyRefreshLayout3();
		void setList(String existState, List<MyVideoListBean.ResultsBean> results);
		void addList(String existState, List<MyVideoListBean.ResultsBean> results);
	}
}
