/*
 * Singleton helpers for login screens: a phone number format check and a send-code button
 * countdown. The countdown reposts one Runnable on MUtils' handler once a second.
 */
package com.lidroid.mutils.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.lidroid.mutils.MUtils;

import java.util.regex.Pattern;

/**
 * 登录相关：验证码倒计时、手机号校验
 */
public class LoginUtils {
    private static LoginUtils loginUtils;
    /**
     * The whole string must be 1 followed by ten digits, 11 characters in all. checkPhone trims
     * first, so surrounding spaces still pass.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static LoginUtils getLoginUtils() {
        if (loginUtils == null)
            loginUtils = new LoginUtils();
        return loginUtils;
    }

    /**
     * @return 是否为 11 位手机号
     */
    public boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 验证码倒计时，倒计时和结束后背景都是 color
     */
    public void handleCode(Button btn, int secs, int color) {
        handleCode(btn, secs, color, color);
    }

    /**
     * 验证码倒计时：按钮不可点，每秒显示 "NS"；结束后恢复原文字并可点
     *
     * @param hvBg  结束后的背景色，-1 为按钮原来的背景
     * @param norBg 倒计时中的背景色
     */
    public void handleCode(final Button btn, final int secs, final int hvBg, int norBg) {
        // Text and background are saved before any change, so the end of the countdown can put
        // them back.
        final CharSequence text = btn.getText();
        final Drawable background = btn.getBackground();
        btn.setEnabled(false);
        btn.setBackground(new ColorDrawable(norBg));
        MUtils.getMUtils().getHandler().post(new Runnable() {
            // The counter lives in the Runnable, so each call runs its own independent countdown.
            int left = secs;

            @Override
            public void run() {
                // With secs = 3 the button shows 3S, 2S, 1S and is restored on the fourth run,
                // about 3 seconds after the start. A secs of 0 or less restores it at once.
                if (left > 0) {
                    btn.setText(left + "S");
                    left--;
                    MUtils.getMUtils().getHandler().postDelayed(this, 1000);
                    return;
                }
                btn.setText(text);
                // -1 is opaque white as an int colour, so white cannot be chosen as the end
                // colour: passing it brings back the saved drawable.
                if (hvBg == -1) btn.setBackground(background);
                else btn.setBackground(new ColorDrawable(hvBg));
                btn.setEnabled(true);
            }
        });
    }
}
