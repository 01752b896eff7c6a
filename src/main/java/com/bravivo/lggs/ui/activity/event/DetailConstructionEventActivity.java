/*
 * Shows the details of one construction event on a map screen and lets users who hold one
 * permission code upload photos to it. initData reads the event id from the launching intent and
 * asks RequestHandler for the detail. ConstructionEventDetailListener fills the text views, works
 * out a map position, places a marker and keeps the returned camera, and the empty layout repeats
 * the same request when tapped. The photo path runs from the camera permission to the picker
 * result, background compression, then an EventBus callback that uploads the files;
 * EditedResultInfoListener reloads the detail on success. Fields detailInfo, baseModel, latLng and
 * nearCameraModel are set only by a non-null detail response and are read by later clicks and by
 * the upload.
 */
package com.bravivo.lggs.ui.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCameraDetail;
import com.bravivo.lggs.eventbus.event.EventCompressPhoto;
import com.bravivo.lggs.eventbus.event.EventZoomMap;
import com.bravivo.lggs.greendao.helper.PileInfoHelper;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.ConstructionEventDetailInfo;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.EventDeal;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.ImageFactory;
import com.bravivo.lggs.utils.MapUtil;
import com.bravivo.lggs.utils.PhotoSelectUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;
import com.bravivo.lggs.utils.photoview.ImageBrowseActivity;
import com.bravivo.lggs.view.DealPhotoItem;
import com.bravivo.lggs.view.EmptyLayout;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPickUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 施工事件详情
 */
