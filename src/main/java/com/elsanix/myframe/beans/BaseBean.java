/*
 * Plain holder for the common reply envelope. data stays as raw text so that each caller can parse
 * it into its own type.
 */
package com.elsanix.myframe.beans;

/**
 * The whole server envelope {code, msg, data}.
 */
public class BaseBean {
    /** 0 means success */
    private String code;
    private String msg;
    /** the envelope's data as text (cart_num gives the count) */
    private String data;

    /**
     * code is a String, so a success check compares text, not numbers.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
