/*
 * Holds the shop's return address as six separate strings: recipient name, contact, province,
 * city, area and street address. Nothing joins them into one line, so any display that needs a
 * full address must concatenate the parts itself.
 */
package com.elsanix.myframe.beans;

/**
 * The shop's return address (returnAddress).
 */
public class ReturnAddressBean {
    private String name;
    /**
     * Kept as free text; no format is checked.
     */
    private String contact;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Street part only. Province, city and area live in their own fields.
     */
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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
}
