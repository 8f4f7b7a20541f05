/*
 * Holds the attribute groups and SKU list of a goods item. Each AttrListBean names one attribute
 * and lists its possible values, while skuList gives the concrete combinations as CommodityBean
 * entries.
 */
package com.elsanix.myframe.beans;

import java.util.List;

/**
 * Attributes and SKUs of a goods item (goodsSkuList).
 */
public class GoodsSkuBean {
    private List<AttrListBean> attrList;
    /**
     * Each entry is a full CommodityBean, so price and picture come per SKU rather than per
     * attribute value.
     */
    private List<CommodityBean> skuList;

    public List<AttrListBean> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<AttrListBean> attrList) {
        this.attrList = attrList;
    }

    public List<CommodityBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<CommodityBean> skuList) {
        this.skuList = skuList;
    }

    public static class AttrListBean {
        /** attribute name */
        private String value;
        /**
         * The possible values of this attribute, each one wrapped in a ListBean.
         */
        private List<ListBean> list;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Both this class and AttrListBean call their text field value: here it is an option,
         * there it is the attribute name.
         */
        public static class ListBean {
            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
