/*
 * Immutable pair of integer codes for the push service, fixed at construction. Values outside the
 * documented codes are stored as given, with no check here.
 */
package com.bravivo.lggs.eventbus.event;

/**
 * 让推送服务开关某类推送。eventType：1 两客一危，2 内部车辆；messageType：1 开启，2 关闭
 */
public class EventSendSocketMessage {

    private int mEventType;
    private int mMessageType;

    public EventSendSocketMessage(int eventType, int messageType) {
        mEventType = eventType;
        mMessageType = messageType;
    }

    public int getEventType() {
        return mEventType;
    }

    public int getMessageType() {
        return mMessageType;
    }
}
