package com.my.chat.inter;

/**
 * 发送回调. Only stored by ChatApp; nothing sends through it yet, so it has no method.
 */
public interface SendMsgCallBack {
}
