/*
 * Plain holder for one review: the author's picture and nickname, the text, the creation time, and
 * a local expand flag.
 */
package com.elsanix.myframe.beans;

/**
 * A goods review (evaluateList).
 */
public class EvaluateBean {
    private String headImg;
    private String nickname;
    private String content;
    /** epoch millis */
    private long createTime;
    /** client-side: text expanded */
    private boolean show;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * The flag is kept on each item, so a row's expanded state stays with its data when the list
     * is bound again.
     */
    public void setShow(boolean show) {
        this.show = show;
    }
}
