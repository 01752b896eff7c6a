/*
 * Loads one construction event by id, fills an edit form with it, and sends either an edited
 * version or an end request back to the server. initData asks for the detail,
 * EditingEventDetailListener stores it in modelInfo, and initSetData copies it into the text
 * fields and spinners; baseEvent then becomes the loaded event, so the spinner listeners write
 * straight into it. Submit and finish each pass a confirmation dialog, set tag and start
 * background photo compression. The EventCompressPhoto subscriber then gathers photos and videos
 * and sends the request that tag selects. The road list parsed in initViews must be in place
 * before initSetData indexes into it.
 */
package com.bravivo.lggs.ui.activity.event;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.SubmitPhotoAdapter;
import com.bravivo.lggs.adapter.SubmitVideoAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.dialogs.DataPickerPopWindow;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCompressPhoto;
import com.bravivo.lggs.greendao.helper.PileInfoHelper;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.ConstructionEventDetailInfo;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.EventDeal;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.model.HighWayRoadRecordDirectionInfo;
import com.bravivo.lggs.model.HighwayMergeRoadRecord;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.FileUtil;
import com.bravivo.lggs.utils.ImageFactory;
import com.bravivo.lggs.utils.PhotoSelectUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPickUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑未开始的施工事件详情
 */
public class EditNotBeginConstructActivity extends BaseActivity implements DataPickerPopWindow.PopDataPickerWindow {
    /**
     * TAG_CANCEL and TAG_SUBIT are the two values tag can take; compressPhotoSuccess compares tag
     * against them to choose between the end request and the edit upload.
     */
    private static final int TAG_CANCEL = 100;
    /**
     * Paths of the photos to upload. onPickSuccess swaps in a new list object, and photoAdapter is
     * given that same list, so the delete handler and the upload both work on the current list.
     */
    private ArrayList<String> filePathList;

    /**
     * Created on the first click of either time field and reused after that, so the date values
     * computed on later clicks never reseed it.
     */
    private DataPickerPopWindow dataPickerPopWindow;
    private Calendar calendar1;
    private int year, month, day, hour, minute, second;
    private String beginTime, endTime;
    private String describe;
    /**
     * Stays 0 until a confirm dialog sets it; it is read only after compression finishes, in
     * compressPhotoSuccess.
     */
    private int tag;
    private static final int TAG_SUBIT = 200;
    /**
     * Built by submitData and held until compression finishes, because the upload is sent from the
     * event subscriber rather than from submitData itself.
     */
    private String modelJson;

    private SubmitPhotoAdapter photoAdapter;
    private SubmitVideoAdapter videoAdapter;
    private ArrayList<String> videoPathList;
    private ArrayAdapter<String> roadCarDirectionAdapter;

    /**
     * highWayRoadRecords, roadCodeList, roadUIDList and roadNameList are parallel: position i in
     * each refers to the same record, and spinner positions index all of them.
     */
    private List<HighwayMergeRoadRecord> highWayRoadRecords;
    ArrayList<String> roadCodeList = new ArrayList<>();
    ArrayList<String> roadUIDList = new ArrayList<>();
    ArrayList<String> roadNameList = new ArrayList<>();
    /**
     * directionDescList and directionList are parallel for the selected road: the spinner shows
     * the description at a position and the road listener stores the direction value at that same
     * position.
     */
    private List<String> directionDescList = new ArrayList<>();
    private List<Integer> directionList = new ArrayList<>();
    /**
     * Direction position that the road listener applies the next time it runs; the listener then
     * resets it to 0.
     */
    private int index;
    /**
     * Position of the chosen road in the road lists; submitData uses it to pick the allowed pile
     * range.
     */
    private int roadIndex;
    private String roadUID;
    private String incidentUID;

