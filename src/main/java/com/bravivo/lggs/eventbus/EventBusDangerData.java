/*
 * Carries a list of vehicle track points through EventBus. The list is held by reference, not
 * copied, so changes the sender makes after posting are visible to the receiver.
 */
package com.bravivo.lggs.eventbus;

import com.bravivo.lggs.model.BusDangerousDynamicData;

import java.util.List;

/**
 * 两客一危历史轨迹点，交给 VehicleHistoryTrackActivity 回放（其余参数没有人读取）
 */
public class EventBusDangerData {

    private List<BusDangerousDynamicData> mList;

    /**
     * type, startTime and endTime are not stored, so the list is the only state this object holds.
     */
    public EventBusDangerData(List<BusDangerousDynamicData> list, int type, String startTime, String endTime) {
        mList = list;
    }

    public List<BusDangerousDynamicData> getList() {
        return mList;
    }
}
