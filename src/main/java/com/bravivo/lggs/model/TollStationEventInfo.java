/*
 * Holds one toll-station event as a plain record whose public fields can also be reached through
 * matching getters and setters. It orders events by occurTime so that sorting a list of them puts
 * the latest event first. That ordering is the only behaviour; every other member just stores or
 * returns a value.
 */
package com.bravivo.lggs.model;

import android.support.annotation.NonNull;

import java.util.Date;

/**
 * 收费站事件信息
 */
public class TollStationEventInfo implements Comparable<TollStationEventInfo>{
    /**
     * 事件唯一值
     */
    public String eventUID;

    /**
     * 系统唯一值
     */
    public String systemUID;

    /**
     * 收费站唯一标识
     */
    public String tollStationUID;

    /**
     * 事件类型
     */
    public byte eventType;

    /**
     * 值班监控员
     */
    public String dutyMonitor;

    /**
     * 事件发生时间
     */
    public Date occurTime;

    /**
     * 事件描述
     */
    public String eventDescription;

    /**
     * 图片
     */
    public String picturesInfo;

    /**
     * 视频
     */
    public String videoInfo;

    /**
     * 事件录入人员唯一标识
     */
    public String recordUserUID;

    /**
     * 记录事件录入时间
     */
    public Date recordTime;

    /**
     * 子系统编码
     */
    public String systemCode;

    /**
     * Stored apart from tollStationUID and tollStationInfo; nothing in this class derives one of
     * them from another.
     */
    public String tollStationName;

    /**
     * Full station record, set separately from the name and UID fields above; it may stay null,
     * and compareTo does not read it.
     */
    public TollStationModel tollStationInfo;


    /**
     * 事件唯一值
     */
    public String getEventUID() {
        return eventUID;
    }

    /**
     * 事件唯一值
     */
    public void setEventUID(String eventUID) {
        this.eventUID = eventUID;
    }

    /**
     * 系统唯一值
     */
    public String getSystemUID() {
        return systemUID;
    }

    /**
     * 系统唯一值
     */
    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    /**
     * 收费站唯一标识
     */
    public String getTollStationUID() {
        return tollStationUID;
    }

    /**
     * 收费站唯一标识
     */
    public void setTollStationUID(String tollStationUID) {
        this.tollStationUID = tollStationUID;
    }

    /**
     * 事件类型
     */
    public byte getEventType() {
        return eventType;
    }

    /**
     * 事件类型
     */
    public void setEventType(byte eventType) {
        this.eventType = eventType;
    }

    public String getDutyMonitor() {
        return dutyMonitor;
    }

    public void setDutyMonitor(String dutyMonitor) {
        this.dutyMonitor = dutyMonitor;
    }

    /**
     * 事件发生时间
     */
    public Date getOccurTime() {
        return occurTime;
    }

    /**
     * 事件发生时间
     */
    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    /**
     * 事件描述
     */
    public String getEventDescription() {
        return eventDescription;
    }

    /**
     * 事件描述
     */
    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    /**
     * 图片
     */
    public String getPicturesInfo() {
        return picturesInfo;
    }

    /**
     * 图片
     */
    public void setPicturesInfo(String picturesInfo) {
        this.picturesInfo = picturesInfo;
    }

    /**
     * 视频
     */
    public String getVideoInfo() {
        return videoInfo;
    }

    /**
     * 视频
     */
    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * 事件录入人员唯一标识
     */
    public String getRecordUserUID() {
        return recordUserUID;
    }

    /**
     * 事件录入人员唯一标识
     */
    public void setRecordUserUID(String recordUserUID) {
        this.recordUserUID = recordUserUID;
    }

    /**
     * 记录事件录入时间
     */
    public Date getRecordTime() {
        return recordTime;
    }

    /**
     * 记录事件录入时间
     */
    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * 子系统编码
     */
    public String getSystemCode() {
        return systemCode;
    }

    /**
     * 子系统编码
     */
    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getTollStationName() {
        return tollStationName;
    }

    public void setTollStationName(String tollStationName) {
        this.tollStationName = tollStationName;
    }

    public TollStationModel getTollStationInfo() {
        return tollStationInfo;
    }

    public void setTollStationInfo(TollStationModel tollStationInfo) {
        this.tollStationInfo = tollStationInfo;
    }

    /**
     * Sorts by occurTime in descending order: an event that happened later compares as smaller, so
     * a sort places it ahead. Both this and another must have a non-null occurTime, or the getTime
     * call throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull TollStationEventInfo another) {
        // Compares epoch milliseconds, so two events in the same millisecond compare as 0, and a
        // TreeSet would keep only one of them.
        long anotherLong = another.getOccurTime().getTime();
        long currentLong = getOccurTime().getTime();

        // Example: this at 2000 ms and another at 1000 ms gives -1, putting this first; the
        // reverse gives 1. The next branch is reached only after the greater-than test failed, so
        // it fires exactly on equal times and returns 0.
        if(currentLong > anotherLong){
            return -1;
        }else if(currentLong >= anotherLong){
            return 0;
        }else{
            return 1;
        }
    }
}
