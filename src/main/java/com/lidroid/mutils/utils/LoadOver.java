/*
 * Constructing this registers a global-layout listener on the view and calls OnLoadOver after
 * layout. The LoadOver object itself keeps no state and needs no further calls.
 */
package com.lidroid.mutils.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * view 布局完成（可以取到宽高）后回调
 */
public class LoadOver {

    /**
     * @param once true 只回调一次
     */
    public LoadOver(final boolean once, final View view, final OnLoadOver onLoadOver) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (once) {
                    // The listener is removed before the callback, so a layout triggered inside
                    // the callback does not call it again. Without once, it runs on every layout
                    // pass.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                onLoadOver.onLoadOver();
            }
        });
    }
}
