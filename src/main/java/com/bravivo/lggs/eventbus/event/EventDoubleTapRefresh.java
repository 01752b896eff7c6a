/*
 * Holds one tab index fixed at construction. There is no setter, so a different tab needs a new
 * instance.
 */
package com.bravivo.lggs.eventbus.event;

/**
 * 双击底部标签刷新，doubleTapType 为标签序号
 */
public class EventDoubleTapRefresh {

    private int mDoubleTapType;

    public EventDoubleTapRefresh(int doubleTapType) {
        mDoubleTapType = doubleTapType;
    }

    public int getDoubleTapType() {
        return mDoubleTapType;
    }
}
