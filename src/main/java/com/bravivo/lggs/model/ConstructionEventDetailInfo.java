/*
 * Holds one construction event's detail: its base event record, contact fields, a content text and
 * the list of handling records. It consists only of getters and setters, with no checks.
 */
package com.bravivo.lggs.model;

import java.util.List;

/**
 * 施工事件详情（查询和上报共用）
 */
public class ConstructionEventDetailInfo {

    private EventInfoModel eventBaseInfo;
    private String department;
    private String header;
    private String telephone;
    private String content;
    /**
     * The setter keeps the given list reference itself, so later changes to that list show through
     * the getter; the field is null until set.
     */
    private List<EventDeal> eventDealList;

    public EventInfoModel getEventBaseInfo() {
        return eventBaseInfo;
    }

    public void setEventBaseInfo(EventInfoModel eventBaseInfo) {
        this.eventBaseInfo = eventBaseInfo;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<EventDeal> getEventDealList() {
        return eventDealList;
    }

    public void setEventDealList(List<EventDeal> eventDealList) {
        this.eventDealList = eventDealList;
    }
}
