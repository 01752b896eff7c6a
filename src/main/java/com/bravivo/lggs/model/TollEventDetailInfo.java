/*
 * Describes one incident at a toll station: the station name, the monitor on duty, when it
 * happened, a description, a numeric kind and attached pictures.
 */
package com.bravivo.lggs.model;

import java.util.Date;
import java.util.List;

/**
 * 收费站事件详情，eventType：1 逃费，2 冲卡，3 现场纠纷
 */
public class TollEventDetailInfo {

    private String tollStationName;
    private String dutyMonitor;
    /**
     * A Date object rather than text, so formatting it for display is left to the reader, and it
     * is null if absent.
     */
    private Date occurTime;
    private String eventDescription;
    /**
     * Values outside the three listed kinds are accepted without error, so a reader that switches
     * on this field needs a default branch.
     */
    private int eventType;
    private List<String> picturePath;

    public String getTollStationName() {
        return tollStationName;
    }

    public void setTollStationName(String tollStationName) {
        this.tollStationName = tollStationName;
    }

    public String getDutyMonitor() {
        return dutyMonitor;
    }

    public void setDutyMonitor(String dutyMonitor) {
        this.dutyMonitor = dutyMonitor;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public List<String> getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(List<String> picturePath) {
        this.picturePath = picturePath;
    }
}
