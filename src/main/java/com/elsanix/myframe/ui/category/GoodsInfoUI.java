/*
 * Shows one product's detail screen. setControlBasis reads the goods id from the launching Intent
 * and creates the presenter, share popup and banner helper, all of which prepareData relies on.
 * prepareData then loads the description page into the WebView, asks GoodsInfoP for details, spec
 * attributes, collect state and cart count, and wires the scroll and share listeners. The
 * presenter answers through the GoodsFace callbacks (the onSuccess overloads and onCommodity),
 * which fill the views and store shopId, skuId, attrList, the share fields and the chosen
 * commodity. The add, buy and spec buttons open the spec panel, and the confirm, add-to-cart and
 * buy-now buttons inside it read that stored state.
 */
package com.elsanix.myframe.ui.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.mutils.banner.BannerEnum;
import com.lidroid.mutils.banner.BannerUtils;
import com.lidroid.mutils.screen.ScreenUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.FlowLinearLayout;
import com.lidroid.mutils.views.MyScrollView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.CommodityBean;
import com.elsanix.myframe.beans.GoodDetailsBean;
import com.elsanix.myframe.beans.GoodsBannerBean;
import com.elsanix.myframe.beans.GoodsSkuBean;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.pop.PopShare;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.ui.login.LoginUI;
import com.elsanix.myframe.ui.order.OrderCreateUI;
import com.elsanix.myframe.ui.shopcart.ShopCartUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.utils.pay.WxShareUtils;

import java.util.List;

/**
 * 商品详情
 */
@ContentView(R.layout.ui_goods_info)
public class GoodsInfoUI extends BaseUI implements GoodsInfoP.GoodsFace {
	
	@ViewInject(R.id.vp_banner)
	private ViewPager vp_banner;// banner
	/**
	 * Built in banner() and handed to presenter.goodsDetail, which receives the banner data for
	 * this goods.
	 */
	private BannerUtils<GoodsBannerBean> bannerUtils;
	@ViewInject(R.id.ll_banner)
	private LinearLayout ll_banner;// 点
	@ViewInject(R.id.tv_banner)
	private TextView tv_banner;// 当前banner位置
	@ViewInject(R.id.iv_goods_info_logo)
	private ImageView iv_goods_info_logo;// 商品图片
	@ViewInject(R.id.tv_goods_info_title)
	private TextView tv_goods_info_title;// 商品名称
	@ViewInject(R.id.tv_goods_info_price)
	private TextView tv_goods_info_price;// 商品价格

	@ViewInject(R.id.iv_goods_info_shop)
	private ImageView iv_goods_info_shop;// 店铺logo
	@ViewInject(R.id.tv_goods_info_shop)
	private TextView tv_goods_info_shop;// 店铺
	@ViewInject(R.id.tv_goods_info_shop_info)
	private TextView tv_goods_info_shop_info;// 店铺介绍

	@ViewInject(R.id.tv_goods_info_label1)
	private TextView tv_goods_info_label1;// 包邮标签
	@ViewInject(R.id.tv_goods_info_label2)
	private TextView tv_goods_info_label2;// 退换标签

	@ViewInject(R.id.web_goods_info)
	private WebView web_goods_info;// 获取商品描述，WebView展示
	@ViewInject(R.id.msv_goods_info)
	private MyScrollView msv_goods_info;// 滑动监听
	@ViewInject(R.id.rl_title)
	private RelativeLayout rl_title;// 标题

