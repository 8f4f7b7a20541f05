/*
 * Plain holder for one home-screen banner: its picture and title, and how a tap is routed.
 * linkType chooses between the outside linkUrl and an in-app target, which linkArea selects and
 * params completes.
 */
package com.elsanix.myframe.beans;

/**
 * A home banner (bannerList).
 */
public class BannerBean {
    /** 1 external link, 2 in-app area */
    private int linkType;
    /**
     * Read when linkType is 1. When it is 2, linkArea and params decide the target instead.
     */
    private String linkUrl;
    /** 1 goods, 2 goods list, 3 shop, 4 videos, 5 web, 6 share image, 7-8 fixed pages */
    private int linkArea;
    /** goods/category/shop id, or a URL */
    private String params;
    /** banner picture */
    private String image;
    private String title;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getLinkArea() {
        return linkArea;
    }

    public void setLinkArea(int linkArea) {
        this.linkArea = linkArea;
    }

    public String getParams() {
        return params;
    }

    /**
     * params is a String for every linkArea, so a numeric id must be parsed by the reader before
     * use.
     */
    public void setParams(String params) {
        this.params = params;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
