/*
 * Holds one page of the user's videos as a results list. Each entry has a cover, a creation time
 * and a product name.
 */
package com.elsanix.myframe.beans;

import java.util.List;

/**
 * A page of the user's own videos (red_video_list).
 */
public class MyVideoListBean {
    /**
     * Null until set, so check it before iterating.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        /** cover */
        private String lowSource;
        /** epoch millis */
        private long createTime;
        private String productName;

        public String getLowSource() {
            return lowSource;
        }

        public void setLowSource(String lowSource) {
            this.lowSource = lowSource;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * A long, because epoch millis go past the int range.
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
