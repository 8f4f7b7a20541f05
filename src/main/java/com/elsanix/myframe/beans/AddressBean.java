/*
 * Serializable holder for one delivery address, with a getter and setter for each field, so it can
 * be passed between Android components. Each region level (province, city, area) is an id-and-name
 * pair, and the street line sits in address. sex and label are string codes, while isDefault is an
 * int flag.
 */
package com.elsanix.myframe.beans;

import java.io.Serializable;

/**
 * A delivery address (addressList).
 */
public class AddressBean implements Serializable {
    /**
     * A fixed version id keeps earlier serialized instances readable after compatible field
     * changes. Changing it makes those forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This id is an int while the region ids below are Strings. Keep both types as they are, since
     * callers read them in these forms.
     */
    private int addressId;
    private String addressee;
    private String telephone;
    /**
     * The id and the name of each region level are set separately, and nothing here keeps them in
     * agreement.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    private String address;
    /** "1" man, "2" woman */
    private String sex;
    /** "1" company, "2" home, "3" school */
    private String label;
    /** 1 = default */
    private int isDefault;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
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

    public String getSex() {
        return sex;
    }

    /**
     * Any string is kept, with no check against the listed codes.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Same as sex: the value is stored as given, so an unknown code stays in the bean.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /**
     * Nothing here makes sure that only one address carries the default flag; that is left to
     * whoever sets it.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
