/*
 * Base for list items that SortUtils groups by initial letter. Subclasses supply the name, and
 * SortUtils.sort fills in the letter and the first-of-letter flag, which stay null and false until
 * sort runs.
 */
package com.lidroid.mutils.sort;

/**
 * 可按名称首字母排序的对象，SortUtils 填写索引字母和是否为该字母的第一条
 */
public abstract class BaseSortBean {
    /**
     * 索引字母 A-Z 或 #
     */
    private String baseSortBeanID;
    /**
     * 是否为该字母的第一条（显示字母标题）
     */
    private boolean show;

    /**
     * @return 排序用的名称
     */
    public abstract String getName();

    public String getBaseSortBeanID() {
        return baseSortBeanID;
    }

    public void setBaseSortBeanID(String baseSortBeanID) {
        this.baseSortBeanID = baseSortBeanID;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
