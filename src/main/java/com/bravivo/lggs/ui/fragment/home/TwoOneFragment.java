/*
 * Shows the live positions of passenger and dangerous-goods vehicles as markers on an AMap, with a
 * bottom panel for the tapped vehicle and a dialog that opens its history track. initData, the
 * refresh button and a double-tap event each send a request with AppContext.updateTime and an
 * AllTwoOneDataListener. A non-empty response replaces resultData, which is the same list object
 * as AppContext.busDangerDataList, then clears the map and redraws it through addMarkerToMap.
 * Socket pushes arriving on EventBus add, replace or remove entries of resultData by vehicle
 * number, then post EventComputerPushCar so computeSuccessEvent redraws every marker. Lifecycle
 * callbacks and responses post EventSendSocketMessage to open or close the socket while the screen
 * is shown or hidden.
 */
package com.bravivo.lggs.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.AppContext;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapFragment;
import com.bravivo.lggs.dialogs.HistoryDataPopDialog;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.PermissionLoadedEvent;
import com.bravivo.lggs.eventbus.event.EventComputerPushCar;
import com.bravivo.lggs.eventbus.event.EventDoubleTapRefresh;
import com.bravivo.lggs.eventbus.event.EventSendSocketMessage;
import com.bravivo.lggs.eventbus.event.EventSocketBusDanger;
import com.bravivo.lggs.eventbus.event.EventSocketDangerOut;
import com.bravivo.lggs.greendao.helper.PileInfoHelper;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.BusDangerousDynamicData;
import com.bravivo.lggs.model.PileInfo;
import com.bravivo.lggs.model.SocketPushBusDanger;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.AlarmActivity;
import com.bravivo.lggs.ui.activity.busdanger.HistoryRecordActivity;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.BusinessUtil;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.MapUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives marker and map taps through the listeners registered in initView; the layout comes from
 * getMapLayoutId and aMap from BaseMapFragment.
 */
