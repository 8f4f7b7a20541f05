/*
 * Presenter for the home screen. Each method shows the progress dialog, calls one NetworkUtils
 * request and forwards the result to the HomeFace it was built with. It keeps paging state: pageNo
 * is shared by randomList and goodsList, and randomId and n are sent back to the server exactly as
 * the previous random response returned them. The banner is requested only after a page-1 random
 * result. upgrade shows a popup for response types "2" and "3" only.
 */
package com.elsanix.myframe.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.BannerBean;
import com.elsanix.myframe.beans.GoodsListBean;
import com.elsanix.myframe.beans.OssConfigBean;
import com.elsanix.myframe.beans.RandomListBean;
import com.elsanix.myframe.beans.UpgradeBean;
import com.elsanix.myframe.pop.PopUpgrade;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.List;

/**
 * 首页
 */
public class HomeP extends PresenterBase {
    public HomeP(HomeFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    /**
     * Callbacks are told apart by parameter types; the two list overloads carry the page the
     * result belongs to.
     */
    public interface HomeFace {
        public void onSuccess(List<BannerBean> list);

        public void onSuccess(RandomListBean bean, int pageNo);

        public void onSuccess(List<GoodsListBean> list, int pageNo);

        public void onSuccess(OssConfigBean bean);

        public void onHttpOver();
    }

    private HomeFace face;
    /**
     * Starts at 1. Callbacks read this field when the response arrives, so they report the current
     * value, not necessarily the one sent in the request.
     */
    private int pageNo = 1;
    private PopUpgrade popUpgrade;
    /**
     * n and randomId are 0 on the first request, sent as "0". After that they are overwritten from
     * each random response's params.
     */
    private int n;
    private int randomId;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * 轮播图片
     */
    public void bannerList() {
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().bannerList(new HttpBack<BannerBean>() {
            @Override
            public void onSuccess(List<BannerBean> list) {
                face.onSuccess(list);
            }

            @Override
            public void onHttpOver() {
                // HttpBack's own completion handling runs before the fragment is told the request
                // is over.
                super.onHttpOver();
                face.onHttpOver();
            }
        });
    }

    /**
     * 商品列表
     */
    public void goodsList() {
        Utils.getUtils().showProgressDialog(getActivity());
        // The page goes as a string, with the two other filter arguments empty.
        NetworkUtils.getNetworkUtils().goodsList(String.valueOf(pageNo), "", "", new HttpBack<GoodsListBean>() {
            @Override
            public void onSuccess(List<GoodsListBean> list) {
                if (pageNo == 1) {
                    face.onSuccess(list, pageNo);
                } else {
                    face.onSuccess(list, pageNo);
                }
            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                face.onHttpOver();
            }
        });
    }

    /**
     * 随机商品列表
     */
    public void randomList() {
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().randomList(String.valueOf(pageNo), String.valueOf(randomId), String.valueOf(n), new HttpBack<RandomListBean>() {
            @Override
            public void onSuccess(RandomListBean bean) {
                // Stored before notifying the fragment, so the next load-more already sends these
                // values.
                randomId = bean.getParams().getRandomId();
                n = bean.getParams().getN();
                // Only page 1 reloads the banner, so the initial load and a refresh fetch it but a
                // load-more does not.
                if (pageNo == 1) {
                    bannerList();
                }
                face.onSuccess(bean, pageNo);
            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                face.onHttpOver();
            }
        });
    }

    /**
     * OSS云信息获取
     */
    public void ossconfigure() {
        Utils.getUtils().showProgressDialog(getActivity());
        // No onHttpOver override here, so the end of this request never stops the fragment's
        // refresh indicators.
        NetworkUtils.getNetworkUtils().ossconfigure(new HttpBack<OssConfigBean>() {
            @Override
            public void onSuccess(OssConfigBean bean) {
                face.onSuccess(bean);
            }
        });
    }

    /**
     * 版本升级
     */
    public void upgrade(final View view) {
        // The installed version name is sent. For type "2", "no" only dismisses the popup. For
        // type "3", "no" calls popAllActivity. In both cases "yes" opens downloadUrl with
        // ACTION_VIEW. Any other type shows nothing.
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().upgrade(Utils.getUtils().getVersionName(getActivity()), new HttpBack<UpgradeBean>() {
            @Override
            public void onSuccess(final UpgradeBean bean) {
                if ("2".equals(bean.getType())) {
                    popUpgrade = new PopUpgrade(view, getActivity(), bean.getVersionCode(), bean.getTips());
                    popUpgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_pop_upgrade_yes:
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(bean.getDownloadUrl());
                                    intent.setData(content_url);
                                    getActivity().startActivity(intent);
                                    break;
                                case R.id.tv_pop_upgrade_no:
                                    popUpgrade.dismiss();
                                    break;
                            }
                        }
                    });
                    popUpgrade.showAsDropDown();
                } else if ("3".equals(bean.getType())) {
                    popUpgrade = new PopUpgrade(view, getActivity(), bean.getVersionCode(), bean.getTips());
                    popUpgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_pop_upgrade_yes:
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(bean.getDownloadUrl());
                                    intent.setData(content_url);
                                    getActivity().startActivity(intent);
                                    break;
                                case R.id.tv_pop_upgrade_no:
                                    UIManager.getInstance().popAllActivity();
                                    break;
                            }
                        }
                    });
                    popUpgrade.showAsDropDown();
                }
            }
        });
    }
}
