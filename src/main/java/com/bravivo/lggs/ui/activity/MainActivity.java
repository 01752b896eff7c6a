/*
 * Hosts three tab fragments in one container and starts the app's background data sync. Choosing a
 * radio tab runs one transaction that hides every existing tab fragment and shows the chosen one,
 * adding it under a tag on first use. initViews takes restored fragments back by those same tags.
 * On load, the stored app version and sync time decide what time is sent to the server's change
 * check, and each change flag triggers a refresh stored through BaseDataUtil or the pile table.
 * Failed refreshes reset the sync time to BaseDataUtil.UPDATE_TIME_EARLY.
 */
package com.bravivo.lggs.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.UpdateManager;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.base.BaseFragment;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.PermissionLoadedEvent;
import com.bravivo.lggs.eventbus.event.EventDoubleTapRefresh;
import com.bravivo.lggs.eventbus.event.EventForceUpdate;
import com.bravivo.lggs.eventbus.event.EventPileRequestSuccess;
import com.bravivo.lggs.eventbus.event.EventSendSocketMessage;
import com.bravivo.lggs.eventbus.event.EventToLogin;
import com.bravivo.lggs.greendao.entity.HighwayImgUrl;
import com.bravivo.lggs.greendao.helper.HighwayImgHelper;
import com.bravivo.lggs.greendao.helper.PileInfoHelper;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.BasicDataChangeModel;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.HighwayMergeRoadRecord;
import com.bravivo.lggs.model.PileInfo;
import com.bravivo.lggs.model.SysAppVersionControlInfo;
import com.bravivo.lggs.model.SysUserInfo;
import com.bravivo.lggs.model.TollStationModel;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.fragment.home.EventFragment;
import com.bravivo.lggs.ui.fragment.home.MotorwayWatchFragment;
import com.bravivo.lggs.ui.fragment.home.TwoOneFragment;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.group_tab)
    RadioGroup group;
    @BindView(R.id.rb_watch)
    RadioButton tabWatch;
    @BindView(R.id.rb_two_one)
    RadioButton tabTwoOne;
    @BindView(R.id.rb_event)
    RadioButton tabEvent;

    /**
     * Each tab fragment stays null until its tab is first chosen or it is restored by tag;
     * onCheckedChanged treats null as "not yet added".
     */
    private BaseFragment highWayWatchFragment;//高速公路视频监控
    private BaseFragment busDangerFragment;//两客一危
    private BaseFragment eventManageFragment;//事件管理

    private FragmentManager fm;
    /**
     * Lets onStart choose the default tab only once per instance, so coming back from another
     * screen keeps the user's tab.
     */
    boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        fm = getSupportFragmentManager();
        // After a recreation the manager has restored the tabs' fragments: take them back by tag.
        highWayWatchFragment = (BaseFragment) fm.findFragmentByTag("watch");
        busDangerFragment = (BaseFragment) fm.findFragmentByTag("twoOne");
        eventManageFragment = (BaseFragment) fm.findFragmentByTag("event");

        // Besides the double-tap detector, this installs the RadioGroup listener that drives all
        // tab switching.
        doDoubleTapRefresh();
    }

    /**
     * Written by a tab's touch listener just before the touch reaches the shared detector, so
     * onDoubleTap knows which tab was tapped: 1 for watch, 2 for two-one, 4 for event.
     */
    private int doubleTapType;
    private GestureDetectorCompat detectorCompat;

    private void doDoubleTapRefresh() {
        group.setOnCheckedChangeListener(this);

        // One detector serves all three tabs, so doubleTapType must be set before each event is
        // fed to it.
        detectorCompat = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Types 1 to 3 go through postStickyEvent, while type 4 goes through postEvent.
                if (doubleTapType == 1) {
                    EventUtil.postStickyEvent(new EventDoubleTapRefresh(1));
                }
                if (doubleTapType == 2) {
                    EventUtil.postStickyEvent(new EventDoubleTapRefresh(2));
                }
                if (doubleTapType == 3) {
                    EventUtil.postStickyEvent(new EventDoubleTapRefresh(3));
                }
                if (doubleTapType == 4) {
                    EventUtil.postEvent(new EventDoubleTapRefresh(4));
                }
                return super.onDoubleTap(e);
            }
        });

        tabWatch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                doubleTapType = 1;
                detectorCompat.onTouchEvent(motionEvent);
                // Returning false leaves the touch unconsumed, so the RadioButton still handles it
                // and gets checked; the detector only watches.
                return false;
            }
        });
        tabTwoOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                doubleTapType = 2;
                detectorCompat.onTouchEvent(motionEvent);
                return false;
            }
        });
        tabEvent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                doubleTapType = 4;
                detectorCompat.onTouchEvent(motionEvent);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // checkUpdate only asks for storage permission; the version request itself starts from
        // requestSuccess once access is granted.
        checkVersionUpdateData();
        requestPermission();
        requestUserInfo();
        checkUpdate();
    }

    private void checkVersionUpdateData() {
        String appVersionCode = SPUtil.getString(mContext, "appVersionCode", "");
        //无记录或者版本不同，更新基础数据
        if (TextUtils.isEmpty(appVersionCode) || Integer.valueOf(appVersionCode) < getAppVersionCode()) {
            Logger.d("版本不同更新数据");
            SPUtil.putString(mContext, "appVersionCode", "" + getAppVersionCode());
            requestBaseDataState(BaseDataUtil.UPDATE_TIME_EARLY);
        } else {
            String baseDataUpdateTime = BaseDataUtil.getBaseDataUpdateTime();
            requestBaseDataState(baseDataUpdateTime);
        }
    }

    /**
     * Stores the current time as the new sync time as soon as a response arrives, then starts one
     * refresh per change flag; those refreshes reset the time to UPDATE_TIME_EARLY if they fail.
     */
    private class RequestBaseDataChange extends RequestListener<BasicDataChangeModel> {
        @Override
        public void onResponse(BasicDataChangeModel result) {
            if (result != null) {
                DateFormatUtil.getCurrentTimeStr();
                BaseDataUtil.putBaseDataUpdateTime(DateFormatUtil.getCurrentTimeStr());
                // Unchanged piles post EventPileRequestSuccess at once; changed piles leave that
                // event to RequestPileInfoResult.
                if (result.isPileChange()) {
                    requestPileInfo();
                } else {
                    EventUtil.postStickyEvent(new EventPileRequestSuccess());
                }

                if (result.isDeviceDataChange()) {
                    requestCameraData();
                }

                if (result.isTollStationChange()){
                    requestTollStationList();
                }

                // The merged road list is reloaded if devices, roads or toll stations changed, and
                // always from UPDATE_TIME_EARLY.
                if (result.isDeviceDataChange() || result.isHighWayRoadChange() || result.isTollStationChange()) {
                    RequestHandler.getInstance().getFacilityWatchList(BaseDataUtil.UPDATE_TIME_EARLY, new RequestHighWayRoadListResult());
                }
            }
        }

        @Override
        public void onError() {
            // Still posts the pile event, so its subscribers are not left waiting when the change
            // check fails.
            EventUtil.postEvent(new EventPileRequestSuccess());
        }
    }

    private void requestBaseDataState(String lastUpdateTime) {
        RequestHandler.getInstance().getBasicDataChangeState(lastUpdateTime, new RequestBaseDataChange());
    }

    /**
     * Saves the full road list as JSON, then each road under its own key, and records each road's
     * picture URL in the image table.
     */
    private class RequestHighWayRoadListResult extends RequestListener<HighwayMergeRoadRecord> {

        @Override
        public void onError() {
            BaseDataUtil.putBaseDataUpdateTime(BaseDataUtil.UPDATE_TIME_EARLY);
        }

        @Override
        public void onResponse(List<HighwayMergeRoadRecord> result) {
            Logger.d(result);
            // An empty or null reply keeps all stored road data and posts no event.
            if (result == null || result.size() == 0) {
                return;
            }

            BaseDataUtil.putHighwayMergeRoadRecordListJson(JSON.toJSONString(result));

            for (HighwayMergeRoadRecord highwayMergeRoadRecord : result) {
                String roadUID = highwayMergeRoadRecord.getRoadUID();
                String json = JSON.toJSONString(highwayMergeRoadRecord);

                // Road type 1 is stored under "RECORD" plus its UID and becomes the default road;
                // with several type-1 roads the last one in the list stays the default. Example:
                // UID "A" of type 1 is saved under "RECORDA".
                if (highwayMergeRoadRecord.getRoadType() == 1) {
                    BaseDataUtil.putHighWayRoadJson("RECORD" + roadUID, json);
                    BaseDataUtil.putDefaultRoadUID(roadUID);
                    Logger.e(highwayMergeRoadRecord.getRoadName());
                } else {
                    BaseDataUtil.putHighWayRoadJson(roadUID, json);
                    Logger.e(highwayMergeRoadRecord.getRoadName());
                }

                HighwayImgUrl highwayImgUrl = new HighwayImgUrl(roadUID, highwayMergeRoadRecord.getRoadPicUrl());
                HighwayImgHelper.insertHighwayImgUrl(highwayImgUrl);
            }

            EventUtil.postEvent(new EventPileRequestSuccess());
        }
    }

    private void requestCameraData() {
        RequestHandler.getInstance().getAllDeviceBaseInfo(BaseDataUtil.UPDATE_TIME_EARLY, "4", new RequestAllDeviceResult());
    }

    /**
     * Splits cameras by direction: 1 goes to the up list, 2 to the down list, 3 to both, and any
     * other value only to the full list. Example: cameras with directions 1, 2 and 3 give an up
     * list of two, a down list of two and a full list of three.
     */
    private class RequestAllDeviceResult extends RequestListener<DeviceBaseModel> {
        @Override
        public void onResponse(List<DeviceBaseModel> result) {
            if (result != null && result.size() > 0) {
                List<DeviceBaseModel> upCameraList = new ArrayList<>();
                List<DeviceBaseModel> downCameraList = new ArrayList<>();

                for (DeviceBaseModel model : result) {
                    int direction = model.getDirection();
                    if (direction == 3) {
                        upCameraList.add(model);
                        downCameraList.add(model);
                    } else if (direction == 1) {
                        upCameraList.add(model);
                    } else if (direction == 2) {
                        downCameraList.add(model);
                    }
                }

                // Writes the lists only for a non-empty reply, so an empty one keeps the previous
                // lists.
                BaseDataUtil.putAllCameraListJson(JSON.toJSONString(result));
                BaseDataUtil.putUpCameraListJson(JSON.toJSONString(upCameraList));
                BaseDataUtil.putDownCameraListJson(JSON.toJSONString(downCameraList));
            }
        }

        @Override
        public void onError() {
            BaseDataUtil.putBaseDataUpdateTime(BaseDataUtil.UPDATE_TIME_EARLY);
        }
    }


    private void requestPermission() {
        RequestHandler.getInstance().getPermissions(new RequestListener<String>() {
            @Override
            public void onResponse(String result) {
                // Posted before the tab visibility is set; sticky, so the event tab created later still gets it.
                EventUtil.postStickyEvent(new PermissionLoadedEvent());
                // The match includes the trailing comma, so the code counts only when a comma
                // follows it in the string.
                if (result.contains("P01,")) {
                    tabWatch.setVisibility(View.VISIBLE);
                } else {
                    tabWatch.setVisibility(View.GONE);
                }
                Logger.d("PermissionStr：" + result);
            }
        });
    }

    private void requestUserInfo() {
        RequestHandler.getInstance().getUserInfo(new RequestListener<SysUserInfo>() {
            @Override
            public void onResponse(SysUserInfo result) {
                if (result != null) {
                    // Saved as JSON under "spUserInfo"; a null reply leaves any earlier value in
                    // place.
                    SPUtil.putString(mContext, "spUserInfo", JSON.toJSONString(result));
                }
            }
        });
    }

    /**
     * Replaces the whole pile table with the reply and then posts the sticky success event. An
     * empty reply changes nothing and posts no event.
     */
    class RequestPileInfoResult extends RequestListener<PileInfo> {

        @Override
        public void onResponse(List<PileInfo> result) {
            if (result != null && result.size() > 0) {
                //数据库删除所有数据
                PileInfoHelper.getPileInfoDao().deleteAll();
                PileInfoHelper.insertPileInfoList(result);
                EventUtil.postStickyEvent(new EventPileRequestSuccess());
            }
        }

        @Override
        public void onError() {
            EventUtil.postEvent(new EventPileRequestSuccess());
            BaseDataUtil.putBaseDataUpdateTime(BaseDataUtil.UPDATE_TIME_EARLY);
        }
    }

    private void requestPileInfo() {
        // Always asks from UPDATE_TIME_EARLY, which fits the handler's replacement of the whole
        // table.
        RequestHandler.getInstance().getAllPileInfo(SPUtil.getToken(mContext), BaseDataUtil.UPDATE_TIME_EARLY, new RequestPileInfoResult());
    }

    private class RequestStationListResult extends RequestListener<TollStationModel> {

        @Override
        public void onResponse(List<TollStationModel> result) {
            if (result == null || result.size() == 0) {
                return;
            }
            // Stored only for a non-empty reply; an empty one keeps the saved station list.
            BaseDataUtil.putStationListJson(JSON.toJSONString(result));
        }

        @Override
        public void onError() {
            BaseDataUtil.putBaseDataUpdateTime(BaseDataUtil.UPDATE_TIME_EARLY);
        }
    }

    private void requestTollStationList() {
        RequestHandler.getInstance().getAllTollStationInfo(SPUtil.getToken(mContext), new RequestStationListResult());
    }

    private void checkUpdate() {
        // Request code 2 ties this call to requestSuccess on grant and to requestFailed on denial.
        MPermissions.requestPermissions(mContext, 2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(2)
    public void requestSuccess() {
        RequestHandler.getInstance().getAppVersionInfo(new CheckUpDateListener());
    }

    /**
     * Compares the installed versionCode with the server's code, parsed from a string. Example:
     * installed 12, server "13" and isUpdate 2 open a forced dialog, isUpdate 1 an optional one;
     * an equal or older server code shows nothing.
     */
    class CheckUpDateListener extends RequestListener<SysAppVersionControlInfo> {

        @Override
        public void onResponse(SysAppVersionControlInfo result) {
            super.onResponse(result);

            if (result == null) {
                return;
            }
            int serverVersionCode = Integer.valueOf(result.getVersionCode());
            int appVersion = getAppVersionCode();
            String updateUrl = result.getUpdateUrl();
            String updateLog = result.getUpdateLog();

            if (appVersion < serverVersionCode) {
                int isUpdate = result.getIsUpdate();
                switch (isUpdate) {
                    /**
                     * @isUpdate 是否更新
                     * 0：不更新
                     * 1：更新不启动强制更新
                     * 2：强制更新
                     */
                    case 1:
                        new UpdateManager(mContext, updateUrl, updateLog, false).showNoticeDialog();
                        break;
                    case 2:
                        new UpdateManager(mContext, updateUrl, updateLog, true).showNoticeDialog();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @PermissionDenied(2)
    public void requestFailed() {
        ToastUtil.showShortToast("此功能需要读写内存卡才能正常使用");
    }


    /**
     * 强制更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceUpdateEvent(EventForceUpdate eventModel) {
        // Delivered on the main thread, so finish runs on the UI thread.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isFirst) {
            isFirst = false;
            // Checking the button fires onCheckedChanged, which adds TwoOneFragment, or shows it
            // if it was restored by tag.
            group.check(R.id.rb_two_one);
        }
    }

    /**
     * Hides every fragment already created, so that only the one chosen next stays visible.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (highWayWatchFragment != null) {
            transaction.hide(highWayWatchFragment);
        }
        if (busDangerFragment != null) {
            transaction.hide(busDangerFragment);
        }
        if (eventManageFragment != null) {
            transaction.hide(eventManageFragment);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragment(transaction);
        switch (checkedId) {
            case R.id.rb_watch:
                if (highWayWatchFragment == null) {
                    highWayWatchFragment = new MotorwayWatchFragment();
                    // Tags must match those looked up in initViews; otherwise a recreated activity
                    // would add a second fragment next to the restored one.
                    transaction.add(R.id.fragment_container, highWayWatchFragment, "watch");
                } else {
                    transaction.show(highWayWatchFragment);
                }
                break;
            case R.id.rb_two_one:
                if (busDangerFragment == null) {
                    busDangerFragment = new TwoOneFragment();
                    transaction.add(R.id.fragment_container, busDangerFragment, "twoOne");
                } else {
                    transaction.show(busDangerFragment);
                }
                break;
            case R.id.rb_event:
                if (eventManageFragment == null) {
                    eventManageFragment = new EventFragment();
                    transaction.add(R.id.fragment_container, eventManageFragment, "event");
                } else {
                    transaction.show(eventManageFragment);
                }
                break;
            default:
                break;
        }
        // Lets the commit go through even after the state is saved; such a change may then be
        // missing when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without the "toLogin" extra read 0 and are ignored; only 1003 sends the user to
        // login.
        if (intent.getIntExtra("toLogin", 0) == 1003) {
            Navigator.INSTANCE.navigateToLogin(this);
            finish();
        }
    }

    @Override
    public void navigateToMain(EventToLogin eventToLogin) {
        // Opens the login screen and closes this activity.
        Navigator.INSTANCE.navigateToLogin(this);
        finish();
    }

    @Subscribe
    public void onCheckEventTab(String message) {
        // Any other string is ignored. This one selects the event tab, which also switches
        // fragments through onCheckedChanged, and then posts the sticky Integer 100.
        if ("BUS_CHECK_EVENT".equals(message)) {
            group.check(R.id.rb_event);
            EventUtil.postStickyEvent(100);
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show it.
     */
    long firstBack = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at t shows the toast; a second press at t+1500 exits, while one at
        // t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - firstBack < 2000) {
            EventUtil.postEvent(new EventSendSocketMessage(1, 2));
            finish();
        } else {
            firstBack = System.currentTimeMillis();
            ToastUtil.showShortToast(R.string.toast_exit_mina);
        }
    }

    /**
     * Reads versionCode of this app's own package from the PackageManager.
     */
    private int getAppVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        assert packInfo != null;
        return packInfo.versionCode;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted every time the activity stops, not only when it finishes.
        EventUtil.postEvent(new EventSendSocketMessage(1, 2));
        EventUtil.postEvent(new EventSendSocketMessage(2, 2));

    }

}
