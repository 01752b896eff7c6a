/*
 * Immutable result of a map pick: the address text and the code for which field it fills, both
 * fixed by the constructor.
 */
package com.bravivo.lggs.eventbus.event;

/**
 * 地图选点结果。type：1 出发地，2 目的地
 */
public class EventCarPlanAddress {

    private String mAddress;
    private int mType;

    public EventCarPlanAddress(String address, int type) {
        mAddress = address;
        mType = type;
    }

    public String getAddress() {
        return mAddress;
    }

    public int getType() {
        return mType;
    }
}
