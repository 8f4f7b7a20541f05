/*
 * Holds one keyword string, null until set, through a getter and setter.
 */
package com.elsanix.myframe.ui.video;

/**
 * A saved search keyword.
 */
public class SearchHistoryBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
