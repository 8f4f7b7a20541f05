/*
 * Holds one after-sale request as it appears in a list: its id, the shop's logo and name, a total,
 * two status codes and the goods lines. Its nested GoodsBean has the same five fields as
 * ReturnInfoBean.ReturnGoodsChildsBean but is a distinct class, so the two are not
 * interchangeable.
 */
package com.elsanix.myframe.beans;

import java.util.List;

/**
 * An after-sale request of the list (returnOrderList).
 */
public class ReturnListBean {
    /**
     * Int id of the request. It is 0 when absent from the response, so 0 can mean missing.
     */
    private int returnGoodsId;
    private String logo;
    private String shopName;
    /**
     * Stored as given and never recomputed from the goods list here. It need not equal the sum of
     * price times amount over the lines.
     */
    private double totalMoney;
    /**
     * orderStatus and state are two separate int codes, and this class does not relate one to the
     * other.
     */
    private int orderStatus;
    private int state;
    /**
     * Null until set. The setter keeps the caller's list itself, so later edits to that list show
     * here.
     */
    private List<GoodsBean> goods;

    public int getReturnGoodsId() {
        return returnGoodsId;
    }

    public void setReturnGoodsId(int returnGoodsId) {
        this.returnGoodsId = returnGoodsId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public static class GoodsBean {
        private String cover;
        private String goodsName;
        private String skuInfo;
        /**
         * Double price. A sum of several prices can pick up binary rounding, so format totals
         * before display.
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
