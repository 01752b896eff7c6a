/*
 * Replays a recorded vehicle track. A sticky EventBusDangerData event carries location records,
 * which are turned into points, drawn as a textured gradient polyline, and framed by the camera.
 * The start button then slides a car marker along those points. The point list and the polyline
 * are shared between the event handler and the button, so starting does nothing until a track has
 * been drawn.
 */
package com.bravivo.lggs.ui.activity;

import android.util.Pair;

import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity;
import com.bravivo.lggs.eventbus.EventBusDangerData;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.model.BusDangerousDynamicData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VehicleHistoryTrackActivity extends BaseMapActivity implements SmoothMoveMarker.MoveListener {
    /**
     * Set from the event in record order. startMove writes into this list in place, so a later
     * start reads the changed list.
     */
    private List<LatLng> mPointList;
    /**
     * At most one moving marker exists at a time; a new start destroys the previous one first.
     */
    private SmoothMoveMarker mSmoothMarker;
    private Polyline mPolyline;

    @Override
    protected int getMapLayoutId() {
        return R.layout.activity_vehicle_history_track;
    }

    @Subscribe(sticky = true)
    public void receiverPoints(EventBusDangerData event) {
        // Taken once, so a later registration (back from the background) does not draw it again.
        EventUtil.removeStickyEvent(event);
        // A null or empty list draws nothing, leaving mPolyline null, so the start button stays
        // inactive.
        List<BusDangerousDynamicData> dynamicDataList = event.getList();
        if (dynamicDataList != null && dynamicDataList.size() > 0) {
            mPointList = packagePointList(dynamicDataList);
            displayTrack(mPointList);
        }
    }

    private void displayTrack(List<LatLng> pointList) {
        mPolyline = mAMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_custom_texture))
                .addAll(pointList)
                .useGradient(true)
                .width(20));
        // The bounds use the first and the second-to-last point (the only point of a one-point
        // track).
        LatLngBounds bounds = new LatLngBounds(pointList.get(0), pointList.get(Math.max(0, pointList.size() - 2)));
        // Both camera updates are issued back to back. The view ends on the middle point at zoom
        // 12.
        mAMap.animateCamera(CameraUpdateFactory
                .newLatLngBounds(bounds, 50));
        // Integer division picks the middle index: 7 points give index 3 and 4 points give index
        // 2.
        int centerNumber = pointList.size() / 2;
        mAMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(pointList.get(centerNumber), 12));
    }

    private List<LatLng> packagePointList(List<BusDangerousDynamicData> dynamicDataList) {
        List<LatLng> pointList = new ArrayList<>();
        for (BusDangerousDynamicData dynamicData : dynamicDataList) {
            pointList.add(new LatLng(dynamicData.getLatitude(), dynamicData.getLongitude()));
        }
        return pointList;
    }

    @OnClick(R.id.btn_start)
    public void startMove() {
        if (mPolyline != null) {
            List<LatLng> points = mPointList;
            if (mSmoothMarker != null)
                mSmoothMarker.destroy();
            mSmoothMarker = new SmoothMoveMarker(mAMap);
            // 设置滑动的图标
            mSmoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));

            mSmoothMarker.setMoveListener(this);

            // The marker starts from the first recorded point. The pair's first value is used as
            // an index into points: the drive point is written there, and the marker runs from
            // that index to the last point.
            LatLng drivePoint = points.get(0);
            Pair<Integer, LatLng> pair = SpatialRelationUtil
                    .calShortestDistancePoint(points, drivePoint);
            points.set(pair.first, drivePoint);
            // subList is a view of the shared list, not a copy.
            List<LatLng> subList = points.subList(pair.first, points.size());

            // 设置滑动的轨迹坐标点
            mSmoothMarker.setPoints(subList);
            // 设置滑动的总时间
            mSmoothMarker.setTotalDuration(40);

            // 开始滑动
            mSmoothMarker.startSmoothMove();
        }
    }

    @Override
    public void move(double distance) {

    }
}
