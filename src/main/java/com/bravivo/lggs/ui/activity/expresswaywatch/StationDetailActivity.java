/*
 * Shows one toll station as a marker on a map with its details, and lets the user step to the
 * stations before and after it. A sticky EventRedirectToStationDetail delivers the station and the
 * list it sits in. The handler loads the road image, places the marker, sets up the up/down
 * buttons and requests the station's details. The up/down clicks swap mStationModel and repeat the
 * marker, button and request steps. TollStationListener fills the labels and photo pager only when
 * the reply is for the station still shown.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jude.rollviewpager.RollPagerView;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.PlazaSketchAdapter;
import com.bravivo.lggs.adapter.SquarePhotoAdapter;
import com.bravivo.lggs.base.BaseMapActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventRedirectToStationDetail;
import com.bravivo.lggs.eventbus.event.EventZoomMap;
import com.bravivo.lggs.greendao.helper.HighwayImgHelper;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.TollStationDetailModel;
import com.bravivo.lggs.model.TollStationModel;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.utils.ImageManager;
import com.bravivo.lggs.utils.MapUtil;
import com.bravivo.lggs.utils.SPUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationDetailActivity extends BaseMapActivity {

    public static final String EXTRA_TOLL_UID = "EXTRA_TOLL_UID";
    private static String SP_IS_TOLL = "isToll";

    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;
    @BindView(R.id.img_mark)
    ImageView imageView;

    @BindView(R.id.btn_up_station)
    Button btnUpStation;
    @BindView(R.id.btn_down_station)
    Button btnDownStation;
    @BindView(R.id.tv_toll_name)
    TextView tvTollName;
    @BindView(R.id.tv_pile)
    TextView tvPile;
    @BindView(R.id.tv_entrance)
    TextView tvEntrance;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_etc_entrance)
    TextView tvEtcEntrance;
    @BindView(R.id.tv_etc_exit)
    TextView tvEtcExit;
    @BindView(R.id.roll_pager_view)
    RollPagerView rollPagerView;
    @BindView(R.id.tv_no_pic)
    TextView tvNoPic;

    private PlazaSketchAdapter plazaAdapter;
    private List<TollStationModel> mStationList;
    private TollStationModel mStationModel;
    private TollStationModel mUpStationModel;
    private TollStationModel mDownStationModel;
    private String tollStationUID;
    private String textToll;

    /**
     * Only onResponse clears this, so each request shows the loading dialog until one succeeds;
     * after an onError the next request shows it again.
     */
    private boolean isFirstRequest = true;
    /**
     * Set by addMarker and sent with the zoom event; it stays null until the first station has
     * been received.
     */
    private LatLng stationLatLng;

    @Override
    protected int getMapLayoutId() {
        return R.layout.activity_toll_station_details;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTitle.setText(R.string.title_station_detail);
        // Panning is off, so the camera only moves when addMarker centres it on the current
        // station.
        mAMap.getUiSettings().setScrollGesturesEnabled(false);
    }

    /**
     * Being sticky, an event posted before this activity registered is still delivered, and it
     * arrives on the main thread because the method touches views. mStationModel must be set
     * before addMarker and isShowUpAndDown run, because both read it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveByFacilityStationNode(EventRedirectToStationDetail redirect) {
        // Removed at once so the same redirect is not delivered again on a later registration.
        EventUtil.removeStickyEvent(redirect);
        mStationModel = redirect.getTollStationModel();
        mStationList = redirect.getTollStationModelList();

        // A null or empty URL falls back to the launcher icon. The road image is set only here, so
        // stepping to a neighbour keeps the first station's image.
        String imgUrl = HighwayImgHelper.getHighwayImgUrlByUID(mStationModel.getRoadUID());
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(R.mipmap.ic_launcher);
        } else {
            ImageManager.showImage(mContext, imgUrl, imageView);
        }

        addMarker();
        isShowUpAndDown();
        RequestHandler.getInstance().getTollStationDetailInfo(SPUtil.getToken(this), mStationModel.getTollStationUID(), new TollStationListener());
    }

    /**
     * Clearing the map first leaves only the current station's marker. The camera then animates to
     * it at zoom 13.
     */
    private void addMarker() {
        MarkerOptions markerOptions = new MarkerOptions();
        mAMap.clear();
        stationLatLng = new LatLng(mStationModel.getLatitude(), mStationModel.getLongitude());
        markerOptions.position(stationLatLng);
        markerOptions.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_toll_station));
        mAMap.addMarker(markerOptions);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), 13));
    }

    /**
     * Looks up the neighbours of the current station in mStationList by UID. A missing neighbour
     * hides its button, so upStation and downStation are only reachable while their model is
     * non-null.
     */
    public void isShowUpAndDown() {
        mUpStationModel = CommonUtil.getUpTollStation(mStationList, mStationModel.getTollStationUID());
        mDownStationModel = CommonUtil.getDownTollStation(mStationList, mStationModel.getTollStationUID());

        if (mUpStationModel != null) {
            btnUpStation.setVisibility(View.VISIBLE);
            btnUpStation.setText(mUpStationModel.getTollStationName());
        } else {
            btnUpStation.setVisibility(View.GONE);
        }

        if (mDownStationModel != null) {
            btnDownStation.setVisibility(View.VISIBLE);
            btnDownStation.setText(mDownStationModel.getTollStationName());
        } else {
            btnDownStation.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }


    /**
     * Each click makes a new listener, so replies to earlier requests can still arrive; onResponse
     * drops any reply whose UID differs from the station now shown.
     */
    @OnClick(R.id.btn_up_station)
    public void upStation() {
        mStationModel = mUpStationModel;
        addMarker();
        isShowUpAndDown();
        RequestHandler.getInstance().getTollStationDetailInfo(SPUtil.getToken(mContext), mStationModel.getTollStationUID(), new TollStationListener());
    }

    @OnClick(R.id.btn_down_station)
    public void downStation() {
        mStationModel = mDownStationModel;
        addMarker();
        isShowUpAndDown();
        RequestHandler.getInstance().getTollStationDetailInfo(SPUtil.getToken(mContext), mStationModel.getTollStationUID(), new TollStationListener());
    }

    @OnClick(R.id.btn_zoom)
    void toMapZoom() {
        // Posted sticky so the zoom screen still receives it after it registers. It carries the
        // position and station as they are at the moment of the click.
        EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_STATION_DETAIL", stationLatLng, mStationModel));
        Navigator.INSTANCE.navigateToMapZoom(this);
    }


    public class TollStationListener extends RequestListener<TollStationDetailModel> {

        @Override
        public void onBefore() {
            // Shows the dialog only while no response has arrived yet, so stepping between
            // stations after that loads quietly.
            if (isFirstRequest) {
                showLoadingDialog(R.string.dialog_upload_data);
            }
        }

        @Override
        public void onResponse(TollStationDetailModel result) {
            // The dialog is hidden before the UID check, so it also closes when the reply is stale
            // or null.
            hideLoadingDialog();
            isFirstRequest = false;
            // On a null result, and on error, the labels keep the previous station's values; an
            // answer for a station left since is dropped.
            if (result != null && TextUtils.equals(result.getTollStationUID(), mStationModel.getTollStationUID())) {
                tollStationUID = result.getTollStationUID();
                tvTollName.setText(result.getTollStationName());
                tvPile.setText(CommonUtil.strFormat(mContext, R.string.detail_pile_distance, result.getPileNo(), result.getPileDistance()));
                tvEntrance.setText(CommonUtil.strFormat(mContext, R.string.detail_entrance, result.getEntranceLaneCount()));
                tvExit.setText(CommonUtil.strFormat(mContext, R.string.detail_exit, result.getExitLaneCount()));
                tvEtcEntrance.setText(CommonUtil.strFormat(mContext, R.string.detail_etc_entrance, result.getETCEntranceCount()));
                tvEtcExit.setText(CommonUtil.strFormat(mContext, R.string.detail_etc_exit, result.getETCExitCount()));
                // For example, a null picture list or an empty one hides the pager and shows the
                // no-picture text instead; a list of two pictures shows the pager with a new
                // adapter.
                if (result.getTollStationPictures() != null && result.getTollStationPictures().size() > 0) {
                    rollPagerView.setAdapter(new SquarePhotoAdapter(result.getTollStationPictures()));
                    rollPagerView.setVisibility(View.VISIBLE);
                    tvNoPic.setVisibility(View.GONE);
                } else {
                    rollPagerView.setVisibility(View.GONE);
                    tvNoPic.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onError() {
            // Does not touch isFirstRequest, so the next request shows the dialog again if no
            // response has arrived yet.
            hideLoadingDialog();
        }
    }

}
