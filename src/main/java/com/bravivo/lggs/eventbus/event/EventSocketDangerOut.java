/*
 * Wraps the pushed list of vehicles that drove out. Despite its name, getModel returns the whole
 * list, kept by reference.
 */
package com.bravivo.lggs.eventbus.event;

import com.bravivo.lggs.model.SocketPushBusDanger;

import java.util.List;

/**
 * 推送的驶出两客一危车辆
 */
public class EventSocketDangerOut {

    private List<SocketPushBusDanger> mList;

    public EventSocketDangerOut(List<SocketPushBusDanger> list) {
        mList = list;
    }

    public List<SocketPushBusDanger> getModel() {
        return mList;
    }
}
