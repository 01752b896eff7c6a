/*
 * Draws a vehicle's track on an AMap map and replays it by sliding a marker along the line. Points
 * come either from a sticky EventToHistoryTrackActivity event or, when the Intent's
 * BUS_TAG_TWO_ONE extra is 1, from a parcelable list of BusDangerousDynamicData. Both paths fill
 * latLngs and, with at least two points, call initCamer, which centers the camera and lets
 * initRoadData draw the line and place the marker. The play button starts moveLooper, which walks
 * the marker through each segment on a background thread, with angle, slope and step helpers
 * setting heading and step size.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventToHistoryTrackActivity;
import com.bravivo.lggs.model.BusDangerousDynamicData;
import com.bravivo.lggs.model.IntVclDynamicHistory;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HistoryTrackActivity extends BaseActivity {

    @BindView(R.id.map_view)
    TextureMapView mMapView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_play)
    ImageButton btPlay;

    /**
     * Map taken from mMapView in initMap; the camera, polyline and marker calls all go through it.
     */
    private AMap mAMap;
    /**
     * Marker moved during replay; created in initRoadData.
     */
    private Marker mMoveMarker;
    private Polyline mVirtureRoad;
    private MarkerOptions markerOptions;
    /**
     * Read from the Intent extra "CAR_TAG_HISTORY", 0 when absent; the value 2 turns on the
     * historyInfo check in onPlayClick.
     */
    private int tagCar;
    /**
     * Read from the BUS_TAG_TWO_ONE extra; 1 selects modelList as the point source.
     */
    private int tagTwoOne;
    private List<BusDangerousDynamicData> modelList;
    /**
     * Created in initData; both point sources append to it.
     */
    private List<LatLng> latLngs;
    /**
     * Overwritten for each point read, so they end up holding the last point.
     */
    private double centerLatitude;
    private double centerLontitude;
    private List<IntVclDynamicHistory> historyInfo;
    /**
     * Milliseconds slept between marker steps during replay.
     */
    private static final int TIME_INTERVAL = 15;
    /**
     * Length in degrees of each marker step along a segment.
     */
    private static final double DISTANCE = 0.0001;

    @Subscribe(sticky = true)
    public void onEvent(EventToHistoryTrackActivity eventToHistoryTrackActivity) {
        List<IntVclDynamicHistory> info = eventToHistoryTrackActivity.getList();
        EventUtil.removeStickyEvent(eventToHistoryTrackActivity);
        historyInfo = info;
        if (info != null && info.size() > 0) {
            // A single point cannot form a line, so play is disabled; two or more points are drawn
            // and centered.
            if (info.size() == 1) {
                ToastUtil.showShortToast("没有轨迹数据，请重新尝试~");
                btPlay.setClickable(false);
            } else {
                for (IntVclDynamicHistory model : info) {
                    centerLatitude = model.getLatitude();
                    centerLontitude = model.getLongitude();
                    latLngs.add(new LatLng(centerLatitude, centerLontitude));
                }
                initCamer(latLngs);
            }
        } else {
            ToastUtil.showShortToast("没有经纬度点，请重新尝试!");
            btPlay.setClickable(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_track;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_history_track);
        initMap(savedInstanceState);
    }

    private void initMap(Bundle savedInstanceState) {
        // TextureMapView must receive the activity's lifecycle calls, starting with onCreate
        // before getMap; onResume, onPause, onDestroy and onSaveInstanceState below pass on the
        // rest.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAMap.getUiSettings().setZoomControlsEnabled(true);
        mAMap.getUiSettings().setScaleControlsEnabled(true);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        tagCar = intent.getIntExtra("CAR_TAG_HISTORY", 0);
        tagTwoOne = intent.getIntExtra(HistoryRecordActivity.BUS_TAG_TWO_ONE, 0);
        // Parcelable list put in the Intent under BUS_MODEL; it is only iterated when tagTwoOne is
        // 1.
        modelList = intent.getParcelableArrayListExtra(HistoryRecordActivity.BUS_MODEL);
        latLngs = new ArrayList<>();
        if (tagTwoOne == 1) {
            for (BusDangerousDynamicData model : modelList) {
                centerLatitude = model.getLatitude();
                centerLontitude = model.getLongitude();
                latLngs.add(new LatLng(centerLatitude, centerLontitude));
            }
            // As with the sticky event, fewer than two points are not drawn; play refuses them.
            if (latLngs.size() > 1) {
                initCamer(latLngs);
            }
        }
    }

    void initCamer(List<LatLng> latLng) {
        // Centers on the middle point at zoom 11 with no tilt or bearing. Example: 5 points give
        // index 5 / 2 = 2, the third point; 4 points also give index 2.
        LatLng lat = null;
        int centerIndex;
        if (latLng.size() > 0) {
            centerIndex = latLng.size() / 2;
            lat = latLng.get(centerIndex);
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(lat, 11, 0, 0));
        mAMap.moveCamera(cameraUpdate);
        // Callers pass at least two points, which initRoadData needs for getAngle(0).
        initRoadData(latLng);
    }

    @OnClick(R.id.bt_play)
    void onPlayClick() {
        // Playback is refused for a track of fewer than two points. isMoving blocks a second
        // animation thread while one is running.
        if (tagTwoOne == 1 && (modelList == null || modelList.size() < 2)) {
            ToastUtil.showShortToast("没有轨迹，不能播放");
        } else if (tagCar == 2 && (historyInfo == null || historyInfo.size() == 1)) {
            ToastUtil.showShortToast("没有轨迹，不能播放");
        } else if (isMoving) {
            showToast("亲,不要急等它跑完嘛~");
        } else {
            moveLooper();
        }
    }

    private void initRoadData(List<LatLng> latLngs) {
        // Adds the same points twice: first as a default polyline, then, once width and color are
        // set, as the red line kept in mVirtureRoad.
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(latLngs);
        polylineOptions.setPoints(latLngs);
        mAMap.addPolyline(polylineOptions);
        polylineOptions.width(45);
        polylineOptions.color(Color.RED);
        mVirtureRoad = mAMap.addPolyline(polylineOptions);
        mVirtureRoad.setPoints(latLngs);
        // The marker is flat and anchored at its center; it is placed on the first point and
        // turned toward the second.
        markerOptions = new MarkerOptions();
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
        markerOptions.position(polylineOptions.getPoints().get(0));
        mMoveMarker = mAMap.addMarker(markerOptions);
        mMoveMarker.setRotateAngle((float) getAngle(0));
    }

    /**
     * Heading from point startIndex to the next one on mVirtureRoad; throws when startIndex is the
     * last point.
     */
    private double getAngle(int startIndex) {
        if ((startIndex + 1) >= mVirtureRoad.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = mVirtureRoad.getPoints().get(startIndex);
        LatLng endPoint = mVirtureRoad.getPoints().get(startIndex + 1);
        return getAngle(startPoint, endPoint);
    }

    /**
     * Turns the direction between two points into the marker's rotation in degrees. A segment with
     * equal longitudes gives 0 going north and 180 going south. Otherwise it is atan of the slope
     * in degrees, plus 180 when the latitude change and slope have opposite signs, minus 90.
     * Example: (0,0) to (1,1) gives 45 - 90 = -45; (1,1) to (0,0) gives 45 + 180 - 90 = 135.
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        double slope = getSlope(fromPoint, toPoint);
        double slopeAngle;
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                slopeAngle = 0;
            } else {
                slopeAngle = 180;
            }
        } else {
            float deltAngle = 0;
            if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
                deltAngle = 180;
            }
            slopeAngle = 180 * (Math.atan(slope) / Math.PI) + deltAngle - 90;
        }
        return slopeAngle;
    }

    /**
     * Intercept b of the line latitude = slope * longitude + b through the point; moveLooper
     * solves this for longitude.
     */
    private double getInterception(double slope, LatLng point) {

        return point.latitude - slope * point.longitude;
    }

    /**
     * Slope between point startIndex and the next one on mVirtureRoad; throws when startIndex is
     * the last point.
     */
    private double getSlope(int startIndex) {
        if ((startIndex + 1) >= mVirtureRoad.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = mVirtureRoad.getPoints().get(startIndex);
        LatLng endPoint = mVirtureRoad.getPoints().get(startIndex + 1);
        return getSlope(startPoint, endPoint);
    }

    /**
     * Latitude change per unit of longitude. Equal longitudes return Double.MAX_VALUE as a flag
     * for a vertical segment, which callers compare against instead of dividing by zero.
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
    }

    /**
     * Latitude change per step, chosen so each step along the line is DISTANCE long: DISTANCE *
     * |slope| / sqrt(1 + slope²). Example: slope 1 gives 0.0001 / 1.414 ≈ 0.0000707; a vertical
     * segment moves the full DISTANCE; slope 0 gives 0, which moveLooper skips.
     */
    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * Set by moveLooper and cleared when the replay reaches the end; onPlayClick checks it.
     */
    private boolean isMoving = false;
    /**
     * Replay thread, kept so onDestroy can interrupt it.
     */
    private Thread thread;

    // Animates the marker along the track in small latitude steps on a background thread
    public void moveLooper() {
        isMoving = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass replays the segment from point i to point i + 1, placing the marker on
                // the start point and turning it toward the end first.
                for (int i = 0; i < mVirtureRoad.getPoints().size() - 1; i++) {

                    LatLng startPoint = mVirtureRoad.getPoints().get(i);
                    LatLng endPoint = mVirtureRoad.getPoints().get(i + 1);
                    mMoveMarker.setPosition(startPoint);

                    mMoveMarker.setRotateAngle((float) getAngle(startPoint, endPoint));


                    double slope = getSlope(startPoint, endPoint);
                    // True when the segment heads south.
                    boolean isReverse = (startPoint.latitude > endPoint.latitude);

                    double intercept = getInterception(slope, startPoint);

                    // The step is subtracted from j, so it is positive going south, where latitude
                    // falls, and negated going north, where latitude rises.
                    double xMoveDistance = isReverse ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);

                    // Walks latitude from the start toward the end point. The XOR stops the loop
                    // once j passes the end latitude in the direction of travel. Longitude comes
                    // from the line equation, or stays fixed when both points share a longitude.
                    // An east-west segment (slope 0) has no latitude to walk; the marker is set on the
                    // end point after the loop.
                    for (double j = startPoint.latitude; slope != 0 && !((j > endPoint.latitude) ^ isReverse); j = j - xMoveDistance) {
                        LatLng latLng;
                        if (slope != Double.MAX_VALUE) {
                            latLng = new LatLng(j, (j - intercept) / slope);
                        } else {
                            // Example: a vertical segment from 30.0000 to 30.0002 visits about
                            // 30.0000, 30.0001 and 30.0002, 15 ms apart.
                            latLng = new LatLng(j, startPoint.longitude);
                        }
                        mMoveMarker.setPosition(latLng);
                        try {
                            Thread.sleep(TIME_INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // onDestroy interrupts the replay: the thread ends with the screen.
                            return;
                        }
                    }
                    // Snaps to the exact end point, since the last step can stop short of it or
                    // pass it.
                    mMoveMarker.setPosition(endPoint);
                }
                isMoving = false;
            }
        });
        thread.start();
    }

    @OnClick(R.id.ll_back)
    void onBackClick() {
        mContext.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (thread != null) {
            // Ends the replay before the map view is destroyed; run returns on the
            // InterruptedException.
            thread.interrupt();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
