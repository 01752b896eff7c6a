/*
 * Shows a map zoomed onto one item. On start it moves the camera to the configured center point,
 * then adds a vehicle marker whose position, type and speed come from the launching intent. A
 * sticky EventZoomMap event supplies a zoom type, a position and a model. The handler stores the
 * position and model in fields, then calls the matching helper, which reads them to add one more
 * marker and, for most types, opens its info window at once. Tapping any marker shows its info
 * window, and the zoom button closes the screen.
 */
package com.bravivo.lggs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventZoomMap;
import com.bravivo.lggs.greendao.helper.PileInfoHelper;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.PileInfo;
import com.bravivo.lggs.model.TollStationModel;
import com.bravivo.lggs.utils.AppUtil;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.utils.MapUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MapZoomActivity extends BaseMapActivity implements AMap.OnMarkerClickListener {

    /**
     * Payload of the last EventZoomMap. Its runtime type depends on the zoom type:
     * TollStationModel for a station, DeviceBaseModel for a camera, and an Integer for the two-one
     * case, which is unboxed by a cast to int.
     */
    private Object model;
    /**
     * Position of the last EventZoomMap; every zoom helper places its marker here.
     */
    private LatLng latLng;
    /**
     * Vehicle type from the intent. It selects the icon family: 1, 2, 3 and 5 each have a pair of
     * icons, and any other value adds no vehicle marker.
     */
    private int carType;
    /**
     * Vehicle speed from the intent; only the value 0 matters, because it switches to the "stop"
     * variant of the icon.
     */
    private int carSpeed;
    private LatLng carLatLng;

    @Override
    protected int getMapLayoutId() {
        return R.layout.activity_map_zoom;
    }

    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        AppUtil.transparentBar(this);
        super.initViews(savedInstanceState);
        // The base view is set before the vehicle marker is added, so the type-1 camera animation
        // starts from the center view.
        moveGlCenter();
        mAMap.getUiSettings().setZoomControlsEnabled(true);
        mAMap.setOnMarkerClickListener(this);
        Intent intent = getIntent();
        // Missing extras read as 0, which the check below treats as "no position".
        double lan = intent.getDoubleExtra("EXTRA_CAR_LANG", 0);
        double lon = intent.getDoubleExtra("EXTRA_CAR_LONG", 0);
        carType = intent.getIntExtra("EXTRA_CAR_INT", 0);
        carSpeed = intent.getIntExtra("EXTRA_CAR_SPEED", 0);
        carLatLng = new LatLng(lan, lon);
        // If either coordinate is exactly 0, which includes an absent extra, the position built
        // above is replaced by a fixed fallback position.
        if (lon == 0 || lan == 0) {
            carLatLng = new LatLng(24.367673, 113.358804);
        }

        carLatLngMap();


    }

    /**
     * Loads all eight icons up front, then the switch picks one pair by vehicle type and one icon
     * by speed. For example, carType 3 with carSpeed 0 gives marker_yh_stop, and carType 3 with
     * carSpeed 40 gives marker_yh. Only type 1 also moves the camera; the other types leave the
     * view set by moveGlCenter.
     */
    private void carLatLngMap() {
        BitmapDescriptor yhIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh);
        BitmapDescriptor zjIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_zj);
        BitmapDescriptor lzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz);
        BitmapDescriptor xzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz);

        BitmapDescriptor yhIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_stop);
        BitmapDescriptor zjIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_zj_stop);
        BitmapDescriptor lzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_stop);
        BitmapDescriptor xzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_stop);

        MarkerOptions options = new MarkerOptions();
        options.position(carLatLng);

        switch (carType) {
            case 1:

                if (carSpeed == 0) {
                    options.icon(lzIconStop);
                } else {
                    options.icon(lzIcon);
                }
                mAMap.addMarker(options);

                // Animates to the vehicle at zoom level 12, replacing the centered starting view.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carLatLng, 12));
                break;
            case 2:
                if (carSpeed == 0) {
                    options.icon(zjIconStop);
                } else {
                    options.icon(zjIcon);
                }
                mAMap.addMarker(options);

                break;
            case 3:

                if (carSpeed == 0) {
                    options.icon(yhIconStop);
                } else {
                    options.icon(yhIcon);
                }
                mAMap.addMarker(options);
                break;
            case 5:

                if (carSpeed == 0) {
                    options.icon(xzIconStop);
                } else {
                    options.icon(xzIcon);
                }
                mAMap.addMarker(options);

                break;
        }

    }

    private void drawLineIntoMap() {

        List<PileInfo> pileInfoList = PileInfoHelper.queryRecordLinePile();
        List<LatLng> polylineLatLng = new ArrayList<>();

        if (pileInfoList != null && pileInfoList.size() > 0) {
            for (PileInfo pileInfo : pileInfoList) {

                polylineLatLng.add(new LatLng(pileInfo.getLatitude(), pileInfo.getLongitude()));

            }
        }

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(polylineLatLng);
        polylineOptions.width(40);
        polylineOptions.color(mContext.getResources().getColor(R.color.color_transparent_black));
        mAMap.addPolyline(polylineOptions);

        List<PileInfo> northLinePileList = PileInfoHelper.queryNorthLinePile();
        List<LatLng> northLineLatLngList = new ArrayList<>();
        for (PileInfo info : northLinePileList) {
            LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
            northLineLatLngList.add(latLng);
        }

        PolylineOptions northLineOptions = new PolylineOptions();
        northLineOptions.addAll(northLineLatLngList);
        northLineOptions.width(40);
        northLineOptions.color(getResources().getColor(R.color.color_transparent_black));
        mAMap.addPolyline(northLineOptions);

    }

    /**
     * Being sticky, an event posted before this activity subscribes is still delivered. Removing
     * it at once keeps a later subscription from handling it again.
     */
    @Subscribe(sticky = true)
    public void onEvent(EventZoomMap event) {
        EventUtil.removeStickyEvent(event);
        String zoomType = event.getZoomType();
         // The position and model are stored before the switch because the helpers take no
         // arguments and read these fields.
         latLng = event.getLatLng();
         model = event.getModel();

        // A zoom type that matches no case does nothing. A null zoom type makes the string switch
        // throw a NullPointerException.
        switch (zoomType) {
            case "BUS_ZOOM_STATION_DETAIL":
                //收费站详情
                zoomStationDetail();
                break;
            case "BUS_ZOOM_CAMERA_DETAIL":
                //摄像头
                zoomCameraDetail();
                break;
            case "BUS_ZOOM_CONSTRUCTION_DETAIL":
                //施工
                zoomConstructionDetail();
                break;

            case "BUS_ZOOM_ACCIDENT_DETAIL":
                //事故详情
                zoomAccidentDetail();
                break;
            case "BUS_ZOOM_TWO_ONE_DETAIL":
                //危险车辆
                zoomTwoOneDetail();

                break;
        }

    }

    /**
     * Expects model to be an Integer; any other type makes the cast throw a ClassCastException. A
     * value of 2 uses the danger icon and every other value uses the bus icon. No title is set and
     * no info window is opened.
     */
    private void zoomTwoOneDetail() {
        if (model != null) {
            int carTransType = (int) model;

            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            if (carTransType == 2) {
                options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_danger));
            } else {
                options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_bus));
            }

            mAMap.addMarker(options);
        }

    }

    /**
     * Ignores model and uses only the stored position, so it runs even when the event has no
     * model.
     */
    private void zoomConstructionDetail() {

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_shigong));
        Marker marker =  mAMap.addMarker(options);
        marker.showInfoWindow();
    }

    private void zoomAccidentDetail() {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_shigu));
        Marker marker =   mAMap.addMarker(options);
        marker.showInfoWindow();
    }

    /**
     * Skipped when model is null. Otherwise the marker title is the formatted pile number and pile
     * distance, shown right away in the info window.
     */
    private void zoomCameraDetail() {
        if (model != null) {
            DeviceBaseModel cameraModel = ((DeviceBaseModel) model);

            MarkerOptions options = new MarkerOptions();
            options.position(latLng);

            options.title(CommonUtil.strFormat(mContext, R.string.detail_pile_distance, cameraModel.getPileNo(), cameraModel.getPileDistance()));
            options.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_camera));
            Marker marker =   mAMap.addMarker(options);
            marker.showInfoWindow();
        }
    }

    /**
     * Skipped when model is null. Otherwise the marker is titled with the toll station name and
     * its info window is opened immediately.
     */
    private void zoomStationDetail() {
        if (model != null) {
            TollStationModel stationModel = (TollStationModel) model;
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.title(stationModel.getTollStationName());
            options.icon(MapUtil.getMarkerIcon(this, R.drawable.marker_toll_station));
            Marker marker =   mAMap.addMarker(options);
            marker.showInfoWindow();
        }

    }

    /**
     * Jumps without animation to the center point at zoom 12.3, with tilt 0 and bearing 85. If no
     * center point is available, the camera stays where it is.
     */
    public void moveGlCenter() {
        LatLng centerPoint = BaseDataUtil.getCenterPoint();

        if (centerPoint != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerPoint, 12.3f, 0, 85));
            mAMap.moveCamera(cameraUpdate);
        }
    }

    @OnClick(R.id.btn_zoom)
    void toBack() {
        finish();
    }

    /**
     * Returning true marks the click as handled, so the map's default marker-click behavior does
     * not also run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return true;
    }
}
