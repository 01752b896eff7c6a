/*
 * Gives the plate number, numeric vehicle type and use state of one in-house vehicle. Both codes
 * are ints that default to 0, and neither is validated here.
 */
package com.bravivo.lggs.model;

/**
 * 内部车辆基本信息
 */
public class IntVclBaseInfo {

    private String vehicleNo;
    private int vehicleType;
    private int useState;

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

    public int getUseState() {
        return useState;
    }

    public void setUseState(int useState) {
        this.useState = useState;
    }
}
