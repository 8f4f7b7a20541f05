/*
 * Plain holder for one creator search hit: each field is set and read back unchanged through its
 * getter and setter, with no checks or derived values, and every field is null until set.
 */
package com.elsanix.myframe.beans.video;

/**
 * A creator found by red_search type 2.
 */
public class SearchUserBean {
    private String redManId;
    private String nickName;
    private String portrait;
    private String phone;
    /**
     * Null until a goods object is set, so readers must check it before calling getGoodsName().
     */
    private GoodsBean goods;

    public String getRedManId() {
        return redManId;
    }

    public void setRedManId(String redManId) {
        this.redManId = redManId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    /**
     * A goods type of its own with only a name, separate from VideoPalyBean.RedManBean.GoodsBean,
     * so the two cannot be assigned to each other.
     */
    public static class GoodsBean {
        private String goodsName;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }
}
