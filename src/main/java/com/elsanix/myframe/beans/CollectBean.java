/*
 * Plain holder for one saved entry, which is either a goods item or a shop. Which fields matter
 * depends on which kind the entry is.
 */
package com.elsanix.myframe.beans;

/**
 * A collected goods item or shop (collection).
 */
public class CollectBean {
    /** goods or shop id */
    private int dataId;
    private String image;
    private String name;
    private String shopName;
    /**
     * A double. Any rounding or currency format for display is left to the reader.
     */
    private double price;
    /**
     * Separate from dataId, which itself holds the shop id when the entry is a shop.
     */
    private int shopId;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
