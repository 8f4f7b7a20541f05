/*
 * Singleton list of open activities in the order they were added. It can finish all of them, or
 * all of one class.
 */
package com.lidroid.mutils.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的界面栈（BaseUI 在创建时 addActivity，销毁时 removeActivity）
 */
public class UIManager {
    private static UIManager uiManager;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static UIManager getInstance() {
        if (uiManager == null)
            uiManager = new UIManager();
        return uiManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类的所有界面
     */
    public void popActivity(Class<?> cls) {
        // Iterates over a copy because the list is changed inside the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Class match is exact, so subclasses of cls are left open.
            if (activity.getClass() == cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有界面
     */
    public void popAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // Later removeActivity calls for these activities find nothing and leave the list
        // unchanged.
        activities.clear();
    }
}
