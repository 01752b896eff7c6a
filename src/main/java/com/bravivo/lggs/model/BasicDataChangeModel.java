/*
 * Holds five independent yes/no flags that record whether road sections, toll stations, service
 * areas, device data and pile numbers have changed.
 */
package com.bravivo.lggs.model;

/**
 * The flags are public, so callers may set them directly or through the accessor pairs below. As
 * primitive booleans, they read as false until set and can never be null.
 */
public class BasicDataChangeModel {
    /**
     * 路段是否有变动
     */
    public boolean highWayRoadChange;

    /**
     * 收费站是否有变动
     */
    public boolean tollStationChange;

    /**
     * 服务区是否有变
     */
    public boolean serviceAreaChange;

    /**
     * 设备数据是否有变
     */
    public boolean deviceDataChange;

    /**
     * 桩号是否有变
     */
    public boolean pileChange;

    public boolean isHighWayRoadChange() {
        return highWayRoadChange;
    }

    public void setHighWayRoadChange(boolean highWayRoadChange) {
        this.highWayRoadChange = highWayRoadChange;
    }

    public boolean isTollStationChange() {
        return tollStationChange;
    }

    public void setTollStationChange(boolean tollStationChange) {
        this.tollStationChange = tollStationChange;
    }

    public boolean isServiceAreaChange() {
        return serviceAreaChange;
    }

    public void setServiceAreaChange(boolean serviceAreaChange) {
        this.serviceAreaChange = serviceAreaChange;
    }

    public boolean isDeviceDataChange() {
        return deviceDataChange;
    }

    public void setDeviceDataChange(boolean deviceDataChange) {
        this.deviceDataChange = deviceDataChange;
    }

    public boolean isPileChange() {
        return pileChange;
    }

    public void setPileChange(boolean pileChange) {
        this.pileChange = pileChange;
    }
}
