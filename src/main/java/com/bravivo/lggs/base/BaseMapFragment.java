/*
 * Base fragment that shows an AMap map with a traffic toggle button; subclasses supply the layout.
 * initView sets up the map and moves the camera to a center point read from BaseDataUtil. When no
 * point is stored yet, the point is first fetched through RequestHandler and stored. The map
 * view's lifecycle calls are forwarded from the fragment's own. MapUtil.controlTraffic is called
 * with the map and the button on resume, on pause and whenever the fragment is shown again.
 */
package com.bravivo.lggs.base;

import android.os.Bundle;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyTrafficStyle;
import com.bravivo.lggs.R;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.SystemManagerInfo;
import com.bravivo.lggs.model.SystemSettingInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.MapUtil;

public abstract class BaseMapFragment extends BaseFragment {

    @BindView(R.id.map_view)
    TextureMapView mapView;

    @BindView(R.id.btn_traffic)
    ImageButton btnTraffic;

    protected AMap aMap;

    @Override
    protected int getLayoutId() {
        // The subclass layout must contain R.id.map_view and R.id.btn_traffic, because the
        // generated binding requires both views and throws when either is absent.
        return getMapLayoutId();
    }

    protected abstract int getMapLayoutId();


    @Override
    protected void initView(Bundle savedInstanceState) {
        initMap(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    /**
     * The map view gets the saved state before the map is read. aMap is always the map of the
     * current map view, which is new each time the fragment's view is created.
     */
    protected void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();

        UiSettings uiSettings = aMap.getUiSettings();
        //实例化UiSettings类
        uiSettings.setScaleControlsEnabled(true);
        //控制比例尺控件是否显示
        uiSettings.setZoomControlsEnabled(false);
        //控制地图缩放控件显示，false隐藏
        uiSettings.setCompassEnabled(true);
        //控制指南针是否显示

        MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        myTrafficStyle.setSeriousCongestedColor(0xff92000a);
        //设置严重拥堵区域颜色
        myTrafficStyle.setCongestedColor(0xffea0312);
        //设置拥堵区域颜色
        myTrafficStyle.setSlowColor(0xffff7508);
        //设置缓行区域颜色
        myTrafficStyle.setSmoothColor(0xff00a209);
        //设置畅通区域颜色
        aMap.setMyTrafficStyle(myTrafficStyle);

        final LatLng centerPoint = BaseDataUtil.getCenterPoint();
        if (centerPoint != null) {
            moveGlCenter();
        } else {
            // Without a stored point the camera stays put until the reply arrives. The reply's
            // latitude and longitude are stored joined by a comma (30.5 and 114.3 give
            // "30.5,114.3"), and moveGlCenter reads them back. A null reply leaves the camera
            // alone. A reply without settings still calls moveGlCenter, which returns because
            // nothing is stored.
            RequestHandler.getInstance().GetSystemManagerInfo(new RequestListener<SystemManagerInfo>() {
                @Override
                public void onResponse(SystemManagerInfo obj) {
                    if (obj != null) {
                        SystemSettingInfo systemInfo = obj.getSetting();
                        if (systemInfo != null) {
                            BaseDataUtil.putCenterPoint( systemInfo.getCenterLatitude() + "," + systemInfo.getCenterLongitude());
                        }
                        moveGlCenter();
                    }
                }
            });
        }

    }

    //移至高速中心点
    public void moveGlCenter() {
        LatLng centerPoint = BaseDataUtil.getCenterPoint();

        if (centerPoint == null) {
            return;
        }
        // Moves at once, without animation, to zoom 12.3, tilt 0 and bearing 85 around the stored
        // point.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerPoint, 12.3f, 0, 85));
        aMap.moveCamera(update);
    }

    @OnClick(R.id.btn_traffic)
    public void onClickBtnTraffic() {
        MapUtil.controlTrafficByClick(mContext, aMap, btnTraffic);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        MapUtil.controlTraffic(mContext, aMap, btnTraffic);
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
        MapUtil.controlTraffic(mContext, aMap, btnTraffic);
    }

    @Override
    public void onDestroyView() {
        // Tied to the lifetime of the view rather than the fragment, matching the per-view map
        // described on initMap.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show and hide get no onResume, so the traffic state is applied
        // here when the fragment becomes visible again.
        if (!hidden) {
            MapUtil.controlTraffic(mContext, aMap, btnTraffic);
        }
    }
}
