package com.bravivo.lggs.eventbus.event;

/**
 * 桩号数据已缓存
 */
public class EventPileRequestSuccess {
}
