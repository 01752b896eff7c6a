/*
 * Draws highway data onto an AMap: merged-road polylines built from pile coordinates, event
 * markers, the nearest-camera choice and vehicle markers. Each loader turns a model list into
 * MarkerOptions or PolylineOptions and adds them in one batch. Each marker is then tied back to
 * its model through setObject, so later clicks can read it. loadCarIntoMap clears the whole map
 * first, so anything the other loaders drew before it is removed. Pile positions come from
 * PileInfoHelper queries, and merged-road records come from a JSON string held by BaseDataUtil.
 */
package com.bravivo.lggs.ui;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bravivo.lggs.R;
import com.bravivo.lggs.greendao.helper.PileInfoHelper;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.model.HighwayMergeRoadRecord;
import com.bravivo.lggs.model.IntVclDynamicHistory;
import com.bravivo.lggs.model.PileInfo;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.MapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽取MapFragment及其他不便于在Activity或Fragment中处理的业务，放到此处
 */

public class BusinessBox {

    /**
     * 将高速道路线加载到地图上来
     *
     * @param mContext
     * @param mAmap
     */
    public static void loadPileIntoMap(Context mContext, AMap mAmap){
        //高速路桩号信息
        List<PileInfo> pileInfoList = PileInfoHelper.queryPileListByRoadType(1);

        // The road-type-1 pile list only gates the work: when it is null or empty nothing is
        // drawn, even if merged-road records exist.
        if (pileInfoList==null||pileInfoList.size()<=0)return;
        //合并后的道路
        String json =  BaseDataUtil.getHighwayMergeRoadRecordListJson();
        // An empty or null JSON string leaves the map untouched; otherwise each parsed record
        // becomes its own polyline.
        if (!TextUtils.isEmpty(json)){
            List<HighwayMergeRoadRecord> recordList = JSON.parseArray(json,HighwayMergeRoadRecord.class);
            for (HighwayMergeRoadRecord mergeRoadRecord : recordList){
                List<LatLng> latLngList = new ArrayList<>();//最终转换为LatLng的数据
                //根据道路编号，获取当前道路的所有桩号
                List<PileInfo> pileInfos = PileInfoHelper.queryPileListByRoadUID(mergeRoadRecord.getRoadUID());
                // Piles are added in the order the query returns them, so that order is the
                // drawing order of the line.
                for (PileInfo pileInfo : pileInfos){
                    latLngList.add(new LatLng(pileInfo.getLatitude(), pileInfo.getLongitude()));
                }
                PolylineOptions ooPolyline = new PolylineOptions();
                ooPolyline.addAll(latLngList);
                // Width 40 with the color_transparent_black resource draws a broad shaded band
                // along the road rather than a thin line.
                ooPolyline.width(40);
                ooPolyline.color(mContext.getResources().getColor(R.color.color_transparent_black));
                mAmap.addPolyline(ooPolyline);
            }
        }
    }

