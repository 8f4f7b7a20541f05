/*
 * Reports two collected flags as strings, one for the goods item and one for the shop.
 */
package com.elsanix.myframe.beans;

/**
 * Whether a goods item or shop is collected (user_collect).
 */
public class UserCollectBean {
    /** "1" = collected */
    private String goodsCollection;
    /** "1" = collected */
    private String shopCollection;

    /**
     * Compare with "1".equals(...) so that a null flag reads as not collected instead of throwing.
     */
    public String getGoodsCollection() {
        return goodsCollection;
    }

    public void setGoodsCollection(String goodsCollection) {
        this.goodsCollection = goodsCollection;
    }

    public String getShopCollection() {
        return shopCollection;
    }

    public void setShopCollection(String shopCollection) {
        this.shopCollection = shopCollection;
    }
}
