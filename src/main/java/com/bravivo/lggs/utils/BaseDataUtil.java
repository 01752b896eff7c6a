/*
 * Caches the app's base road data as strings in one private SharedPreferences file: an update
 * timestamp, per-road JSON keyed by road UID, highway lists, station lists, camera lists in up,
 * down and combined variants, a default road UID and a map center point. Every write goes through
 * apply(), which updates the in-memory copy at once and writes to disk in the background, so a get
 * right after a put sees the new value. Getters differ in their fallback: some return null, some
 * an empty string, and the road getter falls back to the default road's entry.
 */
package com.bravivo.lggs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.bravivo.lggs.AppContext;

public class BaseDataUtil {

    private static final String BASE_DATA_UPDATE_TIME = "baseDataUpdateTime";
    private static final String DEFAULT_ROAD_UID = "defaultRoadUID";
    private static final String BASE_DATA_SP = "BaseDataSp";
    private static final String STATION_LIST_JSON = "stationListJson";
    private static final String UP_CAMERA_LIST_JSON = "upCameraListJson";
    private static final String DOWN_CAMERA_LIST_JSON = "downCameraListJson";
    private static final String ALL_CAMERA_LIST_JSON = "allCameraListJson";
    public static final String BASE_HIGH_WAY_LIST = "baseHighWayList";
    public static final String HIGH_WAY_MERGE_LIST = "highWayMergeList";

    private static final String CENTER_POINT = "centerPoint";
    /**
     * Fallback value returned by getBaseDataUpdateTime when no time has been stored yet.
     */
    public static final String UPDATE_TIME_EARLY = "2000-01-01 00:00:00";

    /**
     * Opened from the application context on each call; Android keeps one SharedPreferences
     * instance per file name, so repeated calls share the same object.
     */
    private static SharedPreferences getBaseDataSp(){
        return AppContext.getAppContext().getSharedPreferences(BASE_DATA_SP, Context.MODE_PRIVATE);
    }

    public static void putBaseDataUpdateTime(String updateTime){
        getBaseDataSp().edit().putString(BASE_DATA_UPDATE_TIME, updateTime).apply();
    }

    public static String getBaseDataUpdateTime(){
        return getBaseDataSp().getString(BASE_DATA_UPDATE_TIME, UPDATE_TIME_EARLY);
    }

    public static void putHighWayRoadJson(String currentRoadUID, String jsonStr){
        // The road UID itself is the key, so road entries share one namespace with the fixed keys
        // above; a UID equal to one of those keys would overwrite that entry.
        getBaseDataSp().edit().putString(currentRoadUID, jsonStr).apply();
    }

    public static String getHighWayRoadJson(String roadUID){
        String jsonStr = getBaseDataSp().getString(roadUID, null);
        // A missing road falls back to the entry stored under getDefaultRoadUID(), which prefixes
        // "RECORD" to the saved default; that fallback finds data only if the road JSON was put
        // under the prefixed key.
        if (jsonStr == null){
            jsonStr = getBaseDataSp().getString(getDefaultRoadUID(), null);
        }
        return jsonStr;
    }

    public static void putBaseHighWayListJson(String baseHighWayListJson){
        getBaseDataSp().edit().putString(BASE_HIGH_WAY_LIST, baseHighWayListJson).apply();
    }

    public static String getBaseHighWayListJson(){
        return getBaseDataSp().getString(BASE_HIGH_WAY_LIST, "");
    }

    public static void putDefaultRoadUID(String roadUID){
        getBaseDataSp().edit().putString(DEFAULT_ROAD_UID, roadUID).apply();
    }

    public static String getDefaultRoadUID(){
        // Example: a stored default of "12" produces the key "RECORD12".
        return "RECORD" + getBaseDataSp().getString(DEFAULT_ROAD_UID, "");
    }

    public static void putHighwayMergeRoadRecordListJson(String mergeRoadRecordListJsonStr){
        getBaseDataSp().edit().putString(HIGH_WAY_MERGE_LIST, mergeRoadRecordListJsonStr).apply();
    }

    public static String getHighwayMergeRoadRecordListJson(){
        return getBaseDataSp().getString(HIGH_WAY_MERGE_LIST, "");
    }

    public static void putStationListJson(String stationListJson){
        getBaseDataSp().edit().putString(STATION_LIST_JSON, stationListJson).apply();
    }

    public static String getStationListJson(){
        return getBaseDataSp().getString(STATION_LIST_JSON, null);
    }

    public static void putUpCameraListJson(String upCameraListJson){
        getBaseDataSp().edit().putString(UP_CAMERA_LIST_JSON, upCameraListJson).apply();
    }

    public static String getUpCameraListJson(){
        return getBaseDataSp().getString(UP_CAMERA_LIST_JSON, null);
    }

    public static void putDownCameraListJson(String downCameraListJson){
        getBaseDataSp().edit().putString(DOWN_CAMERA_LIST_JSON, downCameraListJson).apply();
    }

    public static String getDownCameraListJson(){
        return getBaseDataSp().getString(DOWN_CAMERA_LIST_JSON, null);
    }

    public static void putAllCameraListJson(String allCameraListJson){
        getBaseDataSp().edit().putString(ALL_CAMERA_LIST_JSON, allCameraListJson).apply();
    }

    public static String getAllCameraListJson(){
        return getBaseDataSp().getString(ALL_CAMERA_LIST_JSON, null);
    }

    public static void putCenterPoint(String centerPoint){
        getBaseDataSp().edit().putString(CENTER_POINT, centerPoint).apply();
    }

    public static LatLng getCenterPoint(){
        LatLng latLng = null;
        String latLngStr = getBaseDataSp().getString(CENTER_POINT, null);
        // Expects "latitude,longitude": "30.5,114.3" becomes LatLng(30.5, 114.3). A null or empty
        // value yields null, while text without a comma or with a non-number throws.
        if(!TextUtils.isEmpty(latLngStr)){
            String[] latlngNumbers = latLngStr.split(",");
            latLng = new LatLng(Double.parseDouble(latlngNumbers[0]),Double.parseDouble(latlngNumbers[1]));
        }
        return latLng;
    }
}
