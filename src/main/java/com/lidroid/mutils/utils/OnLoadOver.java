/*
 * Callback invoked by LoadOver after its view finishes a layout pass.
 */
package com.lidroid.mutils.utils;

/**
 * 布局完成回调
 */
public interface OnLoadOver {
    void onLoadOver();
}
