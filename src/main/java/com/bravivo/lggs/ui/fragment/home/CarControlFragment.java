/*
 * Shows vehicles on an AMap map with traffic turned on. The user can filter vehicles by type, open
 * a bottom panel for a tapped marker, and move on to search, records, alarms or vehicle details.
 * RequestHandler loads the full list into commonCarList, which is drawn and then split into four
 * per-type lists by filterCarByType. Socket pushes (EventSocketCar) are merged into commonCarList
 * by vehicle number, and a follow-up EventComputerPushCar(2) redraws the map.
 * EventSendSocketMessage(2, 1) is posted on resume, on becoming visible and on each successful
 * load; (2, 2) is posted on pause, on hide, on filter presses and on failures.
 */
package com.bravivo.lggs.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapFragment;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventComputerPushCar;
import com.bravivo.lggs.eventbus.event.EventDoubleTapRefresh;
import com.bravivo.lggs.eventbus.event.EventSendSocketMessage;
import com.bravivo.lggs.eventbus.event.EventSocketCar;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.IntVclDynamicHistory;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.BusinessBox;
import com.bravivo.lggs.ui.activity.AlarmActivity;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆分布地图，支持按类型筛选和实时推送更新
 */

public class CarControlFragment extends BaseMapFragment implements AMap.OnMarkerClickListener, AMap.OnMapClickListener {
    public static final String EXTRA_CAR_NUMBER = "EXTRA_CAR_NUMBER";
    public static final String EXTRA_CAR_INT = "EXTRA_CAR_INT";
    public static final String EXTRA_CAR_LANG = "EXTRA_CAR_LANG";
    public static final String EXTRA_CAR_LONG = "EXTRA_CAR_LONG";
    public static final String EXTRA_CAR_SPEED = "EXTRA_CAR_SPEED";
    @BindView(R.id.layout_left)
    LinearLayout layoutLeft;
    @BindView(R.id.layout_below)
    LinearLayout layoutBelow;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.btn_car_lz)
    ImageButton btnCarLz;
    @BindView(R.id.btn_car_yh)
    ImageButton btnCarYh;
    @BindView(R.id.btn_car_jy)
    ImageButton btnCarJy;
    @BindView(R.id.btn_car_xz)
    ImageButton btnCarXz;
    @BindView(R.id.btn_car_record)
    ImageButton btnCarRecord;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.btn_car_search)
    ImageButton btnCarSearch;
    @BindView(R.id.btn_car_refresh)
    ImageButton btnCarRefresh;
    @BindView(R.id.btn_zoom_big)
    ImageButton btnZoomBig;
    @BindView(R.id.btn_zoom_small)
    ImageButton btnZoomSmall;
    @BindView(R.id.btn_more)
    ImageButton btnMore;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_direction)
    TextView tvCarDirection;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.layout_bottom_container)
    RelativeLayout layoutBottomContainer;
    /**
     * Master vehicle list. It is created empty in initData, replaced by the response list itself
     * on each successful load, and edited in place by socket pushes. Its order must match the
     * number list built by getOriginCarNo, because the push merge edits both at the same index.
     */
    private List<IntVclDynamicHistory> commonCarList;
    /**
     * Per-type lists rebuilt by filterCarByType: type 1 goes to lz, 2 to zj, 3 to yh and 5 to xz.
     * The yh button shows yhCarList and the jy button shows zjCarList.
     */
    private List<IntVclDynamicHistory> yhCarList = new ArrayList<>();
    private List<IntVclDynamicHistory> zjCarList = new ArrayList<>();
    private List<IntVclDynamicHistory> lzCarList = new ArrayList<>();
    private List<IntVclDynamicHistory> xzCarList = new ArrayList<>();
    /**
     * Comma-terminated permission codes from shared preferences, read once in initView and matched
     * as substrings in carPowers.
     */
    private String power;
    /**
     * Last tapped marker, kept so that a map tap or a double-tap refresh can close its info
     * window.
     */
    private Marker currentClickMarker;
    /**
     * Vehicle behind the most recently tapped marker; the bottom panel click uses it to open the
     * detail screen.
     */
    private IntVclDynamicHistory carData;
    private int carSpeed;
    /**
     * Mirrors onHiddenChanged so that onResume posts the (2, 1) message only while this fragment
     * is shown.
     */
    private boolean isHidden;


    @Override
    protected int getMapLayoutId() {
        return R.layout.fragment_car;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // aMap is used right after this call, so the base class must have the map ready when it
        // returns.
        super.initView(savedInstanceState);
        //打开路况
        aMap.setTrafficEnabled(true);
        //设置点击事件
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        // With the default empty string no code matches, so every gated button is hidden and
        // tvPower is shown instead of rlPower.
        power = SPUtil.getString(mContext, "LoginActivityAllPower", "");
        //设置权限显示
        carPowers();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created before the request so that a push arriving before the first response finds an
        // empty list; the push handler then returns, which means pushes are ignored until a full
        // load succeeds.
        commonCarList = new ArrayList<>();
        //获取全部车辆数据
        RequestHandler.getInstance().getAllCarData(SPUtil.getToken(mContext), new AllCarDataListener());
    }

    /**
     * Each code is checked with its trailing comma, so "P03," does not match inside "P0301,". For
     * example, "P03,P0301," shows rlPower and the lz button and hides the yh, jy, xz and record
     * buttons.
     */
    private void carPowers() {
        if (power.contains("P03,")) {
            rlPower.setVisibility(View.VISIBLE);
            tvPower.setVisibility(View.GONE);
        } else {
            rlPower.setVisibility(View.GONE);
            tvPower.setVisibility(View.VISIBLE);
        }
        if (power.contains("P0301,")) {
            btnCarLz.setVisibility(View.VISIBLE);
        } else {
            btnCarLz.setVisibility(View.GONE);
        }
        if (power.contains("P0302,")) {
            btnCarYh.setVisibility(View.VISIBLE);
        } else {
            btnCarYh.setVisibility(View.GONE);
        }
        if (power.contains("P0303,")) {
            btnCarJy.setVisibility(View.VISIBLE);
        } else {
            btnCarJy.setVisibility(View.GONE);
        }
        if (power.contains("P0304,")) {
            btnCarXz.setVisibility(View.VISIBLE);
        } else {
            btnCarXz.setVisibility(View.GONE);
        }
        if (power.contains("P0306,")) {
            btnCarRecord.setVisibility(View.VISIBLE);
        } else {
            btnCarRecord.setVisibility(View.GONE);
        }
    }

    /**
     * Clears all four lists before refilling them, so each call reflects only the given list.
     * Vehicles whose type is not 1, 2, 3 or 5 go into no list and so never appear under any
     * filter.
     */
    private void filterCarByType(List<IntVclDynamicHistory> result) {
        lzCarList.clear();
        zjCarList.clear();
        yhCarList.clear();
        xzCarList.clear();

        for (IntVclDynamicHistory model : result) {
            int type = model.getVehicleType();
            switch (type) {
                case 1:
                    lzCarList.add(model);
                    break;
                case 2:
                    zjCarList.add(model);
                    break;
                case 3:
                    yhCarList.add(model);
                    break;
                case 5:
                    xzCarList.add(model);
                    break;
            }
        }
    }

    /**
     * The marker's object is cast to IntVclDynamicHistory, so every clickable marker must carry
     * one. Returning true marks the click as handled by this listener.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        currentClickMarker = marker;
        marker.showInfoWindow();
        //获取车辆信息
        carData = (IntVclDynamicHistory) marker.getObject();
        //如果底部布局隐藏，展开底部布局，否则跳动
        if (layoutBottomContainer.getVisibility() == View.GONE) {
            layoutBottomContainer.setVisibility(View.VISIBLE);
        } else {
            layoutBottomContainer.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_enter));
        }
        carSpeed = carData.getOD_Rate();
        // The speed is formatted through the car_speed string resource, and " km/h" is added
        // afterwards in code.
        tvSpeed.setText(getString(R.string.car_speed, carSpeed) + " km/h");
        tvCarNumber.setText(carData.getVehicleNo());

        int direction = carData.getDirection();
        // Direction values other than 1, 2 or 3 leave the text from the previously tapped vehicle
        // in place.
        if (direction == 1) {
            tvCarDirection.setText("往广州方向");
        } else if (direction == 2) {
            tvCarDirection.setText("往湖南方向");
        } else if (direction == 3) {
            tvCarDirection.setText("双向");
        }

        // The same holds here: a type outside 1, 2, 3 and 5 keeps the earlier vehicle's type text.
        int carType = carData.getVehicleType();
        switch (carType) {
            case 1:
                tvCarType.setText("路政车辆");
                break;
            case 2:
                tvCarType.setText("救援车辆");
                break;
            case 3:
                tvCarType.setText("养护车辆");
                break;
            case 5:
                tvCarType.setText("行政车辆");
                break;
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the panel and the info window, the same steps as
        // hideInfoWindowAndBottom.
        layoutBottomContainer.setVisibility(View.GONE);
        if (currentClickMarker != null && currentClickMarker.isInfoWindowShown()) {
            currentClickMarker.hideInfoWindow();
        }
    }


    @OnClick({R.id.btn_zoom_big, R.id.btn_zoom_small,
            R.id.btn_more, R.id.btn_car_yh,
            R.id.btn_car_jy, R.id.btn_car_lz,
            R.id.btn_car_xz, R.id.btn_car_record,
            R.id.btn_car_search, R.id.btn_alarm,
            R.id.btn_car_refresh, R.id.layout_bottom_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom_big://放大
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_zoom_small://缩小
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.btn_more://展开箭头
                controlVisible();
                // Only logs how many markers are currently on screen; nothing else is done with
                // them.
                List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                if (mapScreenMarkers != null) {
                    Logger.d("Marker数量：" + mapScreenMarkers.size());
                }
                break;
            case R.id.btn_car_yh://养护
                // Every filter button posts (2, 2) first. An empty list clears the whole map and
                // shows a toast instead of leaving the previous markers in place. The panel is
                // hidden in both branches because the tapped marker may no longer be drawn.
                EventUtil.postEvent(new EventSendSocketMessage(2, 2));
                if (yhCarList.size() == 0) {
                    ToastUtil.showShortToast("暂无数据");
                    aMap.clear();
                    layoutBottomContainer.setVisibility(View.GONE);
                } else {
                    //隐藏车布局
                    layoutBottomContainer.setVisibility(View.GONE);
                    BusinessBox.loadCarIntoMap(mContext, aMap, yhCarList);
                }
                break;
            case R.id.btn_car_jy://救援
                EventUtil.postEvent(new EventSendSocketMessage(2, 2));
                if (zjCarList.size() == 0) {
                    ToastUtil.showShortToast("暂无数据");
                    aMap.clear();
                    layoutBottomContainer.setVisibility(View.GONE);
                } else {
                    //隐藏车布局
                    layoutBottomContainer.setVisibility(View.GONE);
                    BusinessBox.loadCarIntoMap(mContext, aMap, zjCarList);
                }
                break;
            case R.id.btn_car_lz://路政
                EventUtil.postEvent(new EventSendSocketMessage(2, 2));
                if (lzCarList.size() == 0) {
                    ToastUtil.showShortToast("暂无数据");
                    aMap.clear();
                    layoutBottomContainer.setVisibility(View.GONE);
                } else {
                    //隐藏车布局
                    layoutBottomContainer.setVisibility(View.GONE);
                    BusinessBox.loadCarIntoMap(mContext, aMap, lzCarList);
                }
                break;
            case R.id.btn_car_xz://行政
                EventUtil.postEvent(new EventSendSocketMessage(2, 2));
                if (xzCarList.size() == 0) {
                    ToastUtil.showShortToast("暂无数据");
                    aMap.clear();
                    layoutBottomContainer.setVisibility(View.GONE);
                } else {
                    //隐藏车布局
                    layoutBottomContainer.setVisibility(View.GONE);
                    BusinessBox.loadCarIntoMap(mContext, aMap, xzCarList);
                }
                break;
            case R.id.btn_car_record://巡查记录
                Navigator.INSTANCE.navigateToRecordCarPlan(mContext);
                break;
            case R.id.btn_car_search://搜索车
                Navigator.INSTANCE.navigateToCarSearch(mContext);
                break;
            case R.id.btn_alarm://告警
                Intent intent = new Intent(mContext, AlarmActivity.class);
                intent.putExtra("extraAlarmType", "2");
                intent.putExtra("EXTRA_ALARM_INDEXN", 100);
                mContext.startActivity(intent);
                break;
            case R.id.btn_car_refresh://刷新
                // Goes through the same AllCarDataListener flow as the first load, which replaces
                // commonCarList and redraws everything.
                RequestHandler.getInstance().getAllCarData(SPUtil.getToken(mContext), new AllCarDataListener());
                break;
            case R.id.layout_bottom_container:
                //跳车辆详情
                String carNumber = carData.getVehicleNo();
                int carType = carData.getVehicleType();
                Navigator.INSTANCE.navigateToCarDetail(mContext, carNumber, carType);
                break;
        }
    }

    /**
     * 控制箭头左侧菜单显示/隐藏
     */
    private void controlVisible() {
        // layoutBelow's visibility drives the toggle, and layoutLeft is set to match it, so the
        // two views always open and close together.
        int isShow = layoutBelow.getVisibility();
        if (isShow == View.VISIBLE) {
            layoutLeft.setVisibility(View.GONE);
            layoutBelow.setVisibility(View.GONE);
        } else {
            layoutLeft.setVisibility(View.VISIBLE);
            layoutBelow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏InfoWindow和下方车信息
     */
    private void hideInfoWindowAndBottom() {
        //隐藏信息框
        layoutBottomContainer.setVisibility(View.GONE);
        if (currentClickMarker != null && currentClickMarker.isInfoWindowShown()) {
            currentClickMarker.hideInfoWindow();
        }
    }

    /**
     * 双击刷新车辆数据
     */
    @Subscribe(sticky = true)
    public void doubleTapRefresh(EventDoubleTapRefresh doubleTapRefresh) {
        // The subscription is sticky, so an event posted before this fragment registered is still
        // delivered; type 3 is the one this fragment acts on. The sticky event is removed so it is
        // not delivered again on the next registration, and then a full reload follows.
        if (doubleTapRefresh.getDoubleTapType() == 3) {
            hideInfoWindowAndBottom();
            moveGlCenter();
            EventUtil.removeStickyEvent(doubleTapRefresh);
            RequestHandler.getInstance().getAllCarData(SPUtil.getToken(mContext), new AllCarDataListener());
        }
    }

    /**
     * 获取原始车辆编号-判断推送车辆是否已经在内部
     */
    public ArrayList<String> getOriginCarNo() {
        // Vehicle numbers in commonCarList order, so that index i here matches index i in
        // commonCarList.
        ArrayList<String> originCarNo = new ArrayList<>();
        for (IntVclDynamicHistory intVclDynamicHistory : commonCarList) {
            originCarNo.add(intVclDynamicHistory.getVehicleNo());
        }
        return originCarNo;
    }

    /**
     * 获取推送车辆编号
     */
    public ArrayList<String> getPushCarNo(List<IntVclDynamicHistory> list) {
        ArrayList<String> pushCarNo = new ArrayList<>();
        for (IntVclDynamicHistory intVclDynamicHistory : list) {
            pushCarNo.add(intVclDynamicHistory.getVehicleNo());
        }
        return pushCarNo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketPushEvent(EventSocketCar msg) {
        // A null or empty push returns early, and the rest of the method never reaches the UI
        // thread.
        final List<IntVclDynamicHistory> list = msg.getCarList();
        if (list == null || list.size() == 0) {
            return;
        }
        Logger.e("推送车辆数：" + list.size());
        // On the main thread, where the lists are also filtered, drawn and replaced, so no two
        // threads change commonCarList at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //1,判断是否存在=>获取原始车辆编号集合和推送车辆编号集合
                ArrayList<String> originCarNoList = getOriginCarNo();
                ArrayList<String> pushCarNoList = getPushCarNo(list);
                //2,原数据没有数据=>直接return
                if (originCarNoList == null || originCarNoList.size() == 0) {
                    return;
                }
                //3,数据存在不存在，执行相应操作
                for (int i = 0; i < pushCarNoList.size(); i++) {
                    String pushStr = pushCarNoList.get(i);
                    IntVclDynamicHistory model = list.get(i);
                    // Example: origin [A, B, C]. A push of B with state 2 removes index 1 from
                    // both lists, leaving [A, C]. A push of D with state 1 then appends to both,
                    // giving [A, C, D]. A push of A with state 0 replaces index 0.
                    if (model.getState() == 2) {//如果状态是2，判断是否存在
                        if (originCarNoList.contains(pushStr)) {
                            int originIndex = originCarNoList.indexOf(pushStr);
                            Logger.e("删除：" + originIndex);
                            // The int argument selects List.remove(int index), not remove(Object).
                            // The matching removal from originCarNoList keeps the two lists
                            // aligned for later pushes in the same batch.
                            commonCarList.remove(originIndex);
                            //处理删除内部原始集合
                            originCarNoList.remove(originIndex);
                        }
                    } else {//如果状态不是2，替换匹配相应车辆
                        if (originCarNoList.contains(pushStr)) {
                            int originIndex = originCarNoList.indexOf(pushStr);
                            commonCarList.set(originIndex, model);
                        } else {
                            commonCarList.add(model);
                            //处理内部原始集合
                            originCarNoList.add(model.getVehicleNo());
                        }
                    }
                }
                Logger.e("内部车辆总数：" + commonCarList.size());

                // The map redraw happens in computeSuccessEvent, also on the main thread.
                EventUtil.postEvent(new EventComputerPushCar(2));
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void computeSuccessEvent(EventComputerPushCar msg) {
        // Draws all of commonCarList, not the current filter, then rebuilds the per-type lists
        // from it so that later filter presses see the merged data.
        if (msg.getType() == 2) {
            BusinessBox.loadCarIntoMap(mContext, aMap, commonCarList);
            filterCarByType(commonCarList);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Saved so that a later onResume does not post (2, 1) while the fragment is still hidden.
        isHidden = hidden;
        if (hidden) {
            EventUtil.postEvent(new EventSendSocketMessage(2, 2));
        } else {
            EventUtil.postEvent(new EventSendSocketMessage(2, 1));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts (2, 1) only when the fragment is visible, matching what onHiddenChanged(false)
        // posts.
        if (!isHidden) {//resume时，显示，请求连接
            EventUtil.postEvent(new EventSendSocketMessage(2, 1));
        }

    }

    @Override
    public void onPause() {
        // Posted on every pause, even while hidden, with no isHidden check.
        super.onPause();
        //关闭连接
        EventUtil.postEvent(new EventSendSocketMessage(2, 2));

    }

    /**
     * 销毁地图上与推送车辆编号相同的Marker
     */
    public void destroyMarker(IntVclDynamicHistory pushCar) {
        // Looks only at markers currently on screen, so off-screen markers with the same number
        // stay. Every on-screen marker is cast to IntVclDynamicHistory, and each one whose number
        // matches is destroyed, not just the first.
        String pushCarNo = pushCar.getVehicleNo();

        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (Marker mapScreenMarker : mapScreenMarkers) {
            IntVclDynamicHistory carModel = (IntVclDynamicHistory) mapScreenMarker.getObject();
            String mapCarNo = carModel.getVehicleNo();
            if (TextUtils.equals(pushCarNo, mapCarNo)) {
                mapScreenMarker.destroy();
            }
        }

    }

    /**
     * Shows the loading dialog before the request and hides it on both response and error. Both
     * outcomes post a connection message.
     */
    private class AllCarDataListener extends RequestListener<IntVclDynamicHistory> {
        @Override
        public void onBefore() {
            showLoadingDialog(R.string.dialog_loading);
        }

        @Override
        public void onResponse(List<IntVclDynamicHistory> result) {
            // Posted before the result is checked, so an empty result posts (2, 1) and then (2, 2)
            // right after it.
            EventUtil.postEvent(new EventSendSocketMessage(2, 1));


            hideLoadingDialog();
            if (result != null && result.size() > 0) {
                // commonCarList now refers to the response list itself, so later push merges add
                // to, replace and remove from that same list.
                commonCarList = result;
                //加载到地图
                BusinessBox.loadCarIntoMap(mContext, aMap, result);
                filterCarByType(commonCarList);
            } else {
                //请求数据错误，断开不必要的连接
                EventUtil.postEvent(new EventSendSocketMessage(2, 2));
                ToastUtil.showShortToast(R.string.toast_request_date_wrong);
            }
        }

        @Override
        public void onError() {
            super.onError();
            hideLoadingDialog();
            //请求错误断开socket连接
            EventUtil.postEvent(new EventSendSocketMessage(2, 2));

            // A failure is reported as a request error when a network connection exists, and as no
            // network otherwise.
            if (CommonUtil.isConnected(mContext)) {
                ToastUtil.showShortToast(R.string.toast_request_error);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_network);
            }
        }
    }

}
