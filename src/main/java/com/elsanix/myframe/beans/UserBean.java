/*
 * Holds the logged-in user's session token, profile fields and chat credentials, all as strings.
 * Nothing is derived or checked here, and every field stays null until set.
 */
package com.elsanix.myframe.beans;

/**
 * The logged-in user (login, queryUserInfo).
 */
public class UserBean {
    /** login token */
    private String c;
    /**
     * headImg, nickname and phone are profile fields, set independently of the token.
     */
    private String headImg;
    private String nickname;
    private String phone;
    /** chat account */
    private String accountHX;
    /** chat password */
    private String passwordHX;
    /** creator id, empty when the user is none */
    private String redManId;

    /**
     * Returns the token exactly as stored, or null before it is set.
     */
    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The chat account and password are stored and returned as given, with no link to the login
     * token.
     */
    public String getAccountHX() {
        return accountHX;
    }

    public void setAccountHX(String accountHX) {
        this.accountHX = accountHX;
    }

    public String getPasswordHX() {
        return passwordHX;
    }

    public void setPasswordHX(String passwordHX) {
        this.passwordHX = passwordHX;
    }

    public String getRedManId() {
        return redManId;
    }

    public void setRedManId(String redManId) {
        this.redManId = redManId;
    }
}
