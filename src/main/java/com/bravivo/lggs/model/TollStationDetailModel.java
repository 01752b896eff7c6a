/*
 * Describes a toll station in detail: its key and name, the pile number where it sits and a
 * distance, entry and exit lane counts with their ETC counts, and picture addresses.
 */
package com.bravivo.lggs.model;

import java.util.List;

/**
 * 收费站详情
 */
public class TollStationDetailModel {

    private String tollStationUID;
    private String tollStationName;
    private String pileNo;
    /**
     * An int, unlike the text pile number, so any arithmetic on position has to use this field.
     */
    private int pileDistance;
    /**
     * ETC counts are independent fields, and no relation to the matching total is enforced. Code
     * that derives non-ETC lanes by subtraction, such as 6 entry lanes with 2 ETC giving 4, must
     * not assume the result is non-negative.
     */
    private int entranceLaneCount;
    private int exitLaneCount;
    private int ETCEntranceCount;
    private int ETCExitCount;
    /**
     * Null until set. The list is stored as given, so changing it later also changes what this
     * object returns.
     */
    private List<String> tollStationPictures;

    public String getTollStationUID() {
        return tollStationUID;
    }

    public void setTollStationUID(String tollStationUID) {
        this.tollStationUID = tollStationUID;
    }

    public String getTollStationName() {
        return tollStationName;
    }

    public void setTollStationName(String tollStationName) {
        this.tollStationName = tollStationName;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public int getPileDistance() {
        return pileDistance;
    }

    public void setPileDistance(int pileDistance) {
        this.pileDistance = pileDistance;
    }

    public int getEntranceLaneCount() {
        return entranceLaneCount;
    }

    public void setEntranceLaneCount(int entranceLaneCount) {
        this.entranceLaneCount = entranceLaneCount;
    }

    public int getExitLaneCount() {
        return exitLaneCount;
    }

    public void setExitLaneCount(int exitLaneCount) {
        this.exitLaneCount = exitLaneCount;
    }

    public int getETCEntranceCount() {
        return ETCEntranceCount;
    }

    public void setETCEntranceCount(int ETCEntranceCount) {
        this.ETCEntranceCount = ETCEntranceCount;
    }

    public int getETCExitCount() {
        return ETCExitCount;
    }

    public void setETCExitCount(int ETCExitCount) {
        this.ETCExitCount = ETCExitCount;
    }

    public List<String> getTollStationPictures() {
        return tollStationPictures;
    }

    public void setTollStationPictures(List<String> tollStationPictures) {
        this.tollStationPictures = tollStationPictures;
    }
}
