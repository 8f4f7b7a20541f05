/*
 * Plain holder for one SKU: its id, price and picture, up to three attribute values that pick it
 * out, and two extra item fields.
 */
package com.elsanix.myframe.beans;

/**
 * One SKU of a goods item.
 */
public class CommodityBean {
    private int skuId;
    private double price;
    private String skuImg;
    /** "" when the attribute is absent */
    private String baseItem1;
    /**
     * Follows the same absence rule as baseItem1, so matching code should read an empty value as
     * no attribute rather than compare it as text.
     */
    private String baseItem2;
    private String baseItem3;
    /** db.ChatHelper cache column */
    private String item1;
    /**
     * item2 pairs with item1 as an extra column. Nothing here derives either one from the base
     * items.
     */
    private String item2;

    /**
     * skuId is an int here but a String in CreateOrderBean.GoodsBean, so it must be converted when
     * an order is built.
     */
    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    /**
     * This SKU's own price, stored apart from GoodDetailsBean.price.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getBaseItem1() {
        return baseItem1;
    }

    public void setBaseItem1(String baseItem1) {
        this.baseItem1 = baseItem1;
    }

    public String getBaseItem2() {
        return baseItem2;
    }

    public void setBaseItem2(String baseItem2) {
        this.baseItem2 = baseItem2;
    }

    public String getBaseItem3() {
        return baseItem3;
    }

    public void setBaseItem3(String baseItem3) {
        this.baseItem3 = baseItem3;
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getItem2() {
        return item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }
}
