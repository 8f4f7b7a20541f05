/*
 * Holds payment parameters for two channels in one bean: only sign is read for one, while the
 * other is serialized whole through fastjson. The package property is renamed by annotations on
 * both accessors, so writing and parsing agree on the key.
 */
package com.elsanix.myframe.beans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Payment parameters (payOrder). Alipay uses sign; WeChat gets the whole bean as JSON.
 */
public class PayOrderBean {
    /** Alipay order string, or the WeChat request signature */
    private String sign;
    /**
     * appid through timestamp are serialized under their accessor names, so renaming a getter or
     * setter changes the JSON key it maps to.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /** JSON key "package" */
    private String packageValue;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The annotation sits on the getter and the setter alike. The Java name differs from the wire
     * key, so removing either annotation breaks one direction, serializing or parsing.
     */
    @JSONField(name = "package")
    public String getPackageValue() {
        return packageValue;
    }

    @JSONField(name = "package")
    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
