/*
 * Shows the highway events currently in force as markers on an AMap map, and a bottom panel for
 * whichever marker was tapped. initData starts EventReceiveService and requests all current
 * events; AllEventListener appends them to eventModelList, sets the count text and draws them
 * through BusinessBox. Later updates arrive over EventBus: a sticky double-tap event clears the
 * map and list and reloads through DoubleTapRefreshListener, while socket pushes add markers and
 * raise the total. Marker taps store currMarkerModel and currentClickMarker, which map taps and
 * the panel's click read later.
 */
package com.bravivo.lggs.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapFragment;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventDoubleTapRefresh;
import com.bravivo.lggs.eventbus.event.EventSocketEvent;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.service.EventReceiveService;
import com.bravivo.lggs.ui.BusinessBox;
import com.bravivo.lggs.ui.activity.expresswaywatch.FacilityWatchActivity;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;
import com.bravivo.lggs.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 高速公路安全监控
 */

public class MotorwayWatchFragment extends BaseMapFragment implements AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    @BindView(R.id.btn_facility)
    ImageButton btnFacility;
    @BindView(R.id.btn_mine)
    ImageButton btnMine;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.btn_zoom_big)
    ImageButton btnZoomBig;
    @BindView(R.id.btn_zoom_small)
    ImageButton btnZoomSmall;
    @BindView(R.id.tv_event_type)
    TextView tvEventType;
    @BindView(R.id.tv_event_pile)
    TextView tvEventPile;
    @BindView(R.id.img_event_logo)
    ImageView imgEventLogo;
    @BindView(R.id.rl_bottom_content)
    RelativeLayout rlBottomContent;
    @BindView(R.id.tv_event_num)
    TextView tvEventNum;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.tv_power)
    TextView tvPower;

    /**
     * Every event drawn by the first load, a double-tap reload (which starts it afresh) or a socket
     * push is appended here; its size is the running total shown after a push.
     */
    private List<EventInfoModel> eventModelList = new ArrayList<>();
    /**
     * Event attached to the last tapped marker, set in onMarkerClick and read when the bottom
     * panel is clicked to pick construction or accident details; it is null when that marker
     * carried no EventInfoModel.
     */
    private EventInfoModel currMarkerModel;
    /**
     * Last tapped marker, kept so that a later map tap can close its info window.
     */
    private Marker currentClickMarker;

    @Override
    protected int getMapLayoutId() {
        return R.layout.fragment_motorway_watch;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Base setup runs before the marker and map click listeners are attached to aMap.
        super.initView(savedInstanceState);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);

        // Only a stored string containing P01 followed by a comma shows rlPower and hides tvPower;
        // any other stored value does the opposite.
        if (SPUtil.getString(mContext, "LoginActivityAllPower", "").contains("P01,")) {
            tvPower.setVisibility(View.GONE);
            rlPower.setVisibility(View.VISIBLE);
        } else {
            tvPower.setVisibility(View.VISIBLE);
            rlPower.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts EventReceiveService before the first fetch. The fetch uses the token from SPUtil,
        // and its result goes to AllEventListener.
        Intent serviceIntent = new Intent(mContext, EventReceiveService.class);
        mContext.startService(serviceIntent);
        RequestHandler.getInstance().getAllCurrentEvent(SPUtil.getToken(mContext), "GetAllCurrentEvent", new AllEventListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler on the root view returned by
        // the base class; unbind later sets those fields to null, which is why the request
        // listeners null-check several of them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Handles the first load of current events.
     */
    private class AllEventListener extends RequestListener<EventInfoModel> {

        @Override
        public void onResponse(List<EventInfoModel> result) {
            // A non-empty result is appended and drawn, and the count shows this result's size,
            // e.g. 5 loaded events show 5; a null or empty result only sets the count to 0. The
            // empty layout is dismissed in both branches.
            if (result != null && result.size() > 0) {
                eventModelList.addAll(result);
                tvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, result.size()));
                BusinessBox.loadEventIntoMap(mContext, aMap, result);
            } else {
                if (tvEventNum != null) {
                    tvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, 0));
                }
            }
            if (mEmptyLayout != null) {
                mEmptyLayout.dismiss();
            }
        }

        @Override
        public void onError() {
            // A failed load leaves the map without markers, dismisses the empty layout and shows a
            // count of 0.
            if (mEmptyLayout != null) {
                mEmptyLayout.dismiss();
            }
            if (tvEventNum != null) {
                tvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, 0));
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map away from a marker hides the bottom panel and, if it is open, the last
        // marker's info window.
        rlBottomContent.setVisibility(View.GONE);
        if (currentClickMarker != null && currentClickMarker.isInfoWindowShown()) {
            currentClickMarker.hideInfoWindow();
        }
    }

    /**
     * marker 点击
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Stored so that onMapClick can close this marker's info window later.
        currentClickMarker = marker;
        // Hidden first, so that only a construction marker shows it below.
        marker.hideInfoWindow();
        currMarkerModel = (EventInfoModel) marker.getObject();
        if (currMarkerModel != null) {
            // A hidden panel is simply shown; a panel already visible because another marker was
            // tapped stays visible and replays anim_enter instead.
            if (rlBottomContent.getVisibility() == View.GONE) {
                rlBottomContent.setVisibility(View.VISIBLE);
            } else {
                Animation appear = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter);
                rlBottomContent.startAnimation(appear);
            }
            //1、设置桩号
            if (currMarkerModel.getBeginPile() != null && currMarkerModel.getEndPile() != null) {
                // With both piles present the text shows a begin-to-end range with both distances;
                // otherwise it shows only the begin pile and its distance.
                tvEventPile.setText(getString(R.string.event_pile, currMarkerModel.getBeginPile(), currMarkerModel.getBeginPileDistance(),
                        currMarkerModel.getEndPile(), currMarkerModel.getEndPileDistance()));
            } else {
                tvEventPile.setText(getString(R.string.pile_distance, currMarkerModel.getBeginPile(), currMarkerModel.getBeginPileDistance()));
            }
            //2、设置logo
            //3、设置中文字符
            if(currMarkerModel.getIncidentParentType() == 3){
                imgEventLogo.setBackgroundResource(R.drawable.icon_construction);
                tvEventType.setText(R.string.event_type_construction);
                marker.showInfoWindow();
            }else{
                imgEventLogo.setBackgroundResource(R.drawable.icon_accident);
                tvEventType.setText(R.string.event_type_accident);
            }
        } else {
            // A marker without an EventInfoModel hides the panel, and currMarkerModel stays null.
            rlBottomContent.setVisibility(View.GONE);
        }
        // Returning true consumes the click, so AMap's default marker handling does not run.
        return true;
    }

    @OnClick({R.id.btn_facility, R.id.btn_mine, R.id.btn_zoom_big, R.id.btn_zoom_small, R.id.tv_event_num, R.id.rl_bottom_content})
    public void onClick(View view) {
        // One handler for all six bound views, chosen by view id; the binding class delivers these
        // clicks through a debouncing listener.
        switch (view.getId()) {
            case R.id.btn_zoom_big:
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_zoom_small:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.rl_bottom_content:
                //1、施工详情页面
                //2、事件详情页面
                if(3 == currMarkerModel.getIncidentParentType()){
                    Navigator.INSTANCE.navigateToConstructionDetail(mContext, currMarkerModel.getIncidentUID());
                }else{
                    Navigator.INSTANCE.navigateToAccidentDetail(mContext, currMarkerModel.getIncidentUID(), true);
                }
                break;
            case R.id.btn_facility:
                Intent facilityWatchIntent = new Intent(mContext, FacilityWatchActivity.class);
                mContext.startActivity(facilityWatchIntent);
                break;
            case R.id.btn_mine:
                Navigator.INSTANCE.navigateToMine(mContext);
                break;
            case R.id.tv_event_num:
                // Posts the BUS_CHECK_EVENT string through EventUtil; no method in this class
                // subscribes to it.
                EventUtil.postEvent("BUS_CHECK_EVENT");
                break;
        }
    }

    @Subscribe(sticky = true)
    public void doubleTapRefresh(EventDoubleTapRefresh event) {
        // Sticky delivery hands over an event posted before this fragment registered; removing it
        // at once stops it from being delivered again on a later registration. Only type 1
        // triggers a reload, which clears every map overlay and the list, calls moveGlCenter and
        // fetches again.
        EventUtil.removeStickyEvent(event);
        if (event.getDoubleTapType() == 1) {
            aMap.clear();
            // the running total starts again from the reloaded events
            eventModelList.clear();
            moveGlCenter();
            RequestHandler.getInstance().getAllCurrentEvent(SPUtil.getToken(mContext), "GetAllCurrentEvent", new DoubleTapRefreshListener());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onSocketPushEvent(EventSocketEvent socketEvent) {
        // Runs on the main thread because it updates views, and priority 1 places it ahead of
        // default-priority subscribers. The sticky event is removed for the same reason as in
        // doubleTapRefresh.
        EventUtil.removeStickyEvent(socketEvent);
        List<EventInfoModel> eventList = socketEvent.getEventList();
        if (eventList != null && eventList.size() != 0) {
            BusinessBox.loadEventIntoMap(mContext, aMap, eventList);
            eventModelList.addAll(eventList);
            if (tvEventNum != null) {
                // Shows the running total rather than the push size, e.g. 5 loaded plus 2 pushed
                // shows 7.
                tvEventNum.setText(getString(R.string.event_count, eventModelList.size()));
            }
        }
    }

    /**
     * Reload counterpart of AllEventListener. It also opens a loading dialog in onBefore, closes
     * it on both outcomes and reports the outcome with a toast.
     */
    private class DoubleTapRefreshListener extends RequestListener<EventInfoModel> {

        @Override
        public void onBefore() {
            showLoadingDialog(R.string.dialog_loading);
        }

        @Override
        public void onResponse(List<EventInfoModel> result) {
            hideLoadingDialog();
            if (result != null && result.size() > 0) {
                eventModelList.addAll(result);
                // The list was cleared before this fetch, so the result's size equals the list
                // size here.
                tvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, result.size()));
                BusinessBox.loadEventIntoMap(mContext, aMap, result);
            } else {
                if (tvEventNum != null) {
                    tvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, 0));
                }
            }
            if (mEmptyLayout != null) {
                mEmptyLayout.dismiss();
            }
            ToastUtil.showShortToast(R.string.toast_refresh_success);
        }

        @Override
        public void onError() {
            // On failure the list stays empty after the clear in doubleTapRefresh, and the count
            // shows 0.
            ToastUtil.showShortToast(R.string.toast_refresh_error);
            hideLoadingDialog();
            if (mEmptyLayout != null) {
                mEmptyLayout.dismiss();
            }
            if (tvEventNum != null) {
                tvEventNum.setText(CommonUtil.strFormat(mContext, R.string.event_count, 0));
            }
        }
    }
}