public class DetailConstructionEventActivity extends BaseMapActivity {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_event_pile)
    TextView tvEventPile;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_road_type)
    TextView tvRoadType;
    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;
    @BindView(R.id.tv_camera_pile)
    TextView tvCameraPile;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.dealPhotoItem)
    DealPhotoItem dealPhotoItem;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.rl_cont)
    RelativeLayout rlCont;

    /**
     * Event id from the EXTRA_EVENT_UID intent extra, reused by every detail request: the first
     * load, the empty-layout retry and the reload after an upload.
     */
    private String eventId;

    /**
     * Latest detail response and its base info; compressPhotoSuccess reads detailInfo for the
     * incident UID, and the zoom and camera clicks pass baseModel on.
     */
    private ConstructionEventDetailInfo detailInfo;
    private EventInfoModel baseModel;
    /**
     * Map point of the event, taken from the response coordinates or, when either of them is 0,
     * looked up from the pile table; it is handed to the zoom screen.
     */
    private LatLng latLng;
    /**
     * Camera model returned by MapUtil for this event's marker, or null; tvCameraPile is made
     * visible only when it is non-null.
     */
    private DeviceBaseModel nearCameraModel;

    @Override
    protected int getMapLayoutId() {
        return R.layout.activity_construction_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        tvTitle.setText(R.string.title_construction_detail);

        // Each check matches a code together with its trailing comma, so a longer code that merely
        // starts with the same characters does not match; a missing value defaults to an empty
        // string, which hides both sections.
        String power = SPUtil.getString(mContext, "LoginActivityAllPower", "");

        // One code controls both the upload row and the photo list, and the detail listener fills
        // the list only while it is visible, so this check also decides whether deal photos are
        // shown.
        if (power.contains("P04010203,")) {
            rlPower.setVisibility(View.VISIBLE);
            dealPhotoItem.setVisibility(View.VISIBLE);
        } else {
            rlPower.setVisibility(View.GONE);
            dealPhotoItem.setVisibility(View.GONE);
        }

        // A second code shows or hides rlCont on its own, independent of the first.
        if (power.contains("P04010201,")) {
            rlCont.setVisibility(View.VISIBLE);
        } else {
            rlCont.setVisibility(View.GONE);
        }

        // Tapping the empty layout repeats the detail request with the same event id, so it serves
        // as a retry after an error or an empty result.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestHandler.getInstance().getConstructionEventDetail(SPUtil.getToken(mContext),
                        eventId, new ConstructionEventDetailListener());
            }
        });
    }

    @Override
    protected void initData() {
        // If the extra is missing, eventId is null and is passed to the request as it is.
        eventId = getIntent().getStringExtra("EXTRA_EVENT_UID");
        RequestHandler.getInstance().getConstructionEventDetail(SPUtil.getToken(this),
                eventId, new ConstructionEventDetailListener());
    }

    /**
     * Handles the four views wired in the binding class; each tap arrives through a debouncing
     * listener.
     */
    @OnClick({R.id.ll_back, R.id.btn_zoom, R.id.tv_camera_pile, R.id.fl_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_zoom:
                //地图放大
                EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_CONSTRUCTION_DETAIL", latLng, baseModel));
                Navigator.INSTANCE.navigateToMapZoom(this);
                break;
            case R.id.fl_submit:
                //选择照片
                MPermissions.requestPermissions(mContext, 1, "android.permission.CAMERA");
                break;

            case R.id.tv_camera_pile:
                //跳转摄像机详情页面
                EventUtil.postStickyEvent(new EventCameraDetail(nearCameraModel, 0, baseModel.getRoadDerection()));
                Navigator.INSTANCE.navigateToCameraDetail(mContext);
                break;
        }
    }

    /**
     * Paths chosen in the picker, kept so compressPhotoSuccess can build the upload map once
     * compression finishes.
     */
    private List<String> photoList;

    @PermissionGrant(1)
    public void requestCameraSuccess() {
        // Opens the photo selector; its result comes back through onActivityResult.
        PhotoSelectUtil.startSelect(mContext, null);
    }

    @PermissionDenied(1)
    public void requestCameraFailed() {
        ToastUtil.showShortToast("此功能需要照相机权限才能正常使用");
    }

    //相册选择
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to PhotoPickUtils; only onPickSuccess acts, by storing the paths,
        // showing the loading dialog and starting compression, while the other callbacks do
        // nothing.
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(final ArrayList<String> photos) {
                photoList = photos;
                showLoadingDialog("正在上传");
                // The upload does not start here but in compressPhotoSuccess, when an
                // EventCompressPhoto is posted; the dialog stays open until the upload listener
                // closes it.
                ImageFactory.compressInBackground(photos);
            }

            @Override
            public void onPreviewBack(ArrayList<String> photos) {
            }

            @Override
            public void onPickFail(String error) {
            }

            @Override
            public void onPickCancle() {
            }
        });
    }

    //图片压缩成功后，上传图片，保存事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void compressPhotoSuccess(EventCompressPhoto info) {
        // Replaces the cached deal list with a single empty EventDeal before the upload; the list
        // stays that way until a new detail response replaces detailInfo.
        List<EventDeal> list = new ArrayList<>();
        list.add(new EventDeal());
        detailInfo.setEventDealList(list);

        String incidenUID = detailInfo.getEventBaseInfo().getIncidentUID();
        // Files are keyed by file name, so of two picked paths with the same name only the last is
        // sent; the paths come from photoList, not from the event payload.
        Map<String, File> fileMap = new HashMap<>();
        if (photoList != null && photoList.size() > 0) {
            for (String path : photoList) {
                File file = new File(path);
                fileMap.put(file.getName(), file);
            }
        }

        // Uploads with an empty string as the third argument and reports the result through
        // EditedResultInfoListener.
        RequestHandler.getInstance().getAddConstructionEventDeal(SPUtil.getToken(mContext),
                incidenUID, "", fileMap, new EditedResultInfoListener());
    }


    /**
     * Handles the upload result: state 1 reloads the event detail, and any other state shows a
     * submit-error toast.
     */
    private class EditedResultInfoListener extends RequestListener<EditedResultInfo> {

        @Override
        public void onBefore() {

        }

        @Override
        public void onResponse(EditedResultInfo info) {
            if (!isActivityDestroy()) {
                if (info.getState() == 1) {
                    //重新请求事件详情
                    RequestHandler.getInstance().getConstructionEventDetail(SPUtil.getToken(mContext),
                            eventId, new ConstructionEventDetailListener());
                } else {
                    ToastUtil.showShortToast(R.string.toast_submit_error);
                }
                // The dialog is closed after the reload is started, but only while the activity is
                // alive; onError closes it without that check.
                hideLoadingDialog();
            }
        }

        @Override
        public void onError() {
            hideLoadingDialog();
            ToastUtil.showShortToast(R.string.toast_submit_error);
        }
    }

    /**
     * Handles every detail request, whether it comes from initData, the empty-layout retry or the
     * reload after an upload.
     */
    private class ConstructionEventDetailListener extends RequestListener<ConstructionEventDetailInfo> {

        @Override
        public void onBefore() {
            // Puts the empty layout into state 2 before each request.
            emptyLayout.setErrorType(2);
        }

        @Override
        public void onResponse(ConstructionEventDetailInfo info) {
            if (!isActivityDestroy()) {
                if (info != null) {
                    // A non-null response dismisses the overlay and becomes the cached detail used
                    // by later clicks.
                    emptyLayout.dismiss();

                    detailInfo = info;
                    baseModel = info.getEventBaseInfo();

                    String pileStr = getResources().getString(R.string.event_pile);
                    // The event_pile format takes begin pile, begin distance, end pile and end
                    // distance in that order, matching the four arguments.
                    pileStr = String.format(pileStr, baseModel.getBeginPile(), baseModel.getBeginPileDistance(),
                            baseModel.getEndPile(), baseModel.getEndPileDistance());

                    tvEventPile.setText(pileStr);
                    tvBeginTime.setText(getString(R.string.event_plan_begin_time, DateFormatUtil.formatDateSecond(baseModel.getOccurTime())));
                    tvEndTime.setText(getString(R.string.event_plan_end_time, DateFormatUtil.formatDateSecond(baseModel.getEndTime())));
                    // The duration runs from the occur time to the current time and is computed
                    // once per response, so it does not advance while the screen stays open.
                    tvContinue.setText(DateFormatUtil.getContinueTime(baseModel.getOccurTime(), new Date(System.currentTimeMillis())));

                    tvDepartment.setText(getString(R.string.event_construction_company, info.getDepartment()));
                    tvHeader.setText(getString(R.string.event_construction_header, info.getHeader()));
                    tvPhone.setText(getString(R.string.event_construction_telephone, info.getTelephone()));

                    tvContent.setText(info.getContent());

                    // getIsRamp picks between the ramp label and the main-line label.
                    if (baseModel.getIsRamp()) {
                        tvRoadType.setText("匝道施工");
                    } else {
                        tvRoadType.setText("主线施工");
                    }

                    tvDirection.setText(baseModel.getRoadDerectionName());

                    //计算经纬度
                    if (baseModel.getLongitude() == 0 || baseModel.getLatitude() == 0) {
                        // A zero in either coordinate counts as missing, so the point is looked up
                        // from the road UID and begin pile; for example, latitude 30.5 with
                        // longitude 0 still falls back to the pile table.
                        latLng = PileInfoHelper.queryPileLatLng(mContext, baseModel.getRoadUID(), baseModel.getBeginPile());
                    } else {
                        latLng = new LatLng(baseModel.getLatitude(), baseModel.getLongitude());
                    }

                    // MapUtil places the marker on mAMap and returns a camera model or null; the
                    // value 3 is passed through unchanged.
                    nearCameraModel = MapUtil.addMarkerAndComputeCamera(mContext, mAMap,
                            3, latLng, baseModel);

                    // With no camera, the text view keeps whatever visibility it already had; it
                    // is not hidden here.
                    if (nearCameraModel != null) {
                        tvCameraPile.setVisibility(View.VISIBLE);
                        tvCameraPile.setText(getString(R.string.pile_distance,
                                nearCameraModel.getPileNo(), nearCameraModel.getPileDistance()));
                    }

                    //显示处理列表
                    if (dealPhotoItem.getVisibility() == View.VISIBLE) {
                        // Existing rows are cleared before the new list is set, so a reload after
                        // an upload does not stack them; this runs only when the permission check
                        // left the item visible.
                        dealPhotoItem.clearChildView();
                        dealPhotoItem.setEventDealList(info.getEventDealList());

                        //照片点击事件
                        dealPhotoItem.setOnImgClickListener(new DealPhotoItem.OnImgClickListener() {
                            @Override
                            public void imgClick(int index, ArrayList<String> photoPathList) {
                                //跳转到图片浏览界面
                                ImageBrowseActivity.startActivity(mContext, photoPathList, index);
                            }
                        });
                    }
                } else {
                    // A null response leaves the cached fields as they were and shows error state
                    // 5.
                    emptyLayout.setErrorType(5);
                }
            }
        }

        @Override
        public void onError() {
            // Errors change the overlay only while the activity is alive, and the cached data is
            // kept.
            if (!isActivityDestroy()) {
                emptyLayout.setErrorType(1);
            }
        }
    }
}