	@ViewInject(R.id.rl_goods_info_item)
	private RelativeLayout rl_goods_info_item;// 商品参数
	@ViewInject(R.id.tv_goods_info_sku_info)
	private TextView tv_goods_info_sku_info;// 当前所选的商品参数
	@ViewInject(R.id.tv_goods_info_item1)
	private TextView tv_goods_info_item1;// 商品规格
	@ViewInject(R.id.tv_goods_info_item2)
	private TextView tv_goods_info_item2;// 商品规格
	@ViewInject(R.id.tv_goods_info_item3)
	private TextView tv_goods_info_item3;// 商品规格
	@ViewInject(R.id.fll_goods_info_item1)
	private FlowLinearLayout fll_goods_info_item1;// 商品参数
	@ViewInject(R.id.fll_goods_info_item2)
	private FlowLinearLayout fll_goods_info_item2;// 商品参数
	@ViewInject(R.id.fll_goods_info_item3)
	private FlowLinearLayout fll_goods_info_item3;// 商品参数
	@ViewInject(R.id.tv_goods_info_sku_price)
	private TextView tv_goods_info_sku_price;// 参数价格
	@ViewInject(R.id.tv_goods_info_num)
	private TextView tv_goods_info_num;// 数量
	@ViewInject(R.id.tv_goods_info_ok)
	private TextView tv_goods_info_ok;// 确定
	@ViewInject(R.id.ll_goods_info_pay)
	private LinearLayout ll_goods_info_pay;// 支付按钮

	@ViewInject(R.id.ll_right)
	private LinearLayout ll_right;// 分享

	@ViewInject(R.id.ll_goods_info_share)
	private LinearLayout ll_goods_info_share;// 分享

	@ViewInject(R.id.rl_goods_info_back)
	private RelativeLayout rl_goods_info_back;// 返回

	@ViewInject(R.id.back)
	private RelativeLayout back;// 返回

	@ViewInject(R.id.v_title_top)
	private View v_title_top;// 下划线

	@ViewInject(R.id.v_top)
	private TextView v_top;// 顶部线

	@ViewInject(R.id.cb_goods_info_collect)
	private CheckBox cb_goods_info_collect;// 收藏

	@ViewInject(R.id.tv_goods_shop_cart_num)
	private TextView tv_goods_shop_cart_num;// 购物车数量

	private PopShare popShare;

	/**
	 * Set only from the goods detail response and stays 0 until then, so the shop, chat and
	 * add-to-cart actions send 0 if used earlier.
	 */
	private int shopId;// 商店Id

	private int goodsId;// 商品Id

	/**
	 * 0 means no spec chosen, and add2OnClick and pay2OnClick stop on 0; it is set from the
	 * default sku in onSuccess(GoodDetailsBean) and again on every onCommodity.
	 */
	private int skuId = 0;// 商品规格Id

	/**
	 * Mirrors the collect state reported by the presenter, not the checkbox's own state, and
	 * collectOnClick uses it to pick the request type.
	 */
	private boolean checkedCollect = false;// 是否收藏

	private GoodsInfoP presenter;

	/**
	 * Built once in setControlBasis; the title, content and image below are filled by the goods
	 * detail response and read only when a share is tapped.
	 */
	private String shareUrl;// 分享地址
	private String shareTitle;// 分享标题
	private String shareImage;// 分享图片
	private String shareContent;// 分享内容

	/**
	 * Stays null until the presenter reports a spec through onCommodity; okOnClick does nothing
	 * while it is null.
	 */
	private CommodityBean commodityBean;// 选择的商品

	private String toImID;// 聊天id
	private String toName;// 聊天姓名
	private String toIco;// 聊天头像

	/**
	 * Attribute headers from the sku response; only the first three entries are shown or used.
	 */
	private List<GoodsSkuBean.AttrListBean> attrList;

	@Override
	protected void setControlBasis() {
		// This starting state matches the scroll listener's y < 30 branch: a transparent bar with
		// the floating back and share buttons showing.
		setTitle("");
		rightVisible(R.drawable.goods_share);
		back.setVisibility(View.GONE);
		ll_right.setVisibility(View.GONE);
		rl_goods_info_back.setVisibility(View.VISIBLE);
		ll_goods_info_share.setVisibility(View.VISIBLE);
		rl_title.setBackgroundColor(Color.TRANSPARENT);
		v_top.setBackgroundColor(Color.TRANSPARENT);
		v_title_top.setVisibility(View.GONE);
		banner();
		// Falls back to 0 when the Intent carries no "goodsId" extra, as when the screen is not
		// opened through start().
		goodsId = getIntent().getIntExtra("goodsId", 0);
		presenter = new GoodsInfoP(this, getActivity());
		// The popup is anchored to the pay bar and given the bottom status height from
		// ScreenUtils.
		popShare = new PopShare(ll_goods_info_pay, getActivity(), ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()));

