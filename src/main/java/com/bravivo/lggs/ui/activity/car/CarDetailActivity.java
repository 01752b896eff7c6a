/*
 * Shows one vehicle's detail screen: the plate number and type come from the launching Intent, the
 * vehicle detail is requested at once, and the reply places a marker on the map, fills the trip
 * labels and adds one tappable picture per image path. A permission string read in initData
 * decides whether the query section is visible. Start and end times come from one shared picker
 * popup, and pickTarget tells SaveData which field to fill. The OK button checks the times and
 * fetches the track, and the history button fetches past trips keyed on recordUID. Each result is
 * posted as a sticky event before the screen that shows it is started.
 */
package com.bravivo.lggs.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity;
import com.bravivo.lggs.dialogs.DataPickerPopWindow;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.car.CarRefreshUser;
import com.bravivo.lggs.eventbus.event.EventToHistoryTrackActivity;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.IntVclDetailInfo;
import com.bravivo.lggs.model.IntVclDrivedRecordInfo;
import com.bravivo.lggs.model.IntVclDynamicHistory;
import com.bravivo.lggs.model.IntVclUserInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.MapZoomActivity;
import com.bravivo.lggs.ui.activity.busdanger.CarHistoryRecordActivity;
import com.bravivo.lggs.ui.activity.busdanger.HistoryTrackActivity;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.DensityUtil;
import com.bravivo.lggs.utils.MapUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import org.greenrobot.eventbus.Subscribe;

/**
 * 维护车辆详情页
 */
public class CarDetailActivity extends BaseMapActivity implements DataPickerPopWindow.PopDataPickerWindow {
    /**
     * The plate number is shown as the title and sent with every request, and it is forwarded
     * unchanged to the history record screen.
     */
    public static final String EXTRA_CAR_NUMBER = "EXTRA_CAR_NUMBER";
    public static final String EXTRA_CAR_INT = "EXTRA_CAR_INT";//车的种类
    public static final String EXTRA_CAR_LONG = "EXTRA_CAR_LONG";//车的经度
    public static final String EXTRA_CAR_LANG = "EXTRA_CAR_LANG";//车的纬度
    /**
     * This key is only written, when opening the zoomed map; this class never reads it back.
     */
    public static final String EXTRA_CAR_SPEED = "EXTRA_CAR_SPEED";//车的速度