    private EventDeal eventDeal;
    /**
     * Starts as an empty model so the spinner listeners have something to write into before the
     * detail arrives; initSetData replaces it with the loaded event.
     */
    private EventInfoModel baseEvent;
    private List<EventDeal> infoList;
    @BindView(R.id.llmains)
    LinearLayout mains;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.spi_car_direction)
    AppCompatSpinner spiDirection;
    @BindView(R.id.spi_road_type)
    AppCompatSpinner spiRoadType;
    @BindView(R.id.layout_finish)
    RelativeLayout layoutFinish;
    @BindView(R.id.et_construct)
    EditText etConstruct;
    @BindView(R.id.et_scene)
    EditText etScene;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_begin_pile)
    EditText etBeginPile;
    @BindView(R.id.et_begin_pile_distance)
    EditText etBeginPileDistance;
    @BindView(R.id.et_end_pile)
    EditText etEndPile;
    @BindView(R.id.et_end_pile_distance)
    EditText etEndPileDistance;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    @BindView(R.id.spi_road_type_main)
    AppCompatSpinner spiRoadTypeMain;
    @BindView(R.id.et_begin_time)
    TextView etBeginTime;
    @BindView(R.id.et_end_time)
    TextView etEndTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editing_construct;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_editbeginning_construction);
        modelInfo = new ConstructionEventDetailInfo();
        baseEvent = new EventInfoModel();
        eventDeal = new EventDeal();
        infoList = new ArrayList<>();
        // The road list is parsed once here. If the stored JSON is empty, the three lists stay
        // empty and highWayRoadRecords stays null.
        String baseHighWayListJson = BaseDataUtil.getHighwayMergeRoadRecordListJson();
        if (!TextUtils.isEmpty(baseHighWayListJson)) {
            highWayRoadRecords = JSON.parseArray(baseHighWayListJson, HighwayMergeRoadRecord.class);
            for (HighwayMergeRoadRecord highWayRoadRecord : highWayRoadRecords) {
                String roadCode = highWayRoadRecord.getRoadCode();
                String roadUID = highWayRoadRecord.getRoadUID();
                String roadName = highWayRoadRecord.getRoadName();
                roadCodeList.add(roadCode);
                roadUIDList.add(roadUID);
                roadNameList.add(roadName);
            }
        }

        // Choosing a road stores its code and UID on the event and rebuilds the direction spinner
        // from that road's direction list.
        spiRoadType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every road selection also marks the event with incident type 3.
                baseEvent.setIncidentType(3);
                baseEvent.setRoadCode(roadCodeList.get(position));
                roadIndex = position;
                roadUID = roadUIDList.get(position);
                baseEvent.setRoadUID(roadUID);
                directionDescList.clear();
                directionList.clear();
                List<HighWayRoadRecordDirectionInfo> highWayRoadDirectionList = highWayRoadRecords.get(position).getHighWayRoadDirectionList();
                for (HighWayRoadRecordDirectionInfo highWayRoadRecordDirectionInfo : highWayRoadDirectionList) {
                    directionDescList.add(highWayRoadRecordDirectionInfo.getDirectionDescription());
                    directionList.add(highWayRoadRecordDirectionInfo.getRoadDirection());
                }
                roadCarDirectionAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, directionDescList);
                roadCarDirectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spiDirection.setAdapter(roadCarDirectionAdapter);
                // Applies the saved direction position, then resets it. Example: a loaded event
                // whose direction sits at position 1 gets position 1 on this run; a road the user
                // picks later starts at position 0.
                spiDirection.setSelection(index);
                index = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spiDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position maps through directionList to the road direction value
                // stored on the event.
                baseEvent.setRoadDerection(directionList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spiRoadTypeMain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means not a ramp and position 1 means a ramp; any other position
                // leaves the flag as it was.
                if (position == 0) {
                    baseEvent.setIsRamp(false);
                } else if (position == 1) {
                    baseEvent.setIsRamp(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        etBeginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells SaveData which label receives the picked time: 1 for begin, 2 for end.
                pickTarget = 1;
                calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(System.currentTimeMillis());
                year = calendar1.get(Calendar.YEAR);
                month = calendar1.get(Calendar.MONTH);
                day = calendar1.get(Calendar.DAY_OF_MONTH);
                hour = calendar1.get(Calendar.HOUR_OF_DAY);
                minute = calendar1.get(Calendar.MINUTE);
                second = calendar1.get(Calendar.SECOND);
                // Only the first click builds the window with the current time; later clicks of
                // either field reopen that same window.
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
                    dataPickerPopWindow.setOnBirthdayListener(EditNotBeginConstructActivity.this);
                }
                dataPickerPopWindow.showAtLocation(mains, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        etEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTarget = 2;
                calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(System.currentTimeMillis());
                year = calendar1.get(Calendar.YEAR);
                month = calendar1.get(Calendar.MONTH);
                day = calendar1.get(Calendar.DAY_OF_MONTH);
                hour = calendar1.get(Calendar.HOUR_OF_DAY);
                minute = calendar1.get(Calendar.MINUTE);
                second = calendar1.get(Calendar.SECOND);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
                    dataPickerPopWindow.setOnBirthdayListener(EditNotBeginConstructActivity.this);
                }
                dataPickerPopWindow.showAtLocation(mains, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @Override
    protected void initData() {
        // The photo and video lists must exist before picks or recordings can add to them.
        initRecyclerAdapter();
        initRecyclerView();
        // The event id comes from the launching intent, and the detail arrives in
        // EditingEventDetailListener.
        String eventId = getIntent().getStringExtra("SubmitFragmentModel");
        RequestHandler.getInstance().getConstructionEventDetail(SPUtil.getToken(this), eventId, new EditingEventDetailListener());
    }

    private void initRecyclerAdapter() {
        filePathList = new ArrayList<>();
        photoAdapter = new SubmitPhotoAdapter(filePathList);
        recyclerPhoto.setAdapter(photoAdapter);
        videoPathList = new ArrayList<>();
        videoAdapter = new SubmitVideoAdapter(videoPathList);
        recyclerVideo.setAdapter(videoAdapter);
    }

    private void initRecyclerView() {
        recyclerPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Photos scroll horizontally, and tapping an item's child view deletes that photo.
        recyclerPhoto.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Removal is by adapter position in the list shared with photoAdapter, so a full
                // refresh keeps the row shown in step with the list.
                filePathList.remove(i);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
        // Videos use a vertical list. A tap opens the video and a child-view tap removes it.
        recyclerVideo.setLayoutManager(new LinearLayoutManager(this));
        recyclerVideo.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The stored file path is shared as a URI with any activity that can show video.
                intent.setDataAndType(FileUtil.getShareUri(mContext, new File(videoPathList.get(i))), "video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                videoPathList.remove(i);
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    @OnClick({R.id.ll_back, R.id.layout_submit, R.id.bt_picture, R.id.bt_video, R.id.layout_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.layout_submit:
                confirmMd();
                break;
            case R.id.bt_picture:
                // Request code 1 ties this request to the @PermissionGrant(1) and
                // @PermissionDenied(1) handlers below.
                MPermissions.requestPermissions(mContext, 1, Manifest.permission.CAMERA);
                break;
            case R.id.bt_video:
                Intent videoIntent = new Intent(mContext, RecordVideoActivity.class);
                // Request code 10 is what onActivityResult checks to pick up the recorded file.
                startActivityForResult(videoIntent, 10);
                break;
            case R.id.layout_finish:
                cancelMd();
                break;

        }
    }

    @PermissionGrant(1)
    public void requestCameraSuccess() {
        // Opens photo selection with the current paths, and the result comes back through
        // onActivityResult.
        PhotoSelectUtil.startSelect(mContext, filePathList);
    }

    @PermissionDenied(1)
    public void requestCameraFailed() {
        ToastUtil.showShortToast("此功能需要照相机权限才能正常使用");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void compressPhotoSuccess(EventCompressPhoto event) {
        // Files are keyed by name, so equal names collapse into one entry. Example: photos
        // a/IMG_1.jpg and b/IMG_1.jpg leave only b's file. Because videos are added after photos,
        // a video with the same name as a photo replaces it.
        Map<String, File> fileMap = new HashMap<>();
        if (filePathList != null && filePathList.size() > 0) {
            for (String s : filePathList) {
                File file = new File(s);
                fileMap.put(file.getName(), file);
            }
        }
        if (videoPathList != null && videoPathList.size() > 0) {
            for (String s : videoPathList) {
                File file = new File(s);
                fileMap.put(file.getName(), file);
            }
        }
        if (tag == TAG_SUBIT) {
            RequestHandler.getInstance().getReportConstructionEventDetailInfo(SPUtil.getToken(mContext), modelJson, fileMap, new EditedResultInfoListener());
        } else if (tag == TAG_CANCEL) {
            // The end request takes the incident UID from the loaded detail, so it depends on
            // initSetData's data having arrived.
            RequestHandler.getInstance().stopConstructionEvent(SPUtil.getToken(mContext), modelInfo.getEventBaseInfo().getIncidentUID(),
                    describe, fileMap, new FinishConstructionEvent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Every OK result is offered to PhotoPickUtils first; the video request code is
            // checked separately below.
            PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
                @Override
                public void onPickSuccess(ArrayList<String> arrayList) {
                    // Replaces the list object instead of copying into it, so the fields and the
                    // adapter now refer to the picker's list.
                    filePathList = arrayList;
                    photoAdapter.setNewData(filePathList);
                }

                @Override
                public void onPreviewBack(ArrayList<String> arrayList) {

                }

                @Override
                public void onPickFail(String s) {

                }

                @Override
                public void onPickCancle() {

                }
            });

            if (requestCode == 10) {
                // The recorder returns the file path in the "filename" extra, and an empty value
                // adds nothing.
                String filePath = data.getStringExtra("filename");
                if (!TextUtils.isEmpty(filePath)) {
                    videoPathList.add(filePath);
                    videoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The checks run in order, and the first empty field shows its message and returns without
     * uploading. Only input that passes every check reaches compressAndUpload.
     */
    private void submitData() {
        String constructDepartment = etConstruct.getText().toString().trim();
        String constructHeader = etScene.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String beginPile = etBeginPile.getText().toString().trim();
        String beginPileDistance = etBeginPileDistance.getText().toString().trim();
        String endPile = etEndPile.getText().toString().trim();
        String endPileDistance = etEndPileDistance.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        describe = etDescribe.getText().toString().trim();
        // The time labels hold either the formatted loaded times or times picked through SaveData.
        beginTime = etBeginTime.getText().toString();
        endTime = etEndTime.getText().toString();
        if (TextUtils.isEmpty(describe)) {
            ToastUtil.showShortToast("施工描述不可为空");
            return;
        } else if (TextUtils.isEmpty(constructDepartment) || TextUtils.isEmpty(constructHeader)) {
            showToast("施工单位或现场负责人不能为空");
            return;
        } else if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(content)) {
            showToast("联系电话或施工内容不能为空");
            return;
        } else if (TextUtils.isEmpty(beginPile) || TextUtils.isEmpty(beginPileDistance)) {
            showToast("开始桩号或桩号距离不能为空");
            return;
        } else if (TextUtils.isEmpty(endPile) || TextUtils.isEmpty(endPileDistance)) {
            showToast("结束桩号或桩号距离不能为空");
            return;
        } else if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
            showToast("开始时间或结束时间不能为空");
            return;
        } else {
            // If parsing fails, the exception is printed, the event keeps its previous occur and
            // end times, and submission continues.
            try {
                Date beginDate = DateFormatUtil.parseStringToSecondS(beginTime);
                Date endDate = DateFormatUtil.parseStringToSecondS(endTime);
                baseEvent.setOccurTime(beginDate);
                baseEvent.setEndTime(endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断桩号范围
            if (roadIndex == 0) {
                // The allowed pile range depends on the road position: 0 to 269 for position 0, 0
                // to 32 for position 1 and 0 to 3 for position 2, with no check for any other
                // position. Example: begin pile 270 on the first road is rejected. parseInt throws
                // NumberFormatException on text that is not a whole number.
                if (Integer.parseInt(beginPile) > 269 || Integer.parseInt(beginPile) < 0) {
                    ToastUtil.showShortToast("桩号不合法,桩号只能在0到269");

                    return;
                }
                if (Integer.parseInt(endPile) > 269 || Integer.parseInt(endPile) < 0) {
                    ToastUtil.showShortToast("桩号不合法,结束桩号只能在0到269");
                    return;
                }
            } else if (roadIndex == 1) {
                if (Integer.parseInt(beginPile) > 32 || Integer.parseInt(beginPile) < 0) {
                    ToastUtil.showShortToast("桩号不合法,桩号只能在0到32");
                    return;
                }
                if (Integer.parseInt(endPile) > 32 || Integer.parseInt(endPile) < 0) {
                    ToastUtil.showShortToast("桩号不合法,结束桩号只能在0到32");
                    return;
                }
            } else if (roadIndex == 2) {
                if (Integer.parseInt(beginPile) > 3 || Integer.parseInt(beginPile) < 0) {
                    ToastUtil.showShortToast("桩号不合法,桩号只能在0到3");
                    return;
                }
                if (Integer.parseInt(endPile) > 3 || Integer.parseInt(endPile) < 0) {
                    ToastUtil.showShortToast("桩号不合法,结束桩号只能在0到3");
                    return;
                }
            }
            // Both distances must be whole numbers; Integer.valueOf throws NumberFormatException
            // otherwise.
            int beginPileDistanceInt = Integer.valueOf(beginPileDistance);
            int endPileDistanceInt = Integer.valueOf(endPileDistance);
            // The "K" prefix added here is removed again by the substring in initSetData. Example:
            // 12 is stored as K12.
            baseEvent.setBeginPile("K" + beginPile);
            baseEvent.setEndPile("K" + endPile);
            baseEvent.setBeginPileDistance(beginPileDistanceInt);
            baseEvent.setEndPileDistance(endPileDistanceInt);
            baseEvent.setIncidentDetail(describe);
            // Keeps the loaded event's UID so the edit applies to the same incident.
            baseEvent.setIncidentUID(modelInfo.getEventBaseInfo().getIncidentUID());
            // Coordinates come from local pile data, looked up by road UID and the K-prefixed
            // begin pile. A null result leaves the coordinates that were already on the event.
            LatLng latLng = PileInfoHelper.queryPileLatLng(mContext, roadUID, baseEvent.getBeginPile());
            if (latLng != null) {
                baseEvent.setLongitude(latLng.longitude);
                baseEvent.setLatitude(latLng.latitude);
            }
            modelInfo.setDepartment(constructDepartment);
            modelInfo.setHeader(constructHeader);
            modelInfo.setTelephone(phone);
            modelInfo.setContent(content);
            // Reattaches the edited event to the detail before serializing the whole detail.
            modelInfo.setEventBaseInfo(baseEvent);
            // Dates inside the model are written with this pattern, the same second-level format
            // the time labels use.
            modelJson = JSON.toJSONStringWithDateFormat(modelInfo, "yyyy-MM-dd HH:mm:ss");
            tag = TAG_SUBIT;
        }
        compressAndUpload();
    }

    /**
     * Submit and cancel both end here; tag picks the request that compressPhotoSuccess sends.
     */
    private void compressAndUpload() {
        // Only the photos are compressed; videos go up as they are.
        showLoadingDialog(R.string.dialog_upload);
        ImageFactory.compressInBackground(filePathList);
    }

    /**
     * The positive button sets tag to submit and runs submitData; the negative button only closes
     * the dialog.
     */
    private void confirmMd() {
        new MaterialDialog.Builder(mContext).title("提示：").content("确定要提交此次编辑吗")
                .positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        tag = TAG_SUBIT;
                        submitData();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void cancelMd() {
        new MaterialDialog.Builder(mContext).title("提示：").content("确定要结束此事件吗？")
                .positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The end path checks only the description; the other form fields are
                        // neither checked nor sent. With an empty description it stops here
                        // without uploading.
                        tag = TAG_CANCEL;
                        describe = etDescribe.getText().toString().trim();
                        if (TextUtils.isEmpty(describe)) {
                            ToastUtil.showShortToast("施工处置不能为空");
                            return;
                        }
                        compressAndUpload();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Replaced by the loaded detail in EditingEventDetailListener. Both submitData and the end
     * request read eventBaseInfo from it.
     */
    private ConstructionEventDetailInfo modelInfo;
    int pickTarget;

    @Override
    public void SaveData(String birthday) {
        // Writes the picked time string to the label chosen by pickTarget. Resetting pickTarget to
        // 0 means a callback with no click before it changes neither label.
        if (pickTarget == 1) {
            etBeginTime.setText(birthday);
            beginTime = birthday;
        }
        if (pickTarget == 2) {
            etEndTime.setText(birthday);
            endTime = birthday;
        }
        pickTarget = 0;
    }

    /**
     * State 1 counts as success: it posts sticky event 3 and closes the screen. Any other state
     * shows the error toast, and a null result only hides the dialog.
     */
    class FinishConstructionEvent extends RequestListener<EditedResultInfo> {

        @Override
        public void onResponse(EditedResultInfo result) {
            hideLoadingDialog();
            if (result != null) {
                if (result.getState() == 1) {
                    ToastUtil.showShortToast("取消成功");
                    EventUtil.postStickyEvent(3);
                    finish();
                } else {
                    ToastUtil.showShortToast(R.string.toast_request_error);
                }
            }
        }

        @Override
        public void onError() {
            hideLoadingDialog();
            ToastUtil.showShortToast(R.string.toast_request_error);
        }

    }

    private class EditingEventDetailListener extends RequestListener<ConstructionEventDetailInfo> {

        @Override
        public void onBefore() {
            // Shows the loading dialog before the detail request starts; each response path hides
            // it again.
            showLoadingDialog(R.string.dialog_loading);
        }

        @Override
        public void onResponse(ConstructionEventDetailInfo result) {
            hideLoadingDialog();

            // A null detail leaves the form empty and modelInfo as the blank object made in
            // initViews.
            if (result != null) {
                modelInfo = result;
                initSetData();
            }
        }

        @Override
        public void onError() {
            hideLoadingDialog();
            ToastUtil.showShortToast(R.string.toast_request_error);
        }
    }

    private void initSetData() {
        EventInfoModel model = modelInfo.getEventBaseInfo();
        incidentUID = model.getIncidentUID();
        baseEvent = model;
        etConstruct.setText(modelInfo.getDepartment());
        etScene.setText(modelInfo.getHeader());
        etPhone.setText(modelInfo.getTelephone());
        // Removes the first character, the "K" prefix. Example: K12 becomes 12.
        String beginPile = model.getBeginPile().substring(1, model.getBeginPile().length());
        String endPile = model.getEndPile().substring(1, model.getEndPile().length());
        // indexOf gives -1 when the event's road UID is not in the list, and then no pile range
        // branch in submitData applies.
        roadIndex = roadUIDList.indexOf(model.getRoadUID());
        // At this point index still holds its earlier value; the real road selection happens
        // below, once the road adapter is set.
        spiRoadType.setSelection(index);
        boolean isRamp = model.getIsRamp();
        if (isRamp) {
            spiRoadTypeMain.setSelection(1);
        } else {
            spiRoadTypeMain.setSelection(0);
        }
        etBeginPile.setText(beginPile);
        etBeginPileDistance.setText(String.valueOf(model.getBeginPileDistance()));
        etEndPile.setText(endPile);
        etEndPileDistance.setText(String.valueOf(model.getEndPileDistance()));
        if (model.getOccurTime() != null) {
            etBeginTime.setText(DateFormatUtil.formatDateSecond(model.getOccurTime()));
        }
        if (model.getEndTime() != null) {
            etEndTime.setText(DateFormatUtil.formatDateSecond(model.getEndTime()));
        }
        etContent.setText(modelInfo.getContent());
        etDescribe.setText(model.getIncidentDetail());
        ArrayAdapter<String> roadTypeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, roadNameList);
        roadTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiRoadType.setAdapter(roadTypeAdapter);
        // Selects the event's road by UID. When the road listener runs for this selection, it
        // applies the index set below to restore the saved direction.
        spiRoadType.setSelection(roadUIDList.indexOf(model.getRoadUID()), true);
        // Fills the direction lists from the road record at the selected position.
        List<HighWayRoadRecordDirectionInfo> highWayRoadDirectionList = highWayRoadRecords.get(spiRoadType.getSelectedItemPosition()).getHighWayRoadDirectionList();
        for (HighWayRoadRecordDirectionInfo highWayRoadRecordDirectionInfo : highWayRoadDirectionList) {
            directionDescList.add(highWayRoadRecordDirectionInfo.getDirectionDescription());
            directionList.add(highWayRoadRecordDirectionInfo.getRoadDirection());
        }
        roadCarDirectionAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, directionDescList);
        roadCarDirectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiDirection.setAdapter(roadCarDirectionAdapter);
        // Finds the saved direction value among this road's directions, giving -1 if it is absent.
        index = directionList.indexOf(model.getRoadDerection());
        spiDirection.setSelection(index, true);
    }

    /**
     * State 1 counts as success: it shows the success toast, posts sticky event 3 and finishes.
     * Other states show the submit error, and a null result only hides the dialog.
     */
    class EditedResultInfoListener extends RequestListener<EditedResultInfo> {
        @Override
        public void onResponse(EditedResultInfo result) {
            super.onResponse(result);
            hideLoadingDialog();
            if (result != null) {
                if (result.getState() == 1) {
                    ToastUtil.showShortToast(R.string.toast_submit_success);
                    EventUtil.postStickyEvent(3);
                    finish();
                } else {
                    ToastUtil.showShortToast(R.string.toast_submit_error);
                }
            }
        }

        @Override
        public void onError() {
            hideLoadingDialog();
            ToastUtil.showShortToast(R.string.toast_submit_error);
        }
    }
}
