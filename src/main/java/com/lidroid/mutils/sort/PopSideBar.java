/*
 * Popup that shows one large letter in an 80 dp rounded, translucent square centred over the
 * activity. The caller updates the letter with setText and shows the popup with showAsDropDown.
 */
package com.lidroid.mutils.sort;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 屏幕中间显示当前触摸的字母
 */
public class PopSideBar extends PopupWindow {
    private final Activity activity;
    private final TextView textView;

    public PopSideBar(Activity activity) {
        super(activity);
        this.activity = activity;
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, activity.getResources().getDisplayMetrics());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xAA000000);
        bg.setCornerRadius(size / 8f);
        textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        textView.setBackground(bg);
        setContentView(textView);
        setWidth(size);
        setHeight(size);
        // With no popup background, the TextView's rounded drawable is the only visible
        // background.
        setBackgroundDrawable(null);
        // Not touchable, so touches pass to the window below and the finger on the side bar keeps
        // working.
        setTouchable(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * 在屏幕中间显示
     */
    public void showAsDropDown() {
        // This is called on every letter change, so the isShowing check avoids adding a second
        // window. A finishing activity is skipped because its window is going away.
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
