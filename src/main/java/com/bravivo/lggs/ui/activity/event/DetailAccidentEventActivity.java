/*
 * Shows one accident event on a map screen, with three picture tabs and a photo upload. initData
 * checks a stored permission string, reads the event id and a current/ended flag from the Intent,
 * and requests the detail. AccidentEventDetailListener fills the pile, time and direction text,
 * resolves a map position from coordinates or from a pile lookup, places a marker, finds a nearby
 * camera and splits the pictures into the three tab lists. The submit button asks for camera
 * permission, picks photos and compresses them in the background; compressPhotoSuccess then
 * uploads them, and a successful upload requests the detail again. The event id, the picked paths
 * and the three tab lists carry state between these callbacks.
 */
package com.bravivo.lggs.ui.activity.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bravivo.lggs.model.AccidentEventDetailInfo;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.EventDeal;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.model.HMDQPictureInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.DensityUtil;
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

public class DetailAccidentEventActivity extends BaseMapActivity {


    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_event_pile)
    TextView tvEventPile;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_begin_top)
    TextView tvBeginTop;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_continue_time)
    TextView tvContinueTime;
    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;
    @BindView(R.id.tv_camera_pile)
    TextView tvCameraPile;
    @BindView(R.id.rl_accident)
    RelativeLayout rlAccident;
    @BindView(R.id.dealPhotoItem)
    DealPhotoItem dealPhotoItem;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.mPhotoContainer)
    LinearLayout mPhotoContainer;
    @BindView(R.id.mTab1)
    LinearLayout mTab1;
    @BindView(R.id.mTab2)
    LinearLayout mTab2;
    @BindView(R.id.mTab3)
    LinearLayout mTab3;
    @BindView(R.id.mLine1)
    View mLine1;
    @BindView(R.id.mLine2)
    View mLine2;
    @BindView(R.id.mLine3)
    View mLine3;
    @BindView(R.id.mTvHint)
    TextView mTvHint;
    @BindView(R.id.tv_continue_top)
    TextView mTvContinueTop;

    /**
     * Set on each response and null until the first one arrives; the camera click reads its road
     * direction from here.
     */
    private EventInfoModel baseModel;
    /**
     * The three tab lists: the first and third are built from the result's picture list, the
     * second is taken directly from the result's deal list.
     */
    private List<EventDeal> mFirstEventDeals;
    private List<EventDeal> mSecondEventDeals;
    private List<EventDeal> mThirdEventDeals;
    /**
     * Paths from the last successful pick, kept until compression finishes so compressPhotoSuccess
     * uploads exactly these files.
     */
    private ArrayList<String> photoList;
    /**
     * Read once in initData, then reused by the first detail request, the retry, the upload and
     * the reload after upload.
     */
    private String eventId;

    /**
     * Null when there is no position or the map helper finds no camera; passed to the camera
     * detail screen.
     */
    private DeviceBaseModel nearCameraModel;
    /**
     * Taken from the event's coordinates when both are nonzero, otherwise from the pile lookup,
     * which may leave it null.
     */
    LatLng latLng;
    /**
     * Chooses between the elapsed time since the event began and the event's end time in the
     * second time field.
     */
    private boolean isCurrent;


    @Override
    protected int getMapLayoutId() {
        return R.layout.activity_accident_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTitle.setText(R.string.title_accident_event_detail);
        // Tapping the empty layout sends the same detail request again, so a failed load can be
        // retried without leaving the screen.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestHandler.getInstance().getAccidentEventDetail(SPUtil.getToken(mContext), eventId, new AccidentEventDetailListener());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //权限判断
        if (SPUtil.getString(mContext, "LoginActivityAllPower", "").contains("P04010101,")) {
            rlAccident.setVisibility(View.VISIBLE);
            dealPhotoItem.setVisibility(View.VISIBLE);
        } else {
            rlAccident.setVisibility(View.GONE);
            dealPhotoItem.setVisibility(View.GONE);
        }

        eventId = getIntent().getStringExtra("eventId");
        RequestHandler.getInstance().getAccidentEventDetail(SPUtil.getToken(mContext), eventId, new AccidentEventDetailListener());

        // A missing extra defaults to true, so the label and time field show the elapsed duration.
        isCurrent = getIntent().getBooleanExtra("isCurrent", true);
        if (isCurrent) {
            mTvContinueTop.setText("持续时间");
        } else {
            mTvContinueTop.setText("结束时间");
        }
    }


    /**
     * Builds a full-width ImageView 200 dp high with an 8 dp bottom gap, converting both sizes to
     * pixels for the given context.
     */
    private ImageView getImgView(Context context) {
        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.height = DensityUtil.dp2px(context, 200);
        imgParams.bottomMargin = DensityUtil.dp2px(context, 8);
        img.setLayoutParams(imgParams);
        return img;
    }

    @OnClick({R.id.ll_back, R.id.btn_zoom, R.id.tv_camera_pile, R.id.fl_submit,
            R.id.mTab1, R.id.mTab2, R.id.mTab3})
    public void onClick(View view) {
        // One handler for every bound click, chosen by view id; an id handled here also has to
        // appear in the annotation's list to be wired.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_zoom:
                // Posted as a sticky event before navigating, so the zoom screen still receives
                // the position even though it subscribes after the post.
                EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_ACCIDENT_DETAIL", latLng, null));
                Navigator.INSTANCE.navigateToMapZoom(this);
                break;
            case R.id.tv_camera_pile:
                // Same sticky pattern for the camera screen, passing the nearest camera and the
                // event's road direction.
                EventUtil.postStickyEvent(new EventCameraDetail(nearCameraModel, 0, baseModel.getRoadDerection()));
                Navigator.INSTANCE.navigateToCameraDetail(mContext);
                break;
            case R.id.fl_submit:
                // Request code 1 must match @PermissionGrant(1) and @PermissionDenied(1).
                MPermissions.requestPermissions(mContext, 1, "android.permission.CAMERA");
                break;
            case R.id.mTab1:
                showTab1();
                break;
            case R.id.mTab2:
                showTab2();
                break;
            case R.id.mTab3:
                showTab3();
                break;
        }
    }

    /**
     * Runs when the camera permission is granted and opens photo selection; the picked paths
     * return through onActivityResult.
     */
    @PermissionGrant(1)
    public void requestCameraSuccess() {
        PhotoSelectUtil.startSelect(mContext, null);
    }

    @PermissionDenied(1)
    public void requestCameraFailed() {
        ToastUtil.showShortToast("此功能需要照相机权限才能正常使用");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPickUtils checks the request code itself; only a successful pick acts, while
        // preview, failure and cancel do nothing.
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(final ArrayList<String> photos) {
                // The paths are stored before compression starts because the compression event
                // does not carry them; the loading dialog stays open until
                // EditedResultInfoListener hides it.
                photoList = photos;
                showLoadingDialog("正在上传");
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

    /**
     * Uploads the compressed photos to the event. Files are keyed by name, so two picks with the
     * same name keep only the last file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void compressPhotoSuccess(EventCompressPhoto info) {
        // Runs on the main thread when the compression event arrives; the event's content is not
        // read, and the files come from photoList.
        Map<String, File> fileMap = new HashMap<>();
        for (String path : photoList) {
            File file = new File(path);
            fileMap.put(file.getName(), file);
        }
        // Sends the token, event id and file map; the outcome goes to EditedResultInfoListener.
        RequestHandler.getInstance().getReportAccidentEventBaseDetailInfo(SPUtil.getToken(mContext), eventId, fileMap, new EditedResultInfoListener());
    }

    /**
     * State 1 reloads the detail so the new photos show; any other state counts as a failed
     * upload.
     */
    private class EditedResultInfoListener extends RequestListener<EditedResultInfo> {

        @Override
        public void onResponse(EditedResultInfo info) {
            // Skips all UI work once the activity has been destroyed.
            if (!isActivityDestroy()) {
                if (info.getState() == 1) {
                    RequestHandler.getInstance().getAccidentEventDetail(SPUtil.getToken(mContext), eventId, new AccidentEventDetailListener());
                } else {
                    ToastUtil.showShortToast(R.string.toast_submit_error);
                }
                // The dialog is hidden after either branch; on success the reload shows its own
                // loading state through the empty layout.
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
     * Clears all three tab underlines so each showTab method can then show only its own.
     */
    private void hideAllLine() {
        mLine1.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        mLine3.setVisibility(View.GONE);
    }

    /**
     * The deal lists are created in onResponse; until then (or after an error) a tab shows its
     * no-data hint.
     */
    private void showTab1() {
        hideAllLine();
        mLine1.setVisibility(View.VISIBLE);
        // A null list and an empty list both show the tab's hint instead of pictures.
        if (mFirstEventDeals == null || mFirstEventDeals.size() == 0) {
            mTvHint.setText("无分流/处置方案数据");
            dealPhotoItem.setVisibility(View.GONE);
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            dealPhotoItem.setVisibility(View.VISIBLE);
            if (dealPhotoItem.getVisibility() == View.VISIBLE) {
                mTvHint.setVisibility(View.GONE);
                dealPhotoItem.clearChildView();
                // One DealPhotoItem serves all three tabs, so each tab clears it and sets its own
                // list and click listener every time it is shown.
                dealPhotoItem.setEventDealList(mFirstEventDeals);
                dealPhotoItem.setOnImgClickListener(new DealPhotoItem.OnImgClickListener() {
                    @Override
                    public void imgClick(int position, ArrayList<String> picturePath) {
                        // Opens the image browser on the tapped picture's path list, starting at
                        // the tapped position.
                        ImageBrowseActivity.startActivity(mContext, picturePath, position);
                    }
                });
            }
        }
    }

    /**
     * Same steps as the first tab, using the result's deal list and its own hint text.
     */
    private void showTab2() {
        hideAllLine();
        mLine2.setVisibility(View.VISIBLE);
        if (mSecondEventDeals == null || mSecondEventDeals.size() == 0) {
            mTvHint.setText("无处置过程数据");
            dealPhotoItem.setVisibility(View.GONE);
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            dealPhotoItem.setVisibility(View.VISIBLE);
            if (dealPhotoItem.getVisibility() == View.VISIBLE) {
                mTvHint.setVisibility(View.GONE);
                dealPhotoItem.clearChildView();
                dealPhotoItem.setEventDealList(mSecondEventDeals);
                dealPhotoItem.setOnImgClickListener(new DealPhotoItem.OnImgClickListener() {
                    @Override
                    public void imgClick(int position, ArrayList<String> picturePath) {
                        ImageBrowseActivity.startActivity(mContext, picturePath, position);
                    }
                });
            }
        }
    }

    /**
     * Same steps again for the pictures not marked as plan.
     */
    private void showTab3() {
        hideAllLine();
        mLine3.setVisibility(View.VISIBLE);
        if (mThirdEventDeals == null || mThirdEventDeals.size() == 0) {
            dealPhotoItem.setVisibility(View.GONE);
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText("无货物信息数据");
        } else {
            dealPhotoItem.setVisibility(View.VISIBLE);
            if (dealPhotoItem.getVisibility() == View.VISIBLE) {
                mTvHint.setVisibility(View.GONE);
                dealPhotoItem.clearChildView();
                dealPhotoItem.setEventDealList(mThirdEventDeals);
                dealPhotoItem.setOnImgClickListener(new DealPhotoItem.OnImgClickListener() {
                    @Override
                    public void imgClick(int position, ArrayList<String> picturePath) {
                        ImageBrowseActivity.startActivity(mContext, picturePath, position);
                    }
                });
            }
        }
    }

    /**
     * Used for the first load, the retry from the empty layout and the reload after an upload; it
     * drives the empty layout's states and refills every field.
     */
    private class AccidentEventDetailListener extends RequestListener<AccidentEventDetailInfo> {

        @Override
        public void onBefore() {
            // Puts the empty layout into state 2 before each request; onResponse later dismisses
            // it or sets state 1 or 5.
            emptyLayout.setErrorType(2);
        }

        @Override
        public void onResponse(AccidentEventDetailInfo result) {
            if (isActivityDestroy()) {
                return;
            }

            // A null result sets state 5; a result without base info sets state 1 and returns
            // before any field or tab list is touched.
            if (result != null) {
                emptyLayout.dismiss();
                baseModel = result.getEventBaseInfo();
                if (baseModel == null) {
                    emptyLayout.setErrorType(1);
                    return;
                }

                // With both piles the range format gets four arguments; otherwise the single-pile
                // format uses the begin pile and its distance.
                if (baseModel.getBeginPile() != null && baseModel.getEndPile() != null) {
                    tvEventPile.setText(getString(R.string.event_pile, baseModel.getBeginPile(), baseModel.getBeginPileDistance(), baseModel.getEndPile(), baseModel.getEndPileDistance()));
                } else {
                    tvEventPile.setText(getString(R.string.pile_distance, baseModel.getBeginPile(), baseModel.getBeginPileDistance()));
                }

                // Time fields are filled only when the occur time is present; for a current event
                // the duration runs from the occur time to the moment the response is handled.
                if (baseModel.getOccurTime() != null) {
                    tvBeginTime.setText(DateFormatUtil.formatDateSecond(baseModel.getOccurTime()));
                    if (isCurrent) {
                        tvContinueTime.setText(DateFormatUtil.getContinueTime(baseModel.getOccurTime(), new Date(System.currentTimeMillis())));
                    } else {
                        tvContinueTime.setText(baseModel.getActualEndTime());
                    }
                }

                tvDirection.setText(baseModel.getRoadDerectionName());

                // Either coordinate equal to 0 counts as missing: latitude 0 with longitude 120
                // falls back to the lookup by road id, begin pile and distance.
                if (baseModel.getLongitude() != 0 && baseModel.getLatitude() != 0) {
                    latLng = new LatLng(baseModel.getLatitude(), baseModel.getLongitude());
                } else {
                    latLng = PileInfoHelper.queryPileDistanceLatLng(mContext, baseModel.getRoadUID(), baseModel.getBeginPile(), baseModel.getBeginPileDistance());
                }

                // Without a position there is no marker and no nearest camera; the photos still
                // show.
                nearCameraModel = latLng == null ? null : MapUtil.addMarkerAndComputeCamera(mContext, mAMap, 6, latLng, baseModel);
                if (nearCameraModel != null) {
                    tvCameraPile.setVisibility(View.VISIBLE);
                    tvCameraPile.setText(getString(R.string.pile_distance, nearCameraModel.getPileNo(), nearCameraModel.getPileDistance()));
                }
                //分流和处置方案图片
                mFirstEventDeals = new ArrayList<>();
                //处置过程图片
                mSecondEventDeals = result.getEventDealList();
                //货物信息图片
                mThirdEventDeals = new ArrayList<>();

                // Pictures marked as plan go to the first tab and all others to the third; with
                // three pictures, two of them plan, the first tab gets two entries and the third
                // gets one.
                List<HMDQPictureInfo> hmdqPictureList = result.getHMDQPictureList();
                if (hmdqPictureList != null && hmdqPictureList.size() > 0) {
                    for (HMDQPictureInfo hmdqPictureInfo : hmdqPictureList) {
                        if (hmdqPictureInfo.isPlan()) {
                            mFirstEventDeals.add(hmdqPictureInfo.packageEventDeal());
                        } else {
                            mThirdEventDeals.add(hmdqPictureInfo.packageEventDeal());
                        }
                    }
                }

                // After a load the first tab's content is shown directly, without changing the
                // underlines.
                if (mFirstEventDeals.size() == 0) {
                    mTvHint.setVisibility(View.VISIBLE);
                    mTvHint.setText("无分流/处置方案数据");
                } else {
                    dealPhotoItem.setVisibility(View.VISIBLE);
                    if (dealPhotoItem.getVisibility() == View.VISIBLE) {
                        mTvHint.setVisibility(View.GONE);
                        dealPhotoItem.clearChildView();
                        dealPhotoItem.setEventDealList(mFirstEventDeals);
                        dealPhotoItem.setOnImgClickListener(new DealPhotoItem.OnImgClickListener() {
                            @Override
                            public void imgClick(int position, ArrayList<String> picturePath) {
                                ImageBrowseActivity.startActivity(mContext, picturePath, position);
                            }
                        });
                    }
                }
            } else {
                emptyLayout.setErrorType(5);
            }
        }

        @Override
        public void onError() {
            if (isActivityDestroy()) {
                return;
            }
            // An error sets the same state as a result without base info, and tapping the layout
            // retries.
            emptyLayout.setErrorType(1);
        }
    }
}
