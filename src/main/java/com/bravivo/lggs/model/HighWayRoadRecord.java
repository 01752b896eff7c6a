/*
 * Pairs a road code with the toll stations on that road. The setter keeps the list reference it is
 * given, so sorting that list elsewhere also changes what this object returns.
 */
package com.bravivo.lggs.model;

import java.util.List;

/**
 * 路段及其收费站
 */
public class HighWayRoadRecord {

    private String roadCode;
    private List<TollStationModel> tollStationList;

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public List<TollStationModel> getTollStationList() {
        return tollStationList;
    }

    public void setTollStationList(List<TollStationModel> tollStationList) {
        this.tollStationList = tollStationList;
    }
}
