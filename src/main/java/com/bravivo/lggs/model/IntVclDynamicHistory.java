/*
 * Records one position report for an in-house vehicle: plate, numeric type, a rate value,
 * coordinates, a direction and a state. The numeric codes are raw ints with no range or meaning
 * enforced here. Unset coordinates read as 0 rather than null, so a consumer cannot tell a missing
 * fix from a point at 0,0.
 */
package com.bravivo.lggs.model;

/**
 * 内部车辆动态位置
 */
public class IntVclDynamicHistory {

    private String vehicleNo;
    private int vehicleType;
    private int OD_Rate;
    private double longitude;
    private double latitude;
    private int direction;
    private int state;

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

    public int getOD_Rate() {
        return OD_Rate;
    }

    public void setOD_Rate(int OD_Rate) {
        this.OD_Rate = OD_Rate;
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

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
