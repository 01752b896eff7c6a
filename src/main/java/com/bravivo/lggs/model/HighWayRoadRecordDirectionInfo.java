/*
 * Carries one direction of a road as a numeric code with its text label. The code is a plain int
 * with no range check, and the fields default to 0 and null.
 */
package com.bravivo.lggs.model;

/**
 * 路段方向
 */
public class HighWayRoadRecordDirectionInfo {

    private int roadDirection;
    private String directionDescription;

    public int getRoadDirection() {
        return roadDirection;
    }

    public void setRoadDirection(int roadDirection) {
        this.roadDirection = roadDirection;
    }

    public String getDirectionDescription() {
        return directionDescription;
    }

    public void setDirectionDescription(String directionDescription) {
        this.directionDescription = directionDescription;
    }
}
