/*
 * Holds one picture record tied to an incident and can turn itself into an EventDeal, so pictures
 * can sit alongside deal records. isPlan classifies the record by PicType. packageEventDeal maps
 * the creation-time string and the picture URL onto a new EventDeal.
 */
package com.bravivo.lggs.model;

import android.text.TextUtils;

import com.bravivo.lggs.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class HMDQPictureInfo {

    public String PUID;

    public String IncidentUID;

    public String BasCreateDate;

    public int PicType;

    public String Department;

    public String PicUrl;

    public String getPUID() {
        return PUID;
    }

    public void setPUID(String PUID) {
        this.PUID = PUID;
    }


    public String getIncidentUID() {
        return IncidentUID;
    }

    public void setIncidentUID(String incidentUID) {
        IncidentUID = incidentUID;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public int getPicType() {
        return PicType;
    }

    public void setPicType(int picType) {
        PicType = picType;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getBasCreateDate() {
        return BasCreateDate;
    }

    public void setBasCreateDate(String basCreateDate) {
        BasCreateDate = basCreateDate;
    }

    /**
     * True only for PicType 1 or 2; for example, 3 or the default 0 gives false.
     */
    public boolean isPlan() {
        return getPicType() == 1 || getPicType() == 2;
    }

    /**
     * Builds a new EventDeal on each call. Only the deal time and the picture path are set here.
     */
    public EventDeal packageEventDeal() {
        EventDeal eventDeal = new EventDeal();
        // A parse failure is caught and printed, which leaves the deal time unset but lets the
        // picture path still be filled in.
        try {
            eventDeal.setDealTime(DateFormatUtil.parseStringToSecondS(getBasCreateDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path list is never null. It is empty when PicUrl is null or empty, and otherwise
        // holds that single URL.
        List<String> url = new ArrayList<>();
        if (!TextUtils.isEmpty(getPicUrl())) {
            url.add(getPicUrl());
        }

        eventDeal.setPicturePath(url);

        return eventDeal;
    }
}
