package com.lidroid.mutils.banner;

/**
 * 轮播指示点的样式
 */
public enum BannerEnum {
    /**
     * 圆点
     */
    DOT,
    /**
     * 图片（setDrawTrue / setDrawFalse）
     */
    IMAGE
}
