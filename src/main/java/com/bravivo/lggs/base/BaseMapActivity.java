/*
 * Hosts an AMap TextureMapView for map screens: the subclass supplies the layout through
 * getMapLayoutId, initViews creates the map and applies UI and traffic-color settings, and the map
 * view gets resume, pause, destroy and state saving forwarded. Traffic display is refreshed on
 * each resume and toggled by an optional button.
 */
package com.bravivo.lggs.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.MyTrafficStyle;
import com.bravivo.lggs.R;
import com.bravivo.lggs.utils.MapUtil;

public abstract class BaseMapActivity extends BaseActivity {

    @BindView(R.id.mv_watch)
    TextureMapView mMapView;

    @Nullable
    @BindView(R.id.btn_traffic)
    ImageButton btnTraffic;

    protected AMap mAMap;

    @Override
    protected int getLayoutId() {
        return getMapLayoutId();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initMap(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    protected void initMap(Bundle savedInstanceState) {

        // The map view gets the saved state before its map is read, and the map is fetched only
        // once.
        mMapView.onCreate(savedInstanceState);

        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        mAMap.getUiSettings().setZoomControlsEnabled(false);

        MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        myTrafficStyle.setSeriousCongestedColor(0xFF92000A);
        myTrafficStyle.setCongestedColor(0xFFEA0312);
        myTrafficStyle.setSlowColor(0xFFFF7508);
        myTrafficStyle.setSmoothColor(0xFF00A209);
        mAMap.setMyTrafficStyle(myTrafficStyle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

        MapUtil.controlTraffic(mContext, mAMap, btnTraffic);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed before the superclass teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving map state into the same bundle lets initMap restore it through onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Optional
    @OnClick(R.id.btn_traffic)
    public void onClickBtnTraffic() {
        MapUtil.controlTrafficByClick(mContext, mAMap, btnTraffic);
    }

    protected abstract int getMapLayoutId();
}
