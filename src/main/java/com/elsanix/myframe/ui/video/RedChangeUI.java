/*
 * Edit screen for either a nickname or a signature, chosen by the int type extra: 1 edits the
 * nickname and 2 the signature. It reads the profile bean from the intent and fills the field with
 * the matching value. On confirm it writes the text back into that bean and sends the whole
 * profile through NetworkUtils.update. On success it closes, and RedInfoUI reloads the profile in
 * onResume, so the change shows there.
 */
package com.elsanix.myframe.ui.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.video.RedManDetailsBean;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.ui.login.CloseUtils;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

/**
 * 修改昵称或者个性签名
 */
@ContentView(R.layout.ui_red_change)
public class RedChangeUI extends BaseUI {

    @ViewInject(R.id.iv_red_change)
    private ImageView iv_red_change;
    @ViewInject(R.id.et_red_change)
    private EditText et_red_change;

    private RedManDetailsBean redBean;
    /**
     * 1 for nickname, 2 for signature. Any other value, including the default 0, leaves the title
     * and field unset and skips the empty check on confirm.
     */
    private int type;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void setControlBasis() {
        rightVisible("确认");
        // Both extras come from start. The bean has to be present, because prepareData and the
        // confirm handler read it without a null check.
        redBean = (RedManDetailsBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void prepareData() {
        if (type == 1) {
            setTitle("修改昵称");
            Utils.getUtils().setText(et_red_change, redBean.getNickName());
        } else if (type == 2) {
            setTitle("修改个性签名");
            Utils.getUtils().setText(et_red_change, redBean.getSynopsis());
        }
        CloseUtils.getCloseUtils().close(iv_red_change, et_red_change);
    }

    @Override
    public void onLoadOver() {
    }


    /**
     * 跳转到修改界面
     */
    public static void start(Context context, RedManDetailsBean redBean, int type) {
        Intent intent = new Intent(context, RedChangeUI.class);
        intent.putExtra("bean", redBean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 点击确认
     *
     * @param v
     */
    @OnClick(R.id.tv_right)
    private void rightOnClick(View v) {
        String text = et_red_change.getText().toString();
        if (type == 1) {
            // Empty input stops here with a prompt, before any dialog is shown or request sent.
            if (TextUtils.isEmpty(text)) {
                makeText("请输入您的昵称");
                return;
            }
            redBean.setNickName(text);
        } else if (type == 2) {
            if (TextUtils.isEmpty(text)) {
                makeText("请输入您的个性签名");
                return;
            }
            redBean.setSynopsis(text);
        }
        Utils.getUtils().showProgressDialog(getActivity());
        // Every profile field is sent, with the edited one taken from the bean just updated. The
        // fourth argument, which RedInfoP fills with an uploaded image name, is empty here.
        NetworkUtils.getNetworkUtils().update(redBean.getNickName(), redBean.getGender(),
                redBean.getBirthday(), "", redBean.getSynopsis(), new HttpBack<String>() {
                    @Override
                    public void onSuccess(String success) {
                        RedChangeUI.this.makeText("修改成功");
                        RedChangeUI.this.back();
                    }
                });
    }
}
