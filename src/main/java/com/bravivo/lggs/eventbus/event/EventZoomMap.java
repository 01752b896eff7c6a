/*
 * Holds a zoom type, a map position and an untyped model, all fixed at construction.
 */
package com.bravivo.lggs.eventbus.event;

import com.amap.api.maps.model.LatLng;

/**
 * 打开全屏地图。model 随 zoomType 而定：TollStationModel、DeviceBaseModel、EventInfoModel、
 * Integer（两客一危运输类型）或 null
 */
public class EventZoomMap {

    private String mZoomType;
    private LatLng mLatLng;
    /**
     * This field is typed Object because its class depends on zoomType. The receiver must branch
     * on zoomType before casting, or a mismatched cast throws ClassCastException.
     */
    private Object mModel;

    public EventZoomMap(String zoomType, LatLng latLng, Object model) {
        mZoomType = zoomType;
        mLatLng = latLng;
        mModel = model;
    }

    public String getZoomType() {
        return mZoomType;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public Object getModel() {
        return mModel;
    }
}
