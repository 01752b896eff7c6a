/*
 * Empty event type with no fields; its class alone carries the signal.
 */
package com.bravivo.lggs.eventbus.event;

/**
 * 连接socket
 */
public class EventConnectSocket {

    public EventConnectSocket() {
    }
}
