/*
 * Plain data holder for one chat message. Each field has a getter and setter that store and return
 * the value unchanged, with no validation. The message kind is kept as a string rather than an
 * enum value. fromId and toId identify the two sides, and time is a long so it can hold a full
 * millisecond count.
 */
package com.my.chat.beans;

/**
 * One chat message, as handed to ChatApp.getMeg and kept by db.ChatHelper.
 */
public class ChatBean {
    /** sender's chat id */
    private String fromId;
    /** receiver's chat id */
    private String toId;
    /** sender's name and avatar, shown in the list */
    private String name;
    private String ico;
    /** a MyChatType name (toString) */
    private String type;
    /** text, or the file URL/path of a picture or voice message */
    private String content;
    /** epoch millis */
    private long time;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
