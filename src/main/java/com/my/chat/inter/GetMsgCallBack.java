/*
 * Single-method listener that receives each incoming ChatBean in turn.
 */
package com.my.chat.inter;

import com.my.chat.beans.ChatBean;

/**
 * 聊天界面的消息回调：聊天界面打开时，收到的消息只交给它
 */
public interface GetMsgCallBack {
    void getMeg(ChatBean bean);
}
