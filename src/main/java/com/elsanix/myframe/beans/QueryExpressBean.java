/*
 * Holds one parcel's tracking result: the carrier, the waybill number and an ordered list of trace
 * entries, each a station text with its time. Times and stations both stay strings, so nothing is
 * parsed or sorted here.
 */
package com.elsanix.myframe.beans;

import java.util.List;

/**
 * Parcel tracking (queryExpress).
 */
public class QueryExpressBean {
    /** carrier */
    private String logistics;
    /** waybill number */
    private String logisticCode;
    /**
     * The setter stores the given list itself, not a copy, so later changes to it show through the
     * getter. The field is null until set.
     */
    private List<TracesBean> traces;

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public List<TracesBean> getTraces() {
        return traces;
    }

    public void setTraces(List<TracesBean> traces) {
        this.traces = traces;
    }

    public static class TracesBean {
        private String acceptStation;
        /**
         * A plain string; no date format is enforced here.
         */
        private String acceptTime;

        public String getAcceptStation() {
            return acceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            this.acceptStation = acceptStation;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }
    }
}
