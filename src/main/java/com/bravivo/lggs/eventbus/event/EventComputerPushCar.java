package com.bravivo.lggs.eventbus.event;

/**
 * 后台线程处理完车辆数据，回主线程刷新地图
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
