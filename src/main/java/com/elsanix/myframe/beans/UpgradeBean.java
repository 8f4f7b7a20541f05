/*
 * Carries an upgrade check result as four strings: a type code, a version code, tip text and a
 * download URL.
 */
package com.elsanix.myframe.beans;

/**
 * Upgrade check result (upgrade).
 */
public class UpgradeBean {
    /** "1" current, "2" optional, "3" forced */
    private String type;
    /**
     * A string, so parse it before comparing versions; compared as text, "10" sorts before "9".
     */
    private String versionCode;
    private String tips;
    private String downloadUrl;

    /**
     * Compare with equals, not ==, since the codes are strings.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
