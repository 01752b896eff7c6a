/*
 * Wraps one pushed batch of new events. The list is kept by reference and getEventList returns it
 * unchanged.
 */
package com.bravivo.lggs.eventbus.event;

import com.bravivo.lggs.model.EventInfoModel;

import java.util.List;

/**
 * 推送的新事件
 */
public class EventSocketEvent {

    private List<EventInfoModel> mList;

    public EventSocketEvent(List<EventInfoModel> list) {
        mList = list;
    }

    public List<EventInfoModel> getEventList() {
        return mList;
    }
}
