/*
 * Plain holder for one goods item in a special list: text, cover, price, two state strings, and a
 * nested shop that carries only its name.
 */
package com.elsanix.myframe.beans;

/**
 * A goods item of a special list (specialGoodsList).
 */
public class HeritageBean {
    private int goodsId;
    private String goodsName;
    private String goodsIntroduce;
    private String cover;
    /**
     * A double; no currency or rounding is applied here.
     */
    private double price;
    /**
     * Both state strings are kept as given, with no check on their values.
     */
    private String postageState;
    private String returnState;
    /**
     * Defaults to null until it is set, so check it before reading shopName.
     */
    private ShopBean shop;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsIntroduce() {
        return goodsIntroduce;
    }

    public void setGoodsIntroduce(String goodsIntroduce) {
        this.goodsIntroduce = goodsIntroduce;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPostageState() {
        return postageState;
    }

    public void setPostageState(String postageState) {
        this.postageState = postageState;
    }

    public String getReturnState() {
        return returnState;
    }

    public void setReturnState(String returnState) {
        this.returnState = returnState;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    /**
     * A class of its own, apart from the other beans' ShopBean types, holding only shopName.
     */
    public static class ShopBean {
        private String shopName;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
