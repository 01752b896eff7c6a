/*
 * Describes one road for display: its UID, code, name, a numeric type and a picture URL, together
 * with its direction entries and the nodes along it. Each node in mergeInfoList reports its own
 * view type, so the list can feed a multi-type list directly. Each direction entry pairs a numeric
 * code with its text.
 */
package com.bravivo.lggs.model;

import java.util.List;

/**
 * 路段及其沿线节点
 */
public class HighwayMergeRoadRecord {

    private String roadUID;
    private String roadCode;
    private String roadName;
    private int roadType;
    private String roadPicUrl;
    /**
     * Null until set, and no number of entries is enforced.
     */
    private List<HighWayRoadRecordDirectionInfo> highWayRoadDirectionList;
    private List<HighwayMergeInfo> mergeInfoList;

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public int getRoadType() {
        return roadType;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    public String getRoadPicUrl() {
        return roadPicUrl;
    }

    public void setRoadPicUrl(String roadPicUrl) {
        this.roadPicUrl = roadPicUrl;
    }

    public List<HighWayRoadRecordDirectionInfo> getHighWayRoadDirectionList() {
        return highWayRoadDirectionList;
    }

    public void setHighWayRoadDirectionList(List<HighWayRoadRecordDirectionInfo> highWayRoadDirectionList) {
        this.highWayRoadDirectionList = highWayRoadDirectionList;
    }

    public List<HighwayMergeInfo> getMergeInfoList() {
        return mergeInfoList;
    }

    public void setMergeInfoList(List<HighwayMergeInfo> mergeInfoList) {
        this.mergeInfoList = mergeInfoList;
    }
}
