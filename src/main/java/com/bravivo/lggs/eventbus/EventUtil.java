/*
 * Wraps the default EventBus instance so that registration, plain posts and sticky posts all go
 * through one place. BaseActivity calls register in onStart and unregister in onStop.
 */
package com.bravivo.lggs.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 默认实例的静态入口
 */
public class EventUtil {

    /**
     * 已注册的不再注册（重复注册 EventBus 会抛异常）
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postStickyEvent(Object event) {
        // The event stays stored per class after delivery, so a screen that registers later still
        // receives it.
        EventBus.getDefault().postSticky(event);
    }

    public static void removeStickyEvent(Object event) {
        // Removes the stored sticky event only if it equals this object, so pass the same event
        // that was posted.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
