/*
 * Models a three-level region tree: provinces hold cities and cities hold areas, with each level
 * carrying a code and a name. The levels are nested static classes, CityListBean inside this one
 * and AreaListBean inside CityListBean, so a full path is read by walking getCityList and then
 * getAreaList.
 */
package com.elsanix.myframe.beans.video;

import java.util.List;

/**
 * A province with its cities and areas (regionList).
 */
public class RegionListBean {
    /**
     * Code kept as a string, so any leading zeros survive and lookups compare with equals.
     */
    private String regionCode;
    private String regionName;
    private List<CityListBean> cityList;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * Same code and name pair as the province level, one level down.
     */
    public static class CityListBean {
        private String regionCode;
        private String regionName;
        /**
         * Stored by reference from the setter; check it for null before iterating.
         */
        private List<AreaListBean> areaList;

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        /**
         * Leaf level: a code and a name only, with no further list.
         */
        public static class AreaListBean {
            private String regionCode;
            private String regionName;

            public String getRegionCode() {
                return regionCode;
            }

            public void setRegionCode(String regionCode) {
                this.regionCode = regionCode;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }
        }
    }
}
