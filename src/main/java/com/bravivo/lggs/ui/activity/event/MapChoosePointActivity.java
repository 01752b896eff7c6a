/*
 * Lets the user pick one point on an AMap map and hands it back to the caller. initData reads the
 * address type from the starting intent. Each tap in onMapClick replaces the marker, stores the
 * point in mLatLng and a new reverse-geocoding query in mQuery, and starts that query
 * asynchronously. onRegeocodeSearched may later overwrite the text, and the confirm click reads
 * mLatLng, mAddressType and whatever text is shown at that moment.
 */
package com.bravivo.lggs.ui.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCarPlanAddress;
import com.bravivo.lggs.ui.activity.car.RecordCarPlanActivity;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.MapUtil;
import com.bravivo.lggs.utils.ToastUtil;

/**
 * The user taps a point on the map; its address is looked up and shown. Started with
 * EXTRA_ADDRESS_TYPE (1 start, 2 end of a car plan) it posts a sticky EventCarPlanAddress with the
 * shown address; otherwise it answers RESULT_OK with the doubles "mappointdatalat"/"mappointdatalon".
 */
public class MapChoosePointActivity extends BaseMapActivity implements AMap.OnMapClickListener,
        GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {
    public static final String EXTRA_LAT = "mappointdatalat";
    public static final String EXTRA_LON = "mappointdatalon";

    private TextView mTvPoint;
    /**
     * Last tapped point; it stays null until the first tap, which is how onClick knows nothing has
     * been chosen yet.
     */
    private LatLng mLatLng;
    /**
     * Query of the latest tap, replaced on every tap so that onRegeocodeSearched can match answers
     * against it.
     */
    private RegeocodeQuery mQuery;
    /**
     * 0 when the intent has no address-type extra, and 0 selects the activity-result path in
     * onClick.
     */
    private int mAddressType;

    @Override
    protected int getMapLayoutId() {
        return R.layout.activity_map_choose_point;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.views_title_choose_point);
        mTvPoint = findViewById(R.id.tv_choose_point);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_choose_point_ok).setOnClickListener(this);
        // With no stored centre point the map keeps its default camera.
        LatLng center = BaseDataUtil.getCenterPoint();
        if (center != null) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 12.3f));
        }
        mAMap.setOnMapClickListener(this);
    }

    @Override
    protected void initData() {
        mAddressType = getIntent().getIntExtra(RecordCarPlanActivity.EXTRA_ADDRESS_TYPE, 0);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mLatLng = latLng;
        // Clearing first leaves exactly one marker, the one for the latest tap.
        mAMap.clear();
        mAMap.addMarker(new MarkerOptions().position(latLng));
        // The coordinates stand in for the address until (or unless) the look-up answers.
        mTvPoint.setText(getString(R.string.views_point_format, latLng.latitude, latLng.longitude));
        // 200 is the search radius around the point; GeocodeSearch.AMAP marks the point as being
        // in AMap's own coordinate system.
        mQuery = new RegeocodeQuery(MapUtil.convertToLatLonPoint(latLng), 200, GeocodeSearch.AMAP);
        try {
            GeocodeSearch search = new GeocodeSearch(this);
            search.setOnGeocodeSearchListener(this);
            search.getFromLocationAsyn(mQuery);
        } catch (AMapException e) {
            // The coordinate text stays on screen, so a later confirm sends that text in place of
            // an address.
            Logger.e(e, "regeocode");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // An answer for an earlier tap is dropped.
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null
                && mQuery.equals(result.getRegeocodeQuery())) {
            // mQuery cannot be null here, because a search only starts after onMapClick has set
            // it.
            mTvPoint.setText(result.getRegeocodeAddress().getFormatAddress());
        }
    }

    /**
     * Forward geocoding is never started here, so this callback has nothing to do.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }

    @Override
    public void onClick(View view) {
        // Back finishes without setting a result, so the caller sees RESULT_CANCELED.
        if (view.getId() == R.id.ll_back) {
            finish();
            return;
        }
        if (mLatLng == null) {
            ToastUtil.showShortToast(R.string.views_toast_choose_point);
            return;
        }
        if (mAddressType != 0) {
            // Sends the on-screen text, so a confirm made before the look-up answers carries the
            // coordinate string. No result is set on this path.
            EventUtil.postStickyEvent(new EventCarPlanAddress(mTvPoint.getText().toString(), mAddressType));
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_LAT, mLatLng.latitude);
            data.putExtra(EXTRA_LON, mLatLng.longitude);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
