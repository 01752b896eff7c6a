/*
 * Shows a paged, pull-to-refresh list of vehicle alarms for one of two categories, chosen by the
 * EXTRA_ALARM_TYPE string "1" or "2". Opening the screen through initViews, initData or
 * onNewIntent cancels the matching notification id, sets the title and posts EventClearAlarmCount
 * with true. onStop posts the same type with false. The first page is fetched with an empty
 * last-UID string, and load-more passes the UID of the last shown alarm instead.
 * RequestAlarmInfoResult replaces the list and drives the EmptyLayout states, LoadMoreListener
 * appends pages, and tapping a row opens BusDangerDetailActivity unless indexn equals INDEXN_CAR.
 */
package com.bravivo.lggs.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.AlarmListAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventClearAlarmCount;
import com.bravivo.lggs.eventbus.event.EventRefreshAlarm;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.AMAlarmInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.busdanger.BusDangerDetailActivity;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;
import com.bravivo.lggs.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmActivity extends BaseActivity {

    /**告警车辆类型*/
    public static final String ALARM_CAR_TYPE_BUS = "1";
    public static final String ALARM_CAR_TYPE_CAR = "2";
    /**
     * Compared against the EXTRA_ALARM_INDEXN value; when indexn equals it, tapping an alarm only
     * shows a toast instead of opening details.
     */
    public static final int INDEXN_CAR = 100;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recyclerAlarm)
    RecyclerView recyclerAlarm;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    private AlarmListAdapter mAdapter;
    /** 危化品车(1)还是内部车辆(2)*/
    private String alarmType;

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onRefreshAlarm(EventRefreshAlarm event){
        //随时刷新数据
        EventUtil.removeStickyEvent(event);
        RequestAlarmInfoResult requestAlarmInfoResult = new RequestAlarmInfoResult();
        requestAlarmInfoResult.setRefresh(false);
        //车辆类型 1 危化品车 2 内部车辆
        if (TextUtils.equals(alarmType,"1")) {
            RequestHandler.getInstance().getCarAlarmInfo(SPUtil.getToken(mContext), "1","",requestAlarmInfoResult);
        }else if (TextUtils.equals(alarmType,"2")){
            RequestHandler.getInstance().getCarAlarmInfo(SPUtil.getToken(mContext), "2","",requestAlarmInfoResult);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // The intent must carry extras, since getExtras() is dereferenced directly. The new value
        // replaces alarmType, so later refresh, load-more and onStop calls follow the latest
        // intent.
        alarmType = intent.getExtras().getString(EXTRA_ALARM_TYPE);
        if (TextUtils.equals(alarmType,"1")) {
            tvTitle.setText("危化品车告警");
            EventUtil.postEvent(new EventClearAlarmCount("1",true));
            // Notification id 1 belongs to type "1" and id 2 to type "2", the same mapping used in
            // initViews and initData.
            notificationManager.cancel(1);
            RequestHandler.getInstance().getCarAlarmInfo(SPUtil.getToken(mContext), "1","",new RequestAlarmInfoResult());
        }else if (TextUtils.equals(alarmType,"2")){
            tvTitle.setText("内部车辆告警");
            EventUtil.postEvent(new EventClearAlarmCount("2",true));
            notificationManager.cancel(2);
            RequestHandler.getInstance().getCarAlarmInfo(SPUtil.getToken(mContext), "2","",new RequestAlarmInfoResult());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm;
    }

    public final static String EXTRA_ALARM_TYPE = "extraAlarmType";
    public final static String EXTRA_ALARM_INDEXN="EXTRA_ALARM_INDEXN";
    private int indexn;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        //获取危化品车告警、内部车辆告警类型
        alarmType = getIntent().getExtras().getString(EXTRA_ALARM_TYPE);
        // Defaults to 0 when the extra is absent, which keeps detail navigation enabled.
        indexn = getIntent().getIntExtra(EXTRA_ALARM_INDEXN,0);
        //清除掉当前的告警数量显示
        if (TextUtils.equals(alarmType,"1")) {
            notificationManager.cancel(1);
            tvTitle.setText("危化品车告警");
            EventUtil.postEvent(new EventClearAlarmCount("1",true));
        }else if (TextUtils.equals(alarmType,"2")){
            notificationManager.cancel(2);
            tvTitle.setText("内部车辆告警");
            EventUtil.postEvent(new EventClearAlarmCount("2",true));
        }

        //刷新
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_top_bg));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RequestAlarmInfoResult requestAlarmInfoResult = new RequestAlarmInfoResult();
                // true here means the swipe indicator is switched off on response or error, and
                // the loading state is not shown.
                requestAlarmInfoResult.setRefresh(true);

                if (TextUtils.equals(alarmType,"1")) {
                    RequestHandler.getInstance().getCarAlarmInfo(SPUtil.getToken(mContext), "1","",requestAlarmInfoResult);
                }else {
                    RequestHandler.getInstance().getCarAlarmInfo(SPUtil.getToken(mContext), "2","",requestAlarmInfoResult);
                }
            }
        });
        initAlarmList();
    }

    private void initAlarmList() {
        mAdapter = new AlarmListAdapter(new ArrayList<AMAlarmInfo>());
        recyclerAlarm.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerAlarm.setAdapter(mAdapter);

        // Enables the adapter's load-more with 20 as the page-size argument; the listener below
        // fires when the list end is reached.
        mAdapter.openLoadMore(20);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                RequestAlarmInfoResult requestAlarmInfoResult = new RequestAlarmInfoResult();
                requestAlarmInfoResult.setRefresh(true);

                // The UID of the last item already shown becomes the paging cursor for the next
                // request, where the first page sends an empty string.
                int pos = mAdapter.getData().size()-1;
                String lastAlarmUID = mAdapter.getItem(pos).getVehicleAlarmInfoUID();

                if (TextUtils.equals(alarmType,"1")){
                    RequestHandler.getInstance().getCarAlarmInfo(SPUtil.getToken(mContext), "1",lastAlarmUID,new LoadMoreListener());
                }else {
                    RequestHandler.getInstance().getCarAlarmInfo(SPUtil.getToken(mContext), "2",lastAlarmUID,new LoadMoreListener());
                }

            }
        });


        recyclerAlarm.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Detail navigation is turned off for the INDEXN_CAR entry point.
                if (indexn == INDEXN_CAR){
                    ToastUtil.showShortToast("暂无告警详情数据");
                }else {
                    AMAlarmInfo model = (AMAlarmInfo) baseQuickAdapter.getItem(position);
                    String carNumber = model.getVehicleNo();
                    // Coordinates are joined as "latitude,longitude", for example "30.5,114.3",
                    // and passed as a single string extra.
                    String carLatLng = model.getLatitude()+","+model.getLongitude();

                    Intent intent = new Intent(mContext, BusDangerDetailActivity.class);

                    // transType is set only for vehicle type 1 with detail type 1 or 2; any other
                    // alarm opens the detail screen without it.
                    if (model.getVehicleType() == 1){
                        if (model.getVehicleDetailType()==1){// 普货车
                            intent.putExtra("transType",1);
                        }else if (model.getVehicleDetailType() == 2){// 危化品
                            intent.putExtra("transType",2);
                        }

                    }
                    intent.putExtra("carNumber",carNumber);
                    intent.putExtra("carLatLng",carLatLng);
                    AlarmActivity.this.mContext.startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initData() {
        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        //获取危化品车告警、内部车辆告警类型
        alarmType = getIntent().getExtras().getString(EXTRA_ALARM_TYPE);
        //清除掉当前的告警数量显示
        if (TextUtils.equals(alarmType,"1")) {
            notificationManager.cancel(1);
            tvTitle.setText("危化品车告警");
            EventUtil.postEvent(new EventClearAlarmCount("1",true));
        }else if (TextUtils.equals(alarmType,"2")){
            notificationManager.cancel(2);
            tvTitle.setText("内部车辆告警");
            EventUtil.postEvent(new EventClearAlarmCount("2",true));
        }

        // Unlike the title block above, an alarmType other than "1" falls through to a type "2"
        // request here.
        if (TextUtils.equals(alarmType,"1")) {
            RequestHandler.getInstance().getCarAlarmInfo(SPUtil.getToken(mContext), "1","",new RequestAlarmInfoResult());
        }else {
            RequestHandler.getInstance().getCarAlarmInfo(SPUtil.getToken(mContext), "2","",new RequestAlarmInfoResult());
        }
    }

    @OnClick(R.id.ll_back)
    public void doBack(){
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Posts false for the current type when the screen stops, the counterpart of the true
        // posted when it opens.
        if (TextUtils.equals(alarmType,"1")) {
            EventUtil.postEvent(new EventClearAlarmCount("1",false));
        }else if (TextUtils.equals(alarmType,"2")){
            EventUtil.postEvent(new EventClearAlarmCount("2",false));
        }
    }

    /**
     * Handles full-list responses. A fresh instance is made per request and configured through
     * setRefresh before the call.
     */
    private class RequestAlarmInfoResult extends RequestListener<AMAlarmInfo>{

        /**
         * false for first loads and event-driven reloads, true for swipe refreshes.
         */
        private boolean isRefresh;

        public void setRefresh(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onBefore() {
            if (!isRefresh) {
                // 加载中
                emptyLayout.setErrorType(2);
            }
        }

        @Override
        public void onResponse(List<AMAlarmInfo> result) {
            // Ends the swipe indicator first, so it stops whether or not data came back.
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
            }
            // A null or empty result keeps the old adapter data and only shows the empty view over
            // it.
            if (result == null || result.size() == 0){
                // 无数据
                emptyLayout.setErrorType(3);
                emptyLayout.setErrorMessage("无数据，下拉刷新试试...");
            }else {
                emptyLayout.dismiss();
                // Replaces the whole list, which also changes the last item that load-more reads
                // its cursor from.
                mAdapter.setNewData(result);
            }
        }

        @Override
        public void onError() {
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
            }
            // 网络错误
            emptyLayout.setErrorType(1);
        }
    }

    /**
     * Appends one page for load-more. The work is posted to the RecyclerView so adapter changes
     * run on the main thread. An empty page ends loading through loadComplete, a failed one
     * through showLoadMoreFailedView.
     */
    private class LoadMoreListener extends RequestListener<AMAlarmInfo>{

        @Override
        public void onResponse(final List<AMAlarmInfo> result) {
            recyclerAlarm.post(new Runnable() {
                @Override
                public void run() {
                    if (result==null || result.size()==0){
                        mAdapter.loadComplete();
                    }else {
                        // Appends after the existing items, so the next load-more cursor becomes
                        // the last alarm of this page.
                        mAdapter.addData(result);
                        Logger.d("加载更多："+result.size());
                    }
                }
            });
        }

        @Override
        public void onError() {
            // A failed page is asked for again when the list end is bound anew.
            mAdapter.showLoadMoreFailedView();
        }

    }
}
