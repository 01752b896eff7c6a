/*
 * Stores the chosen toll station and its road's station list by reference. It neither copies the
 * list nor checks that the station is in it, so receivers get exactly the objects the sender
 * passed.
 */
package com.bravivo.lggs.eventbus.event;

import com.bravivo.lggs.model.TollStationModel;

import java.util.List;

/**
 * 打开收费站详情：当前收费站和同一路段的全部收费站
 */
public class EventRedirectToStationDetail {

    private TollStationModel mTollStationModel;
    private List<TollStationModel> mTollStationModelList;

    public EventRedirectToStationDetail(TollStationModel tollStationModel, List<TollStationModel> tollStationModelList) {
        mTollStationModel = tollStationModel;
        mTollStationModelList = tollStationModelList;
    }

    public TollStationModel getTollStationModel() {
        return mTollStationModel;
    }

    public List<TollStationModel> getTollStationModelList() {
        return mTollStationModelList;
    }
}
