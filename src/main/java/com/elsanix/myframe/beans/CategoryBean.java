/*
 * Three-level category tree under one top-level name. goods holds picture-and-id entries. list
 * holds ListBeanX groups, and each group holds named ListBean leaves with an image and a numeric
 * categoryId. The show flag is set only on the client. The nested classes are static, so they can
 * be created without an outer instance.
 */
package com.elsanix.myframe.beans;

import java.util.List;

/**
 * A top-level category (category).
 */
public class CategoryBean {
    private String name;
    /**
     * Each entry holds only a picture and a goods id, not full goods data.
     */
    private List<GoodsBean> goods;
    /**
     * Second level of the tree; each entry owns its own third-level leaves.
     */
    private List<ListBeanX> list;
    /** client-side: the selected category */
    private boolean show;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Nothing here clears the flag on other categories, so keeping a single selection is the
     * caller's job.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public static class GoodsBean {
        private String categoryImg;
        private String goodsId;

        public String getCategoryImg() {
            return categoryImg;
        }

        public void setCategoryImg(String categoryImg) {
            this.categoryImg = categoryImg;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }

    /**
     * Watch the names: CategoryBean.getList returns ListBeanX, while ListBeanX.getList returns
     * ListBean.
     */
    public static class ListBeanX {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String image;
            private String name;
            /**
             * categoryId is an int here, while GoodsBean.goodsId above is a String.
             */
            private int categoryId;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }
        }
    }
}
