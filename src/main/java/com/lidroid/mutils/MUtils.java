/*
 * Lazily created singleton holding the application context, the private preferences file named
 * MUtils and a main-thread Handler. init must run before any context or preferences method, since
 * those fields stay null until then; the Handler exists from construction.
 */
package com.lidroid.mutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.lidroid.mutils.utils.Log;

/**
 * 工具库入口：应用上下文、一个 SharedPreferences 文件、主线程 Handler
 */
public class MUtils {
    private static MUtils mUtils;
    private Context context;
    private SharedPreferences shared;
    /**
     * Bound to the main looper, whatever thread first calls getMUtils.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MUtils getMUtils() {
        if (mUtils == null)
            mUtils = new MUtils();
        return mUtils;
    }

    /**
     * 在 Application.onCreate 中调用
     */
    public void init(Context context) {
        // Storing the application context keeps no activity alive.
        this.context = context.getApplicationContext();
        shared = this.context.getSharedPreferences("MUtils", Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * @return 保存的值，没有时为 ""
     */
    public String getShared(String key) {
        return shared.getString(key, "");
    }

    public void setShared(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        shared.edit().putString(key, value).apply();
    }

    /**
     * 打印设备信息
     */
    public void machineInformation() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Log.e("MUtils", "设备: " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " (SDK " + Build.VERSION.SDK_INT + ") 屏幕: " + dm.widthPixels + "x" + dm.heightPixels
                + " density " + dm.density);
    }
}
