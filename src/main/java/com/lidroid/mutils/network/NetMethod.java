/*
 * Request methods for the network code; POST is the only constant.
 */
package com.lidroid.mutils.network;

/**
 * 请求方式
 */
public enum NetMethod {
    POST
}
