/*
 * Presenter for the shop screen: it sends the requests for a shop's goods pages, its details and
 * the user's collect state, and passes each result to the ShopFace view. Every request shows a
 * progress dialog on the activity given to the constructor. Collect requests depend on
 * application.getC() being non-empty. Adding or removing a collection is followed by a fresh
 * userCollect query, so the view's collect blocks follow the server's answer.
 */
package com.elsanix.myframe.ui.category;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.ShopBean;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.beans.UserCollectBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.ui.login.LoginUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.List;

public class ShopP extends PresenterBase {
	/**
	 * Receives all results; the view that created this presenter usually passes itself.
	 */
	private ShopFace face;

	public ShopP(ShopFace face, FragmentActivity activity) {
		this.face = face;
		// getActivity() later supplies the context for the progress dialogs and for opening
		// LoginUI.
		setActivity(activity);
	}

	/**
	 * 商品列表
	 * 
	 * @param shopId
	 * @param pageNo
	 */
	public void goodsList(final int shopId, final int pageNo) {
		Utils.getUtils().showProgressDialog(getActivity());
		// The shop id goes in the third argument and the category argument is empty, the reverse
		// of GoodsListUI.
		NetworkUtils.getNetworkUtils().goodsList(String.valueOf(pageNo), "", String.valueOf(shopId),
				new HttpBack<GoodsListBean>() {
					@Override
					public void onSuccess(List<GoodsListBean> list) {
						// pageNo is the final parameter, so the choice follows the page that was
						// asked for: 1 replaces the view's list, higher pages append.
						if (pageNo == 1)
							face.setNewData(list);
						else
							face.addData(list);
					}

					@Override
					public void onHttpOver() {
						super.onHttpOver();
						// Lets the view stop its refresh indicator.
						face.onHttpOver();
					}
				});
	}

	/**
	 * 商铺详情
	 * 
	 * @param shopId
	 */
	public void shopDetail(int shopId) {
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().shopDetail(shopId, new HttpBack<ShopBean>() {
			@Override
			public void onSuccess(ShopBean bean) {
				face.onSuccess(bean);
			}
		});
	}

	/**
	 * 用户是否收藏商铺
	 * 
	 * @param shopId
	 */
	public void userCollect(int shopId) {
		// With an empty getC() no request is sent and the view's collect blocks stay as they are.
		if (TextUtils.isEmpty(application.getC()))
			return;
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().userCollect("", String.valueOf(shopId), new HttpBack<UserCollectBean>() {
			@Override
			public void onSuccess(UserCollectBean bean) {
				// Only the exact string "1" counts as collected; null or any other value gives
				// false.
				face.onSuccess("1".equals(bean.getShopCollection()));
			}
		});
	}

	/**
	 * 添加或取消收藏
	 */
	public void addOrDelCollection(final String operation, final int shopId) {
		// When not logged in, login() has already opened LoginUI, so nothing is sent.
		if (!login())
			return;
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().addOrDelCollection(operation, String.valueOf(shopId), "2", new HttpBack<String>() {
			@Override
			public void onSuccess(String bean) {
				// "1" shows the added message and any other operation shows the removed one;
				// ShopUI sends "1" to collect and "2" to cancel.
				if ("1".equals(operation))
					makeText("收藏成功");
				else
					makeText("取消收藏成功");
				// Asks for the collect state again so the view's blocks switch to match.
				userCollect(shopId);
			}
		});
	}

	/** 登陆状态 */
	private boolean login() {
		// 本地判断当前是否是登录状态
		UserBean userBean = application.getUserBean();
		// Both a non-empty getC() and a stored UserBean are needed; either one alone sends the
		// user to login.
		if (!TextUtils.isEmpty(application.getC()) && userBean != null) {
			return true;
		}
		LoginUI.start(getActivity());
		return false;
	}

	/**
	 * Callbacks the presenter uses to hand back results; the two onSuccess overloads are told
	 * apart by their argument type.
	 */
	public interface ShopFace {
		/**
		 * 商铺操作完成
		 */
		public void onHttpOver();

		/**
		 * 添加商品列表
		 * 
		 * @param list
		 */
		public void addData(List<GoodsListBean> list);

		/**
		 * 设置商品列表
		 * 
		 * @param list
		 */
		public void setNewData(List<GoodsListBean> list);

		/**
		 * 获取店铺详情数据成功
		 * 
		 * @param bean
		 */
		public void onSuccess(ShopBean bean);

		/**
		 * 是否收藏
		 * 
		 * @param collected
		 */
		public void onSuccess(boolean collected);
	}
}
