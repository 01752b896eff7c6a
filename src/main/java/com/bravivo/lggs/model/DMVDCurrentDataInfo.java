/*
 * Holds one lane's current detector data: lane number, volume, speed, occupancy and last update
 * time.
 */
package com.bravivo.lggs.model;

/**
 * 车检器当前数据（每车道一条）
 */
public class DMVDCurrentDataInfo {

    /**
     * One object per lane; LANE_NO tells which lane the other values belong to.
     */
    private int LANE_NO;
    private int VOLUME;
    /**
     * Speed and occupancy are doubles, and this class fixes no unit or range for them.
     */
    private double SPEED;
    private double OCCUPANCY;
    /**
     * Last update is kept as text and is not parsed here.
     */
    private String LAST_UPDATE;

    public int getLANE_NO() {
        return LANE_NO;
    }

    public void setLANE_NO(int LANE_NO) {
        this.LANE_NO = LANE_NO;
    }

    public int getVOLUME() {
        return VOLUME;
    }

    public void setVOLUME(int VOLUME) {
        this.VOLUME = VOLUME;
    }

    public double getSPEED() {
        return SPEED;
    }

    public void setSPEED(double SPEED) {
        this.SPEED = SPEED;
    }

    public double getOCCUPANCY() {
        return OCCUPANCY;
    }

    public void setOCCUPANCY(double OCCUPANCY) {
        this.OCCUPANCY = OCCUPANCY;
    }

    public String getLAST_UPDATE() {
        return LAST_UPDATE;
    }

    public void setLAST_UPDATE(String LAST_UPDATE) {
        this.LAST_UPDATE = LAST_UPDATE;
    }
}
