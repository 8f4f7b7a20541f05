/*
 * Request-side holder that groups lines by shop: one instance per shop, with its remark and the
 * SKU lines to buy. Each line carries its ids and quantity as Strings.
 */
package com.elsanix.myframe.beans;

import java.util.List;

/**
 * One shop's part of the createOrder "goods" parameter.
 */
public class CreateOrderBean {
    private String shopId;
    private String remark;
    /**
     * One entry per SKU line. The shop id lives on the outer object, not on each line.
     */
    private List<GoodsBean> goods;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public static class GoodsBean {
        /**
         * All three are Strings, so numeric ids and counts need converting before they are set;
         * for example, an int quantity of 2 is set as "2".
         */
        private String skuId;
        private String goodsId;
        private String goodsAmount;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }
    }
}
