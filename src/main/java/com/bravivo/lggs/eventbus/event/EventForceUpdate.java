package com.bravivo.lggs.eventbus.event;

/**
 * 强制更新被取消或失败，关闭主界面
 */
public class EventForceUpdate {
}
