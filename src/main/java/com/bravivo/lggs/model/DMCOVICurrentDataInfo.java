/*
 * Holds the current CO and VI readings as doubles.
 */
package com.bravivo.lggs.model;

/**
 * CO/VI 检测器当前数据
 */
public class DMCOVICurrentDataInfo {

    /**
     * Both default to 0.0, so an unset reading looks the same as a zero reading.
     */
    private double CO_DATA;
    private double VI_DATA;

    public double getCO_DATA() {
        return CO_DATA;
    }

    public void setCO_DATA(double CO_DATA) {
        this.CO_DATA = CO_DATA;
    }

    public double getVI_DATA() {
        return VI_DATA;
    }

    public void setVI_DATA(double VI_DATA) {
        this.VI_DATA = VI_DATA;
    }
}
