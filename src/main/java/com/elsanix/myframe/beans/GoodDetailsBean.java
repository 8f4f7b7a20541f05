/*
 * Plain holder for a goods detail: the item's text fields, cover and carousel pictures, price, two
 * state strings, an optional default SKU and the owning shop. The carousel string must be split on
 * commas to get the single pictures; for example, "a,b,c" gives three entries. Each picture can
 * then feed a GoodsBannerBean. A reader must test skuDefault for null before reading its fields.
 * The nested classes here are separate from those of the same name in other beans.
 */
package com.elsanix.myframe.beans;

/**
 * Goods detail (goods_detail).
 */
public class GoodDetailsBean {
    private int goodsId;
    private String goodsName;
    private String goodsIntroduce;
    /**
     * A single cover picture, kept apart from the carousel list.
     */
    private String cover;
    /** comma-separated picture URLs */
    private String carousel;
    /**
     * The goods' own price. SKU prices are held separately in CommodityBean.
     */
    private double price;
    /**
     * Both state fields are Strings and are kept as given, with no check on their values.
     */
    private String postageState;
    private String returnState;
    /** may be null */
    private SkuDefaultBean skuDefault;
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

    public String getCarousel() {
        return carousel;
    }

    public void setCarousel(String carousel) {
        this.carousel = carousel;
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

    /**
     * Returns null when there is no default SKU, so check before reading skuId or skuInfo.
     */
    public SkuDefaultBean getSkuDefault() {
        return skuDefault;
    }

    public void setSkuDefault(SkuDefaultBean skuDefault) {
        this.skuDefault = skuDefault;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    /**
     * skuInfo is text, kept apart from the numeric skuId.
     */
    public static class SkuDefaultBean {
        private int skuId;
        private String skuInfo;

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public String getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }
    }

    /**
     * This is a different class from GoodsListBean.ShopBean and OrderBean.ShopBean, so an instance
     * cannot be assigned across them; the fields must be copied instead.
     */
    public static class ShopBean {
        private int shopId;
        private String shopName;
        private String logo;
        private String introduce;
        private String accountHX;

        /**
         * shopId is an int here, the same type as in GoodsListBean.ShopBean.
         */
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

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getAccountHX() {
            return accountHX;
        }

        public void setAccountHX(String accountHX) {
            this.accountHX = accountHX;
        }
    }
}
