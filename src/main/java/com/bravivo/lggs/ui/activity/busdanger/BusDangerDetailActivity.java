/*
 * Shows one vehicle on the map and lists its details below the map. initData reads a car number, a
 * "lat,lng" position string and a transport type from the Intent, then places a marker for that
 * type and centres the camera on it. It also draws a circle of 2000 m with a transparent outline,
 * which addNearCameraToMap uses to keep only the cameras inside it and to pick the nearest one for
 * the pile label. The car number starts a GetAlarmVehicleInfo request, and
 * AlarmVehicleInfoListener fills five text rows from the result and switches emptyLayout between
 * states. Clicks on the zoom button or the pile label post a sticky event before navigating, so
 * the event is still held when the next screen subscribes.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCameraDetail;
import com.bravivo.lggs.eventbus.event.EventZoomMap;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.DWVehicleInfoForAPP;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.BusinessBox;
import com.bravivo.lggs.ui.activity.expresswaywatch.DetailCameraActivity;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.utils.MapUtil;
import com.bravivo.lggs.utils.ToastUtil;
import com.bravivo.lggs.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：大车危险货物详情页
 */

public class BusDangerDetailActivity extends BaseMapActivity implements AMap.OnMarkerClickListener {

    @BindView(R.id.tv_car_type) TextView tvCarType;
    @BindView(R.id.tv_bd_company) TextView tvBdCompany;
    @BindView(R.id.tv_bd_contact) TextView tvBdContact;
    @BindView(R.id.tv_bd_phone) TextView tvBdPhone;
    @BindView(R.id.tv_licence_code) TextView tvLicenceCode;
    @BindView(R.id.ll_back) RelativeLayout llBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.btn_zoom) ImageButton btnZoom;
    @BindView(R.id.tv_camera_pile) TextView tvCameraPile;
    @BindView(R.id.emptyLayout) EmptyLayout emptyLayout;

    private String carNumber;   //车牌号
    private int carTransType;   //车型
    private String carLatLngStr; //经纬度
    /**
     * Parsed from carLatLngStr and null when no position was passed; in that case no marker,
     * circle or camera search is made.
     */
    LatLng carLatLng;
    private DeviceBaseModel bestNearCamera; //最近的摄像头

    /**
     * Holds every camera parsed from the cached JSON; onMarkerClick sorts this list and passes it
     * whole to DetailCameraActivity.
     */
    List<DeviceBaseModel> cameraList;
    ArrayList<MarkerOptions> nearCameraList;
    /**
     * Holds the cameras whose position lies inside circle; these are the only candidates given to
     * BusinessBox.chooseNearCameraToMap.
     */
    List<DeviceBaseModel> nearDeviceList;

    /**
     * Defines the search area around the car. It must be assigned before addNearCameraToMap runs,
     * because that method calls contains on it.
     */
    Circle circle;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTitle.setText(R.string.title_bus_danger_detail);
        // Registers this activity so that onMarkerClick receives taps on any marker on the map.
        mAMap.setOnMarkerClickListener(this);

        // Tapping emptyLayout repeats the vehicle-info request, but only when a car number was
        // passed in.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(carNumber)){
                    RequestHandler.getInstance().GetAlarmVehicleInfo(carNumber, new AlarmVehicleInfoListener());
                }
            }
        });
    }

    @Override
    protected int getMapLayoutId() {
        return R.layout.activity_bus_danger;
    }

    @Override
    protected void initData() {
        cameraList = new ArrayList<>();
        nearCameraList = new ArrayList<>();

        nearDeviceList  = new ArrayList<>();

        carNumber = getIntent().getStringExtra("carNumber");
        carLatLngStr = getIntent().getStringExtra("carLatLng");
        // Defaults to 0 when the extra is missing. Only 1 and 2 choose a custom icon below; any
        // other value keeps the map's default marker.
        carTransType = getIntent().getIntExtra("transType",0);
        if (!TextUtils.isEmpty(carLatLngStr)){
            // Expects the form "latitude,longitude"; for example, "30.5,114.3" gives LatLng(30.5,
            // 114.3). A string without two numeric parts throws an exception here.
            String[] strs = carLatLngStr.split(",");
            carLatLng = new LatLng(Double.parseDouble(strs[0]), Double.parseDouble(strs[1]));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(carLatLng);
            if (carTransType == 1){
                markerOptions.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_bus));
            }else if (carTransType == 2){
                markerOptions.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_danger));
            }
            mAMap.addMarker(markerOptions);

            //地图移到当前车辆
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carLatLng, 13.0F));

            //添加圈
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(carLatLng);
            circleOptions.strokeColor(Color.TRANSPARENT);
            // The radius is in metres, so 2000 covers the area within 2 km of the car.
            circleOptions.radius(2000);
            // Stored in the field because addNearCameraToMap, called next, filters cameras with
            // circle.contains.
            circle = mAMap.addCircle(circleOptions);

            //获取当前车辆经纬度2km的摄像头
            addNearCameraToMap();

        }
        if (!TextUtils.isEmpty(carNumber)){
            // Replaces the title set in initViews with the car number.
            tvTitle.setText(carNumber);
            RequestHandler.getInstance().GetAlarmVehicleInfo(carNumber, new AlarmVehicleInfoListener());
        }
    }

    /**
     * Reads the cached camera JSON and keeps each camera whose latitude and longitude fall inside
     * circle. It then shows the chosen camera's pile number and distance in tvCameraPile. It is
     * called only from initData, after circle and carLatLng are set. For example, with cameras 1.2
     * km and 3 km from the car, only the first is added to nearDeviceList. An empty JSON string
     * leaves the label untouched.
     */
    private void addNearCameraToMap(){
        String deviceStr = BaseDataUtil.getAllCameraListJson();
        if (!TextUtils.isEmpty(deviceStr)) {
            cameraList = JSON.parseArray(deviceStr, DeviceBaseModel.class);
            if (cameraList != null && cameraList.size() > 0){
                for (DeviceBaseModel model: cameraList){
                    LatLng latLng = new LatLng(model.getLatitude(),model.getLongitude());
                    if (circle.contains(latLng)){
                        nearDeviceList.add(model);
                    }
                }
            }
            if (cameraList != null) {
                Logger.d("\u6444\u50cf\u67aa\u6570\u636e"+cameraList.size());
            }
            Logger.d("\u6700\u8fd1\u7684\u6444\u50cf\u67aa"+nearDeviceList.size());
            // When the result is null, tvCameraPile keeps whatever visibility the layout gave it.
            bestNearCamera = BusinessBox.chooseNearCameraToMap(mContext, carLatLng, nearDeviceList);
            if (bestNearCamera != null){
                tvCameraPile.setVisibility(View.VISIBLE);
                tvCameraPile.setText(getString(R.string.pile_distance,bestNearCamera.getPileNo(),bestNearCamera.getPileDistance()));
            }
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Orders the list by DeviceBaseModel's own comparison before it is passed on as the list
        // for the detail screen.
        Collections.sort(cameraList);
        DeviceBaseModel markerModel = (DeviceBaseModel) marker.getObject();
        if (markerModel != null){
            //摄像头详情
            Intent intent = new Intent(this, DetailCameraActivity.class);
            intent.putExtra("EXTRA_CAMERA_MODEL", markerModel);
            intent.putParcelableArrayListExtra("EXTRA_CAMERA_LIST", (ArrayList<? extends Parcelable>) cameraList);
            startActivity(intent);
        }
        return false;
    }

    @OnClick({R.id.ll_back, R.id.btn_zoom,R.id.tv_camera_pile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_zoom:
                EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_TWO_ONE_DETAIL",carLatLng,carTransType));
                Navigator.INSTANCE.navigateToMapZoom(this);
                break;
            case R.id.tv_camera_pile:
                EventUtil.postStickyEvent(new EventCameraDetail(bestNearCamera, 0, bestNearCamera.getDirection()));
                Navigator.INSTANCE.navigateToCameraDetail(mContext);
                break;
        }
    }


    /**
     * 获取车辆详情
     */
    class AlarmVehicleInfoListener extends RequestListener<DWVehicleInfoForAPP> {
        @Override
        public void onBefore() {
            super.onBefore();
            emptyLayout.setErrorType(2);
        }

        @Override
        public void onResponse(DWVehicleInfoForAPP result) {
            if (!isActivityDestroy()) {//判断当前Activity是否已经被销毁了
                if (result != null) {
                    // Each null field is replaced with "", so its row still shows the label with
                    // an empty value.
                    if (result.getVehicleType() == null){
                        tvCarType.setText(CommonUtil.strFormat(mContext,R.string.car_type,""));
                    }else {
                        tvCarType.setText(CommonUtil.strFormat(mContext,R.string.car_type,result.getVehicleType()));
                    }
                    if (result.getOwnerName() == null){
                        tvBdCompany.setText(CommonUtil.strFormat(mContext,R.string.car_company,""));
                    }else {
                        tvBdCompany.setText(CommonUtil.strFormat(mContext,R.string.car_company,result.getOwnerName()));
                    }
                    if (result.getPrincipalName() == null){
                        tvBdContact.setText(CommonUtil.strFormat(mContext,R.string.car_contact,""));
                    }else {
                        tvBdContact.setText(CommonUtil.strFormat(mContext,R.string.car_contact,result.getPrincipalName()));
                    }
                    if (result.getPrincipalTelephone() == null){
                        tvBdPhone.setText(CommonUtil.strFormat(mContext,R.string.car_phone,""));
                    }else {
                        tvBdPhone.setText(CommonUtil.strFormat(mContext,R.string.car_phone,result.getPrincipalTelephone()));
                    }
                    if (result.getLicenseCode() == null){
                        tvLicenceCode.setText(CommonUtil.strFormat(mContext,R.string.car_licence_code,""));
                    }else {
                        tvLicenceCode.setText(CommonUtil.strFormat(mContext,R.string.car_licence_code,result.getLicenseCode()));
                    }
                    emptyLayout.dismiss();
                } else {
                    emptyLayout.setErrorType(5);
                }
                hideLoadingDialog();
            }
        }

        @Override
        public void onError() {
            super.onError();
            emptyLayout.setErrorType(1);
            ToastUtil.showShortToast(R.string.toast_request_date_no);
        }
    }
}
