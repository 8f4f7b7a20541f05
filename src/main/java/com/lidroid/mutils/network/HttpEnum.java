package com.lidroid.mutils.network;

/**
 * 请求结果类型
 */
public enum HttpEnum {
    /**
     * 成功
     */
    SUCCESS,
    /**
     * 服务器返回失败
     */
    FAILURE,
    /**
     * 网络或解析错误
     */
    ERROR
}
