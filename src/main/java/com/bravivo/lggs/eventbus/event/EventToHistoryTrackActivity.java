/*
 * Carries the track points to the drawing screen. The list is held by reference, so the receiver
 * sees the same list object the sender built.
 */
package com.bravivo.lggs.eventbus.event;

import com.bravivo.lggs.model.IntVclDynamicHistory;

import java.util.List;

/**
 * 历史轨迹点，交给 HistoryTrackActivity 绘制
 */
public class EventToHistoryTrackActivity {

    private List<IntVclDynamicHistory> mList;

    public EventToHistoryTrackActivity(List<IntVclDynamicHistory> list) {
        mList = list;
    }

    public List<IntVclDynamicHistory> getList() {
        return mList;
    }
}