public class TwoOneFragment extends BaseMapFragment implements AMap.OnMarkerClickListener, AMap.OnMapClickListener {
    @BindView(R.id.rl_two_one)
    RelativeLayout rlTwoOne;
    @BindView(R.id.tv_two_one)
    TextView tvTwoOne;
    @BindView(R.id.tv_danger)
    TextView tvDanger;
    @BindView(R.id.btn_refresh)
    ImageButton btnRefresh;
    @BindView(R.id.btn_history)
    ImageButton btnHistory;
    @BindView(R.id.ll_car_count)
    LinearLayout llCarCount;
    @BindView(R.id.btn_zoom_big)
    ImageButton btnZoomBig;
    @BindView(R.id.btn_zoom_small)
    ImageButton btnZoomSmall;
    @BindView(R.id.rl_bottom_content)
    RelativeLayout rlBottomContent;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_phone)
    TextView tvCarPhone;
    //创建点标记配置项列表
    private ArrayList<MarkerOptions> markerOptionsList;
    /**
     * Markers on the map from the latest redraw; addMarkerToMap replaces this list each time.
     */
    private ArrayList<Marker> markerList;
    private Polygon mPolygon;//多边形
    private List<BusDangerousDynamicData> busData;//所有客车
    private List<BusDangerousDynamicData> dangerData;//所有危险品车
    /**
     * Working vehicle list. After a non-empty response it is the same object as
     * AppContext.busDangerDataList, so the in-place socket merges change the cached list too.
     */
    private List<BusDangerousDynamicData> resultData;
    private List<BusDangerousDynamicData> searchList;
    /**
     * Last value given to onHiddenChanged; onResume and onResponse open the socket only while it
     * is false.
     */
    private boolean isHidden;
    /**
     * Comma-separated permission codes read from shared preferences in permissionControl.
     */
    private String power;
    private Marker currentClickMarker;//当前点击的Markers
    private BusDangerousDynamicData currBDData;//当前点击的车辆信息
    private String currentClickCarNo;//当前点击车辆的车牌号

    /**
     * Type carried by EventComputerPushCar; only REFRESH_DATA makes computeSuccessEvent redraw.
     */
    public static final int REFRESH_DATA = 1;
    public static final int REFRESH_PAUSE = 2;

    /**
     * Used as the listener type for a double-tap refresh, while toRefresh and computeSuccessEvent
     * pass 10086 to addMarkerToMap.
     */
    public static final int WHAT_ADD_MARKER = 0;//刷新地图数据
    public static final int WHAT_NO_DATA_CHANGE = 1;//数据没有相对变化
    public static final String EXTRA_CAR_NUMBER = "carNumber";
    public static final String EXTRA_CAR_LATLNG = "carLatLng";
    public static final String EXTRA_CAR_DIRECTION = "carDirection";
    public static final String EXTRA_CAR_TRANSTYPE = "transType";

    /**
     * Extra keys read by HistoryRecordActivity, filled in toHistory.
     */
    public static final String HISTORY_CAR_NUMBER = "CarNumber";
    public static final String HISTORY_BEGIN_TIME = "startTime";
    public static final String HISTORY_END_TIME = "endTimes";
    public static final String HISTORY_CAR_TYPE = "carType";
    /**
     * Vehicle type label sent as HISTORY_CAR_TYPE; it is null when the confirmed number is not in
     * resultData.
     */
    private String typeCar;

    @Override
    protected int getMapLayoutId() {
        return R.layout.fragment_two_one;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared timestamp so the first request from initData goes out with
        // UPDATE_TIME_EARLY, not a time left by an earlier response.
        AppContext.updateTime = BaseDataUtil.UPDATE_TIME_EARLY;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Registered after super.initView, which runs before aMap is used here.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
    }

    /**
     * 权限认证完成
     *
     * @param permissionLoadedEvent .
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void permissionLoadedEvent(PermissionLoadedEvent permissionLoadedEvent) {
        // Views are changed, so this handler is tied to the main thread; permissions apply only
        // once this event arrives.
        permissionControl();
    }

    /**
     * 权限控制
     */
    private void permissionControl() {
        //获取保存的权限参数
        power = SPUtil.getString(mContext, "LoginActivityAllPower", "");
        // Each check looks for a code followed by a comma. For example, "P0201,P03," does not
        // contain "P02,", so the panel is hidden and the text shown, while the history button is
        // still visible.
        if (power.contains("P02,")) {//两客一危
            rlTwoOne.setVisibility(View.VISIBLE);
            tvTwoOne.setVisibility(View.GONE);
        } else {
            rlTwoOne.setVisibility(View.GONE);
            tvTwoOne.setVisibility(View.VISIBLE);
        }
        if (power.contains("P0201,")) {
            btnHistory.setVisibility(View.VISIBLE);
        } else {
            btnHistory.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The lists are created before the first request, because addMarkerToMap and the socket
        // merges use them without null checks.
        markerOptionsList = new ArrayList<>();
        markerList = new ArrayList<>();
        busData = new ArrayList<>();
        dangerData = new ArrayList<>();
        resultData = new ArrayList<>();
        searchList = new ArrayList<>();
        // First load, with the listener's default type 0.
        RequestHandler.getInstance().getBusDangerousDynamicData(SPUtil.getToken(getActivity()),
                AppContext.updateTime, new AllTwoOneDataListener());
    }

    /**
     * 添加所有新的Marker点到地图
     *
     * @param type 10086 刷新车辆 ； 0 中心点重新刷新车辆
     */
    private ArrayList<Marker> addMarkerToMap(List<BusDangerousDynamicData> request, int type) {
        // A null or empty list returns null and leaves the earlier lists and the danger count as
        // they were. Callers that clear the map first, such as computeSuccessEvent and
        // onDataNoChange, are then left with no markers.
        if (request == null || request.size() == 0) {
            return null;
        } else {
            markerList.clear();
            markerOptionsList.clear();
            busData.clear();
            dangerData.clear();
        }
        // One icon of each kind is built per redraw and shared by all the markers.
        BitmapDescriptor iconBus = MapUtil.getMarkerIcon(getActivity(), R.drawable.marker_bus);
        BitmapDescriptor iconDanger = MapUtil.getMarkerIcon(getActivity(), R.drawable.marker_danger);
        List<BusDangerousDynamicData> shownData = new ArrayList<>();
        for (BusDangerousDynamicData info : request) {
            MarkerOptions markerOption = new MarkerOptions();
            if (TextUtils.isEmpty(info.getTransType())) {
                // An entry with an empty transport type gets no marker; the rest are still drawn.
                continue;
            }
            // shownData keeps only entries that got an option, so its indexes line up with
            // markerOptionsList.
            shownData.add(info);
            if (BusinessUtil.isDangerCar(info.getTransType())) {//危运车
                dangerData.add(info);
                markerOption.icon(iconDanger);
            } else {//客车
                busData.add(info);
                markerOption.icon(iconBus);
            }
            markerOption.title(info.getVehicleNo());
            markerOption.position(new LatLng(info.getLatitude(), info.getLongitude()));
            markerOptionsList.add(markerOption);
        }

        if (type == 10086) {
            // The false argument keeps the camera where it is instead of fitting it to the new
            // markers.
            markerList = aMap.addMarkers(markerOptionsList, false);
        } else {
            markerList = aMap.addMarkers(markerOptionsList, false);
        }
        // This relies on addMarkers returning markers in the same order as the options, and on one
        // option per shown entry, so marker i carries shownData.get(i) as its object.
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            marker.setObject(shownData.get(i));
        }
        // Only the dangerous-goods count is shown. For example, 3 danger vehicles among 10 entries
        // shows 3; the bus count is kept in busData but not displayed.
        if (dangerData.size() == 0) {
            tvDanger.setText(CommonUtil.strFormat(getActivity(), R.string.car_type_danger_count, 0));
        } else {
            tvDanger.setText(CommonUtil.strFormat(getActivity(), R.string.car_type_danger_count, dangerData.size()));
        }
        return markerList;
    }

    /**
     * 恢复初始值
     */
    private void clearCarCount() {
        // Called from onError so the counter does not keep a count from an earlier load.
        tvDanger.setText(CommonUtil.strFormat(getActivity(), R.string.car_type_danger_count, 0));
    }

    /**
     * 放大
     */
    @OnClick(R.id.btn_zoom_big)
    void toZoomBig() {
        // Animates one zoom step in; toZoomSmall is the same step out.
        aMap.animateCamera(CameraUpdateFactory.zoomIn());
    }

    /**
     * 缩小
     */
    @OnClick(R.id.btn_zoom_small)
    void toZoomSmall() {
        aMap.animateCamera(CameraUpdateFactory.zoomOut());
    }

    /**
     * 历史数据
     */
    @OnClick(R.id.btn_history)
    public void toHistory() {
        // With no marker selected, the dialog opens without a vehicle number; typeCar is set again
        // from the number confirmed.
        String carNumber = null;
        if (currBDData != null) {
            carNumber = currBDData.getVehicleNo();
            if (BusinessUtil.isDangerCar(currBDData.getTransType())) {//危运车
                typeCar = "危化品车";
            } else {//客车
                typeCar = "营运客车";
            }
        }
        // The dialog gets the selected vehicle's number, or null when nothing has been tapped.
        HistoryDataPopDialog historyDataPopDialog = new HistoryDataPopDialog(getActivity(), carNumber);
        historyDataPopDialog.show();
        historyDataPopDialog.setOnOkListener(new HistoryDataPopDialog.OnOkClickListener() {//点击确定
            @Override
            public void onOkClick(String carNumber, String beginTime, String endTime) {
                Logger.d("carNumber:" + carNumber + ",beginTime:" + beginTime +
                        ",endTime:" + endTime);
                // An empty number stops here before the times are checked; the dialog stays open
                // for correction.
                if (TextUtils.isEmpty(carNumber)) {
                    Toast.makeText(mContext, "车牌号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
                    Toast.makeText(mContext, "开始时间或结束时间不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Times are in milliseconds. A parse exception is only printed, and a value
                    // that was not parsed stays 0.
                    long intBegin = 0;
                    long intEnd = 0;
                    try {
                        Date startTime;
                        Date endTimes;
                        startTime = DateFormatUtil.parseStringToDate(beginTime);
                        endTimes = DateFormatUtil.parseStringToDate(endTime);
                        intBegin = startTime.getTime();
                        intEnd = endTimes.getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The end may be at most 86,400,000 ms after the start. For example, 08:00 to
                    // 08:00 the next day passes, but 08:00 to 09:00 the next day is 25 h and shows
                    // the toast.
                    long maxEnd = intBegin + 1000 * 60 * 60 * 24;//24h
                    if (intEnd > maxEnd) {
                        ToastUtil.showShortToast("只能查一天时间的历史轨迹，请检查");
                    } else {
                        // The type follows the number sent, which may be typed in by hand.
                        int index = getOriginCarNo().indexOf(carNumber);
                        // getOriginCarNo lists numbers in resultData order, so a number found at
                        // index 4 reads its type from resultData.get(4).
                        typeCar = index < 0 ? null : BusinessUtil.isDangerCar(resultData.get(index).getTransType()) ? "危化品车" : "营运客车";
                        Intent intent = new Intent(getActivity(), HistoryRecordActivity.class);
                        intent.putExtra(HISTORY_CAR_NUMBER, carNumber);
                        intent.putExtra(HISTORY_BEGIN_TIME, beginTime);
                        intent.putExtra(HISTORY_END_TIME, endTime);
                        intent.putExtra(HISTORY_CAR_TYPE, typeCar);
                        getActivity().startActivity(intent);
                        // The dialog is dismissed only after the history screen is started; the
                        // socket closes, and onResume opens it again when this screen returns.
                        historyDataPopDialog.dismiss();

                        EventUtil.postEvent(new EventSendSocketMessage(1, 2));//关闭webSocket
                    }
                }
            }
        });
    }

    /**
     * 获取更新的数据刷新全部的marker
     */
    @OnClick(R.id.btn_refresh)
    public void toRefresh() {
        // With no cached list, the request goes out with UPDATE_TIME_EARLY. Otherwise it carries
        // the time of the last response, and a no-change answer redraws the cache in
        // onDataNoChange.
        if (AppContext.busDangerDataList == null) {
            AppContext.updateTime = BaseDataUtil.UPDATE_TIME_EARLY;
        }
        AllTwoOneDataListener allTwoOneDataListener = new AllTwoOneDataListener();
        // 10086 is passed on to addMarkerToMap when the response is drawn.
        allTwoOneDataListener.setType(10086);
        RequestHandler.getInstance().getBusDangerousDynamicData(SPUtil.getToken(mContext),
                AppContext.updateTime, allTwoOneDataListener);
    }

    /**
     * 报警
     */
    @OnClick(R.id.btn_alarm)
    public void doClickAlarm() {
        Intent intent = new Intent(mContext, AlarmActivity.class);
        // Alarm type "1" is passed to AlarmActivity as a string.
        intent.putExtra("extraAlarmType", "1");
        mContext.startActivity(intent);
    }

    /**
     * 根据高速名称/桩号（可空），地图展示高速公路路面区域
     */
    private void queryPileList(String roadUid, String startPile, String endPile) {
        // "all" draws every stored pile. An empty start and end draws the road's own pile list.
        // Otherwise the pile numbers between start and end come from CommonUtil, and only those
        // piles are drawn.
        List<PileInfo> pileInfoList = new ArrayList<>();
        List<String> maxBetweenMinPileList = new ArrayList<>();
        if (TextUtils.equals(roadUid, "all")) {//请求所有高速路面
            pileInfoList = PileInfoHelper.queryPileInfoList();
            addPolygonToMap(pileInfoList);
        } else {
            if (TextUtils.isEmpty(startPile) && endPile.isEmpty()) {//默认请求路面
                pileInfoList = PileInfoHelper.queryPileListByRoadUID(roadUid);
                addPolygonToMap(pileInfoList);
            } else {//请求选中的路面
                maxBetweenMinPileList = CommonUtil.getMinBetweenMaxPileList(startPile, endPile);
                pileInfoList = PileInfoHelper.queryPileByNOList(roadUid, maxBetweenMinPileList);
                addPolygonToMap(pileInfoList);
            }
        }
    }

    /**
     * 添加多边形到地图上显示高速公路路面区域
     *
     * @param pileInfoList .
     */
    private void addPolygonToMap(List<PileInfo> pileInfoList) {
        // The outline takes the left edge in order, then the right edge in reverse, so it closes
        // on itself. Piles A, B, C give A.left, B.left, C.left, C.right, B.right, A.right. The
        // reverse is done in place on the caller's list.
        if (pileInfoList != null) {
            List<LatLng> polygonPoint = new ArrayList<>();
            for (PileInfo item : pileInfoList) {
                polygonPoint.add(new LatLng(item.getLeftLatitude(), item.getLeftLongitude()));
            }
            Collections.reverse(pileInfoList);
            for (PileInfo item : pileInfoList) {
                polygonPoint.add(new LatLng(item.getRightLatitude(), item.getRightLongitude()));
            }
            if (polygonPoint.size() != 0) {
                PolygonOptions polygonOnMap = new PolygonOptions();
                // Fill and stroke use the same translucent color, so the road shows as one shaded
                // band.
                polygonOnMap.fillColor(getResources().getColor(R.color.color_transparent_black));
                polygonOnMap.strokeColor(getResources().getColor(R.color.color_transparent_black));
                polygonOnMap.addAll(polygonPoint);
                // Keeps the newest polygon; aMap.clear in a redraw also removes it from the map.
                mPolygon = aMap.addPolygon(polygonOnMap);
            }
        } else {
            ToastUtil.showShortToast("请稍后再试");
        }
    }

    /**
     * marker单击事件监听
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Kept so a later map tap can hide this marker's info window.
        currentClickMarker = marker;
        marker.showInfoWindow();

        // The enter animation plays in both branches, so tapping a second marker while the panel
        // is open replays it.
        if (rlBottomContent.getVisibility() == View.GONE) {
            rlBottomContent.setVisibility(View.VISIBLE);
            rlBottomContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_enter));
        } else {
            rlBottomContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_enter));
        }

        // The object is the data entry attached to the marker in addMarkerToMap.
        currBDData = (BusDangerousDynamicData) marker.getObject();
        currentClickCarNo = currBDData.getVehicleNo();
        if (currBDData != null) {
            // The speed from getLocator_Rate is formatted with the car_speed string and gets a
            // "km/h" suffix, in the view named tvCarPhone.
            tvCarPhone.setText(CommonUtil.strFormat(getActivity(), R.string.car_speed, currBDData.getLocator_Rate()) + "km/h");
            tvCarNumber.setText(currBDData.getVehicleNo());
            if (BusinessUtil.isDangerCar(currBDData.getTransType())) {//危运车
                tvCarType.setText(R.string.car_type_danger);
            } else {//客车
                tvCarType.setText(R.string.car_type_bus);
            }
        }
        // Returning true marks the tap as handled, so AMap does not run its default marker-tap
        // behavior.
        return true;
    }

    /**
     * 地图的单击事件监听
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap always hides the panel. The selection is cleared only if the info window is
        // showing, and currBDData is left as it was, so the history dialog still gets the last
        // vehicle.
        rlBottomContent.setVisibility(View.GONE);
        if (currentClickMarker != null && currentClickMarker.isInfoWindowShown()) {
            currentClickMarker.hideInfoWindow();
            currentClickMarker = null;
            currentClickCarNo = "";
        }
    }

    /**
     * 双击刷新：移动到中心点并重新获取数据
     */
    @Subscribe(sticky = true)
    public void doubleTapRefresh(EventDoubleTapRefresh eventDoubleTapRefresh) {
        // The sticky subscription also gets an event posted before registration. Only type 2 is
        // handled, and it is removed so it is not delivered again.
        if (eventDoubleTapRefresh.getDoubleTapType() == 2) {
            EventUtil.removeStickyEvent(eventDoubleTapRefresh);
            moveGlCenter();
            AllTwoOneDataListener allTwoOneDataListener = new AllTwoOneDataListener();
            allTwoOneDataListener.setType(WHAT_ADD_MARKER);
            // Sends the shared updateTime as is, with listener type WHAT_ADD_MARKER.
            RequestHandler.getInstance().getBusDangerousDynamicData(SPUtil.getToken(mContext),
                    AppContext.updateTime, allTwoOneDataListener);
        }
    }


    /**
     * Indexes match resultData, so an index found here can be used directly on resultData.
     */
    public ArrayList<String> getOriginCarNo() {
        ArrayList<String> originCarNo = new ArrayList<>();
        for (BusDangerousDynamicData originData : resultData) {
            originCarNo.add(originData.getVehicleNo());
        }

        return originCarNo;
    }

    /**
     * 获取新推送过来的车辆编号数组
     *
     * @param list .
     * @return .
     */
    public ArrayList<String> getPushCarNo(List<BusDangerousDynamicData> list) {
        ArrayList<String> pushCarNo = new ArrayList<>();
        for (BusDangerousDynamicData pushData : list) {
            pushCarNo.add(pushData.getVehicleNo());
        }
        return pushCarNo;
    }

    /**
     * 获取新推送过来的车辆编号数组
     *
     * @param list .
     * @return .
     */
    public ArrayList<String> getPushOutCarNo(List<SocketPushBusDanger> list) {
        ArrayList<String> pushCarNo = new ArrayList<>();
        for (SocketPushBusDanger pushData : list) {
            pushCarNo.add(pushData.getVin());
        }
        return pushCarNo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketPushEvent(EventSocketBusDanger socketBusDanger) {
        List<BusDangerousDynamicData> list = socketBusDanger.getBusDangerList();
        if (list == null || list.size() == 0) {
            return;
        }
        Logger.e("推送两客一危数量：" + list.size());
        // The merge runs on the main thread, as the redraw and the responses that replace
        // resultData do, so no other thread touches the list meanwhile.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> originCarNo = getOriginCarNo();
                ArrayList<String> pushCarNo = getPushCarNo(list);
                // Pushes that arrive before any data has loaded are dropped; there is nothing to
                // merge them into.
                if (originCarNo == null || originCarNo.size() == 0) {
                    return;
                }
                // Index i of pushCarNo matches list.get(i). For example, stored [A, B] and pushed
                // [B', C] give [A, B', C]. Appending to originCarNo lets a repeated number later
                // in the same push replace the entry just added.
                for (int i = 0; i < pushCarNo.size(); i++) {
                    String pushStr = pushCarNo.get(i);
                    BusDangerousDynamicData pushModel = list.get(i);
                    if (originCarNo.contains(pushStr)) {//包含在
                        int originIndex = originCarNo.indexOf(pushStr);
                        resultData.set(originIndex, pushModel);
                    } else {
                        resultData.add(pushModel);
                        originCarNo.add(pushModel.getVehicleNo());
                    }
                }
                // The redraw is sent as an event, so computeSuccessEvent does it for both merge
                // paths.
                EventUtil.postEvent(new EventComputerPushCar(REFRESH_DATA));
            }
        });
    }

    /**
     * 推送数据计算完成
     *
     * @param computerPushCarSuccess
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void computeSuccessEvent(EventComputerPushCar computerPushCarSuccess) {
        if (computerPushCarSuccess.getType() == REFRESH_DATA) {
            // Clearing removes every marker and the road polygon before the merged list is drawn
            // again with type 10086.
            aMap.clear();
            ArrayList<Marker> markerList = addMarkerToMap(resultData, 10086);
            if (markerList != null) {
                Logger.e("两客一危总数：" + resultData.size());
            }
        }
    }

    /**
     * 推送车辆结束运输
     *
     * @param dangerOut .
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketPushCarOut(EventSocketDangerOut dangerOut) {
        List<SocketPushBusDanger> list = dangerOut.getModel();
        if (list == null || list.size() == 0) {
            return;
        }
        // On the main thread, like the merge in onSocketPushEvent.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> originCarNo = getOriginCarNo();
                ArrayList<String> pushCarNo = getPushOutCarNo(list);
                if (originCarNo == null || originCarNo.size() == 0) {
                    return;
                }
                // Both lists lose the same index, so they stay aligned for later lookups. For
                // example, stored [A, B, C] with C reported out becomes [A, B].
                for (int i = 0; i < pushCarNo.size(); i++) {
                    String pushStr = pushCarNo.get(i);
                    if (originCarNo.contains(pushStr)) {//包含在
                        int originIndex = originCarNo.indexOf(pushStr);
                        resultData.remove(originIndex);
                        originCarNo.remove(originIndex);
                    }
                }
                EventUtil.postEvent(new EventComputerPushCar(REFRESH_DATA));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Remembered so onResume does not open the socket while the fragment is hidden.
        isHidden = hidden;
        if (hidden) {
            EventUtil.postEvent(new EventSendSocketMessage(1, 2));//关闭webSocket
        } else {
            EventUtil.postEvent(new EventSendSocketMessage(1, 1));//创建webSocket
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("Bus onResume");
        // onPause always closes the socket, so it is opened again here only while visible.
        if (!isHidden) {
            EventUtil.postEvent(new EventSendSocketMessage(1, 1));//创建webSocket
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("Bus onPause");
        EventUtil.postEvent(new EventSendSocketMessage(1, 2));//关闭webSocket
    }

    private class AllTwoOneDataListener extends RequestListener<BusDangerousDynamicData> {
        /**
         * Forwarded to addMarkerToMap; it stays 0 unless setType is called before the request.
         */
        int type = 0;

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void onBefore() {
            // The loading dialog shown here is hidden in onResponse and onError.
            showLoadingDialog("正在加载中...");
        }

        @Override
        public void onDataNoChange() {
            // Runs on the UI thread because it clears and redraws the map.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.d("onDataNoChange");
                    // With no change reported, the cached list from the last response is drawn
                    // again in place of the markers already shown.
                    resultData = AppContext.busDangerDataList;
                    aMap.clear();
                    addMarkerToMap(resultData, type);
                }
            });
        }

        @Override
        public void onResponse(List<BusDangerousDynamicData> result) {
            // The socket is opened once a response arrives, even when it holds no data, unless the
            // screen is hidden or paused (onResume opens it again).
            if (!isHidden && isResumed()) {
                EventUtil.postEvent(new EventSendSocketMessage(1, 1));//创建webSocket
            }
            Logger.d("onResponse");
            // A non-empty result replaces the cache and sets updateTime to now, so the next
            // request sends the time of this response.
            if (result != null && result.size() > 0) {
                AppContext.busDangerDataList = resultData = result;
                AppContext.updateTime = DateFormatUtil.getCurrentTimeStr();
                aMap.clear();
                addMarkerToMap(resultData, type);
            } else {
                // An empty result keeps the current markers and only shows the toast.
                ToastUtil.showShortToast("暂无数据更新，刷新试试！");
            }
            hideLoadingDialog();
        }

        @Override
        public void onError() {
            // A failed request closes the socket, shows a toast that depends on connectivity, and
            // resets the danger count to 0.
            EventUtil.postEvent(new EventSendSocketMessage(1, 2));//关闭webSocket
            if (CommonUtil.isConnected(mContext)) {
                ToastUtil.showShortToast(R.string.toast_request_error);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_network);
            }
            clearCarCount();
            hideLoadingDialog();
        }
    }
}
