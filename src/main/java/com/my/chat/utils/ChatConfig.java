/*
 * Groups the SharedPreferences key strings as static fields; the class holds no state and has only
 * an empty constructor.
 */
package com.my.chat.utils;

public class ChatConfig {
    /**
     * 用到的SharedPreference信息
     */
    public static String CHATINFOSET = "chatinfoset";
    public static String NAME = "name";
    public static String ICO = "ico";
    public static String READ = "read";
    public static String PLAYING = "playing";

    public ChatConfig() {}
}
