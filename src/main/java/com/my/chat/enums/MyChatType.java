/*
 * Message kinds whose names the chat code compares against each stored type string.
 */
package com.my.chat.enums;

/**
 * 消息类型; ChatBean.type holds one of these names.
 */
public enum MyChatType {
    TEXT, IMAGE, VOICE
}
