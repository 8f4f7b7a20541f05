/*
 * Holds state shared across the whole app process: the upload client and its settings, the current
 * user, a region list and a phone-to-name map. onCreate must start the MUtils helper first,
 * because getC, setC, getUserBean and setUserBean all read or write through it. The user is parsed
 * with fastjson from its stored text on the first read and then cached in a field. setUserBean
 * writes the field, the stored text and the token together so that the three stay in step. The
 * public upload fields must be filled before initOss is called.
 */
package com.elsanix.myframe;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.beans.video.RegionListBean;
import com.elsanix.myframe.utils.NetworkUtils;
import com.lidroid.mutils.MUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user and its token c are kept in shared preferences, so they outlast a restart.
 */
public class MyApplication extends Application {

    /** OSS upload client, built by initOss() once HomeFragment has the OSS config. */
    public OSS oss;
    /**
     * initOss reads these four fields. initOss must be called only after they are set, or the
     * client is built from whatever the fields hold at that moment.
     */
    public String accessKeyId;
    public String accessKeySecret;
    public String bucketName;
    public String endpoint;
    public String callback;

    private UserBean userBean;
    private List<RegionListBean> regionList;
    /** Contacts cache: phone -> name. */
    private Map<String, String> mapStr = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any other code in the app can call getC or getUserBean, so the helper
        // is ready when they use it.
        MUtils.getMUtils().init(this);
        NetworkUtils.getNetworkUtils().setApplication(this);
    }

    /**
     * Each call builds a fresh client from the current field values and replaces any earlier one.
     * Changing the fields afterwards has no effect until this is called again.
     */
    public void initOss() {
        oss = new OSSClient(getApplicationContext(), endpoint,
                new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret));
    }

    public String getC() {
        return MUtils.getMUtils().getShared("c");
    }

    public void setC(String c) {
        MUtils.getMUtils().setShared("c", c);
    }

    /**
     * Returns the cached bean. If the cache is empty, it parses the stored text. When nothing is
     * stored, or the text is empty, it returns null and tries the parse again on the next call.
     */
    public UserBean getUserBean() {
        if (userBean == null) {
            String json = MUtils.getMUtils().getShared("userBean");
            if (!TextUtils.isEmpty(json)) userBean = JSON.parseObject(json, UserBean.class);
        }
        return userBean;
    }

    /** Also stores the bean's token c. */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        // Clearing with null stores an empty string rather than removing the key, and getUserBean
        // treats that as no user.
        MUtils.getMUtils().setShared("userBean", userBean == null ? "" : JSON.toJSONString(userBean));
        // Passing null also resets the token to an empty string, so the token never outlives the
        // user it belongs to.
        setC(userBean == null ? "" : userBean.getC());
    }

    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionListBean> regionList) {
        this.regionList = regionList;
    }

    public Map<String, String> getMapStr() {
        return mapStr;
    }

    public void setMapStr(Map<String, String> mapStr) {
        // Replaces the reference without copying the entries, so later changes made through either
        // reference show up in both. Passing null makes getMapStr return null.
        this.mapStr = mapStr;
    }
}
