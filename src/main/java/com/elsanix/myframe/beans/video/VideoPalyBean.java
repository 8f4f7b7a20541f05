/*
 * Holds one short video and, through nested types, its creator and that creator's goods. All three
 * levels implement Serializable, because Java serialization fails with NotSerializableException
 * when any object reached from the root is not serializable, so a whole video can go into an
 * Intent or Bundle extra. The show flag is the only field not filled from data, and it starts
 * false.
 */
package com.elsanix.myframe.beans.video;

import java.io.Serializable;

/**
 * A short video (videoList, red_List, red_search).
 */
public class VideoPalyBean implements Serializable {
    /**
     * Fixed so that a serialized copy stays readable after unrelated code changes; change it only
     * when the field layout becomes incompatible.
     */
    private static final long serialVersionUID = 1L;

    private String videoId;
    /** video URL */
    private String videoPath;
    /** cover */
    private String lowSource;
    private String videoSynopsis;
    /** may be null */
    private RedManBean redMan;
    /** client-side: play icon shown */
    private boolean show;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getLowSource() {
        return lowSource;
    }

    public void setLowSource(String lowSource) {
        this.lowSource = lowSource;
    }

    public String getVideoSynopsis() {
        return videoSynopsis;
    }

    public void setVideoSynopsis(String videoSynopsis) {
        this.videoSynopsis = videoSynopsis;
    }

    public RedManBean getRedMan() {
        return redMan;
    }

    /**
     * Stores the reference as given: the nested object is shared, not copied, so later changes to
     * it show through this video.
     */
    public void setRedMan(RedManBean redMan) {
        this.redMan = redMan;
    }

    /**
     * False on a new object, so the play icon stays hidden until setShow(true) is called.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Creator data: id, display name, portrait, and province, city and area names kept as separate
     * strings, with nothing joined or validated here.
     */
    public static class RedManBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String redManId;
        private String nickName;
        private String portrait;
        private String provinceName;
        private String cityName;
        private String areaName;
        /** may be null */
        private GoodsBean goods;

        public String getRedManId() {
            return redManId;
        }

        public void setRedManId(String redManId) {
            this.redManId = redManId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        /**
         * Goods linked to the creator; goodsId is an int, so a missing id reads as 0 rather than
         * null, while name and cover stay null.
         */
        public static class GoodsBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private int goodsId;
            private String goodsName;
            private String cover;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}
