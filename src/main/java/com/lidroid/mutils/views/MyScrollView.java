/*
 * ScrollView that forwards every scroll change to one optional OnScroll listener and adds the
 * direction of movement.
 */
package com.lidroid.mutils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView
 */
public class MyScrollView extends ScrollView {
    /**
     * Null means no listener; set or replace it with setOnScroll.
     */
    private OnScroll onScroll;

    public interface OnScroll {
        /**
         * @param x           当前横向位置
         * @param y           当前纵向位置
         * @param leftOrRight true 向右滚动（x 变大）
         * @param upOrDown    true 向下滚动（y 变大）
         */
        void onScroll(int x, int y, boolean leftOrRight, boolean upOrDown);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScroll(OnScroll onScroll) {
        this.onScroll = onScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Directions compare with the previous position: moving from y 40 to 100 gives upOrDown
        // true. An unchanged axis, such as x in a vertical ScrollView, reports false. Programmatic
        // scrolls arrive here too.
        if (onScroll != null) onScroll.onScroll(l, t, l > oldl, t > oldt);
    }
}
