/*
 * Holds one traffic incident record. It includes keys, state, type, parent type, level, source,
 * details, the recording user and organisation, occurrence, end and record times, road code,
 * direction, begin and end pile numbers and distances, coordinates, a ramp flag, and display names
 * for type and direction. It is a plain holder with no behaviour; each accessor reads or writes
 * one field directly. Some fields are public and others private, so callers may use direct access
 * or the accessors. Times are Date objects except actualEndTime, which is kept as an unparsed
 * String.
 */
package com.bravivo.lggs.model;

import java.util.Date;

/**
 * No constructor is declared, so the implicit no-argument one leaves references null, ints 0,
 * doubles 0.0 and isRamp false until they are set.
 */
public class EventInfoModel {
    public String roadUID;
    /**
     * actualEndTime is held as text. Nothing here converts it to, or compares it with, the Date
     * fields such as endTime.
     */
    public String actualEndTime;
    /**
     * 处置详情
     */
    private String DealDetail;
    /**
     * 事件内容描述
     */
    private String content;
    /**
     * 主键
     */
    private String incidentUID;

    /**
     * 分系统主键
     */
    private String systemUID;
    /**
     * 状态
     */
    private int state;
    /**
     * 事故类型
     */
    private int incidentType;
    /**
     * 事件等级
     */
    private int incidentLevel;
    /**
     * 事故来源
     */
    private int incidentSource;
    /**
     * 事故详情
     */
    private String incidentDetail;
    /**
     * 事件记录人（接警用户）
     */
    private String recordUserUID;

    /**
     * 接警时间
     */
    private Date occurTime;

    /**
     * 接警结束时间
     */
    private Date endTime;

    /**
     * 路段 CODE
     */
    private String roadCode;
    /**
     * 方向
     */
    private int roadDerection;
    /**
     * 开始桩号
     */
    private String beginPile;
    /**
     * 结束桩号
     */
    private String endPile;
    /**
     * 桩号距离
     */
    private int beginPileDistance;
    /**
     * 桩号距离
     */
    private int endPileDistance;

    /**
     * 经度
     */
    private double longitude;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 记录时间
     */
    private Date recordTime;
    /**
     * The two name fields are public and sit beside their numeric codes. Nothing here keeps a name
     * in step with incidentType or roadDerection, so changing one leaves the other as it was.
     */
    public String incidentTypeName; // 事故类型名称
    public String roadDerectionName;    // 方向名称
    private int incidentParentType; // 事故大分类
    private String systemCode;
    private String recordUserName;
    private String recordUserOrgUID;
    private String recordUserOrgName;
    /**
     * Exposed through getIsRamp/setIsRamp rather than an is-prefixed getter.
     */
    private boolean isRamp; //是否匝道事件

    public String getIncidentTypeName() {
        return incidentTypeName;
    }

    public void setIncidentTypeName(String incidentType) {
        this.incidentTypeName = incidentType;
    }

    public String getRoadDerectionName() {
        return roadDerectionName;
    }

    public void setRoadDerectionName(String roadDerection) {
        this.roadDerectionName = roadDerection;
    }

    public boolean getIsRamp() {
        return isRamp;
    }

    public void setIsRamp(boolean isRamps) {
        isRamp = isRamps;
    }

    public String getDealDetail() {
        return DealDetail;
    }

    public void setDealDetail(String dealDetail) {
        DealDetail = dealDetail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIncidentUID() {
        return incidentUID;
    }

    public void setIncidentUID(String incidentUID) {
        this.incidentUID = incidentUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    /**
     * An int state that is 0 until set. Nothing in this class limits it to a range.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIncidentType() {
        return incidentType;
    }

    public void setIncidentType(int incidentType) {
        this.incidentType = incidentType;
    }

    public int getIncidentLevel() {
        return incidentLevel;
    }

    public void setIncidentLevel(int incidentLevel) {
        this.incidentLevel = incidentLevel;
    }

    public int getIncidentSource() {
        return incidentSource;
    }

    public void setIncidentSource(int incidentSource) {
        this.incidentSource = incidentSource;
    }

    public String getIncidentDetail() {
        return incidentDetail;
    }

    public void setIncidentDetail(String incidentDetail) {
        this.incidentDetail = incidentDetail;
    }

    public String getRecordUserUID() {
        return recordUserUID;
    }

    public void setRecordUserUID(String recordUserUID) {
        this.recordUserUID = recordUserUID;
    }

    public Date getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public int getRoadDerection() {
        return roadDerection;
    }

    public void setRoadDerection(int roadDerection) {
        this.roadDerection = roadDerection;
    }

    public String getBeginPile() {
        return beginPile;
    }

    public void setBeginPile(String beginPile) {
        this.beginPile = beginPile;
    }

    public String getEndPile() {
        return endPile;
    }

    public void setEndPile(String endPile) {
        this.endPile = endPile;
    }

    /**
     * Longitude and latitude are doubles, but each has both a float and a double setter. A float
     * argument selects the float overload, which widens it, so 120.1f is stored as about
     * 120.09999847. A double argument such as 120.1 goes through the double overload unchanged.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Widening float to double is exact, so the stored value keeps only float precision.
     */
    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    /**
     * The two pile distances are ints and are independent of the beginPile and endPile strings.
     * Nothing here derives one from the other or checks that begin does not exceed end.
     */
    public int getBeginPileDistance() {
        return beginPileDistance;
    }

    public void setBeginPileDistance(int beginPileDistance) {
        this.beginPileDistance = beginPileDistance;
    }

    public int getEndPileDistance() {
        return endPileDistance;
    }

    public void setEndPileDistance(int endPileDistance) {
        this.endPileDistance = endPileDistance;
    }

    /**
     * This overload is chosen for double arguments. Both overloads write the same field, so the
     * last call wins.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getRecordUserName() {
        return recordUserName;
    }

    public void setRecordUserName(String recordUserName) {
        this.recordUserName = recordUserName;
    }

    public String getRecordUserOrgUID() {
        return recordUserOrgUID;
    }

    public void setRecordUserOrgUID(String recordUserOrgUID) {
        this.recordUserOrgUID = recordUserOrgUID;
    }

    public String getRecordUserOrgName() {
        return recordUserOrgName;
    }

    public void setRecordUserOrgName(String recordUserOrgName) {
        this.recordUserOrgName = recordUserOrgName;
    }

    /**
     * incidentParentType is a separate int that is not derived from incidentType. A caller must
     * set both to keep them consistent.
     */
    public int getIncidentParentType() {
        return incidentParentType;
    }

    public void setIncidentParentType(int incidentParentType) {
        this.incidentParentType = incidentParentType;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public String getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(String actualEndTime) {
        this.actualEndTime = actualEndTime;
    }
}
