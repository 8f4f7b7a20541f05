/*
 * Single-method listener that receives the ExpBean of a click.
 */
package com.my.chat.inter;

import com.my.chat.beans.ExpBean;

/**
 * 表情点击回调
 */
public interface ExpCallBack {
    void onExpCallBack(ExpBean bean);
}
