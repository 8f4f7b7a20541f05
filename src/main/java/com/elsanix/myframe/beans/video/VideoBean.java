/*
 * Holds one page of video results plus the page-level intro text and picture, as given and with no
 * checks; both the list and the params are null until set.
 */
package com.elsanix.myframe.beans.video;

import java.util.List;

/**
 * A page of the video square (videoList).
 */
public class VideoBean {
    private ParamsBean params;
    /**
     * The videos in page order; reading it before a page is set gives null, not an empty list.
     */
    private List<VideoPalyBean> results;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public List<VideoPalyBean> getResults() {
        return results;
    }

    public void setResults(List<VideoPalyBean> results) {
        this.results = results;
    }

    /**
     * The intro shown with the page: a text and a picture reference, both plain strings.
     */
    public static class ParamsBean {
        private String squareIntroduce;
        private String squareIntroducePic;

        public String getSquareIntroduce() {
            return squareIntroduce;
        }

        public void setSquareIntroduce(String squareIntroduce) {
            this.squareIntroduce = squareIntroduce;
        }

        public String getSquareIntroducePic() {
            return squareIntroducePic;
        }

        public void setSquareIntroducePic(String squareIntroducePic) {
            this.squareIntroducePic = squareIntroducePic;
        }
    }
}
