/*
 * Wraps one pushed batch of vehicle dynamics. The list is kept by reference and returned as is by
 * getBusDangerList, null included.
 */
package com.bravivo.lggs.eventbus.event;

import com.bravivo.lggs.model.BusDangerousDynamicData;

import java.util.List;

/**
 * 推送的两客一危车辆动态
 */
public class EventSocketBusDanger {

    private List<BusDangerousDynamicData> mList;

    public EventSocketBusDanger(List<BusDangerousDynamicData> list) {
        mList = list;
    }

    public List<BusDangerousDynamicData> getBusDangerList() {
        return mList;
    }
}
