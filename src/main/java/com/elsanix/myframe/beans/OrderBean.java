/*
 * Serializable holder for one shop's order. It carries the order number, a status code, totals,
 * freight and time, the delivery contact and address copied onto the order, shipping details, the
 * shop, and a list of goods lines. Each DetailedBean line has its own price, quantity, review flag
 * and return state, nested goods and SKU data, and a local checked flag. The whole object graph is
 * Serializable so the order can be passed in one piece, which means every nested class must keep
 * implementing the interface.
 */
package com.elsanix.myframe.beans;

import java.io.Serializable;
import java.util.List;

/**
 * An order of one shop (orderList).
 */
public class OrderBean implements Serializable {
    /**
     * A fixed version id. Keep it when adding compatible fields, since changing it makes earlier
     * serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A numeric id, separate from the orderNo string.
     */
    private int orderId;
    private String orderNo;
    /** 1 unpaid, 2 cancelled, 4 shipped, 5 done, other not shipped */
    private int orderStatus;
    /**
     * A count for the whole order. Nothing here keeps it equal to the sum of the lines'
     * goodsCamount.
     */
    private int totalNum;
    /**
     * Stored as given; nothing here checks it against the line prices or the freight.
     */
    private double totalMoney;
    /**
     * Held apart from totalMoney. Whether it is already included there is not decided by this
     * class.
     */
    private double freight;
    /** epoch millis */
    private long createTime;
    /**
     * The contact and address are held flat on the order rather than as an AddressBean, so they
     * stay as they were when the order was made.
     */
    private String userName;
    private String userPhone;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String address;
    /**
     * Both shipping fields are set only by whatever fills the bean. Nothing here ties them to
     * orderStatus.
     */
    private String logistics;
    private String logisticsNo;
    private ShopBean shop;
    /**
     * One entry per goods line. It is null until set, so check before iterating.
     */
    private List<DetailedBean> detailed;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Any int is stored without a check against the listed codes. For example, 3 is not one of the
     * named statuses, so it falls under the catch-all case.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public List<DetailedBean> getDetailed() {
        return detailed;
    }

    public void setDetailed(List<DetailedBean> detailed) {
        this.detailed = detailed;
    }

    /**
     * Must stay Serializable, or serializing an order that has a shop set fails.
     */
    public static class ShopBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int shopId;
        private String shopName;
        private String logo;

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
    }

    /**
     * One goods line of the order.
     */
    public static class DetailedBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The id of this line, separate from orderId and from the goods id.
         */
        private int orderCid;
        /**
         * The line's own price. It is kept here because GoodsBean carries no price.
         */
        private double price;
        private int goodsCamount;
        /** 0 not reviewed */
        private int isEvaluate;
        /** 2-4 in progress, 5 done, 6 cancelled, 7 refused */
        private String returnGoodsState;
        /**
         * Pairs with returnGoodsState, which is a String. It must be parsed before a range test;
         * for example, "3" becomes 3, which falls in the 2 to 4 in-progress range.
         */
        private int returnGoodsId;
        /**
         * Nested goods data: id, name, cover and the two state strings.
         */
        private GoodsBean goods;
        /**
         * The SKU of this line; its propertiesName holds the attribute text.
         */
        private SkuBean goodsSku;
        /** client-side selection */
        private boolean checked;

        public int getOrderCid() {
            return orderCid;
        }

        public void setOrderCid(int orderCid) {
            this.orderCid = orderCid;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getGoodsCamount() {
            return goodsCamount;
        }

        public void setGoodsCamount(int goodsCamount) {
            this.goodsCamount = goodsCamount;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        /**
         * Nothing here changes the flag after a review is sent; callers must set it.
         */
        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public String getReturnGoodsState() {
            return returnGoodsState;
        }

        public void setReturnGoodsState(String returnGoodsState) {
            this.returnGoodsState = returnGoodsState;
        }

        public int getReturnGoodsId() {
            return returnGoodsId;
        }

        public void setReturnGoodsId(int returnGoodsId) {
            this.returnGoodsId = returnGoodsId;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public SkuBean getGoodsSku() {
            return goodsSku;
        }

        public void setGoodsSku(SkuBean goodsSku) {
            this.goodsSku = goodsSku;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * A local selection only, kept with the line while lists reuse it.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Must stay Serializable, as SkuBean must too, or writing a DetailedBean fails.
         */
        public static class GoodsBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private int goodsId;
            private String goodsName;
            private String cover;
            private String postageState;
            private String returnState;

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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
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
        }

        public static class SkuBean implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * skuId is an int here, while GoodsListBean.skuId is a String.
             */
            private int skuId;
            private String propertiesName;

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public String getPropertiesName() {
                return propertiesName;
            }

            public void setPropertiesName(String propertiesName) {
                this.propertiesName = propertiesName;
            }
        }
    }
}
