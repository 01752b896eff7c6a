/*
 * Describes one trip of an in-house vehicle: record key, plate, driver and phone, route, planned
 * times held as text, a remark and the passengers. Ordering uses the planned departure time only,
 * so a sorted list comes out earliest first and no other field affects the comparison.
 */
package com.bravivo.lggs.model;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 内部车辆用车记录（计划和历史共用），时间为 yyyy-MM-dd HH:mm:ss 文本
 */
public class IntVclDrivedRecordInfo implements Comparable<IntVclDrivedRecordInfo> {

    private String recordUID;
    private String vehicleNo;
    private String driver;
    private String driverTel;
    private String origin;
    private String destination;
    private String planDepartureTime;
    private String planArrivalTime;
    private String planReturnTime;
    private String remark;
    /**
     * Each passenger entry carries its own recordUID, and the list is stored as given with no
     * check that those keys match this record's recordUID.
     */
    private List<IntVclUserInfo> intVclUserInfoList;

    public String getRecordUID() {
        return recordUID;
    }

    public void setRecordUID(String recordUID) {
        this.recordUID = recordUID;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getPlanDepartureTime() {
        return planDepartureTime;
    }

    public void setPlanDepartureTime(String planDepartureTime) {
        this.planDepartureTime = planDepartureTime;
    }

    public String getPlanArrivalTime() {
        return planArrivalTime;
    }

    public void setPlanArrivalTime(String planArrivalTime) {
        this.planArrivalTime = planArrivalTime;
    }

    public String getPlanReturnTime() {
        return planReturnTime;
    }

    public void setPlanReturnTime(String planReturnTime) {
        this.planReturnTime = planReturnTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<IntVclUserInfo> getIntVclUserInfoList() {
        return intVclUserInfoList;
    }

    public void setIntVclUserInfoList(List<IntVclUserInfo> intVclUserInfoList) {
        this.intVclUserInfoList = intVclUserInfoList;
    }

    /**
     * 按计划出发时间升序（文本格式固定，可直接按字符串比较），无时间的排在前面
     */
    @Override
    public int compareTo(@NonNull IntVclDrivedRecordInfo other) {
        // A null time becomes the empty string, which sorts before any non-empty text: comparing
        // "" with any set time returns a negative number.
        String mine = planDepartureTime == null ? "" : planDepartureTime;
        String theirs = other.planDepartureTime == null ? "" : other.planDepartureTime;
        // Comparison is by character code, which matches time order only while both values keep
        // the fixed zero-padded layout. For example, "9:05" would sort after "10:05" because '9'
        // is greater than '1'.
        return mine.compareTo(theirs);
    }
}
