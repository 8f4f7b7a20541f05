/*
 * ChatApp.getMeg calls onList when no GetMsgCallBack is registered.
 */
package com.my.chat.inter;

/**
 * 列表回调
 */
public interface ListCallBack {
    void onList();
}