    private String carNumber;
    //车的种类
    private int carType;
    /**
     * Filled from OD_Rate in the detail response. A value of exactly 0 selects the stopped marker
     * icon.
     */
    private int carSpeed;
    /**
     * The raw coordinates from the server. The zoom button forwards them as received, even when
     * they are 0 and the marker uses the fallback position.
     */
    private double lon;
    private double lan;
    /**
     * Created on the first opening of either picker and reused for both start and end, so its
     * initial date is the moment of that first opening.
     */
    private DataPickerPopWindow dataPickerPopWindow;
    /**
     * These calendar fields are recomputed on every opening but only reach the popup through its
     * constructor, so they take effect only on the first opening.
     */
    private Calendar calendar1;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * Both stay null until a time is picked. They are then parsed for validation and also sent as
     * strings in the track request.
     */
    private String bengTime;
    private String endTime;
    /**
     * Set by the detail response and passed to the history request. It is null if the history
     * button is pressed before that response arrives.
     */
    private String recordUID;
    private long beginTimeLong;
    private long endTimeLong;
    private Date beginDate;
    private Date endDate;
    /**
     * 1 means the picker fills the start time, 2 the end time, and 0 means no pick is pending.
     */
    int pickTarget;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;
    @BindView(R.id.btn_video)
    ImageButton btnVideo;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_use_people)
    TextView tvUsePeople;
    @BindView(R.id.tv_driver)
    TextView tvDriver;
    @BindView(R.id.tv_back_time)
    TextView tvBackTime;
    @BindView(R.id.tv_starting)
    TextView tvStarting;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.bt_OK)
    Button btOK;
    @BindView(R.id.rl)
    RelativeLayout mains;
    @BindView(R.id.btn_history)
    Button btnHistory;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll)
    LinearLayout llCar;
    /**
     * initCarPower shows or hides this section by comparing the vehicle type with the stored
     * permission codes.
     */
    @BindView(R.id.ll_lay)
    LinearLayout lllay;//对这个加权限
    private List<IntVclDrivedRecordInfo> recordInfos;
    /**
     * Built in the detail response. mapLatlng reads it, so it must be set before that call.
     */
    private LatLng latLng;
    private String power;


    @Override
    protected int getMapLayoutId() {
        return R.layout.activity_car_maintain;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Intent intent = getIntent();
        carNumber = intent.getStringExtra(EXTRA_CAR_NUMBER);
        // A missing type defaults to 0. No branch in initCarPower or mapLatlng matches 0, so the
        // section is hidden and no marker is drawn.
        carType = intent.getIntExtra(EXTRA_CAR_INT, 0);

        tvTitle.setText(carNumber);
        // The answer goes to IntVclDetailInfoListener, which sets the speed, coordinates and
        // recordUID that the buttons use later.
        RequestHandler.getInstance().getCarDetailInfo(SPUtil.getToken(mContext), carNumber, new IntVclDetailInfoListener());
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty default makes every contains check fail, so the permission section stays
        // hidden.
        power = SPUtil.getString(mContext, "LoginActivityAllPower", "");
        initCarPower();//加权限
    }

    /**
     * Each vehicle type (1, 2, 3, 5) has its own code, and the trailing comma means a code counts
     * only when a comma follows it. For example, the stored value "P030302,P030202," with carType
     * 3 shows the section, while carType 1 hides it.
     */
    private void initCarPower() {
        if (power.contains("P030103,") && carType == 1) {//这是路政
            lllay.setVisibility(View.VISIBLE);
        } else if (power.contains("P030302,") && carType == 2) {//这是政建车辆
            lllay.setVisibility(View.VISIBLE);
        } else if (power.contains("P030202,") && carType == 3) {//这是养护的
            lllay.setVisibility(View.VISIBLE);
        } else if (power.contains("P030402,") && carType == 5) {//这是协助的
            lllay.setVisibility(View.VISIBLE);
        } else {
            lllay.setVisibility(View.GONE);
        }
    }

    /**
     * 按车的种类和速度在地图上标出车辆位置
     */
    private void mapLatlng() {
        // All eight icons are built on every call, although only one is used.
        BitmapDescriptor yhIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh);
        BitmapDescriptor zjIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_zj);
        BitmapDescriptor lzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz);
        BitmapDescriptor xzIcon = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz);

        //停止后的UI
        BitmapDescriptor yhIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_yh_stop);
        BitmapDescriptor zjIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_zj_stop);
        BitmapDescriptor lzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_lz_stop);
        BitmapDescriptor xzIconStop = MapUtil.getMarkerIcon(mContext, R.drawable.marker_xz_stop);

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // Every handled type adds its marker and zooms the camera to level 12 at that spot. Any
        // other type adds nothing and leaves the camera where it is.
        switch (carType) {
            case 1:
                if (carSpeed == 0) {
                    options.icon(lzIconStop);
                } else {
                    options.icon(lzIcon);
                }
                mAMap.addMarker(options);
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 12f));
                break;
            case 2:
                if (carSpeed == 0) {
                    options.icon(zjIconStop);
                } else {
                    options.icon(zjIcon);
                }
                mAMap.addMarker(options);
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 12f));
                break;
            case 3:
                if (carSpeed == 0) {
                    options.icon(yhIconStop);
                } else {
                    options.icon(yhIcon);
                }
                mAMap.addMarker(options);
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 12f));
                break;
            case 5:
                if (carSpeed == 0) {
                    options.icon(xzIconStop);
                } else {
                    options.icon(xzIcon);
                }
                mAMap.addMarker(options);
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 12f));
                break;
        }


    }

    @OnClick({R.id.btn_zoom, R.id.rl_start_time, R.id.rl_end_time, R.id.bt_OK, R.id.btn_history, R.id.ll_back, R.id.btn_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom://放大地图-进入到地图页面
                Intent intent = new Intent(mContext, MapZoomActivity.class);
                // The latitude goes under the LANG key and the longitude under LONG, matching the
                // constant comments above.
                intent.putExtra(EXTRA_CAR_LANG, lan);
                intent.putExtra(EXTRA_CAR_LONG, lon);
                intent.putExtra(EXTRA_CAR_INT, carType);
                intent.putExtra(EXTRA_CAR_SPEED, carSpeed);
                mContext.startActivity(intent);
                break;
            case R.id.btn_history:
                historyRecord();
                break;
            case R.id.rl_start_time:
                carStartTime();
                break;
            case R.id.rl_end_time:
                carEndTime();
                break;
            case R.id.bt_OK:
                carHistoryQuery();
                break;
            case R.id.ll_back:
                mContext.finish();
                break;
        }
    }

    /**
     * 查询车辆历史出车记录
     */
    private void historyRecord() {
        // Asks for 10 records, using recordUID as the reference point supplied by the detail
        // response.
        RequestHandler.getInstance().getCarHistoryRecordInfoList(SPUtil.getToken(mContext), carNumber, recordUID, 10, new IntVclDrivedRecordListener());

    }

    /**
     * 历史轨迹查询
     */
    private void carHistoryQuery() {
        // current is set only after both parses succeed. If parsing throws, current stays 0, and
        // any stored end time from 1970 onwards then hits the not-after-now message.
        long current = 0;
        try {
            beginDate = DateFormatUtil.parseStringToSecondS(bengTime);
            endDate = DateFormatUtil.parseStringToSecondS(endTime);
            current = System.currentTimeMillis();
            beginTimeLong = beginDate.getTime();
            endTimeLong = endDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The emptiness check comes after parsing, so unpicked times are reported here whatever
        // the parse did.
        if (TextUtils.isEmpty(bengTime) || TextUtils.isEmpty(endTime)) {
            ToastUtil.showShortToast("请选择时间");
        } else {
            if (beginTimeLong > endTimeLong) {
                ToastUtil.showShortToast(R.string.toast_end_big_begin_time);
            } else if (endTimeLong >= current) {
                ToastUtil.showShortToast(R.string.toast_end_notbig_current);
            } else {
                // 86400000 ms is 24 hours. A start of 08:00 allows an end up to 08:00 the next day
                // exactly, and 08:00:01 is rejected.
                long maxEndTimeLong = beginTimeLong + 86400000;
                if (endTimeLong > maxEndTimeLong) {
                    ToastUtil.showShortToast("只能查一天时间内的轨迹，请检查");
                } else {
                    RequestHandler.getInstance().getIntVclDynamicHistoryList(SPUtil.getToken(mContext), carNumber, bengTime, endTime, new IntVclDrivedHistoryInfoListener());
                }

            }
        }
    }

    /**
     * 结束时间
     */
    private void carEndTime() {
        // Marks the end field so that SaveData stores the picked value there.
        pickTarget = 2;
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);
        day = calendar1.get(Calendar.DATE);
        hour = calendar1.get(Calendar.HOUR_OF_DAY);
        minute = calendar1.get(Calendar.MINUTE);
        second = calendar1.get(Calendar.SECOND);
        // The window is not rebuilt after the first opening, so a second opening keeps its earlier
        // state.
        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }
        dataPickerPopWindow.showAtLocation(mains, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 开始时间
     */
    private void carStartTime() {
        // Marks the start field so that SaveData stores the picked value there.
        pickTarget = 1;
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);
        day = calendar1.get(Calendar.DATE);
        hour = calendar1.get(Calendar.HOUR_OF_DAY);
        minute = calendar1.get(Calendar.MINUTE);
        second = calendar1.get(Calendar.SECOND);
        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }
        dataPickerPopWindow.showAtLocation(mains, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void SaveData(String birthday) {
        if (pickTarget == 1) {
            tvBeginTime.setText(birthday);
            bengTime = birthday;
        }
        if (pickTarget == 2) {
            tvEndTime.setText(birthday);
            endTime = birthday;
        }

        pickTarget = 0;
    }

    @Subscribe(sticky = true)
    public void onEvent(CarRefreshUser refreshUser) {
        // Removing the sticky event stops the same record list from being delivered again to a
        // later subscriber.
        EventUtil.removeStickyEvent(refreshUser);
        recordInfos = refreshUser.getInfo();
    }

    /**
     * 接车辆详情接口
     */
    public class IntVclDetailInfoListener extends RequestListener<IntVclDetailInfo> {
        @Override
        public void onBefore() {
            super.onBefore();
            showLoadingDialog(R.string.dialog_loading);
        }

        @Override
        public void onResponse(IntVclDetailInfo result) {
            super.onResponse(result);
            hideLoadingDialog();
            // A null result skips the map and the labels, and the picture step below then finds no
            // paths.
            if (result != null) {
                IntVclDrivedRecordInfo recordInfo = result.getDrivedRecordInfo();
                carSpeed = result.getOD_Rate();
                lon = result.getLongitude();
                lan = result.getLatitude();

                // LatLng takes latitude first.
                latLng = new LatLng(lan, lon);
                //没有经纬度时使用默认位置
                if (lon == 0 || lan == 0) {
                    latLng = new LatLng(24.367673, 113.358804);
                }
                mapLatlng();
                tvSpeed.setText("车速：" + carSpeed + "km/h");
                if (recordInfo != null) {
                    // Starts as the record's own UID and is replaced by the UID of the last user
                    // entry whenever the user list is not empty.
                    recordUID = recordInfo.getRecordUID();
                    List<IntVclUserInfo> list = recordInfo.getIntVclUserInfoList();
                    if (list != null && list.size() != 0) {
                        ArrayList<String> userNames = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            IntVclUserInfo info = list.get(j);
                            userNames.add(info.getVclUserName());
                            if (j == list.size() - 1) {
                                recordUID = info.getRecordUID();
                            }
                        }
                        // Joins the names with commas and no trailing comma. For example, users A
                        // and B give "用车人：A,B".
                        StringBuilder users = new StringBuilder("用车人：");
                        for (int l = 0; l < userNames.size(); l++) {
                            users.append(userNames.get(l));
                            if (l != userNames.size() - 1) {
                                users.append(",");
                            }
                        }
                        tvUsePeople.setText(users.toString());

                    }
                    tvDriver.setText("司    机：" + recordInfo.getDriver());
                    // The return-time label is left unchanged when no planned return time is
                    // given. The other labels are set even if their values are null.
                    if (recordInfo.getPlanReturnTime() != null) {
                        tvBackTime.setText("返程时间：" + recordInfo.getPlanReturnTime());
                    }
                    tvStarting.setText("出发地：" + recordInfo.getOrigin());
                    tvDestination.setText("目的地：" + recordInfo.getDestination());
                }

            }

            //显示图片，通过代码向父布局添加子布局
            ArrayList<String> picList = new ArrayList<String>();
            // A null result or an empty picture list leaves the container untouched.
            List<String> listPic = result != null ? result.getPicturePath() : null;
            if (listPic != null && listPic.size() > 0) {
                picList.addAll(listPic);
            }

            if (picList.size() > 0) {
                for (int i = 0; i < picList.size(); i++) {
                    final String pic = picList.get(i);
                    final int position = i;
                    ImageView img = new ImageView(mContext);
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //高度
                    imgParams.height = DensityUtil.dp2px(mContext, 200);
                    imgParams.leftMargin = DensityUtil.dp2px(mContext, 8);
                    imgParams.rightMargin = DensityUtil.dp2px(mContext, 8);
                    imgParams.bottomMargin = DensityUtil.dp2px(mContext, 8);

                    img.setLayoutParams(imgParams);
                    Glide.with(mContext).load(pic).centerCrop().into(img);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the preview on the full list, starting at the tapped picture's
                            // index.
                            PhotoPreview.builder()
                                    .setPhotos(picList)
                                    .setCurrentItem(position)
                                    .start(mContext);
                        }
                    });
                    // The container is not cleared first, so every detail response appends its
                    // pictures to any already shown.
                    llContainer.addView(img);
                }

            }


        }

        @Override
        public void onError() {
            super.onError();
            hideLoadingDialogNo();
        }
    }

    /**
     * 接历史轨迹
     */
    private class IntVclDrivedHistoryInfoListener extends RequestListener<IntVclDynamicHistory> {
        @Override
        public void onBefore() {
            super.onBefore();
            showLoadingDialog(R.string.dialog_upload_data);
        }

        @Override
        public void onResponse(List<IntVclDynamicHistory> result) {
            super.onResponse(result);
            hideLoadingDialog();
            // A null or empty track shows the no-data message instead of opening the track screen.
            if (result != null && result.size() > 0) {
                //把历史轨迹传给历史轨迹页面
                EventUtil.postStickyEvent(new EventToHistoryTrackActivity(result));
                Intent intent = new Intent(mContext, HistoryTrackActivity.class);
                intent.putExtra("CAR_TAG_HISTORY", 2);
                mContext.startActivity(intent);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_data_changes);
            }
        }

        @Override
        public void onError() {
            super.onError();
            hideLoadingDialogNo();
        }
    }

    /**
     * 接车辆历史出车记录
     */
    private class IntVclDrivedRecordListener extends RequestListener<IntVclDrivedRecordInfo> {

        @Override
        public void onBefore() {
            super.onBefore();
            showLoadingDialog(R.string.dialog_loading);
        }

        @Override
        public void onResponse(List<IntVclDrivedRecordInfo> result) {
            super.onResponse(result);
            hideLoadingDialog();
            // Any non-null list opens the record screen, even an empty one.
            if (result != null) {
                EventUtil.postStickyEvent(result);
                Intent intent = new Intent(mContext, CarHistoryRecordActivity.class);
                intent.putExtra(EXTRA_CAR_NUMBER, carNumber);
                mContext.startActivity(intent);
            }
        }

        @Override
        public void onError() {
            super.onError();
            hideLoadingDialog();
        }
    }
}
