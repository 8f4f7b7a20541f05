/*
 * Serializable holder shared by goods lists and cart rows, so some fields apply in only one of the
 * two places. cartId, amount, skuId and propertiesName describe a cart line, while the other
 * fields describe the goods. Shop data comes both as a flat shopName and as a nested ShopBean.
 * Being Serializable lets it travel inside an Intent, but every object it holds must be
 * Serializable too, which is why ShopBean implements it as well.
 */
package com.elsanix.myframe.beans;

import java.io.Serializable;

/**
 * A goods item of lists and of the cart.
 */
public class GoodsListBean implements Serializable {
    /**
     * A fixed version id. Changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    private int goodsId;
    private String goodsName;
    private String goodsIntroduce;
    private String cover;
    private String logo;
    /**
     * A double, so a total built as price times amount can carry binary rounding error; for
     * example, 0.1 times 3 is not exactly 0.3. Format the value before showing it.
     */
    private double price;
    /** "1" shows the free-postage label */
    private String postageState;
    /** "1" shows the returnable label */
    private String returnState;
    /** space-separated tags */
    private String label;
    /** epoch millis */
    private long createTime;
    private String shopName;
    private ShopBean shop;
    /**
     * The id of the cart line, separate from goodsId.
     */
    private int cartId;
    /**
     * Quantity of the cart line. Nothing here keeps it positive.
     */
    private int amount;
    /**
     * skuId is a String here, while CommodityBean and OrderBean.DetailedBean.SkuBean use an int,
     * so it must be converted between them.
     */
    private String skuId;
    private String propertiesName;
    /** client-side selection in the cart */
    private boolean checked;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // Stored as one string; splitting it into single tags is left to the reader.
        this.label = label;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPropertiesName() {
        return propertiesName;
    }

    public void setPropertiesName(String propertiesName) {
        this.propertiesName = propertiesName;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Nothing here resets the flag, so the check state stays with the object while lists reuse it.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Must stay Serializable, or serializing a GoodsListBean that has a shop set throws
     * NotSerializableException.
     */
    public static class ShopBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int shopId;
        private String shopName;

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
    }
}
