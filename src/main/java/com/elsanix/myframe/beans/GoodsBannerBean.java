/*
 * Plain holder for one carousel picture and its caption.
 */
package com.elsanix.myframe.beans;

/**
 * One picture of the goods detail carousel.
 */
public class GoodsBannerBean {
    private String image;
    /** "position/total" */
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored caption; for example, the second of five pictures reads "2/5". Nothing
     * here computes it.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
