/*
 * Draws the user-centre tab from the application's login state and sends its taps on to other
 * screens. init runs on every resume and after logout. It first resets the header to its
 * logged-out look, then fills in avatar, nickname and masked phone only when application.getC() is
 * non-empty and a UserBean is stored. Most menu taps pass through login(), which opens the login
 * screen and stops the tap when either value is missing. Logout empties getC and redraws the
 * header.
 */
package com.elsanix.myframe.ui.vip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.chat.ui.ChatMsgListUI;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.ui.BaseFragment;
import com.elsanix.myframe.ui.TabUI;
import com.elsanix.myframe.ui.login.LoginUI;
import com.elsanix.myframe.ui.order.OrderUI;
import com.elsanix.myframe.ui.order.ReturnListUI;
import com.elsanix.myframe.ui.vip.set.VipSetUI;
import com.elsanix.myframe.utils.ImageUtils;

/**
 * 用户中心
 */
public class VipFragment extends BaseFragment {

    @ViewInject(R.id.iv_vip_ico)
    private ImageView iv_vip_ico;
    @ViewInject(R.id.iv_vip_camera)
    private ImageView iv_vip_camera;
    @ViewInject(R.id.tv_vip_nick)
    private TextView tv_vip_nick;
    @ViewInject(R.id.tv_vip_userid)
    private TextView tv_vip_userid;
    @ViewInject(R.id.tv_vip_login)
    private TextView tv_vip_login;
    @ViewInject(R.id.tv_login_logout)
    private TextView tv_login_logout;

    @Override
    protected void prepareData() {

    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.ui_vip, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the state again on each resume keeps the header in step with logins or profile
        // edits made on other screens.
        init();
    }

    private void init() {
        Utils.getUtils().setText(tv_vip_nick, "欢迎来到稀有百货！");
        iv_vip_ico.setImageResource(R.drawable.vip_ico);

        UserBean bean = application.getUserBean();
        // The logged-out defaults are applied before the check, so the early return still leaves a
        // consistent header.
        iv_vip_camera.setVisibility(View.GONE);
        tv_vip_login.setVisibility(View.VISIBLE);
        tv_login_logout.setVisibility(View.GONE);
        tv_vip_userid.setVisibility(View.GONE);
        if (TextUtils.isEmpty(application.getC()) || bean == null) {
            return;
        }
        tv_vip_userid.setVisibility(View.VISIBLE);
        tv_vip_login.setVisibility(View.GONE);
        tv_login_logout.setVisibility(View.VISIBLE);
        // The chat icon appears only when getAccountHX is non-empty; cameraOnClick checks the same
        // condition before opening the chat list.
        if (!TextUtils.isEmpty(bean.getAccountHX())) iv_vip_camera.setVisibility(View.VISIBLE);
        ImageUtils.getImageUtils().rounded(getActivity(), iv_vip_ico, bean.getHeadImg());
        Utils.getUtils().setText(tv_vip_nick, bean.getNickname());
        // mask the middle digits of the phone number
        String userid = bean.getPhone();
        // Keeps the first three characters and everything from index 7. For example, "12345678901"
        // becomes "123 **** 8901". substring needs the phone to be at least 7 characters long.
        String useridStar = userid.substring(0, 3) + " **** " + userid.substring(7);
        Utils.getUtils().setText(tv_vip_userid, useridStar);
    }

    @Override
    protected void setControlBasis() {
        backGone();
    }

    /**
     * Returns true only when getC is non-empty and a UserBean exists. Otherwise it starts LoginUI,
     * and each caller returns without navigating.
     */
    private boolean login() {
        UserBean bean = application.getUserBean();
        if (TextUtils.isEmpty(application.getC()) || bean == null) {
            LoginUI.start(getActivity());
            return false;
        }
        return true;
    }

    @OnClick({R.id.tv_vip_login})
    private void loginOnClick(View view) {
        if(!login()) {
            return;
        }
        VipInfoUI.start(view.getContext());
    }

    @OnClick({R.id.tv_login_logout})
    private void logoutOnClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog is not cancelable, so only its confirm or cancel button closes it.
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage("确认退出吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only getC is emptied and the stored UserBean stays, but the empty value alone
                // makes init and login() treat the user as logged out. TabUI's cartNum runs before
                // init redraws.
                application.setC("");
                TabUI.getTabUI().cartNum();
                init();
            }
        });
        builder.setNeutralButton("取消", null);
        builder.show();
    }

    @OnClick({R.id.vip_set})
    private void setOnClick(View view) {
        VipSetUI.start(view.getContext());
    }

    @OnClick({R.id.iv_vip_camera})
    private void cameraOnClick(View view) {
        UserBean bean = application.getUserBean();
        if (bean != null && !TextUtils.isEmpty(bean.getAccountHX())) {
            Intent intent = new Intent(getActivity(), ChatMsgListUI.class);
            getActivity().startActivity(intent);
        }
    }

    @OnClick({R.id.tv_vip_order})
    private void orderOnClick(View view) {
        if(!login()) {
            return;
        }
        // The integer passed to OrderUI picks which order list opens: 1 here, and 2 to 5 in the
        // handlers below.
        OrderUI.start(view.getContext(), 1);
    }

    @OnClick({R.id.tv_vip_order_0})
    private void payOnClick(View view) {
        if(!login()) {
            return;
        }
        OrderUI.start(view.getContext(), 2);
    }

    @OnClick({R.id.tv_vip_order_2})
    private void takeOnClick(View view) {
        if(!login()) {
            return;
        }
        OrderUI.start(view.getContext(), 3);
    }

    @OnClick({R.id.tv_vip_order_1})
    private void completeOnClick(View view) {
        if(!login()) {
            return;
        }
        OrderUI.start(view.getContext(), 4);
    }

    @OnClick({R.id.tv_vip_order_3})
    private void cancelOnClick(View view) {
        if(!login()) {
            return;
        }
        OrderUI.start(view.getContext(), 5);
    }

    @OnClick({R.id.tv_vip_order_4})
    private void saleOnClick(View view) {
        if(!login()) {
            return;
        }
        ReturnListUI.start(getActivity());
    }

    @OnClick({R.id.rl_collect_goods})
    private void goodsOnClick(View view) {
        if(!login()) {
            return;
        }
        // "1" and "2" match the type extra that CollectUI reads, opening it on the goods or the
        // shop tab.
        CollectUI.start(getActivity(), "1");
    }

    @OnClick({R.id.rl_collect_shop})
    private void shopOnClick(View view) {
        if(!login()) {
            return;
        }
        CollectUI.start(getActivity(), "2");
    }

    @OnClick({R.id.rl_login_service})
    private void serviceOnClick(View view) {
        // Any exception from starting the dial screen is caught and ignored, so the tap then does
        // nothing.
        try {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "4000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.rl_login_feedback})
    private void feedbackOnClick(View view) {
        // Feedback opens without the login() check, as do settings and the dial action.
        VipFeedbackUI.start(getActivity());
    }

    @OnClick({R.id.rl_login_reddit})
    private void worksOnClick(View view) {
        if(!login()) {
            return;
        }
        VipRedUI.start(getActivity());
    }
}
