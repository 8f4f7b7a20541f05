/*
 * Shows a creator's home page: a header with profile details above a three-column grid of that
 * creator's videos, fetched ten per page. Setup builds the presenter, the header view and the
 * image picker. Data loading then asks the presenter for the profile and calls NetworkUtils
 * directly for the first page of videos. The presenter reports back through onSuccess, which fills
 * the header, and onHttpOver, which ends the refresh animation. The owner of the page gets an edit
 * button and a camera or album picker whose image path goes to the presenter; other viewers get a
 * follow toggle instead.
 */
package com.elsanix.myframe.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.camera.CameraCallBack;
import com.lidroid.mutils.camera.ImgUtils;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.screen.ScreenUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.video.VideoHomeAdapter;
import com.elsanix.myframe.beans.video.RedManDetailsBean;
import com.elsanix.myframe.beans.video.VideoPalyBean;
import com.elsanix.myframe.pop.PopIco;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.ImageUtils;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayout;
import com.elsanix.myframe.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/**
 * 视频主页
 * pageNo 1
 * pageSize 10
 */
@ContentView(R.layout.ui_video_home)
public class VideoHomeUI extends BaseUI implements VideoHomeP.VideoHomeFace {

    @ViewInject(R.id.rv_video_home)
    private RecyclerView rv_video_home;
    @ViewInject(R.id.mrl_video_home)
    private MyRefreshLayout mrl_video_home;
    private VideoHomeAdapter adapter;
    @ViewInject(R.id.iv_video_home_head_top)
    private ImageView iv_video_home_head_top;
    @ViewInject(R.id.iv_video_home_head_ico)
    private ImageView iv_video_home_head_ico;
    @ViewInject(R.id.tv_video_home_head_id)
    private TextView tv_video_home_head_id;
    @ViewInject(R.id.tv_video_home_head_address)
    private TextView tv_video_home_head_address;
    @ViewInject(R.id.tv_video_home_head_goods)
    private TextView tv_video_home_head_goods;
    @ViewInject(R.id.tv_video_home_head_synopsis)
    private TextView tv_video_home_head_synopsis;
    @ViewInject(R.id.tv_video_home_head_num)
    private TextView tv_video_home_head_num;
    @ViewInject(R.id.tv_video_home_head_edit)
    private TextView tv_video_home_head_edit;
    @ViewInject(R.id.tv_video_home_head_collect)
    private TextView tv_video_home_head_collect;
    @ViewInject(R.id.tv_video_home_follow_num)
    private TextView tv_video_home_follow_num;
    @ViewInject(R.id.tv_video_home_fans_num)
    private TextView tv_video_home_fans_num;
    private VideoHomeP presenter;
    private String redManId;
    private PopIco popIco;
    private ImgUtils imgUtils;
    /**
     * One-based page index sent to the server: pull-to-refresh resets it to 1 and load-more adds
     * one, so two load-mores after opening ask for page 3.
     */
    private int pageNo = 1;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("燃烧我的卡路里");
        // The creator id comes from the "id" extra put there by start, and every request and
        // ownership check below uses it.
        redManId = getIntent().getStringExtra("id");
        // The presenter gets this screen as its callback target, so its results come back through
        // onSuccess and onHttpOver.
        presenter = new VideoHomeP(this, getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 清除系统 UI 标志
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        adapter = new VideoHomeAdapter();
        // The header is inflated with no parent and then injected, so the @ViewInject header
        // fields are found in this view rather than in the activity layout.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ui_video_home_head, null);
        ViewUtils.inject(this, headerView);
        TextView textView = headerView.findViewById(R.id.v_top);
        if (textView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            // The spacer view takes the status bar's height, which pushes the header content below
            // the status bar.
            layoutParams.height = ScreenUtils.getScreenUtils().getStatusHeight(getActivity());
            textView.setLayoutParams(layoutParams);
        }
        // The header carries its own back area, and it routes through the same back() as the title
        // bar.
        RelativeLayout relativeLayout = headerView.findViewById(R.id.back);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        adapter.addHeaderView(headerView);

        // Crop settings for the picker: a 2:1 aspect ratio and a 600 by 300 output, which keeps
        // that same 2:1 ratio.
        Intent intent = new Intent();
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 300);
        imgUtils = new ImgUtils(getActivity(), intent);
        imgUtils.setCameraCallBack(new CameraCallBack() {
            @Override
            public void onCameraCallBack(String type, String path) {
                // The second argument is the picked file's full path; the first, its type, is not used.
                presenter.send(path);
            }
        });

