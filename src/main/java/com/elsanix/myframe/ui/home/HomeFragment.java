/*
 * Builds the home screen: a banner carousel shown as the list header, a goods list that switches
 * between a hot tab (HOME_RANDOM) and a new tab (HOME_NEW), pull-to-refresh with load-more paging,
 * and popups for images, sharing and scanning. Requests go out through HomeP. Results come back
 * through the overloaded HomeFace onSuccess methods. The fragment keeps every page of both lists
 * in listRandom and listNew, so switching tabs redraws from memory without a new request.
 * setControlBasis must run before prepareData, because prepareData and the callbacks use the
 * presenter, adapter and popups it creates. Both lists page with the presenter's single pageNo.
 */
package com.elsanix.myframe.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.mutils.banner.BannerEnum;
import com.lidroid.mutils.banner.BannerUtils;
import com.lidroid.mutils.screen.ScreenUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.HomeAdapter;
import com.elsanix.myframe.beans.BannerBean;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.OssConfigBean;
import com.elsanix.myframe.beans.RandomListBean;
import com.elsanix.myframe.codescan.MipcaActivityCapture;
import com.elsanix.myframe.enums.EnumHome;
import com.elsanix.myframe.pop.PopImage;
import com.elsanix.myframe.pop.PopScan;
import com.elsanix.myframe.pop.PopShare;
import com.elsanix.myframe.ui.BaseFragment;
import com.elsanix.myframe.ui.category.GoodsInfoUI;
import com.elsanix.myframe.ui.category.GoodsListUI;
import com.elsanix.myframe.ui.category.ShopUI;
import com.elsanix.myframe.ui.shopcart.ShopCartUI;
import com.elsanix.myframe.ui.video.VideoListUI;
import com.elsanix.myframe.ui.web.WebUI;
import com.elsanix.myframe.utils.pay.WxShareUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements HomeP.HomeFace {

    @ViewInject(R.id.ll_home_banner)
    private LinearLayout ll_banner;
    @ViewInject(R.id.vp_home_banner)
    private ViewPager vp_banner;
    @ViewInject(R.id.tv_home_banner)
    private TextView tv_banner;
    @ViewInject(R.id.rv_home)
    private RecyclerView rv_home;
    @ViewInject(R.id.mrl_home)
    private MyRefreshLayout mrl_home;
    @ViewInject(R.id.ll_home_search)
    private LinearLayout ll_home_search;

    @ViewInject(R.id.rb_home_hot)
    private RadioButton rb_home_hot;
    @ViewInject(R.id.rb_home_new)
    private RadioButton rb_home_new;
    /**
     * Shows one list at a time; its EnumHome mode decides which results the onSuccess callbacks
     * draw.
     */
    private HomeAdapter adapter;
    private HomeP presenter;
    private BannerUtils<BannerBean> bannerUtils;
    private View topView;
    /**
     * Caches of every page loaded so far for each tab. They fill whichever tab is on screen, and
     * clear only when a page-1 result arrives.
     */
    private List<GoodsListBean> listRandom = new ArrayList<>();
    private List<GoodsListBean> listNew = new ArrayList<>();

    /**
     * The container is passed with attachToRoot false, so it only supplies layout params; the view
     * and inflater are kept in base-class fields.
     */
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup group) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.ui_home, group, false);
    }

    @Override
    protected void setControlBasis() {
        backGone();
        presenter = new HomeP(this, getActivity());
        bannerUtils = new BannerUtils<>();
        adapter = new HomeAdapter();
        // Starts in random mode to match rb_home_hot, which prepareData checks.
        adapter.setEnumHome(EnumHome.HOME_RANDOM);
        rv_home.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_home.setAdapter(adapter);
        // The header is inflated without a parent. ViewUtils.inject(this, topView) binds this
        // fragment's annotated fields to views found inside the header.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.home_banner, null);
        ViewUtils.inject(this, topView);
        adapter.addHeaderView(topView);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_refresh_footer, null);
        adapter.addFooterView(view);
        popImage = new PopImage(rv_home, getActivity());
        // All three popups are anchored to rv_home; PopShare also receives the bottom status
        // height from ScreenUtils.
        popShare = new PopShare(rv_home, getActivity(), ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()));
        popScan = new PopScan(rv_home, getActivity());
    }

    @Override
    protected void prepareData() {
        rb_home_hot.setChecked(true);
        mrl_home.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {

            // Resets the shared page to 1 and reloads both lists. A page-1 random result makes
            // HomeP request the banner again, so a refresh also reloads the carousel.
            @Override
            public void onRefresh(View view) {
                presenter.setPageNo(1);
                presenter.randomList();
                presenter.goodsList();
            }

            // Advances the one counter used by both lists. After two load-mores, for example,
            // pageNo is 3 and both the random and the new request ask for page 3.
            @Override
            public void onLoadMore(View view) {
                presenter.setPageNo(presenter.getPageNo() + 1);
                presenter.randomList();
                presenter.goodsList();
            }

        });
        // The banner is configured here, before any data arrives. The banner itself is fetched
        // only after the first random page returns.
        bannerInfo();
        popShareInfo();
        presenter.randomList();
        presenter.goodsList();
        // The upgrade popup, if one is shown, is anchored to the search bar.
        presenter.upgrade(ll_home_search);
        presenter.ossconfigure();
    }

    private void bannerInfo() {
        bannerUtils.setActivity(getActivity());
        bannerUtils.setAdaptat(false);
        bannerUtils.setViewPager(vp_banner);
        bannerUtils.setDianGroup(ll_banner);
        bannerUtils.setTextView(tv_banner);
        bannerUtils.setDrawTrue(R.drawable.home_banner_true);
        bannerUtils.setDrawFalse(R.drawable.home_banner_false);
        bannerUtils.setType(BannerEnum.IMAGE);
        bannerUtils.setDianWidth(Utils.getUtils().getDimen(R.dimen.dm014));
        bannerUtils.setDianHeight(Utils.getUtils().getDimen(R.dimen.dm014));
        bannerUtils.setDefaultImg(R.drawable.banner);
        // linkType 1 opens linkUrl with ACTION_VIEW. linkType 2 picks a screen by linkArea, and
        // areas 1 to 3 parse params as an integer id. Any other type or area does nothing.
        bannerUtils.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BannerBean item = bannerUtils.getItem(position);
                if (item.getLinkType() == 1) {// 外链
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri url = Uri.parse(item.getLinkUrl());
                    intent.setData(url);
                    getActivity().startActivity(intent);
                } else if (item.getLinkType() == 2) {// 区域
                    switch (item.getLinkArea()) {
                        case 1:// 商品
                            GoodsInfoUI.start(getActivity(), Utils.parseInt(item.getParams()));
                            break;
                        case 2:// 商品列表
                            GoodsListUI.start(getActivity(), Utils.parseInt(item.getParams()));
                            break;
                        case 3:// 店铺
                            ShopUI.start(getActivity(), Utils.parseInt(item.getParams()));
                            break;
                        case 4:// 视频列表
                            VideoListUI.start(getActivity());
                            break;
                        case 5:// 自定义链接
                            WebUI.start(getActivity(), "示例商城", item.getParams());
                            break;
                        case 6:// 正品推荐
                            // Area 6 stores params as shareUrl, so the share popup opened from the
                            // image popup shares that same value.
                            shareUrl = item.getParams();
                            // The listener is replaced on every click and handles only
                            // iv_pop_share.
                            popImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.iv_pop_share:
                                            popShare.showAsDropDown();
                                            break;
                                    }
                                }
                            });
                            popImage.setImage(getActivity(), item.getParams());
                            popImage.showAsDropDown();
                            break;
                        case 7:// 招商入驻
                            WebUI.start(HomeFragment.this.view.getContext(), "招商手册", "http://web.shop.example:7008/home/sharing.im");
                            break;
                        case 8:// 尖端尾货
                            WebUI.start(getActivity(), "尖端尾货", "http://web.shop.example:7006/special/list/3b739b6b14ca480b925719eb9542317b/2");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Null until a banner item of area 6 is clicked; both share callbacks read it.
     */
    private String shareUrl;

    /**
     * The two callbacks differ only in the last shareUrl argument: 0 from onPopShareFriend and 1
     * from onPopShareCircle.
     */
    private void popShareInfo() {
        popShare.setOnPopShare(new PopShare.OnPopShare() {
            @Override
            public void onPopShareFriend() {
                // The launcher icon is decoded again on each share and passed as the bitmap.
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                WxShareUtils.getInstance(getActivity()).shareUrl(shareUrl, "示例商城", bitmap, "", 0);
            }

            @Override
            public void onPopShareCircle() {
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                WxShareUtils.getInstance(getActivity()).shareUrl(shareUrl, "示例商城", bitmap, "", 1);
            }
        });
    }

    /*********************************
     * 搜索
     *********************************/
    @OnClick(R.id.ll_home_search)
    private void searchOnClick(View view) {
        SearchUI.start(getActivity());
    }

    /*********************************
     * 传世珍品
     *********************************/
    @OnClick(R.id.ll_home_rare)
    private void rareOnClick(View view) {
        HeritageUI.start(getActivity());
    }

    /*********************************
     * 招商尾货
     *********************************/
    @OnClick(R.id.ll_home_special)
    private void specialOnClick(View view) {
        TailingsUI.start(getActivity());
    }

    /*********************************
     * 视频列表
     *********************************/
    @OnClick(R.id.ll_home_auction)
    private void salesOnClick(View view) {
        VideoListUI.start(getActivity());
    }

    /*********************************
     * 热销
     *********************************/
    @OnClick(R.id.rb_home_hot)
    private void hotOnClick(View view) {
        // Mode is set first so later random results draw into the adapter. The adapter receives a
        // copy of the cache, so the list it holds is never listRandom itself.
        adapter.setEnumHome(EnumHome.HOME_RANDOM);
        adapter.notifyDataSetChanged();
        adapter.setNewData(new ArrayList<>(listRandom));
    }

    /*********************************
     * 新品
     *********************************/
    @OnClick(R.id.rb_home_new)
    private void newOnClick(View view) {
        // Same as the hot tab, using listNew and HOME_NEW.
        adapter.setEnumHome(EnumHome.HOME_NEW);
        adapter.notifyDataSetChanged();
        adapter.setNewData(new ArrayList<>(listNew));
    }

    /*********************************
     * 购物车
     *********************************/
    @OnClick(R.id.tv_home_shopcart)
    private void onShopCart(View view) {
        ShopCartUI.start(getActivity());
    }

    private PopScan popScan;

    /*********************************
     * 扫码
     *********************************/
    @OnClick(R.id.tv_home_manual)
    private void manualOnClick(View view) {
        // The listener is set again on every open; only the manual and scan rows react.
        popScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_pop_scan_manual:// 使用说明
                        WebUI.start(HomeFragment.this.view.getContext(), "招商手册", "http://web.shop.example:7008/home/sharing.im");
                        break;
                    case R.id.ll_pop_scan_scan:// 扫码
                        Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                        getActivity().startActivity(intent);
                        break;
                }
            }
        });
        popScan.showAsDropDown();
    }

    private PopImage popImage;
    private PopShare popShare;

    /**********************************
     * 轮播图片接口实现
     *********************************/
    @Override
    public void onSuccess(List<BannerBean> list) {
        // The list is set before info() and start() run.
        bannerUtils.setList(list);
        bannerUtils.info();
        bannerUtils.start();
    }

    /**********************************
     * 随机接口实现
     *********************************/
    @Override
    public void onSuccess(RandomListBean bean, int pageNo) {
        // The page is drawn only if the hot tab is active, but it is always cached. For example,
        // page 2 arriving while the new tab is shown goes only into listRandom and appears when
        // the user switches back.
        if (adapter.getEnumHome() == EnumHome.HOME_RANDOM) {
            if (pageNo == 1) {
                adapter.setNewData(bean.getResults());
            } else {
                adapter.addData(bean.getResults());
            }
        }
        // Page 1 replaces the cache, and later pages append to it.
        if (pageNo == 1) {
            listRandom.clear();
        }
        listRandom.addAll(bean.getResults());
    }

    /**********************************
     * 新品
     *********************************/
    @Override
    public void onSuccess(List<GoodsListBean> list, int pageNo) {
        // Mirrors the random handler, but for the new tab and listNew.
        if (adapter.getEnumHome() == EnumHome.HOME_NEW) {
            if (pageNo == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
        }
        if (pageNo == 1) {
            listNew.clear();
        }
        listNew.addAll(list);
    }

    @Override
    public void onSuccess(OssConfigBean bean) {
        // All five config values are stored on the application before initOss() is called.
        application.accessKeyId = bean.getAccessKeyId();
        application.bucketName = bean.getBucketName();
        application.endpoint = bean.getEndpoint();
        application.accessKeySecret = bean.getAccessKeySecret();
        application.callback = bean.getCallback();
        application.initOss();
    }

    /**
     * Every request's HttpBack calls this when it ends. Both indicators stop as soon as the first
     * of the parallel requests finishes, whichever gesture started them.
     */
    @Override
    public void onHttpOver() {
        mrl_home.loadMoreComplete();
        mrl_home.refreshComplete();
    }
}
