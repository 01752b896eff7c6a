/*
 * Wraps a single text value taken from a pushed message and carries nothing else.
 */
package com.bravivo.lggs.model;

/**
 * 推送的驶出两客一危车辆，vin 为车牌号
 */
public class SocketPushBusDanger {

    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
