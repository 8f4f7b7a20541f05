/*
 * Error logging that defaults the tag to MUtils and turns a null message into the text null.
 */
package com.lidroid.mutils.utils;

/**
 * 日志
 */
public class Log {
    private static final String TAG = "MUtils";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
