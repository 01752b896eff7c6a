/*
 * Holds the begin and end time of one history trajectory record, both as text.
 */
package com.bravivo.lggs.model;

/**
 * 两客一危历史轨迹记录
 */
public class BDHistoryTrajectory {

    /**
     * Times are kept as strings; no parsing, and no check that begin comes before end, happens
     * here.
     */
    private String beginTime;
    private String endTime;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
