/*
 * Shows one road camera in detail: a map header with its marker, pile position and direction,
 * links to the neighbouring cameras on the same road, and a list of pictures fetched from the
 * server. The camera arrives through a sticky event. The handler filters the chosen direction's
 * camera list to the same road, sorts it, marks the map, requests pictures and works out the
 * neighbours. Pull-to-refresh and the neighbour links call getDeviceSettingInfo, and
 * RefreshListener replaces the picture rows below the header. The MapView lives inside the adapter
 * header, so the activity forwards its lifecycle callbacks to it.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.CameraPicAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCameraDetail;
import com.bravivo.lggs.eventbus.event.EventZoomMap;
import com.bravivo.lggs.greendao.helper.HighwayImgHelper;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.DeviceSettingInfo;
import com.bravivo.lggs.model.VideoSetting;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.utils.ImageManager;
import com.bravivo.lggs.utils.MapUtil;
import com.bravivo.lggs.utils.SPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own pull-to-refresh listener and as the click listener for the header buttons, which
 * are not bound by annotations.
 */
public class DetailCameraActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_camera_history)
    RecyclerView rvCameraHistory;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private View headView;
    ImageButton btnZoom;
    ImageButton btnTraffic;
    TextView tvUpCamera;
    TextView tvDownCamera;
    TextView tvDirection;
    TextView tvPile;
    ImageView imgView;
    MapView mMapView;
    protected AMap mAMap;

    /**
     * Camera currently on screen; clicking the up or down link replaces it.
     */
    private DeviceBaseModel deviceModel;
    /**
     * Neighbours of deviceModel found by isShowUpAndDown; null hides the matching link.
     */
    private DeviceBaseModel upModel;
    private DeviceBaseModel downModel;
    /**
     * Shared listener for refreshes, created in initData.
     */
    private RefreshListener refreshListener;
    private CameraPicAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place so the adapter sees every change.
     */
    private List<String> cameraPhotoList;
    /**
     * Cameras on the same road as deviceModel, kept in the order given by DeviceBaseModel's
     * compareTo.
     */
    private List<DeviceBaseModel> cameraList;
    private boolean isLoading = false;
    private List<String> deviceIdList;
    /**
     * Position of the current marker, passed on to the zoom screen.
     */
    private LatLng cameraLatLng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_dedail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_facility_camera);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvCameraHistory.setLayoutManager(llm);
        ((SimpleItemAnimator) rvCameraHistory.getItemAnimator()).setSupportsChangeAnimations(false);
        initAdapterAndMap(savedInstanceState);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
        // Posted so the spinner appears once the view is laid out; RefreshListener stops it on a
        // response or error.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
    }

    private void initAdapterAndMap(Bundle savedInstanceState) {
        cameraPhotoList = new ArrayList<>();
        mAdapter = new CameraPicAdapter(cameraPhotoList);
        // Inflated with no parent, because the adapter attaches it as a header.
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_camera_detail, null);
        btnZoom = headView.findViewById(R.id.btn_zoom);
        btnTraffic = headView.findViewById(R.id.btn_traffic);
        tvUpCamera = headView.findViewById(R.id.tv_up_camera);
        tvDownCamera = headView.findViewById(R.id.tv_down_camera);
        tvPile = headView.findViewById(R.id.tv_pile);
        tvDirection = headView.findViewById(R.id.tv_direction);
        imgView = headView.findViewById(R.id.img_mark);
        mMapView = headView.findViewById(R.id.mv_watch);
        // The MapView needs onCreate with the saved state before getMap is called.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null)
            mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // The header takes adapter position 0, so picture rows start at position 1, as the notify
        // calls in RefreshListener assume.
        mAdapter.addHeaderView(headView);
        btnZoom.setOnClickListener(this);
        btnTraffic.setOnClickListener(this);
        tvUpCamera.setOnClickListener(this);
        tvDownCamera.setOnClickListener(this);
        rvCameraHistory.setAdapter(mAdapter);
    }

    private void setPileAndDirection() {
        // Fills the pile_distance format with pile number and distance; the neighbour links use
        // the same format.
        tvPile.setText(getString(R.string.pile_distance, deviceModel.getPileNo(), deviceModel.getPileDistance()));
        tvDirection.setText(deviceModel.getDirectionName());
    }

    @Override
    protected void initData() {
        refreshListener = new RefreshListener();
    }

    @Subscribe(sticky = true)
    public void onCameraDisplayType(EventCameraDetail eventCameraDetail) {
        // Removed at once so the same sticky event is not delivered again to a later subscriber.
        EventUtil.removeStickyEvent(eventCameraDetail);
        deviceModel = eventCameraDetail.getCameraModel();
        String imgUrl = HighwayImgHelper.getHighwayImgUrlByUID(deviceModel.getRoadUID());
        // With no stored image URL for the road, the launcher icon is shown.
        if (TextUtils.isEmpty(imgUrl)){
            imgView.setImageResource(R.mipmap.ic_launcher);
        }else {
            ImageManager.showImage(mContext, imgUrl, imgView);
        }
        setPileAndDirection();
        cameraList = new ArrayList<>();
        List<DeviceBaseModel> directionCameraList = new ArrayList<>();
        // Direction type 1 picks the up list, 2 the down list, and any other value all cameras.
        switch (eventCameraDetail.getDirectionType()) {
            case 1:
                directionCameraList = JSON.parseArray(BaseDataUtil.getUpCameraListJson(), DeviceBaseModel.class);
                break;
            case 2:
                directionCameraList = JSON.parseArray(BaseDataUtil.getDownCameraListJson(), DeviceBaseModel.class);
                break;
            default:
                directionCameraList = JSON.parseArray(BaseDataUtil.getAllCameraListJson(), DeviceBaseModel.class);
                break;
        }
        // Keeps only cameras on the same road; for example, with a camera on road R1, cameras on
        // R2 are dropped.
        for (DeviceBaseModel model : directionCameraList) {
            if (TextUtils.equals(deviceModel.getRoadUID(), model.getRoadUID())) {
                cameraList.add(model);
            }
        }
        // Sorted before the neighbour lookup in isShowUpAndDown uses the list.
        Collections.sort(cameraList);
        deviceIdList = new ArrayList<>();
        for (DeviceBaseModel model : cameraList) {
            deviceIdList.add(model.getDeviceUID());
        }
        addCameraMark();
        onRefresh();
        isShowUpAndDown();
    }

    private void addCameraMark() {
        // Clearing first leaves only the current camera's marker after a switch.
        mAMap.clear();
        cameraLatLng = new LatLng(deviceModel.getLatitude(), deviceModel.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(cameraLatLng);
        markerOptions.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_camera));
        // Centres on the camera at zoom level 15.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraLatLng, 15));
        mAMap.addMarker(markerOptions);
    }

    /**
     * Neighbours are looked up by device UID in cameraList; each link shows its neighbour's pile
     * text, or is hidden when there is none.
     */
    public void isShowUpAndDown() {
        upModel = CommonUtil.getUpCamera(cameraList, deviceModel.getDeviceUID());
        downModel = CommonUtil.getDownCamera(cameraList, deviceModel.getDeviceUID());
        if (upModel != null) {
            tvUpCamera.setVisibility(View.VISIBLE);
            tvUpCamera.setText(getString(R.string.pile_distance, upModel.getPileNo(), upModel.getPileDistance()));
        } else {
            tvUpCamera.setVisibility(View.GONE);
        }
        if (downModel != null) {
            tvDownCamera.setVisibility(View.VISIBLE);
            tvDownCamera.setText(getString(R.string.pile_distance, downModel.getPileNo(), downModel.getPileDistance()));
        } else {
            tvDownCamera.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // No request is sent when the camera has no device UID.
        if (deviceModel.getDeviceUID() != null)
            RequestHandler.getInstance().getDeviceSettingInfo(SPUtil.getToken(mContext), deviceModel.getDeviceUID(), refreshListener);
    }


    @OnClick(R.id.ll_back)
    public void finishSelf() {
        mContext.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom:
                // The sticky event carries a key, position and camera, so the zoom screen can pick
                // it up after it starts.
                EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_CAMERA_DETAIL", cameraLatLng, deviceModel));
                Navigator.INSTANCE.navigateToMapZoom(mContext);
                break;
            case R.id.btn_traffic:
                MapUtil.controlTrafficByClick(mContext, mAMap, btnTraffic);
                break;
            case R.id.tv_up_camera:
                // The link is only visible when upModel is non-null. After the switch, the
                // neighbours are recomputed around the new camera while cameraList stays the same.
                deviceModel = upModel;
                setPileAndDirection();
                addCameraMark();
                isShowUpAndDown();
                RequestHandler.getInstance().getDeviceSettingInfo(SPUtil.getToken(mContext), deviceModel.getDeviceUID(), new RefreshListener());
                break;
            case R.id.tv_down_camera:
                // Mirrors the up case, using the down neighbour.
                deviceModel = downModel;
                setPileAndDirection();
                addCameraMark();
                isShowUpAndDown();
                RequestHandler.getInstance().getDeviceSettingInfo(SPUtil.getToken(mContext), deviceModel.getDeviceUID(), new RefreshListener());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Reapplies the traffic layer state through MapUtil every time the screen resumes.
        MapUtil.controlTraffic(mContext, mAMap, btnTraffic);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The map is torn down before the activity's own destroy runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView writes its own state into the same bundle, and onCreate reads it back.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Stops the spinner on every outcome. A non-null result has its device data parsed into
     * VideoSetting. Pictures then replace the rows after the header, an empty or missing list
     * clears them, and a failed parse leaves them as they were.
     */
    class RefreshListener extends RequestListener<DeviceSettingInfo> {
        @Override
        public void onResponse(DeviceSettingInfo result) {
            if (result == null){
                swipeRefresh.setRefreshing(false);
            }else {
                Logger.d("已经刷新");
                swipeRefresh.setRefreshing(false);
                String json = result.getDeviceData();
                VideoSetting videoSetting = JSON.parseObject(json, VideoSetting.class);
                if (videoSetting != null) {
                    if (videoSetting.getVideoPictures() != null && videoSetting.getVideoPictures().size() > 0) {
                        // Size is captured before clearing, because afterwards it is 0. For
                        // example, 3 old and 5 new pictures give notifyItemRangeRemoved(1, 3),
                        // then notifyItemRangeInserted(1, 5).
                        int count = cameraPhotoList.size();
                        cameraPhotoList.clear();
                        mAdapter.notifyItemRangeRemoved(1, count);
                        cameraPhotoList.addAll(videoSetting.getVideoPictures());
                        mAdapter.notifyItemRangeInserted(1, videoSetting.getVideoPictures().size());
                    }else {
                        int count = cameraPhotoList.size();
                        cameraPhotoList.clear();
                        mAdapter.notifyItemRangeRemoved(1,count);
                    }
                }
            }
        }

        @Override
        public void onError() {
            swipeRefresh.setRefreshing(false);
        }
    }

}
