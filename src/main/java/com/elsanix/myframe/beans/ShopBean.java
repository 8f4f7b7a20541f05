/*
 * Describes a shop: its numeric id, logo, name, introduction, and location split into province,
 * city and area names. Values are stored exactly as set; no field is validated, trimmed or joined.
 */
package com.elsanix.myframe.beans;

/**
 * A shop (shopDetail, search).
 */
public class ShopBean {
    /**
     * Int id that defaults to 0 if never set, so 0 can mean missing.
     */
    private int shopId;
    private String logo;
    private String shopName;
    private String introduce;
    /**
     * Only names are held here, with no region codes, unlike RegionListBean, which carries a code
     * at every level.
     */
    private String provinceName;
    private String cityName;
    private String areaName;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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
}
