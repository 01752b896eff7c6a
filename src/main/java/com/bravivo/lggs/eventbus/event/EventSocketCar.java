/*
 * Wraps one pushed batch of internal vehicle dynamics. The list is kept by reference and returned
 * unchanged by getCarList.
 */
package com.bravivo.lggs.eventbus.event;

import com.bravivo.lggs.model.IntVclDynamicHistory;

import java.util.List;

/**
 * 推送的内部车辆动态
 */
public class EventSocketCar {

    private List<IntVclDynamicHistory> mList;

    public EventSocketCar(List<IntVclDynamicHistory> list) {
        mList = list;
    }

    public List<IntVclDynamicHistory> getCarList() {
        return mList;
    }
}
