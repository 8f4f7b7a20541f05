/*
 * Shows a header and a three-column grid of videos, loaded page by page from the network and
 * reloaded or extended through MyRefreshLayout. setControlBasis builds the adapter, header and
 * popups, and prepareData, which uses those popups, wires sharing, refresh and load-more, then
 * fetches the first page. videoList shares pageNo and shareUrl with these listeners: page 1
 * replaces the grid, later pages append, and each response also sets the intro image, the popup
 * image and the share link. Methods bound with @OnClick open search, the camera or login screen,
 * or the creator home, depending on the stored user.
 */
package com.elsanix.myframe.ui.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.screen.ScreenUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.video.VideoListAdapter;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.beans.video.VideoBean;
import com.elsanix.myframe.beans.video.VideoPalyBean;
import com.elsanix.myframe.pop.PopImage;
import com.elsanix.myframe.pop.PopShare;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.ui.login.LoginUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.utils.pay.WxShareUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;

@ContentView(R.layout.ui_video_list)
public class VideoListUI extends BaseUI {
    @ViewInject(R.id.mrl_video_list)
    private MyRefreshLayout mrl_video_list;

    @ViewInject(R.id.iv_video_list_user)
    private ImageView iv_video_list_user;

    @ViewInject(R.id.rv_video_list)
    private RecyclerView rv_video_list;

    @ViewInject(R.id.iv_video_list)
    private ImageView iv_video_list;

    private VideoListAdapter adapter;

    private PopImage popImage;
    private PopShare popShare;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        ArrayList<VideoPalyBean> list = new ArrayList<>();
        adapter = new VideoListAdapter(list);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ui_video_list_head, null);
        // The header is inflated on its own, so xUtils injection is run on it as well; this binds
        // the @ViewInject fields and @OnClick methods whose views live in the header.
        ViewUtils.inject(this, headerView);
        adapter.addHeaderView(headerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_video_list.setLayoutManager(gridLayoutManager);
        rv_video_list.setAdapter(adapter);
        popImage = new PopImage(iv_video_list, getActivity());
        // PopShare also receives the bottom status bar height measured for this activity.
        popShare = new PopShare(iv_video_list, getActivity(), ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()));

    }

    @Override
    protected void prepareData() {
        // Relies on popShare and popImage from setControlBasis, so setControlBasis must have run
        // first.
        popShare.setOnPopShare(new PopShare.OnPopShare() {
            @Override
            public void onPopShareFriend() {
                // Both share choices decode the launcher icon as the thumbnail and send shareUrl.
                // They differ only in the last argument: 0 for the friend choice and 1 for the
                // circle choice.
                Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                WxShareUtils.getInstance(getActivity()).shareUrl(shareUrl, "示例商城", bmp, "", 0);
            }

            @Override
            public void onPopShareCircle() {
                Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
                WxShareUtils.getInstance(getActivity()).shareUrl(shareUrl, "示例商城", bmp, "", 1);
            }
        });
        popImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the share button inside the image popup opens the share popup.
                if (v.getId() == R.id.iv_pop_share) {
                    popShare.showAsDropDown();
                }
            }
        });
        mrl_video_list.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
            @Override
            public void onRefresh(View view) {
                mrl_video_list.loadMoreComplete();
                // A refresh restarts at page 1, which makes onSuccess replace the grid; load-more
                // moves to the next page.
                pageNo = 1;
                videoList();
            }

            @Override
            public void onLoadMore(View view) {
                mrl_video_list.loadMoreComplete();
                pageNo++;
                videoList();
            }
        });
        videoList();
        UserBean userBean = application.getUserBean();
        // The creator icon is shown only when getC() is non-empty, a user bean exists and its
        // creator id is non-empty.
        if (!TextUtils.isEmpty(application.getC()) && userBean != null && !TextUtils.isEmpty(userBean.getRedManId())) {
            iv_video_list_user.setVisibility(View.VISIBLE);
        } else {
            iv_video_list_user.setVisibility(View.GONE);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoListUI.class);
        context.startActivity(intent);
    }

    /**
     * 1-based page number, read by videoList and by onSuccess to choose between replacing and
     * appending.
     */
    private int pageNo = 1;
    /**
     * Stays empty until the first successful response, so sharing before then sends an empty link.
     */
    private String shareUrl = "";

    public void videoList() {
        Utils.getUtils().showProgressDialog(getActivity());
        // Sends pageNo as text, together with the fixed string "21".
        NetworkUtils.getNetworkUtils().videoList(String.valueOf(pageNo), "21", new HttpBack<VideoBean>() {
            @Override
            public void onHttpOver() {
                super.onHttpOver();
                // Ends the refresh indicator once the request is over.
                mrl_video_list.refreshComplete();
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
            public void onSuccess(VideoBean videoBean) {
                ImageUtils.getImageUtils().load(getActivity(), iv_video_list, videoBean.getParams().getSquareIntroduce());
                popImage.setImage(getActivity(), videoBean.getParams().getSquareIntroducePic());
                shareUrl = videoBean.getParams().getSquareIntroducePic();
                // For example, after a refresh pageNo is 1 and the results replace the grid. A
                // load-more makes it 2 and the results are appended; if that request fails, pageNo
                // goes back to 1.
                if (pageNo == 1) {
                    adapter.setNewData(videoBean.getResults());
                } else {
                    adapter.addData(videoBean.getResults());
                }
            }
        });
    }

    @OnClick({R.id.iv_video_search})
    private void searchClick(View view) {
        VideoSearchUI.start(getActivity());
    }

    @OnClick({R.id.iv_video_list_pop})
    private void popClick(View view) {
        popImage.showAsDropDown();
    }

    @OnClick({R.id.iv_video_list_camera})
    private void cameraClick(View view) {
        UserBean userBean = application.getUserBean();
        // Opening the camera needs a non-empty getC() value and a user bean; otherwise LoginUI
        // opens.
        if (!TextUtils.isEmpty(application.getC()) && userBean != null) {
            VideoCameraUI.start(view.getContext());
        } else {
            LoginUI.start(getActivity());
        }
    }

    @OnClick({R.id.iv_video_list_user})
    private void userClick(View view) {
        // Reads the creator id without null checks, relying on the icon being visible only when
        // prepareData found a user bean with a creator id.
        VideoHomeUI.start(getActivity(), application.getUserBean().getRedManId());
    }

    @Override
    public void onLoadOver() {

    }
}
