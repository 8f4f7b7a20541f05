/*
 * Horizontal scroll row that sizes its item body to its own width in onMeasure and snaps fully
 * open or closed in onTouchEvent. It expects one ViewGroup child whose first child is the body;
 * anything after the body is the area revealed by swiping.
 */
package com.lidroid.mutils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左滑显示操作按钮的条目：唯一子 view 的第一个子 view（条目内容）与本 view 同宽，
 * 其后的操作按钮在屏幕外；松手时滑过一半则完全展开，否则收回
 */
public class DelHScrollView extends HorizontalScrollView {

    public DelHScrollView(Context context) {
        super(context);
    }

    public DelHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0 && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildCount() > 0) {
                View body = content.getChildAt(0);
                ViewGroup.LayoutParams lp = body.getLayoutParams();
                // Only writes when the width differs, since setLayoutParams requests another
                // layout.
                if (lp != null && lp.width != width) {
                    lp.width = width;
                    body.setLayoutParams(lp);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            super.onTouchEvent(ev);
            // max is how far the row can scroll, i.e. the width of the buttons past the body.
            int max = getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth()) : 0;
            // Snaps past the halfway point: with max 200, scrollX 120 gives 240 > 200 and opens to
            // 200, while scrollX 90 closes to 0. This replaces any fling started by super.
            smoothScrollTo(getScrollX() * 2 > max ? max : 0, 0);
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
