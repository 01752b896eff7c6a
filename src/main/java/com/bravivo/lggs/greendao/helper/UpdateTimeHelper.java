package com.bravivo.lggs.greendao.helper;

import com.bravivo.lggs.AppContext;
import com.bravivo.lggs.greendao.entity.UpdateTime;
import com.bravivo.lggs.utils.BaseDataUtil;

public class UpdateTimeHelper {

    /** Key of the single update-time row. */
    private static final long UPDATE_TIME_ID = 1L;

    /**
     * First start: stores the earliest update time, so the first base-data request asks for
     * everything. Replaces the row if it already exists.
     */
    public static void initInsertUpdateTime() {
        AppContext.getAppContext().getDaoSession().getUpdateTimeDao()
                .insertOrReplace(new UpdateTime(UPDATE_TIME_ID, BaseDataUtil.UPDATE_TIME_EARLY));
    }
}
