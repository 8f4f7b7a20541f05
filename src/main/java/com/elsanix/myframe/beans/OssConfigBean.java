/*
 * Carries the object storage settings as five independent string properties with plain getters and
 * setters. Nothing is validated, combined or defaulted, so each field stays null until its setter
 * is called.
 */
package com.elsanix.myframe.beans;

/**
 * Object storage settings (ossconfigure).
 */
public class OssConfigBean {
    private String accessKeyId;
    /**
     * Credential that pairs with accessKeyId. It is held as a plain string and returned unchanged
     * by its getter.
     */
    private String accessKeySecret;
    private String bucketName;
    private String endpoint;
    /**
     * Kept as an opaque string. This bean never parses or checks it.
     */
    private String callback;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
