/*
 * RecyclerView that measures against an unlimited height and takes no part in nested scrolling.
 */
package com.lidroid.mutils.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 显示全部条目、自身不滚动的 RecyclerView（用在 ScrollView 里）
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        // Delegating with null attrs makes both constructors disable nested scrolling.
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets an enclosing scroll view take the drag instead of this list.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Same unlimited AT_MOST height as MyGridView, ignoring the parent's height spec, so the
        // view can grow to its content.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
