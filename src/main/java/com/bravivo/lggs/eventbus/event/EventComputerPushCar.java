/*
 * Carries only an int type code, set once in the constructor and read through getType.
 */
package com.bravivo.lggs.eventbus.event;

/**
 * 推送车辆数据合并完成，在主线程刷新地图
 */
public class EventComputerPushCar {

    private int mType;

    public EventComputerPushCar(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
