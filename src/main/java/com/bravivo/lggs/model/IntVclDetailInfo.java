/*
 * Bundles a vehicle's current details: a rate value, a coordinate pair, pictures and the use
 * record it is on. Latitude and longitude are doubles that default to 0, so a missing position
 * reads as 0,0 rather than null.
 */
package com.bravivo.lggs.model;

import java.util.List;

/**
 * 内部车辆详情
 */
public class IntVclDetailInfo {

    private int OD_Rate;
    private double longitude;
    private double latitude;
    private List<String> picturePath;
    private IntVclDrivedRecordInfo drivedRecordInfo;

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

    public List<String> getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(List<String> picturePath) {
        this.picturePath = picturePath;
    }

    public IntVclDrivedRecordInfo getDrivedRecordInfo() {
        return drivedRecordInfo;
    }

    public void setDrivedRecordInfo(IntVclDrivedRecordInfo drivedRecordInfo) {
        this.drivedRecordInfo = drivedRecordInfo;
    }
}