    /**
     * 将事件点加载到地图上来
     *
     * @param mContext
     * @param mAmap
     */
    public static void loadEventIntoMap(Context mContext,AMap mAmap,List<EventInfoModel> mEventInfoList) {
        // The three icons are built once and shared by every marker instead of being created per
        // event.
        ArrayList<MarkerOptions> eventInfoOptions = new ArrayList<MarkerOptions>();
        BitmapDescriptor mainLineIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_shigong);
        BitmapDescriptor roadIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_shigu);
        BitmapDescriptor rampIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_zadao);

        for (EventInfoModel eventInfoModel : mEventInfoList) {

            MarkerOptions markerOptions = new MarkerOptions();
            // Any parent type other than 3 gets roadIcon and no title. Type 3 is split by the ramp
            // flag: ramp events use rampIcon and main-line events use mainLineIcon.
            if (eventInfoModel.getIncidentParentType() != 3) {
                markerOptions.icon(roadIcon);
            } else {
                if (eventInfoModel.getIsRamp()) {
                    markerOptions.icon(rampIcon);
                    markerOptions.title("匝道施工");
                } else {
                    markerOptions.icon(mainLineIcon);
                    markerOptions.title("主线施工");
                }
            }
            // A coordinate counts only when both latitude and longitude are non-zero; an event at
            // latitude 0.0 with a real longitude falls back to the pile lookup.
            if (eventInfoModel.getLatitude() != 0.0D && eventInfoModel.getLongitude() != 0.0D) {// 优先实际经纬度
                markerOptions.position(new LatLng(eventInfoModel.getLatitude(), eventInfoModel.getLongitude()));
            } else if (!TextUtils.isEmpty(eventInfoModel.getBeginPile())) { // 其次桩号
                // The start pile plus the distance past it is resolved to a point on the event's
                // road; when this returns null, or the begin pile is empty, the options keep no
                // position.
                LatLng pileLatLng = PileInfoHelper.queryPileDistanceLatLng(
                        mContext
                        , eventInfoModel.getRoadUID()
                        , eventInfoModel.getBeginPile()
                        , eventInfoModel.getBeginPileDistance());
                if (pileLatLng != null) {
                    markerOptions.position(pileLatLng);
                }
            }

            // Every event is added whether or not a position was set, keeping exactly one options
            // entry per list element.
            eventInfoOptions.add(markerOptions);
        }
        // Markers are paired with events by index, which relies on addMarkers returning them in
        // the order of the options list; false keeps the camera from moving to fit them.
        ArrayList<Marker> markerList = mAmap.addMarkers(eventInfoOptions, false);
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).setObject(mEventInfoList.get(i));
        }
    }

    /**
     * 从周边摄像头中，选择一个离当前位置最近的摄像头显示在地图上
     * @param mContext
     * @return 离当前位置最近的摄像头，如果没有相关摄像头，则为null
     */
    public static DeviceBaseModel chooseNearCameraToMap(Context mContext, LatLng center, List<DeviceBaseModel> nearDeviceList){

        DeviceBaseModel deviceBaseModel = null;
        // Null or empty input returns null.
        if (nearDeviceList==null||nearDeviceList.size()==0)return deviceBaseModel;

        int pos = 0;
        // Linear scan keeping the index of the closest device so far. With distances of 300 m, 100
        // m and 200 m, pos moves from 0 to 1 at i=1 and stays at 1 when i=2, so the second device
        // is returned. The strict < keeps the earlier device on a tie, and a one-element list
        // returns that element without computing any distance.
        for (int i = 1;i<nearDeviceList.size();i++){

            LatLng posLatLng = new LatLng(nearDeviceList.get(pos).getLatitude(),nearDeviceList.get(pos).getLongitude());
            LatLng iLatLng = new LatLng(nearDeviceList.get(i).getLatitude(),nearDeviceList.get(i).getLongitude());
            float distance_pos = AMapUtils.calculateLineDistance(center, posLatLng);
            float distance_i = AMapUtils.calculateLineDistance(center, iLatLng);
            if (distance_i<distance_pos){
                pos = i;
            }

        }
        deviceBaseModel = nearDeviceList.get(pos);
        return deviceBaseModel;
    }


    /**
     * 加载车辆动态信息
     * @param mContext
     * @param mAmap
     * @param mIntVclDynamicList
     */
    public static void loadCarIntoMap(Context mContext,
                                      AMap mAmap,
                                      List<IntVclDynamicHistory> mIntVclDynamicList){
        // Removes every overlay on the map, including polylines and event markers added earlier,
        // before the vehicle markers go on.
        mAmap.clear();


        ArrayList<MarkerOptions> carInfoOptions = new ArrayList<MarkerOptions>();

        BitmapDescriptor mYHIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh);
        BitmapDescriptor mZJIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_zj);
        BitmapDescriptor mLZIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz);
        BitmapDescriptor mXZIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz);
        BitmapDescriptor mYHIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_stop);
        BitmapDescriptor mZJIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_zj_stop);
        BitmapDescriptor mLZIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_stop);
        BitmapDescriptor mXZIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_stop);

        for (IntVclDynamicHistory model : mIntVclDynamicList) {

            MarkerOptions markerOptions = new MarkerOptions();
            // Vehicle types 1, 2, 3 and 5 each have a moving and a stopped icon, and any other
            // type gets no icon here. An OD_Rate of exactly 0 picks the stopped icon: type 2 with
            // rate 0 gets mZJIconStop, and with rate 12 it gets mZJIcon.
            switch (model.getVehicleType()) {
                case 1:
                    if (model.getOD_Rate() == 0) {
                        markerOptions.icon(mLZIconStop);
                    }else {
                        markerOptions.icon(mLZIcon);
                    }
                    break;
                case 2:
                    if (model.getOD_Rate() == 0) {
                        markerOptions.icon(mZJIconStop);
                    }else {
                        markerOptions.icon(mZJIcon);
                    }
                    break;
                case 3:
                    if (model.getOD_Rate() == 0) {
                        markerOptions.icon(mYHIconStop);
                    }else {
                        markerOptions.icon(mYHIcon);
                    }
                    break;
                case 5:
                    if (model.getOD_Rate() == 0) {
                        markerOptions.icon(mXZIconStop);
                    }else {
                        markerOptions.icon(mXZIcon);
                    }
                    break;
            }

            // The vehicle number becomes the marker title shown in its info window.
            markerOptions.title(model.getVehicleNo());
            markerOptions.position(new LatLng(model.getLatitude(), model.getLongitude()));

            carInfoOptions.add(markerOptions);
        }
        // Uses the same index pairing as the event markers, so each marker carries its
        // IntVclDynamicHistory for later lookup.
        ArrayList<Marker> markerList = mAmap.addMarkers(carInfoOptions, false);
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).setObject(mIntVclDynamicList.get(i));
        }
    }
}
