/*
 * Map helpers for the AMap SDK. They restore and toggle the traffic layer from a persisted
 * "isTraffic" flag, turn drawable resources into marker icons, build marker options and convert
 * between the map and search coordinate types. The main routine draws a single event marker, zooms
 * to it, and then picks the camera nearest the event on the same road from the camera lists cached
 * by BaseDataUtil, so it finds a camera only after those lists have been stored.
 */
package com.bravivo.lggs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.EventInfoModel;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {


    /**
     * 刚进页面时控制路况显示和隐藏
     * @param context
     * @param aMap
     */
    public static void controlTraffic(Context context,AMap aMap,ImageButton trafficBtn){
        // Without a button nothing happens, and the map's traffic layer stays as it was; the saved
        // flag defaults to off.
        if(trafficBtn != null){
            boolean traffic = SPUtil.getBoolean(context, "isTraffic", false);
            if (traffic) {
                aMap.setTrafficEnabled(true);
                trafficBtn.setBackgroundResource(R.drawable.btn_traffic_visibly);

            } else {
                aMap.setTrafficEnabled(false);
                trafficBtn.setBackgroundResource(R.drawable.btn_traffic_gone);

            }
        }

    }

    public static void controlTrafficByClick(Context context,AMap aMap,ImageButton trafficBtn){
        // Flips the saved flag and applies the new state to both the map and the button icon, so a
        // later controlTraffic call restores the choice made here.
        boolean traffic = SPUtil.getBoolean(context, "isTraffic", false);
        if (traffic) {
            SPUtil.putBoolean(context, "isTraffic", false);
            aMap.setTrafficEnabled(false);
            trafficBtn.setBackgroundResource(R.drawable.btn_traffic_gone);
        } else {
            SPUtil.putBoolean(context, "isTraffic", true);
            aMap.setTrafficEnabled(true);
            trafficBtn.setBackgroundResource(R.drawable.btn_traffic_visibly);
        }
    }

    /**
     * 根据数据获取相应的图标
     * @param context
     * @param id
     * @return
     */
    public static BitmapDescriptor getMarkerIcon(Context context, int id){
        // The ImageView is never laid out on screen; fromView renders it into a bitmap for use as
        // a marker icon.
        ImageView img = new ImageView(context);

        img.setImageResource(id);
        return BitmapDescriptorFactory.fromView(img);

    }



    /**
     * 地图页marker标注
     * @param context
     * @param aMap
     * @param eventCatID
     * @param latLng
     * @param eventInfoModel
     */
    public static DeviceBaseModel addMarkerAndComputeCamera(Context context, AMap aMap, int eventCatID , LatLng latLng, EventInfoModel eventInfoModel){
        boolean rampStatusBool = eventInfoModel.getIsRamp();
        int direction = eventInfoModel.getRoadDerection();
        //添加marker 图标
        aMap.clear();
        BitmapDescriptor bdShigong = MapUtil.getMarkerIcon(context, R.drawable.marker_shigong);
        BitmapDescriptor bdZadao = MapUtil.getMarkerIcon(context, R.drawable.marker_zadao);
        BitmapDescriptor bdShigu = MapUtil.getMarkerIcon(context, R.drawable.marker_shigu);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // Category 3 chooses between two icons by the ramp flag; every other category uses one
        // shared icon.
        if(eventCatID == 3){
            if(rampStatusBool){
                markerOptions.icon(bdZadao);
            }else{
                markerOptions.icon(bdShigong);
            }
        }else{
            markerOptions.icon(bdShigu);
        }
        aMap.addMarker(markerOptions);
        // Centres the map on the event at zoom level 15.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));


        //事故车道匹配车道
        String cameraListJson = null;
        // Direction 1 reads the up list and 2 the down list. Any other value reads the combined
        // list.
        if(direction == 1){
            cameraListJson = BaseDataUtil.getUpCameraListJson();
        }else if(direction == 2){
            cameraListJson= BaseDataUtil.getDownCameraListJson();
        }else {
            cameraListJson= BaseDataUtil.getAllCameraListJson();
        }

        DeviceBaseModel bestCamera = null;

        if(!TextUtils.isEmpty(cameraListJson)){
            List<DeviceBaseModel> cameraList = JSON.parseArray(cameraListJson, DeviceBaseModel.class);
            List<DeviceBaseModel> camerasWithRoadUID = new ArrayList<>();
            for (DeviceBaseModel deviceBaseModel : cameraList) {
                if(deviceBaseModel.getRoadUID().equals(eventInfoModel.getRoadUID())){
                    camerasWithRoadUID.add(deviceBaseModel);
                }
            }
            List<Integer> cameraDistances = new ArrayList<>();
            // The begin pile's first character is dropped and the rest is read as kilometres;
            // "K12" with a pile distance of 350 gives 12350, which is compared directly with each
            // camera's distance.
            String substring = eventInfoModel.getBeginPile().substring(1, eventInfoModel.getBeginPile().length());
            Integer eventDistance = Integer.valueOf(substring) * 1000 + eventInfoModel.getBeginPileDistance();
            for (DeviceBaseModel deviceBaseModel : camerasWithRoadUID) {
                cameraDistances.add(deviceBaseModel.getDistance());
            }
            // With no camera on this road the result is null, but the marker and camera move above
            // have already been applied.
            if(cameraDistances.size()==0){
                return null;
            }else{
                // A linear scan for the smallest absolute gap, where ties keep the earlier camera:
                // an event at 12350 against cameras at 12000, 12500 and 13000 gives gaps of 350,
                // 150 and 650, so 12500 is picked.
                int differentCurrent = Math.abs(cameraDistances.get(0) - eventDistance);
                int minResult = cameraDistances.get(0);
                for (Integer integer : cameraDistances) {
                    int differentTemp = Math.abs(integer - eventDistance);
                    if(differentTemp < differentCurrent){
                        differentCurrent = differentTemp;
                        minResult = integer;
                    }
                }
                // Maps the chosen distance back to its camera; an equal distance earlier in the
                // list would already have won the scan, so this position matches the scan's
                // choice.
                int index = cameraDistances.indexOf(minResult);
                bestCamera = camerasWithRoadUID.get(index);
            }
        }

        return bestCamera;
    }




    /**
     * A marker with only a position; its icon is left to the SDK default.
     */
    public static MarkerOptions getMarker(double lat,double lon){
        return new MarkerOptions()
                .position(new LatLng(lat, lon));
    }
    public static MarkerOptions getMarker(LatLng latLng){

        return new MarkerOptions()
                .position(latLng);

    }

    public static MarkerOptions getMarkerOptions(Context context, LatLng latLng, int drawableId) {
        return new MarkerOptions()
                .position(latLng)
                .icon(getMarkerIcon(context, drawableId));
    }

    /**
     * 类型转换
     * @param latlon
     * @return
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        // Copies latitude and longitude unchanged from the map model type to the search services
        // type; convertToLatLng does the reverse.
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
