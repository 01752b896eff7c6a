/*
 * Holds one handling entry for an event: when it was handled, the text of what was done and the
 * paths of attached pictures. All three are plain fields set with no checks.
 */
package com.bravivo.lggs.model;

import java.util.Date;
import java.util.List;

/**
 * 事件处置记录
 */
public class EventDeal {

    private Date dealTime;
    private String dealDetail;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<String> picturePath;

    public Date getDealTime() {
        return dealTime;
    }

    public void setDealTime(Date dealTime) {
        this.dealTime = dealTime;
    }

    public String getDealDetail() {
        return dealDetail;
    }

    public void setDealDetail(String dealDetail) {
        this.dealDetail = dealDetail;
    }

    public List<String> getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(List<String> picturePath) {
        this.picturePath = picturePath;
    }
}
