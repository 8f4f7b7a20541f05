/*
 * Holds one page of goods results together with a params object of two ints, randomId and n. The
 * bean only stores them and computes nothing.
 */
package com.elsanix.myframe.beans;

import java.util.List;

/**
 * A page of the home "random" list.
 */
public class RandomListBean {
    private ParamsBean params;
    /**
     * Stored by reference and null until set.
     */
    private List<GoodsListBean> results;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public List<GoodsListBean> getResults() {
        return results;
    }

    public void setResults(List<GoodsListBean> results) {
        this.results = results;
    }

    /**
     * Echoed back on the next page request.
     */
    public static class ParamsBean {
        /**
         * Both ints default to 0 when the response leaves them out, so 0 can mean missing.
         */
        private int randomId;
        private int n;

        public int getRandomId() {
            return randomId;
        }

        public void setRandomId(int randomId) {
            this.randomId = randomId;
        }

        public int getN() {
            return n;
        }

        public void setN(int n) {
            this.n = n;
        }
    }
}
