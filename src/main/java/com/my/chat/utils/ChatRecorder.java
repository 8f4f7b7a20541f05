package com.my.chat.utils;

/**
 * 录音类
 */
public class ChatRecorder {
}
