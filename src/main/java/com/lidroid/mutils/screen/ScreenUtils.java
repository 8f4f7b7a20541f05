/*
 * Singleton screen measurements in pixels: the full display height, the part of it outside the app
 * area taken as the navigation bar height, and the status bar height read from a system dimension.
 */
package com.lidroid.mutils.screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {
    private static ScreenUtils screenUtils;

    public static ScreenUtils getScreenUtils() {
        if (screenUtils == null)
            screenUtils = new ScreenUtils();
        return screenUtils;
    }

    /**
     * @return 屏幕原始高度（含虚拟按键）
     */
    public int getRealHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts system decorations, unlike the getMetrics call below.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * @return 虚拟按键的高度，没有时为 0
     */
    public int getBottomStatusHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // E.g. real 2340 and app 2214 give 126. The max keeps the result at 0 when nothing is
        // hidden.
        return Math.max(0, getRealHeight(activity) - dm.heightPixels);
    }

    /**
     * @return 状态栏的高度
     */
    public int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which gives a height of 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
