/*
 * Empty event type carrying no data; its type alone is the signal.
 */
package com.bravivo.lggs.eventbus;

/**
 * 权限加载完毕 Event
 */
public class PermissionLoadedEvent {

    public PermissionLoadedEvent() {
    }
}
