/*
 * Describes a road reached through a junction: the junction's name plus the connected road's code,
 * name and UID, and two int flags. A junction node in HighwayMergeInfo keeps an array of these as
 * JSON text, and that text is read into this type.
 */
package com.bravivo.lggs.model;

/**
 * 枢纽连接的路线
 */
public class HighWayRoadRecordRelationInfo {

    private String crossName;
    private String crossRoadCode;
    private String crossRoadName;
    private String crossRoadUID;
    /**
     * Both flags are ints rather than booleans, so any value is accepted and none is checked here.
     */
    private int isTwoWay;
    private int isUse;

    public String getCrossName() {
        return crossName;
    }

    public void setCrossName(String crossName) {
        this.crossName = crossName;
    }

    public String getCrossRoadCode() {
        return crossRoadCode;
    }

    public void setCrossRoadCode(String crossRoadCode) {
        this.crossRoadCode = crossRoadCode;
    }

    public String getCrossRoadName() {
        return crossRoadName;
    }

    public void setCrossRoadName(String crossRoadName) {
        this.crossRoadName = crossRoadName;
    }

    public String getCrossRoadUID() {
        return crossRoadUID;
    }

    public void setCrossRoadUID(String crossRoadUID) {
        this.crossRoadUID = crossRoadUID;
    }

    public int getIsTwoWay() {
        return isTwoWay;
    }

    public void setIsTwoWay(int isTwoWay) {
        this.isTwoWay = isTwoWay;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }
}
