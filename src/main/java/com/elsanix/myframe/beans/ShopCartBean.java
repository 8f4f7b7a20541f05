/*
 * Groups one shop's cart lines with client-side totals and a checked flag. It is Serializable, so
 * the same object can be passed whole to order confirmation. total and money are not derived here
 * from goodList, so whoever changes the lines or the checked state must update them too.
 */
package com.elsanix.myframe.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The cart lines of one shop (cart_list), also the order-confirm input.
 */
public class ShopCartBean implements Serializable {
    /**
     * Fixed version id. Changing it, or changing fields incompatibly, makes earlier serialized
     * copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int shopId;
    private String shopName;
    private String logo;
    /**
     * Serializing this bean also serializes each element here. That throws
     * NotSerializableException if an element's type is not Serializable.
     */
    private List<GoodsListBean> goodList;
    /** client-side count */
    private int total;
    /** client-side sum */
    private double money;
    /**
     * Selection flag, false by default; no code in this class reads it.
     */
    private boolean checked;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<GoodsListBean> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<GoodsListBean> goodList) {
        this.goodList = goodList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
