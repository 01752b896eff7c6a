/*
 * Immutable pair of alarm category and visibility. The category is a String, so compare it with
 * "1" using equals, not by reference.
 */
package com.bravivo.lggs.eventbus.event;

/**
 * 告警界面显示/隐藏。alarmType："1" 两客一危告警，其它为内部车辆告警
 */
public class EventClearAlarmCount {

    private String mAlarmType;
    private boolean mIsAlarmShow;

    public EventClearAlarmCount(String alarmType, boolean isAlarmShow) {
        mAlarmType = alarmType;
        mIsAlarmShow = isAlarmShow;
    }

    public String getAlarmType() {
        return mAlarmType;
    }

    public boolean getIsAlarmShow() {
        return mIsAlarmShow;
    }
}
