/*
 * Carries the updated drive records to subscribers. It keeps the list reference it is given and
 * returns it unchanged.
 */
package com.bravivo.lggs.eventbus.car;

import com.bravivo.lggs.model.IntVclDrivedRecordInfo;

import java.util.List;

/**
 * 用车记录已更新，刷新车辆详情里的用车人
 */
public class CarRefreshUser {

    private List<IntVclDrivedRecordInfo> mInfo;

    public CarRefreshUser(List<IntVclDrivedRecordInfo> info) {
        mInfo = info;
    }

    public List<IntVclDrivedRecordInfo> getInfo() {
        return mInfo;
    }
}
