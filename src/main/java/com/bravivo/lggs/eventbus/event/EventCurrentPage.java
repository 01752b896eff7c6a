/*
 * Holds one page index fixed at construction. There is no setter, so a different page needs a new
 * instance.
 */
package com.bravivo.lggs.eventbus.event;

/**
 * 事件管理当前所在页
 */
public class EventCurrentPage {

    private int mCurrentPage;

    public EventCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }
}
