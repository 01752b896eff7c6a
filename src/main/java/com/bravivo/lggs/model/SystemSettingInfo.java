/*
 * Holds the latitude and longitude of the default map centre. Unset values read as 0, which a
 * caller cannot tell apart from a real point at 0,0.
 */
package com.bravivo.lggs.model;

/**
 * 系统设置：地图中心点
 */
public class SystemSettingInfo {

    private double centerLatitude;
    private double centerLongitude;

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }
}
