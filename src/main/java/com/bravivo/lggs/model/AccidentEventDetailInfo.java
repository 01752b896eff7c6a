/*
 * Bundles one event's base record with its list of deal records and its list of HMDQPictureInfo
 * records. All three fields are public and also have plain getter/setter pairs, and each stays
 * null until it is set.
 */
package com.bravivo.lggs.model;

import java.util.List;

public class AccidentEventDetailInfo {

    public EventInfoModel EventBaseInfo;

    public List<EventDeal> EventDealList;

    public List<HMDQPictureInfo> HMDQPictureList;

    public EventInfoModel getEventBaseInfo() {
        return EventBaseInfo;
    }

    public void setEventBaseInfo(EventInfoModel eventBaseInfo) {
        EventBaseInfo = eventBaseInfo;
    }

    public List<EventDeal> getEventDealList() {
        return EventDealList;
    }

    public void setEventDealList(List<EventDeal> eventDealList) {
        EventDealList = eventDealList;
    }

    public List<HMDQPictureInfo> getHMDQPictureList() {
        return HMDQPictureList;
    }

    public void setHMDQPictureList(List<HMDQPictureInfo> HMDQPictureList) {
        this.HMDQPictureList = HMDQPictureList;
    }
}
