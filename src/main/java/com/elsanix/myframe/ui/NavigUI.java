/*
 * Splash screen that runs only as the task root. It goes fullscreen and asks the permission
 * presenter whether access is granted; if so, it counts down and then opens the tab screen. The
 * countdown is a runnable on the shared handler that reschedules itself every second. The time
 * field is shared with the start button, which opens the tab screen at once and sets time far
 * below zero so the next tick ends the loop. When the presenter calls prepare, the same setup runs
 * again.
 */
package com.elsanix.myframe.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.screen.ScreenUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;

import okhttp3.OkHttpClient;

/**
 * 导航页
 */
@ContentView(R.layout.ui_navig)
public class NavigUI extends BaseUI implements PowerP.PowerFace{

    /**
     * Each tick decrements this before showing it, and the first tick runs at once. Starting from
     * 3, the screen shows 2S, 1S, 0S, and the tab screen opens about two seconds in.
     */
    private int time = 3;
    @ViewInject(R.id.tv_navig)
    private TextView tv_navig;
    private PowerP presenter;
    private OkHttpClient client;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void onCreate() {
        // Requesting a window feature throws if the content is already set. Any failure here is
        // only printed, and the screen carries on.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setControlBasis() {
        setTitle("导航页");
        presenter = new PowerP(this, getActivity());
        MUtils.getMUtils().machineInformation();
        client = new OkHttpClient();
    }

    @Override
    protected void prepareData() {
        // When this activity is not the root of its task, the app is already running there, so the
        // splash closes instead of showing again.
        if (!isTaskRoot()) {
            finish();
            return;
        }

            // Without permission the countdown is never posted.
            if (!presenter.isPower()) {
                return;
            }
        // 倒计时，结束后跳转主页
        MUtils.getMUtils().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The -1000 set by the start button lands here, so the loop stops without opening
                // the tab screen a second time.
                if (time < -100) {
                    return;
                }
                time--;
                tv_navig.setText(time + "S 后跳转");
                if (time <= 0) {
                    if (!NavigUI.this.isFinishing()) {
                        Intent intent = new Intent(getActivity(), TabUI.class);
                        NavigUI.this.startActivity(intent);
                    }
                    return;
                }
                MUtils.getMUtils().getHandler().postDelayed(this, 1000);
            }
        });
        Log.e("虚拟按键的高度 = " + ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()));
        Log.e("状态栏的高度 = " + ScreenUtils.getScreenUtils().getStatusHeight(getActivity()));
        Log.e("原始尺寸高度 = " + ScreenUtils.getScreenUtils().getRealHeight(getActivity()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {
        if (!presenter.isPowerRequest()) {

        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NavigUI.class);
        context.startActivity(intent);
    }

    @Override
    public void prepare() {
        prepareData();
    }

    @OnClick(R.id.btn_navig_start)
    private void startOnClick(View view) {
        startActivity(new Intent(getActivity(), TabUI.class));
        time = -1000;
    }
}
