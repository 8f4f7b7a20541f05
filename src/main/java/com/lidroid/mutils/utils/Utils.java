/*
 * Singleton collection of UI and formatting helpers. Its only state is the one progress dialog
 * shared by showProgressDialog and dismissDialog.
 */
package com.lidroid.mutils.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.MUtils;

import java.math.BigDecimal;

/**
 * 常用工具
 */
public class Utils {
    private static Utils utils;
    /**
     * At most one dialog exists at a time across all activities; dismissDialog sets this back to
     * null.
     */
    private ProgressDialog dialog;

    public static Utils getUtils() {
        if (utils == null)
            utils = new Utils();
        return utils;
    }

    /**
     * @return 尺寸资源的像素值
     */
    public int getDimen(int id) {
        return MUtils.getMUtils().getContext().getResources().getDimensionPixelSize(id);
    }

    /**
     * 展示等待框，已在该界面展示时不重复
     */
    public void showProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        // A dialog already showing for this activity is kept. One owned by another activity is
        // dismissed and replaced.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) return;
        dismissDialog();
        dialog = new ProgressDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 关闭等待框，没有时不做任何事
     */
    public void dismissDialog() {
        if (dialog == null) return;
        try {
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            // 所在界面已销毁
        }
        dialog = null;
    }

    public void setText(TextView textView, String text) {
        // Null text is shown as empty, and a null view is ignored.
        if (textView != null) textView.setText(text == null ? "" : text);
    }

    public void setText(TextView textView, int number) {
        // The number is converted to text so it is shown as a number, not looked up as a resource
        // id.
        setText(textView, String.valueOf(number));
    }

    /**
     * @return 版本名，取不到时为 ""
     */
    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return 整数值，空或不是数字时为 0（"12.0" 得 12）
     */
    public static int parseInt(Object value) {
        if (value == null) return 0;
        try {
            // BigDecimal accepts decimals and exponents: "12.9" gives 12 because intValue drops
            // the fraction, and "1e3" gives 1000. An empty string throws and gives 0.
            return new BigDecimal(String.valueOf(value).trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 按原文替换（不是正则）
     */
    public static String replaceAll(String str, String target, String replacement) {
        // Replaces every occurrence literally, so characters like . or $ need no escaping.
        return str == null ? null : str.replace(target, replacement);
    }

    /**
     * @return 保留两位小数，如 12.5 得 "12.50"
     */
    public static String formatDouble(double value) {
        // new BigDecimal(double) keeps the exact binary value. So 0.125 rounds up to "0.13", but
        // 2.675, stored slightly below, gives "2.67". NaN or infinity throws
        // NumberFormatException.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