        // The popup is anchored to the avatar image and given the height of the bottom navigation
        // bar.
        popIco = new PopIco(iv_video_home_head_ico, getActivity(), ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()));
        popIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pop_ico_camera:
                        imgUtils.openCamera();
                        break;
                    case R.id.tv_pop_ico_photo:
                        imgUtils.openPhotoAlbum();
                        break;
                }
            }
        });
    }

    @Override
    protected void prepareData() {
        // Three columns, so a full page of 10 videos fills three rows and one cell of a fourth.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_video_home.setLayoutManager(gridLayoutManager);
        // This uses the adapter built in setControlBasis, so that setup must run before
        // prepareData.
        rv_video_home.setAdapter(adapter);

        mrl_video_home.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
            @Override
            public void onRefresh(View view) {
                mrl_video_home.loadMoreComplete();
                pageNo = 1;
                redManvideoList();
            }

            @Override
            public void onLoadMore(View view) {
                mrl_video_home.loadMoreComplete();
                pageNo++;
                redManvideoList();
            }
        });
        // The profile and the first page of videos are requested in parallel, and each one updates
        // its own part of the screen.
        presenter.redManDetails(redManId);
        redManvideoList();

        // The viewer owns the page only if logged in (getC not empty), has a user bean, and that
        // bean's creator id equals this page's id; only then is the edit button shown in place of
        // follow.
        if (!TextUtils.isEmpty(application.getC()) && application.getUserBean() != null && redManId.equals(application.getUserBean().getRedManId())) {
            tv_video_home_head_edit.setVisibility(View.VISIBLE);
            tv_video_home_head_collect.setVisibility(View.GONE);
        } else {
            tv_video_home_head_edit.setVisibility(View.GONE);
            tv_video_home_head_collect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results reach the CameraCallBack only through this forwarding.
        imgUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void netWork() {
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * Opens this screen for one creator, and the id given here is the one read back in
     * setControlBasis.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, VideoHomeUI.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_video_home_head_ico)
    private void topOnClick(View v) {
        // Uses the same ownership test as prepareData, so taps on someone else's avatar do
        // nothing.
        if (!TextUtils.isEmpty(application.getC()) && application.getUserBean() != null && redManId.equals(application.getUserBean().getRedManId())) {
            popIco.showAsDropDown();
        }
    }

    @OnClick(R.id.tv_video_home_head_edit)
    private void editOnClick(View v) {
        RedInfoUI.start(getActivity(), redManId);
    }

    @OnClick(R.id.tv_video_home_head_collect)
    private void collectOnClick(View v) {
        // The button's current label decides the action: "已关注" sends "2" and any other label sends
        // "1". The label itself is set in onSuccess from getIsCollection.
        if ("已关注".equals(tv_video_home_head_collect.getText().toString())) {
            presenter.addOrDelCollection("2", redManId);
        } else {
            presenter.addOrDelCollection("1", redManId);
        }
    }

    public void redManvideoList() {
        // A progress dialog is shown for every page request, including refresh and load-more.
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().redList(redManId, String.valueOf(pageNo), "10", new HttpBack<VideoPalyBean>() {
            @Override
            public void onSuccess(List<VideoPalyBean> list) {
                // The first page replaces the list and later pages append to it, so a refresh
                // drops videos loaded before.
                if (pageNo == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // The count is the number of videos loaded so far, not a server total: after pages
                // 1 and 2 of 10 each it shows 20.
                tv_video_home_head_num.setText(String.valueOf(adapter.getData().size()));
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
                // Runs when the request ends in either success or failure, so the refresh
                // indicator is always released.
                mrl_video_home.refreshComplete();
            }
        });
    }

    @Override
    public void onSuccess(RedManDetailsBean redManDetails) {
        // The title switches from the placeholder set in setControlBasis to the creator's
        // nickname.
        setTitle(redManDetails.getNickName());
        ImageUtils.getImageUtils().load(getActivity(), iv_video_home_head_top, redManDetails.getBackgroundImg(), R.drawable.video_home_top);
        ImageUtils.getImageUtils().rounded(getActivity(), iv_video_home_head_ico, redManDetails.getPortrait());
        Utils.getUtils().setText(tv_video_home_head_id, redManDetails.getNickName());
        // Province, city and area are joined with a full-width dash, for example "A－B－C".
        tv_video_home_head_address.setText(redManDetails.getProvinceName() + "－" + redManDetails.getCityName() + "－" + redManDetails.getAreaName());
        tv_video_home_head_synopsis.setText(redManDetails.getSynopsis());
        // An isCollection of 0 shows "+关注" and any other value shows "已关注", and collectOnClick
        // reads this label back.
        Utils.getUtils().setText(tv_video_home_head_collect, redManDetails.getIsCollection() == 0 ? "+关注" : "已关注");
        Utils.getUtils().setText(tv_video_home_follow_num, "关注   " + redManDetails.getConcernNum());
        Utils.getUtils().setText(tv_video_home_fans_num, "粉丝   " + redManDetails.getFansNum());
        // Goods are optional, and when they are absent the goods text keeps its layout default.
        if (redManDetails.getGoods() != null) {
            tv_video_home_head_goods.setText(redManDetails.getGoods().getGoodsName());
        }
    }

    @Override
    public void onHttpOver() {
        // This is the presenter's end-of-request hook, and it also stops the refresh indicator.
        mrl_video_home.refreshComplete();
    }
}
