/*
 * Holds a search result as two lists, goods and shops. Either stays null until set, so callers
 * should check it before use.
 */
package com.elsanix.myframe.beans;

import java.util.List;

/**
 * Result of a goods or shop search.
 */
public class SearchBean {
    private List<GoodsListBean> goodsList;
    private List<ShopBean> shopList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<ShopBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopBean> shopList) {
        this.shopList = shopList;
    }
}
