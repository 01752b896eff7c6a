/*
 * Plain data holder for one vehicle alarm, with a getter and setter for each field and no logic of
 * its own.
 */
package com.bravivo.lggs.model;

/**
 * 车辆告警信息
 */
public class AMAlarmInfo {

    private String vehicleAlarmInfoUID;
    private String vehicleNo;
    /**
     * Type and detail type are numeric codes; nothing in this class maps them to names.
     */
    private int vehicleType;
    private int vehicleDetailType;
    private String alarmName;
    /**
     * Alarm time is kept as text; no format is checked here.
     */
    private String alarmTime;
    /**
     * Speed is a string, not a number, so callers must parse it before doing arithmetic.
     */
    private String speed;
    /**
     * Longitude and latitude are plain doubles with no range check; unset values stay 0.0.
     */
    private double longitude;
    private double latitude;

    public String getVehicleAlarmInfoUID() {
        return vehicleAlarmInfoUID;
    }

    public void setVehicleAlarmInfoUID(String vehicleAlarmInfoUID) {
        this.vehicleAlarmInfoUID = vehicleAlarmInfoUID;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getVehicleDetailType() {
        return vehicleDetailType;
    }

    public void setVehicleDetailType(int vehicleDetailType) {
        this.vehicleDetailType = vehicleDetailType;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
