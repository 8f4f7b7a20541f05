/*
 * Holds a creator's profile: name and synopsis, gender and birthday, portrait and background
 * images, location names, follow state, follow and fan counts, and an optional goods item. The
 * bean and its nested GoodsBean are both Serializable, so the whole profile, including that goods
 * item, serializes in one piece.
 */
package com.elsanix.myframe.beans.video;

import java.io.Serializable;

/**
 * A creator's profile (red_details).
 */
public class RedManDetailsBean implements Serializable {
    /**
     * Changing this id makes earlier serialized copies fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String nickName;
    private String synopsis;
    /** 1 man, 2 woman */
    private int gender;
    /** yyyy-MM-dd */
    private String birthday;
    private String portrait;
    private String backgroundImg;
    private String provinceName;
    private String cityName;
    private String areaName;
    /** 0 = not followed */
    private int isCollection;
    /**
     * Counts are stored as given; an int holds up to 2,147,483,647. Nothing here keeps them in
     * step when the follow state changes.
     */
    private int concernNum;
    private int fansNum;
    /** may be null */
    private GoodsBean goods;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    /**
     * Raw int that is 0 when unset, which matches neither listed value.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * A string, so it must be parsed with that pattern before any age or comparison is computed.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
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

    /**
     * Returns the raw code. Test it against 0 rather than 1, since only 0 has a stated meaning.
     */
    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getConcernNum() {
        return concernNum;
    }

    public void setConcernNum(int concernNum) {
        this.concernNum = concernNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    /**
     * Check for null before reading goodsName.
     */
    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    /**
     * Must stay Serializable because the outer bean serializes this field; a type that is not
     * serializable would throw NotSerializableException.
     */
    public static class GoodsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String goodsName;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }
}
