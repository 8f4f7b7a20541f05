/*
 * Main tabbed screen. Each EnumTAB constant is tied to a radio button and a pager page, and the
 * two stay in step whichever one the user changes. Setup binds the buttons first, then attaches
 * the pager adapter and page listener, and passes the logged-in user's chat details to ChatApp. On
 * every resume it refreshes the cart badge from the network. A static field keeps the latest
 * instance for getTabUI.
 */
package com.elsanix.myframe.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.my.chat.ChatApp;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.TabAdapter;
import com.elsanix.myframe.beans.BaseBean;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.enums.EnumTAB;
import com.elsanix.myframe.enums.EnumUtils;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.views.MyViewPager;

/**
 * 主页
 */
@ContentView(R.layout.ui_tab)
public class TabUI extends BaseUI implements View.OnClickListener {

    /**
     * Set in setControlBasis and never cleared here. getTabUI therefore returns the most recent
     * instance, or null before any has been set up.
     */
    private static TabUI tabUI;
    @ViewInject(R.id.mvp_tab)
    private MyViewPager vp_tab;
    @ViewInject(R.id.tv_tab_num)
    private TextView tv_tab_num;// 右下角标

    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        tabUI = this;// 初始化tab页
        int dimen = Utils.getUtils().getDimen(R.dimen.dm050);
        EnumTAB[] tabs = EnumTAB.values();
        for (int i = 0; i < tabs.length; i++) {
            // Each enum constant stores its button. setCurrentTabByTag reads these later, so this
            // binding must happen before any tab switch.
            tabs[i].setRadioButton((RadioButton) findViewById(tabs[i].getId()));
            tabs[i].getRadioButton().setOnClickListener(this);
            tabs[i].getRadioButton().setText(tabs[i].getTitle());
            Drawable top = getResources().getDrawable(tabs[i].getDrawable());
            // setCompoundDrawables draws using the drawable's bounds, so the icon is sized here to
            // dimen by dimen.
            top.setBounds(0, 0, dimen, dimen);
            tabs[i].getRadioButton().setCompoundDrawables(null, top, null, null);
        }
    }

    @Override
    protected void prepareData() {
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
        vp_tab.setAdapter(tabAdapter);
        vp_tab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                EnumTAB[] values = EnumTAB.values();
                // Assumes pages follow enum declaration order, so page index i maps to
                // values()[i].
                setCurrentTabByTag(values[arg0]);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        UserBean userBean = application.getUserBean();
        // Chat details are passed on only when a user exists and has a non-empty chat account id.
        if(userBean!=null && !TextUtils.isEmpty(userBean.getAccountHX())) {
            ChatApp.getApp().setIco(userBean.getHeadImg());
            ChatApp.getApp().setName(userBean.getNickname());
            ChatApp.getApp().setMyImId(userBean.getAccountHX());
            ChatApp.getApp().setPwd(userBean.getPasswordHX());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cartNum();
    }

    public void cartNum() {
        // With no value from getC, no request is made and the badge is simply hidden.
        if(!TextUtils.isEmpty(application.getC())) {
            Utils.getUtils().showProgressDialog(getActivity());
            NetworkUtils.getNetworkUtils().cartNum(new HttpBack<BaseBean>(){
                @Override
                public void onSuccess(BaseBean baseBean) {
                    int cartNum = Utils.parseInt(baseBean.getData());
                    tv_tab_num.setVisibility(View.VISIBLE);
                    // Badge rules: 0 hides it, 150 shows "99+", and 7 shows "7".
                    if (cartNum == 0) {
                        tv_tab_num.setVisibility(View.GONE);
                    } else if (cartNum > 99) {
                        Utils.getUtils().setText(tv_tab_num, "99+");
                    } else Utils.getUtils().setText(tv_tab_num, cartNum);
                }
            });
        }else{
            tv_tab_num.setVisibility(View.GONE);
        }
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onClick(View v) {
        EnumTAB[] tabs = EnumTAB.values();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].getId() == v.getId()) {
                setCurrentTabByTag(tabs[i]);
                break;
            }
        }
    }

    public void setCurrentTabByTag(EnumTAB currentTab) {
        EnumTAB[] tabs = EnumTAB.values();
        for (int i = 0; i < tabs.length; i++) {
            // Only the button matching currentTab ends up checked; every other button is cleared.
            tabs[i].getRadioButton().setChecked(tabs[i] == currentTab);
        }
        // Passing false switches the page without a scroll animation.
        vp_tab.setCurrentItem(EnumUtils.getEnumUtils().getIdx(currentTab), false);
        // Calls onMyResume on the shown tab's fragment after every switch, including one started
        // by swiping.
        currentTab.getFragment().onMyResume();
    }

    @Override
    public void onLoadOver() {

    }

    public static TabUI getTabUI() {
        return tabUI;
    }
}
