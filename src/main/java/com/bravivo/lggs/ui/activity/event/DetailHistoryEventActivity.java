/*
 * Shows the detail of a past road event on a map screen, loading it as an accident or as a
 * construction event depending on the "eventType" intent extra. initData reads the extras and
 * starts the matching RequestHandler call, and the empty-layout click repeats the same call as a
 * retry. Each response listener fills the text views, places one marker at the event position and
 * moves the camera there. The accident listener also splits the response into three lists that the
 * tab buttons swap into dealPhotoItem, while the construction listener shows its single deal list
 * directly. eventLatLng, set by either listener, is later used by the zoom button.
 */
package com.bravivo.lggs.ui.activity.event;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventZoomMap;
import com.bravivo.lggs.greendao.helper.PileInfoHelper;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.AccidentEventDetailInfo;
import com.bravivo.lggs.model.ConstructionEventDetailInfo;
import com.bravivo.lggs.model.EventDeal;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.model.HMDQPictureInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.photoview.ImageBrowseActivity;
import com.bravivo.lggs.view.DealPhotoItem;
import com.bravivo.lggs.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class DetailHistoryEventActivity extends BaseMapActivity {
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_event_logo)
    ImageView imgLogo;
    @BindView(R.id.tv_event_type)
    TextView tvEventType;
    @BindView(R.id.tv_event_pile)
    TextView tvEventPile;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.rl_cont)
    RelativeLayout rlCont;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.dealPhotoItem)
    DealPhotoItem dealPhotoItem;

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

    /**
     * Both are read from the intent in initData; a missing "eventType" extra reads as 0 and is
     * therefore loaded as an accident.
     */
    private String eventId;
    private int eventType;

    /**
     * Stays null until a detail response arrives, so the zoom button pressed before that passes
     * null in the posted EventZoomMap.
     */
    private LatLng eventLatLng;

    /**
     * Filled only by the accident response: first holds plan pictures, second the response's deal
     * list as returned by the getter, third all other pictures; they stay null for construction
     * events.
     */
    private List<EventDeal> mFirstEventDeals, mSecondEventDeals, mThirdEventDeals;

    @Override
    protected int getMapLayoutId() {
        return R.layout.activity_history_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTitle.setText(R.string.title_history_event_detail);

        // Retry on tapping the empty layout repeats the same branch as initData, so both places
        // must change together if the type rule changes.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventType != 3) {
                    imgLogo.setBackgroundResource(R.drawable.icon_accident);
                    RequestHandler.getInstance().getAccidentEventDetail(SPUtil.getToken(mContext), eventId, new AccidentEventDetailListener());
                    rlCont.setVisibility(View.GONE);
                } else {
                    imgLogo.setBackgroundResource(R.drawable.icon_construction);
                    RequestHandler.getInstance().getConstructionEventDetail(SPUtil.getToken(mContext), eventId, new ConstructionEventDetailListener());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        eventId = getIntent().getStringExtra("eventId");
        // Any value other than 3 takes the accident path, for example 6 or 0.
        eventType = getIntent().getIntExtra("eventType", 0);
        // type 3 is a construction event, everything else is loaded as an accident
        if (eventType != 3) {
            imgLogo.setBackgroundResource(R.drawable.icon_accident);
            RequestHandler.getInstance().getAccidentEventDetail(SPUtil.getToken(mContext), eventId, new AccidentEventDetailListener());
            // rlCont is hidden only on the accident path; a construction event leaves it as laid
            // out.
            rlCont.setVisibility(View.GONE);
        } else {
            imgLogo.setBackgroundResource(R.drawable.icon_construction);
            RequestHandler.getInstance().getConstructionEventDetail(SPUtil.getToken(mContext), eventId, new ConstructionEventDetailListener());
        }
    }

    /**
     * Drives the construction request: emptyLayout state 2 before the call, state 1 on error,
     * state 5 on a null result, and dismissal on a usable result.
     */
    class ConstructionEventDetailListener extends RequestListener<ConstructionEventDetailInfo> {

        @Override
        public void onBefore() {
            emptyLayout.setErrorType(2);
        }

        @Override
        public void onError() {
            // The request can finish after the activity is gone, so views are only touched while
            // isActivityDestroy() is false.
            if (!isActivityDestroy())
                emptyLayout.setErrorType(1);
        }

        @Override
        public void onResponse(ConstructionEventDetailInfo result) {
            if (!isActivityDestroy()) {
                if (result != null) {
                    emptyLayout.dismiss();
                    EventInfoModel baseModel = result.getEventBaseInfo();
                    tvEventType.setText("施工事件");
                    tvEventPile.setText(getString(R.string.event_pile,
                            baseModel.getBeginPile(),
                            baseModel.getBeginPileDistance(),
                            baseModel.getEndPile(),
                            baseModel.getEndPileDistance()));
                    tvContent.setText("施工项目：" + result.getContent());
                    // A null occur or end time leaves the matching view with whatever text it
                    // already had, unlike the accident path, which writes "无" for a missing end
                    // time.
                    if (baseModel.getOccurTime() != null) {
                        tvBeginTime.setText(DateFormatUtil.formatDateSecond(baseModel.getOccurTime()));
                    }

                    if (baseModel.getActualEndTime() != null) {
                        tvEndTime.setText(baseModel.getActualEndTime());
                    }

                    tvDirection.setText(baseModel.getRoadDerectionName());
                    tvDepartment.setText(getString(R.string.event_construction_company, result.getDepartment()));
                    tvHeader.setText(getString(R.string.event_construction_header, result.getHeader()));
                    tvPhone.setText(getString(R.string.event_construction_telephone, result.getTelephone()));

                    // A stored position is used only when both coordinates are non-zero; for
                    // example longitude 113.2 with latitude 0 falls back to looking up the begin
                    // pile's position on the road by its road UID. LatLng takes latitude first.
                    if (baseModel.getLongitude() != 0 && baseModel.getLatitude() != 0) {
                        eventLatLng = new LatLng(baseModel.getLatitude(), baseModel.getLongitude());
                    } else {
                        eventLatLng = PileInfoHelper.queryPileLatLng(mContext, baseModel.getRoadUID(), baseModel.getBeginPile());
                    }

                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(eventLatLng);
                    ImageView imgMarker = new ImageView(mContext);

                    // Ramp events get a different marker image; the ImageView is never attached to
                    // a layout and only serves as the source for BitmapDescriptorFactory.fromView.
                    if (baseModel.getIsRamp()) {
                        imgMarker.setImageResource(R.drawable.marker_zadao);
                    } else {
                        imgMarker.setImageResource(R.drawable.marker_shigong);
                    }
                    markerOptions.icon(BitmapDescriptorFactory.fromView(imgMarker));
                    mAMap.addMarker(markerOptions);
                    // changeLatLng moves the camera centre without changing the zoom level.
                    mAMap.animateCamera(CameraUpdateFactory.changeLatLng(eventLatLng));

                    addDealInfo(result.getEventDealList());
                } else {
                    emptyLayout.setErrorType(5);
                }
            }
        }
    }

    /**
     * Shows the construction deal list; clicking a picture opens ImageBrowseActivity, whereas the
     * tab handlers open PhotoPreview instead.
     */
    private void addDealInfo(List<EventDeal> eventDealList) {
        // The item is cleared before the new list is handed over, so what it showed before is
        // removed first.
        dealPhotoItem.clearChildView();
        dealPhotoItem.setEventDealList(eventDealList);
        dealPhotoItem.setOnImgClickListener(new DealPhotoItem.OnImgClickListener() {
            @Override
            public void imgClick(int position, ArrayList<String> picturePath) {
                ImageBrowseActivity.startActivity(mContext, picturePath, position);
            }
        });
    }

    /**
     * Handles the zoom, back and three tab buttons bound through ButterKnife.
     */
    @OnClick({R.id.btn_zoom, R.id.ll_back, R.id.mTab1, R.id.mTab2, R.id.mTab3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom:
                // Only types 6 and 3 post a sticky EventZoomMap; the sticky post lets the zoom
                // screen pick up the event after it starts. Any other type posts nothing but still
                // navigates.
                if (eventType == 6) {
                    EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_ACCIDENT_DETAIL", eventLatLng, null));
                } else if (eventType == 3) {
                    EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_CONSTRUCTION_DETAIL", eventLatLng, null));
                }
                Navigator.INSTANCE.navigateToMapZoom(this);
                break;
            case R.id.ll_back:
                finish();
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
     * Each tab handler calls this first so that exactly one underline is visible afterwards.
     */
    private void hideAllLine() {
        mLine1.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        mLine3.setVisibility(View.GONE);
    }

    /**
     * The lists are filled by the accident response. An empty or unfilled list (a construction
     * event, or no answer yet) only changes the hint text and leaves the photo list as it was. A
     * non-empty list is shown only when dealPhotoItem is visible.
     */
    private void showTab1() {
        hideAllLine();
        mLine1.setVisibility(View.VISIBLE);
        if (mFirstEventDeals == null || mFirstEventDeals.size() == 0) {
            mTvHint.setText("无货物信息数据");
        } else if (dealPhotoItem.getVisibility() == View.VISIBLE) {
            mTvHint.setVisibility(View.GONE);
            dealPhotoItem.clearChildView();
            dealPhotoItem.setEventDealList(mFirstEventDeals);
            dealPhotoItem.setOnImgClickListener(new DealPhotoItem.OnImgClickListener() {
                @Override
                public void imgClick(int position, ArrayList<String> picturePath) {
                    PhotoPreview.builder()
                            .setPhotos(picturePath)
                            .setCurrentItem(position)
                            .start(mContext);
                }
            });
        }

    }

    /**
     * Same steps as showTab1, using mSecondEventDeals, the deal list taken straight from the
     * accident response.
     */
    private void showTab2() {
        hideAllLine();
        mLine2.setVisibility(View.VISIBLE);
        if (mSecondEventDeals == null || mSecondEventDeals.size() == 0) {
            mTvHint.setText("无货物信息数据");
        } else if (dealPhotoItem.getVisibility() == View.VISIBLE) {
            mTvHint.setVisibility(View.GONE);
            dealPhotoItem.clearChildView();
            dealPhotoItem.setEventDealList(mSecondEventDeals);
            dealPhotoItem.setOnImgClickListener(new DealPhotoItem.OnImgClickListener() {
                @Override
                public void imgClick(int position, ArrayList<String> picturePath) {
                    PhotoPreview.builder()
                            .setPhotos(picturePath)
                            .setCurrentItem(position)
                            .start(mContext);
                }
            });
        }

    }

    /**
     * Same steps as showTab1, using mThirdEventDeals, the non-plan pictures from the accident
     * response.
     */
    private void showTab3() {
        hideAllLine();
        mLine3.setVisibility(View.VISIBLE);
        if (mThirdEventDeals == null || mThirdEventDeals.size() == 0) {
            mTvHint.setText("无货物信息数据");
        } else if (dealPhotoItem.getVisibility() == View.VISIBLE) {
            mTvHint.setVisibility(View.GONE);
            dealPhotoItem.clearChildView();
            dealPhotoItem.setEventDealList(mThirdEventDeals);
            dealPhotoItem.setOnImgClickListener(new DealPhotoItem.OnImgClickListener() {
                @Override
                public void imgClick(int position, ArrayList<String> picturePath) {
                    PhotoPreview.builder()
                            .setPhotos(picturePath)
                            .setCurrentItem(position)
                            .start(mContext);
                }
            });
        }
    }

    /**
     * Drives the accident request with the same emptyLayout states as the construction listener,
     * and also prepares the three tab lists.
     */
    private class AccidentEventDetailListener extends RequestListener<AccidentEventDetailInfo> {
        @Override
        public void onBefore() {
            emptyLayout.setErrorType(2);
        }

        @Override
        public void onError() {
            if (!isActivityDestroy())
                emptyLayout.setErrorType(1);
        }

        @Override
        public void onResponse(AccidentEventDetailInfo result) {
            if (!isActivityDestroy()) {
                if (result != null) {
                    emptyLayout.dismiss();
                    EventInfoModel baseModel = result.getEventBaseInfo();
                    // With both piles present the text shows a begin-to-end range; if either is
                    // null only the begin pile and its distance are formatted, for example a null
                    // end pile gives the single-pile form.
                    if (baseModel.getBeginPile() != null && baseModel.getEndPile() != null) {
                        tvEventPile.setText(getString(R.string.event_pile,
                                baseModel.getBeginPile(),
                                baseModel.getBeginPileDistance(),
                                baseModel.getEndPile(),
                                baseModel.getEndPileDistance()));
                    } else {
                        tvEventPile.setText(getString(R.string.pile_distance,
                                baseModel.getBeginPile(),
                                baseModel.getBeginPileDistance()));
                    }
                    tvEventType.setText("事故事件");
                    tvContent.setVisibility(View.GONE);
                    if (baseModel.getOccurTime() != null) {
                        tvBeginTime.setText(DateFormatUtil.formatDateSecond(baseModel.getOccurTime()));
                    }

                    // A missing end time is shown as "无" so the view never keeps stale text here.
                    if (baseModel.getActualEndTime() != null) {
                        tvEndTime.setText(baseModel.getActualEndTime());
                    } else {
                        tvEndTime.setText("无");
                    }

                    // Direction codes 1, 2 and 3 map to texts; any other code leaves tvDirection
                    // unchanged.
                    if (baseModel.getRoadDerection() == 1) {
                        tvDirection.setText(R.string.direction_gz);
                    } else if (baseModel.getRoadDerection() == 2) {
                        tvDirection.setText(R.string.direction_hn);
                    } else if (baseModel.getRoadDerection() == 3) {
                        tvDirection.setText("双向");
                    }

                    // Same position rule as the construction listener: both coordinates non-zero,
                    // otherwise a begin-pile lookup.
                    if (baseModel.getLongitude() != 0 && baseModel.getLatitude() != 0) {
                        eventLatLng = new LatLng(baseModel.getLatitude(), baseModel.getLongitude());
                    } else {
                        eventLatLng = PileInfoHelper.queryPileLatLng(mContext, baseModel.getRoadUID(), baseModel.getBeginPile());
                    }

                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(eventLatLng);
                    ImageView imgMarker = new ImageView(mContext);
                    imgMarker.setImageResource(R.drawable.marker_shigu);
                    markerOptions.icon(BitmapDescriptorFactory.fromView(imgMarker));
                    mAMap.addMarker(markerOptions);
                    mAMap.animateCamera(CameraUpdateFactory.changeLatLng(eventLatLng));

                    // First and third are rebuilt on every response, so a retry does not append to
                    // lists from an earlier load.
                    mFirstEventDeals = new ArrayList<>();
                    mSecondEventDeals = result.getEventDealList();
                    mThirdEventDeals = new ArrayList<>();

                    // plan pictures go to the first tab, all others to the third
                    List<HMDQPictureInfo> hmdqPictureList = result.getHMDQPictureList();
                    // A null or empty picture list leaves both picture tabs empty, and each
                    // picture is placed by isPlan(), for example two plan pictures and one other
                    // give sizes 2 and 1.
                    if (hmdqPictureList != null && hmdqPictureList.size() > 0) {
                        for (HMDQPictureInfo hmdqPictureInfo : hmdqPictureList) {
                            if (hmdqPictureInfo.isPlan()) {
                                mFirstEventDeals.add(hmdqPictureInfo.packageEventDeal());
                            } else {
                                mThirdEventDeals.add(hmdqPictureInfo.packageEventDeal());
                            }
                        }
                    }

                    // Mirrors showTab1 so the first tab's content is shown right after loading,
                    // but with a different hint text for the empty case and ImageBrowseActivity as
                    // the click target.
                    if (mFirstEventDeals.size() == 0) {
                        mTvHint.setText("无分流/处置方案数据");
                    } else if (dealPhotoItem.getVisibility() == View.VISIBLE) {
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
                } else {
                    emptyLayout.setErrorType(5);
                }
            }
        }
    }
}
