/*
 * Shows a two-pane category screen: a list of category types beside a list of their contents, with
 * a header image above the contents. prepareData wires both adapters and calls category(), whose
 * success callback fills the type list and selects the first entry. Every selection, from that
 * callback or a tap, goes through itemClick, which moves the show flag to the chosen category,
 * swaps the content list and points the header image at its first goods item.
 */
package com.elsanix.myframe.ui.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.CategoryContentAdapter;
import com.elsanix.myframe.adapter.CategoryTypeAdapter;
import com.elsanix.myframe.beans.CategoryBean;
import com.elsanix.myframe.ui.BaseFragment;
import com.elsanix.myframe.ui.home.SearchUI;
import com.elsanix.myframe.ui.shopcart.ShopCartUI;
import com.elsanix.myframe.ui.web.WebUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.List;

/**
 * 分类
 * 
 * 
 */
public class CategoryFragment extends BaseFragment {

	/**
	 * Injected from the fragment layout; iv_category instead comes from the header view injected
	 * in setControlBasis.
	 */
	@ViewInject(R.id.lv_category_type)
	private ListView lv_category_type;
	@ViewInject(R.id.lv_category_content)
	private ListView lv_category_content;

	@ViewInject(R.id.iv_category)
	private ImageView iv_category;

	private CategoryTypeAdapter<CategoryBean> typeAdapter;
	private CategoryContentAdapter contentAdapter;

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		this.inflater = inflater;
		view = this.inflater.inflate(R.layout.ui_category, container, false);
	}

	@Override
	protected void setControlBasis() {
		setTitle("品类");
		leftVisible(R.drawable.home_search);
		rightVisible(R.drawable.shop_cart);
		backGone();

		typeAdapter = new CategoryTypeAdapter<CategoryBean>();

		contentAdapter = new CategoryContentAdapter();
		// The header is inflated without a parent and has to be added before setAdapter in
		// prepareData, since older ListView versions reject addHeaderView once an adapter is set.
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.v_category_top, null);
		// Binds annotated fields and click handlers to views inside the header, such as
		// iv_category used by itemClick.
		ViewUtils.inject(this, header);
		lv_category_content.addHeaderView(header);
	}

	@Override
	protected void prepareData() {
		typeAdapter.setActivity(getActivity());
		contentAdapter.setActivity(getActivity());

		lv_category_type.setAdapter(typeAdapter);
		lv_category_content.setAdapter(contentAdapter);

		typeAdapter
				.setOnItemClickListener(new ListView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CategoryBean item = typeAdapter.getItem(position);
						itemClick(item);
					}
				});

		category();
	}

	/**
	 * Clears every show flag first so only the chosen bean stays marked. Any failure reading the
	 * first goods image, such as an empty or null goods list, hides the header image instead of
	 * breaking the selection.
	 */
	private void itemClick(final CategoryBean bean) {
		for (CategoryBean item : typeAdapter.getList()) {
			item.setShow(false);
		}
		try {
			iv_category.setVisibility(View.VISIBLE);
			Log.e("img = " + bean.getGoods().get(0).getCategoryImg());
			ImageUtils.getImageUtils().load(getActivity(), iv_category,
					bean.getGoods().get(0).getCategoryImg());
		} catch (Exception e) {
			iv_category.setVisibility(View.GONE);
		}
		// The listener captures this bean, so each selection replaces the target; a goods id that
		// fails to parse or a missing first item only prints a stack trace.
		iv_category.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					GoodsInfoUI.start(getActivity(), Utils.parseInt(bean
							.getGoods().get(0).getGoodsId()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		bean.setShow(true);
		contentAdapter.setList(bean.getList());
		// Redraws the type list so the changed show flags become visible.
		typeAdapter.notifyDataSetChanged();

	}

	@OnClick({ R.id.ib_left })
	private void searchOnClick(View v) {
		SearchUI.start(getActivity());
	}

	@OnClick({ R.id.ib_rigth })
	private void onShopCart(View v) {
		ShopCartUI.start(getActivity());
	}

	@OnClick({ R.id.iv_category_manual })
	private void manualOnClick(View v) {
		WebUI.start(view.getContext(), "招商手册",
				"http://web.shop.example:7008/home/sharing.im");
	}

	// 品类
	private void category() {
		NetworkUtils.getNetworkUtils().category(new HttpBack<CategoryBean>() {
			@Override
			public void onSuccess(List<CategoryBean> list) {
				typeAdapter.setList(list);
				// An empty response leaves nothing selected and the content list unchanged.
				if (list.size() > 0) {
					list.get(0).setShow(true);
					contentAdapter.setList(list.get(0).getList());
					itemClick(list.get(0));
				}
			}
		});
	}
}
