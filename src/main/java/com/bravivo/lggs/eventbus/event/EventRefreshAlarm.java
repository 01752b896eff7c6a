package com.bravivo.lggs.eventbus.event;

/**
 * 收到新告警，刷新告警列表
 */
public class EventRefreshAlarm {
}
