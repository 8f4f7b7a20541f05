/*
 * Holds the text of one spec button and its selection state.
 */
package com.elsanix.myframe.beans;

/**
 * A spec button of the goods detail (client-side only).
 */
public class GoodsBtnBean {
    private String str;
    /** 0 off, 1 selected, -1 unavailable */
    private int state;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is stored, and values outside the three states are not rejected.
     */
    public void setState(int state) {
        this.state = state;
    }
}