		// For goodsId 42 this is host + detailHtm + ".do?goodsId=42", the same address the WebView
		// loads in prepareData.
		shareUrl = getResources().getString(R.string.service_host_address).concat(getResources().getString(R.string.detailHtm)).concat(".do?goodsId=" + goodsId);
		Log.e("shareUrl = " + shareUrl);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void prepareData() {
		web_goods_info.getSettings().setSupportZoom(false);
		web_goods_info.getSettings().setJavaScriptEnabled(true);
		web_goods_info.getSettings().setDefaultTextEncodingName("utf-8");
		// Returning true after loadUrl keeps each link followed inside this WebView.
		web_goods_info.setWebViewClient(new WebViewClient() {
			// 在WebView中而不是默认浏览器中显示页面
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		String url = getResources().getString(R.string.service_host_address).concat(getResources().getString(R.string.detailHtm)).concat(".do?").concat("goodsId=")
				.concat(String.valueOf(goodsId));

		web_goods_info.loadUrl(url);

		// Runs only after presenter has been created in setControlBasis.
		netWork();
		// The bar switches at 30 px of vertical scroll: at y = 10 it is transparent with the
		// floating buttons, and at y = 120 it is white with the "商品详情" title, the underline and
		// the bar's own back and share buttons.
		msv_goods_info.setOnScroll(new MyScrollView.OnScroll() {

			@Override
			public void onScroll(int x, int y, boolean leftOrRight, boolean upOrDown) {
				if (y < 30) {
					setTitle("");
					rl_title.setBackgroundColor(Color.TRANSPARENT);
					v_top.setBackgroundColor(Color.TRANSPARENT);
					v_title_top.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					ll_right.setVisibility(View.GONE);
					rl_goods_info_back.setVisibility(View.VISIBLE);
					ll_goods_info_share.setVisibility(View.VISIBLE);
				} else {
					setTitle("商品详情");
					rl_title.setBackgroundColor(Color.WHITE);
					v_top.setBackgroundColor(Color.WHITE);
					v_title_top.setVisibility(View.VISIBLE);
					back.setVisibility(View.VISIBLE);
					ll_right.setVisibility(View.VISIBLE);
					rl_goods_info_back.setVisibility(View.GONE);
					ll_goods_info_share.setVisibility(View.GONE);
				}
			}
		});

		popShare.setOnPopShare(new PopShare.OnPopShare() {

			@Override
			public void onPopShareFriend() {
				// Glide loads the cover as a bitmap off the main flow, so the share call runs only
				// once the bitmap is ready and uses the share fields as they stand then.
				Glide.with(getActivity()).load(shareImage).asBitmap().into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						// The friend path passes 0 as the last argument; the circle path below is
						// identical except that it passes 1.
						WxShareUtils.getInstance(getActivity()).shareUrl(shareUrl, shareTitle, resource, shareContent, 0);
					}
				});
			}

			@Override
			public void onPopShareCircle() {
				Glide.with(getActivity()).load(shareImage).asBitmap().into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						WxShareUtils.getInstance(getActivity()).shareUrl(shareUrl, shareTitle, resource, shareContent, 1);
					}
				});
			}
		});
	}

	@Override
	protected void back() {
		// The first back closes an open spec panel, and only a back with the panel hidden pops
		// this activity.
		if (rl_goods_info_item.getVisibility() == View.VISIBLE) {
			rl_goods_info_item.setVisibility(View.GONE);
		} else {
			UIManager.getInstance().popActivity(getClass());
		}
	}

	/**
	 * 获取网络数据
	 */
	@Override
	protected void netWork() {
		// Four separate requests, each answered through the matching GoodsFace callback: details,
		// attribute list, collect boolean and cart count.
		presenter.goodsDetail(goodsId, bannerUtils);
		presenter.goodsSkuList(goodsId);
		presenter.userCollect(goodsId);
		presenter.cartNum();
	}

	/**
	 * Puts the "goodsId" extra that setControlBasis reads back.
	 */
	public static void start(Context context, int goodsId) {
		Intent intent = new Intent(context, GoodsInfoUI.class);
		intent.putExtra("goodsId", goodsId);
		context.startActivity(intent);
	}

	/**
	 * 初始化banner
	 */
	private void banner() {
		bannerUtils = new BannerUtils<>();
		bannerUtils.setActivity(getActivity());
		bannerUtils.setViewPager(vp_banner);
		bannerUtils.setDianGroup(ll_banner);
		bannerUtils.setTextView(tv_banner);
		bannerUtils.setType(BannerEnum.DOT);
		bannerUtils.setDefaultImg(R.drawable.no_img);
	}

	/**
	 * 判断登录
	 */
	private boolean login() {
		UserBean userBean = application.getUserBean();
		// The user counts as logged in only when application.getC() is non-empty and a user bean
		// exists; otherwise the login screen opens and the caller aborts.
		if (TextUtils.isEmpty(application.getC()) || userBean == null) {
			LoginUI.start(getActivity());
			return false;
		}
		return true;
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.back)
	private void backOnClick(View view) {
		back();
	}

	/**
	 * 分享
	 * 
	 * @param view
	 */
	@OnClick({ R.id.ll_goods_info_share, R.id.ll_right })
	private void shareOnClick(View view) {
		// The floating share button and the title bar share button open the same popup.
		popShare.showAsDropDown();
	}

	/**
	 * 评价
	 * 
	 * @param view
	 */
	@OnClick(R.id.ll_goods_info_evaluate)
	private void evaluateOnClick(View view) {
		EvaluateUI.start(getActivity(), goodsId);
	}

	/**
	 * 店铺
	 * 
	 * @param view
	 */
	@OnClick(R.id.ll_goods_info_shop)
	private void shopOnClick(View view) {
		ShopUI.start(getActivity(), shopId);
	}

	/**
	 * 联系卖家
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_chat)
	private void chatOnClick(View view) {
		// Contacting the seller opens the same shop screen as tapping the shop row, keyed by
		// shopId.
		ShopUI.start(getActivity(), shopId);
	}

	/**
	 * 购物车
	 * 
	 * @param view
	 */
	@OnClick(R.id.ll_goods_shop_cart)
	private void cartOnClick(View view) {
		if (!login()) {
			return;
		}
		ShopCartUI.start(getActivity());
	}

	/**
	 * 收藏
	 * 
	 * @param view
	 */
	@OnClick({ R.id.tv_goods_shop_collect, R.id.cb_goods_info_collect })
	private void collectOnClick(final View view) {
		if (!login()) {
			// A tap on the CheckBox has already toggled it, so it is reset here when the user is
			// not logged in.
			cb_goods_info_collect.setChecked(false);
			return;
		}
		// "1" 收藏，"2" 取消收藏
		final String type = checkedCollect ? "2" : "1";
		Utils.getUtils().showProgressDialog(getActivity());
		NetworkUtils.getNetworkUtils().addOrDelCollection(type, String.valueOf(goodsId), "1", new HttpBack<String>() {
			@Override
			public void onSuccess(String t) {
				if ("1".equals(type)) {
					makeText("收藏成功");
				} else {
					makeText("取消收藏成功");
				}
				// Re-queries the collect state so checkedCollect and the checkbox follow the
				// server after the change.
				presenter.userCollect(goodsId);
			}
		});
	}

	@OnClick(R.id.tv_add_goods_info)
	private void addOnClick(View view) {
		if (!login()) {
			return;
		}
		// Seeds the spec panel with the current sku; add and buy show the pay bar and hide the
		// confirm button, while skuOnClick does the reverse.
		presenter.setId(skuId);
		ll_goods_info_pay.setVisibility(View.VISIBLE);
		tv_goods_info_ok.setVisibility(View.GONE);
		rl_goods_info_item.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.tv_add2_goods_info)
	private void add2OnClick(View view) {
		if (skuId == 0) {
			makeText("请选择规格");
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity());
		// The quantity comes from the counter text kept by the plus and minus buttons.
		int num = Utils.parseInt(tv_goods_info_num.getText().toString());
		NetworkUtils.getNetworkUtils().addCart(shopId, goodsId, skuId, String.valueOf(num), new HttpBack<String>() {
			@Override
			public void onSuccess(String t) {
				makeText("加入购物车成功");
				rl_goods_info_item.setVisibility(View.GONE);
				// Refreshes the cart badge through onSuccess(int).
				presenter.cartNum();
			}
		});
	}

	/**
	 * 立即购买
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_pay_goods_info)
	private void payOnClick(View view) {
		if (!login()) {
			return;
		}
		presenter.setId(skuId);
		ll_goods_info_pay.setVisibility(View.VISIBLE);
		tv_goods_info_ok.setVisibility(View.GONE);
		rl_goods_info_item.setVisibility(View.VISIBLE);
	}

	/**
	 * 立即购买
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_pay2_goods_info)
	private void pay2OnClick(View view) {
		if (skuId == 0) {
			makeText("请选择规格");
			return;
		}
		int num = Utils.parseInt(tv_goods_info_num.getText().toString());
		// Writes the quantity and the chosen spec price into the first good of the presenter's
		// list; okOnClick must run before OrderCreateUI.start so the property text is set on that
		// good too.
		presenter.getList().get(0).getGoodList().get(0).setAmount(num);
		presenter.getList().get(0).getGoodList().get(0).setPrice(commodityBean.getPrice());
		okOnClick(view);
		OrderCreateUI.start(getActivity(), presenter.getList());
	}

	/**
	 * 规格
	 * 
	 * @param view
	 */
	@OnClick(R.id.ll_goods_info_sku)
	private void skuOnClick(View view) {
		presenter.setId(skuId);
		ll_goods_info_pay.setVisibility(View.GONE);
		tv_goods_info_ok.setVisibility(View.VISIBLE);
		rl_goods_info_item.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭规格选择
	 * 
	 * @param view
	 */
	@OnClick(R.id.iv_close_goods_info)
	private void closeOnClick(View view) {
		rl_goods_info_item.setVisibility(View.GONE);
	}

	/**
	 * 规格 减少
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_reduces_goods_info)
	private void reduceSkuOnClick(View view) {
		int num = Utils.parseInt(tv_goods_info_num.getText().toString());
		// Floors the count at 1: "2" becomes "1", and "1" stays.
		if (num > 1) {
			tv_goods_info_num.setText(String.valueOf(num - 1));
		}
	}

	/**
	 * 规格 增加
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_adds_goods_info)
	private void addSkuOnClick(View view) {
		int num = Utils.parseInt(tv_goods_info_num.getText().toString());
		// No upper bound is applied here.
		tv_goods_info_num.setText(String.valueOf(num + 1));
	}

	/**
	 * 确定
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_goods_info_ok)
	private void okOnClick(View view) {
		if (commodityBean == null) {
			return;
		}
		// With attribute values "颜色" and "尺码" and base items "红" and "M", info becomes "颜色:红;
		// 尺码:M;  ", with one pair per attribute up to three.
		String info = "";
		if (attrList.size() > 0) {
			info += attrList.get(0).getValue() + ":";
			info += commodityBean.getBaseItem1() + ";  ";
		}
		if (attrList.size() > 1) {
			info += attrList.get(1).getValue() + ":";
			info += commodityBean.getBaseItem2() + ";  ";
		}
		if (attrList.size() > 2) {
			info += attrList.get(2).getValue() + ":";
			info += commodityBean.getBaseItem3() + ";  ";
		}

		tv_goods_info_sku_info.setText(info);
		// The same text goes onto the presenter's first good so the created order carries it.
		presenter.getList().get(0).getGoodList().get(0).setPropertiesName(info);
		closeOnClick(view);
	}

	@OnClick(R.id.rl_goods_info)
	private void itemOnClick(View view) {

	}

	@Override
	public void onLoadOver() {

	}

	@Override
	public TextView getTextView1() {
		// These six getters let the presenter fill the spec headers and the option layouts in the
		// panel.
		return tv_goods_info_item1;
	}

	@Override
	public TextView getTextView2() {
		return tv_goods_info_item2;
	}

	@Override
	public TextView getTextView3() {
		return tv_goods_info_item3;
	}

	@Override
	public FlowLinearLayout getFlowLinearLayout1() {
		return fll_goods_info_item1;
	}

	@Override
	public FlowLinearLayout getFlowLinearLayout2() {
		return fll_goods_info_item2;
	}

	@Override
	public FlowLinearLayout getFlowLinearLayout3() {
		return fll_goods_info_item3;
	}

	@Override
	public void onCommodity(CommodityBean commodityBean) {
		// Each report from the presenter replaces the chosen commodity and skuId and updates the
		// spec price.
		this.commodityBean = commodityBean;
		skuId = commodityBean.getSkuId();
		tv_goods_info_sku_price.setText("¥ " + Utils.formatDouble(commodityBean.getPrice()));
		// The product image switches to the sku image only when the sku provides one.
		if (!TextUtils.isEmpty(commodityBean.getSkuImg())) {
			ImageUtils.getImageUtils().load(getActivity(), iv_goods_info_logo, commodityBean.getSkuImg());
		}
	}

	@Override
	public void onSuccess(GoodDetailsBean t) {
		tv_goods_info_title.setText(t.getGoodsName());
		tv_goods_info_price.setText("¥ " + Utils.formatDouble(t.getPrice()));
		tv_goods_info_sku_price.setText("¥ " + Utils.formatDouble(t.getPrice()));
		// Any exception while reading the default sku, such as when it is absent, is ignored,
		// leaving skuId and the sku text as they were.
		try {
			skuId = t.getSkuDefault().getSkuId();
			tv_goods_info_sku_info.setText(t.getSkuDefault().getSkuInfo());
		} catch (Exception e) {
		}

		shopId = t.getShop().getShopId();

		shareTitle = t.getGoodsName();
		shareContent = t.getGoodsIntroduce();
		shareImage = t.getCover();

		toName = t.getShop().getShopName();
		toIco = t.getShop().getLogo();
		toImID = t.getShop().getAccountHX();

		tv_goods_info_shop.setText(t.getShop().getShopName());
		tv_goods_info_shop_info.setText(t.getShop().getIntroduce());
		ImageUtils.getImageUtils().load(getActivity(), iv_goods_info_shop, t.getShop().getLogo());

		// Each label shows only when its state equals "1"; any other value, null included, hides
		// it.
		tv_goods_info_label1.setVisibility("1".equals(t.getPostageState()) ? View.VISIBLE : View.GONE);
		tv_goods_info_label2.setVisibility("1".equals(t.getReturnState()) ? View.VISIBLE : View.GONE);

		// The cover fills the product image here; a later onCommodity with a sku image replaces
		// it.
		ImageUtils.getImageUtils().load(getActivity(), iv_goods_info_logo, t.getCover());
	}

	@Override
	public void onSuccess(List<GoodsSkuBean.AttrListBean> list) {
		this.attrList = list;
		// All three headers are hidden first, then one is shown per entry for the first three; an
		// empty list leaves all hidden, and entries past three are ignored.
		tv_goods_info_item1.setVisibility(View.GONE);
		tv_goods_info_item2.setVisibility(View.GONE);
		tv_goods_info_item3.setVisibility(View.GONE);
		if (list.size() > 0) {
			tv_goods_info_item1.setText(list.get(0).getValue());
			tv_goods_info_item1.setVisibility(View.VISIBLE);
		}
		if (list.size() > 1) {
			tv_goods_info_item2.setText(list.get(1).getValue());
			tv_goods_info_item2.setVisibility(View.VISIBLE);
		}
		if (list.size() > 2) {
			tv_goods_info_item3.setText(list.get(2).getValue());
			tv_goods_info_item3.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(boolean collect) {
		// Keeps checkedCollect in step with the checkbox so the next tap sends the opposite
		// request.
		this.checkedCollect = collect;
		cb_goods_info_collect.setChecked(collect);
	}

	@Override
	public void onSuccess(int cartNum) {
		// The badge hides on 0, shows "99+" above 99 (150 gives "99+"), and otherwise shows the
		// number (7 gives "7").
		tv_goods_shop_cart_num.setVisibility(View.VISIBLE);
		if (cartNum == 0) {
			tv_goods_shop_cart_num.setVisibility(View.GONE);
		} else if (cartNum > 99) {
			Utils.getUtils().setText(tv_goods_shop_cart_num, "99+");
		} else {
			Utils.getUtils().setText(tv_goods_shop_cart_num, cartNum);
		}
	}

}
