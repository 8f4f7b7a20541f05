/*
 * Holds one after-sale request in full: type and state codes, creation time, order number, the
 * shop's contact and address, the order's contact and address, two carrier and tracking-number
 * pairs, two remarks, and the returned goods lines. Each address is split into province, city,
 * area and street strings, prefixed shop or order. The bean only stores values; no code here maps
 * type or state to labels, checks their range or joins address parts.
 */
package com.elsanix.myframe.beans;

import java.util.List;

/**
 * An after-sale request in detail (returnOrderDetail).
 */
public class ReturnInfoBean {
    /**
     * Raw int code with no meaning fixed in this class. It defaults to 0 if the response omits it,
     * so 0 can mean missing.
     */
    private int type;
    /** 2 in progress, 3-4 agreed, 5 done, 6 cancelled, 7 refused */
    private int state;
    /** epoch millis */
    private long createTime;
    /**
     * Kept as a string, so compare order numbers with equals rather than ==.
     */
    private String orderNo;
    private String shopName;
    private String logo;
    /**
     * shopLinkName through shopAddress describe the shop's side. The orderLink and order address
     * fields further down hold the same kind of data for the order's side, and this class never
     * fills one group from the other.
     */
    private String shopLinkName;
    private String shopLinkPhone;
    private String shopProvinceName;
    private String shopCityName;
    private String shopAreaName;
    private String shopAddress;
    private String orderLinkName;
    private String orderLinkPhone;
    private String orderProvinceName;
    private String orderCityName;
    private String orderAreaName;
    private String orderAddress;
    /**
     * orderExpressName and orderExpressNum form one carrier and number pair; expressName and
     * expressNum form another. The two pairs are set independently, and either may be filled,
     * empty or null on its own.
     */
    private String orderExpressName;
    private String orderExpressNum;
    private String expressName;
    private String expressNum;
    /**
     * Held apart from shopRemark; neither falls back to the other when null.
     */
    private String remark;
    private String shopRemark;
    /**
     * The setter keeps the given list itself, not a copy, and the field is null until set, so
     * check it before iterating.
     */
    private List<ReturnGoodsChildsBean> returnGoodsChilds;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the raw code unchanged. A value of 0 means the field was never set and matches none
     * of the listed states.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A long, because epoch millis for any current time far exceed 2,147,483,647, the int limit,
     * so an int would overflow.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getShopLinkName() {
        return shopLinkName;
    }

    public void setShopLinkName(String shopLinkName) {
        this.shopLinkName = shopLinkName;
    }

    public String getShopLinkPhone() {
        return shopLinkPhone;
    }

    public void setShopLinkPhone(String shopLinkPhone) {
        this.shopLinkPhone = shopLinkPhone;
    }

    public String getShopProvinceName() {
        return shopProvinceName;
    }

    public void setShopProvinceName(String shopProvinceName) {
        this.shopProvinceName = shopProvinceName;
    }

    public String getShopCityName() {
        return shopCityName;
    }

    public void setShopCityName(String shopCityName) {
        this.shopCityName = shopCityName;
    }

    public String getShopAreaName() {
        return shopAreaName;
    }

    public void setShopAreaName(String shopAreaName) {
        this.shopAreaName = shopAreaName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getOrderLinkName() {
        return orderLinkName;
    }

    public void setOrderLinkName(String orderLinkName) {
        this.orderLinkName = orderLinkName;
    }

    public String getOrderLinkPhone() {
        return orderLinkPhone;
    }

    public void setOrderLinkPhone(String orderLinkPhone) {
        this.orderLinkPhone = orderLinkPhone;
    }

    public String getOrderProvinceName() {
        return orderProvinceName;
    }

    public void setOrderProvinceName(String orderProvinceName) {
        this.orderProvinceName = orderProvinceName;
    }

    public String getOrderCityName() {
        return orderCityName;
    }

    public void setOrderCityName(String orderCityName) {
        this.orderCityName = orderCityName;
    }

    public String getOrderAreaName() {
        return orderAreaName;
    }

    public void setOrderAreaName(String orderAreaName) {
        this.orderAreaName = orderAreaName;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getOrderExpressName() {
        return orderExpressName;
    }

    public void setOrderExpressName(String orderExpressName) {
        this.orderExpressName = orderExpressName;
    }

    public String getOrderExpressNum() {
        return orderExpressNum;
    }

    public void setOrderExpressNum(String orderExpressNum) {
        this.orderExpressNum = orderExpressNum;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShopRemark() {
        return shopRemark;
    }

    public void setShopRemark(String shopRemark) {
        this.shopRemark = shopRemark;
    }

    public List<ReturnGoodsChildsBean> getReturnGoodsChilds() {
        return returnGoodsChilds;
    }

    public void setReturnGoodsChilds(List<ReturnGoodsChildsBean> returnGoodsChilds) {
        this.returnGoodsChilds = returnGoodsChilds;
    }

    /**
     * One returned goods line. It has the same five fields as ReturnListBean.GoodsBean but is a
     * separate type, so values must be copied field by field between the two.
     */
    public static class ReturnGoodsChildsBean {
        private String cover;
        private String goodsName;
        private String skuInfo;
        /**
         * Stored as a double, so arithmetic can show binary rounding: 0.1 times an amount of 3
         * yields 0.30000000000000004 unless rounded for display.
         */
        private double price;
        private int amount;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
