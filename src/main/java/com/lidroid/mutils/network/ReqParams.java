/*
 * Collects request parameters and headers in two insertion-ordered maps. The getters return these
 * same maps, so callers read, and can change, the live contents.
 */
package com.lidroid.mutils.network;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数和请求头
 */
public class ReqParams {
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private final Map<String, String> heads = new LinkedHashMap<String, String>();

    /**
     * @param value 文件（上传）保持为 File，其他转为字符串，null 保持为 null
     */
    public void addParam(String key, Object value) {
        // Numbers and other objects become text through String.valueOf, e.g. 5 becomes "5". A
        // repeated key replaces the old value but keeps its first position.
        params.put(key, value == null || value instanceof File ? value : String.valueOf(value));
    }

    public void addHead(String key, String value) {
        heads.put(key, value);
    }

    /**
     * @return 值为 String 或 File
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getHeads() {
        return heads;
    }
}
