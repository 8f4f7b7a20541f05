/*
 * ChatApp.getMeg calls onRed when no GetMsgCallBack is registered.
 */
package com.my.chat.inter;

/**
 * 红点回调
 */
public interface RedCallBack {
    void onRed();
}
