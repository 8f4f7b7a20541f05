/*
 * Profile screen that shows the loaded profile and lets the user change avatar, nickname, gender,
 * birthday and signature. RedInfoP loads the profile on every onResume and returns it through
 * onSuccess, which stores the bean and fills the views. Gender and birthday edits change that bean
 * and call presenter.update directly. Nickname and signature open RedChangeUI with the bean, and
 * the reload on return shows the result. An avatar picked by camera or album is shown at once and
 * then uploaded through presenter.send.
 */
package com.elsanix.myframe.ui.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.camera.CameraCallBack;
import com.lidroid.mutils.camera.ImgUtils;
import com.lidroid.mutils.screen.ScreenUtils;
import com.lidroid.mutils.seletime.OnDateCallback;
import com.lidroid.mutils.seletime.PopTime;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.video.RedManDetailsBean;
import com.elsanix.myframe.pop.PopIco;
import com.elsanix.myframe.pop.PopSex;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.ImageUtils;

/**
 * 个人信息
 */
@ContentView(R.layout.ui_red_info)
public class RedInfoUI extends BaseUI implements RedInfoP.RedInfoFace {

    @ViewInject(R.id.tv_red_info_id)
    private TextView tv_red_info_id;
    @ViewInject(R.id.iv_red_info_ico)
    private ImageView iv_red_info_ico;
    @ViewInject(R.id.tv_red_info_name)
    private TextView tv_red_info_name;
    @ViewInject(R.id.tv_red_info_sex)
    private TextView tv_red_info_sex;
    @ViewInject(R.id.tv_red_info_birthday)
    private TextView tv_red_info_birthday;
    @ViewInject(R.id.tv_red_info_sign)
    private TextView tv_red_info_sign;

    // 头像操作
    private ImgUtils imgUtils;
    private PopIco popIco;
    private RedInfoP presenter;
    private PopSex popSex;
    /**
     * This is set only by onSuccess. The edit handlers change this object and pass it to
     * RedChangeUI, so they do nothing until the profile has loaded.
     */
    private RedManDetailsBean redBean;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void setControlBasis() {
        setTitle("个人信息");
        // 头像操作
        Intent intent = new Intent();
        // These extras ask for a square crop, with aspect 1:1 and a 300 by 300 output, and are
        // handed to ImgUtils with the intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        imgUtils = new ImgUtils(getActivity(), intent);
        popIco = new PopIco(iv_red_info_ico, getActivity(), ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()));
        presenter = new RedInfoP(this, getActivity());
        // 修改性别
        popSex = new PopSex(tv_red_info_sex, getActivity(), ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()));
    }

    @Override
    protected void prepareData() {
        Utils.getUtils().setText(tv_red_info_id, "点击更换头像");
        imgUtils.setCameraCallBack(new CameraCallBack() {
            @Override
            public void onCameraCallBack(String type, String path) {
                // The picked image is shown right away from its local path, before the upload
                // finishes. A failed upload puts the stored portrait back through onSuccess.
                ImageUtils.getImageUtils().rounded(getActivity(), iv_red_info_ico, path);
                presenter.send(path);
            }
        });
        popIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the camera and album entries act; other ids from the popup fall through.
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
    protected void onResume() {
        super.onResume();
        // Loading on each resume, not just once, is what refreshes the screen after returning from
        // RedChangeUI.
        presenter.redDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets ImgUtils handle the camera or album result and fire the CameraCallBack
        // set in prepareData.
        imgUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadOver() {
    }

    /**
     * 跳转个人信息界面
     */
    public static void start(Context context, String redId) {
        Intent intent = new Intent(context, RedInfoUI.class);
        intent.putExtra("id", redId);
        context.startActivity(intent);
    }

    /**
     * 更换头像
     */
    @OnClick(R.id.rl_red_info_ico)
    private void icoOnClick(View v) {
        if (redBean == null) return;
        popIco.showAsDropDown();
    }

    /**
     * 生日
     */
    @OnClick(R.id.rl_red_info_birthday)
    private void birthdayOnClick(View v) {
        if (redBean == null) return;
        // 时间选择
        PopTime.getSeleTime(getActivity(), "yyyy-MM-dd",
                tv_red_info_birthday.getText().toString(), new OnDateCallback() {
                    @Override
                    public void onDateCallback(int year, int month, int day, int hour, int minute, String date, long milliseconds) {
                        tv_red_info_birthday.setText(date);
                        redBean.setBirthday(date);
                        presenter.update("");
                    }
                });
    }

    /**
     * 昵称
     */
    @OnClick(R.id.rl_red_info_name)
    private void nameOnClick(View v) {
        if (redBean == null) return;
        RedChangeUI.start(getActivity(), redBean, 1);
    }

    /**
     * 修改性别
     */
    @OnClick(R.id.rl_red_info_sex)
    private void sexOnClick(View v) {
        if (redBean == null) return;
        // The listener is set again on each click so it acts on the current bean. 1 means man and
        // 2 woman, matching the check in onSuccess.
        popSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pop_sex_man:
                        redBean.setGender(1);
                        presenter.update("");
                        break;
                    case R.id.tv_pop_sex_woman:
                        redBean.setGender(2);
                        presenter.update("");
                        break;
                }
            }
        });
        popSex.showAsDropDown();
    }

    /**
     * 个性签名
     */
    @OnClick(R.id.rl_red_info_sign)
    private void signOnClick(View v) {
        if (redBean == null) return;
        RedChangeUI.start(getActivity(), redBean, 2);
    }

    @Override
    public String getRedManId() {
        // The id comes from the extra put by start; it is null if the screen was opened without
        // that extra.
        return getIntent().getStringExtra("id");
    }

    @Override
    public void onSuccess(RedManDetailsBean redBean) {
        this.redBean = redBean;
        ImageUtils.getImageUtils().rounded(getActivity(), iv_red_info_ico, redBean.getPortrait());
        Utils.getUtils().setText(tv_red_info_name, redBean.getNickName());
        // Only gender 1 shows 男; 2 and any other value, including 0, show 女.
        Utils.getUtils().setText(tv_red_info_sex, 1 == redBean.getGender() ? "男" : "女");
        Utils.getUtils().setText(tv_red_info_birthday, redBean.getBirthday());
        Utils.getUtils().setText(tv_red_info_sign, redBean.getSynopsis());
    }
}
