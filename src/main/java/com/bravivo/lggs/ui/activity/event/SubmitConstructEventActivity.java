/*
 * Collects a construction event report from text fields, date pickers, road, direction and ramp
 * spinners and attached photos and videos, then checks it, turns it into JSON and uploads it with
 * the media files. The spinner listeners write road code, road UID, direction and ramp flag
 * straight into baseEvent, so they rely on initData having created it. Pressing submit runs
 * setInitData, which checks the fields in a fixed order, fills detailInfo and baseEvent, stores
 * the JSON in modelJson, shows a loading dialog and starts background photo compression. When an
 * EventCompressPhoto arrives, compressPhotoSuccess sends modelJson and the files, and
 * EditedResultInfoListener closes the dialog and finishes the screen on success.
 */
package com.bravivo.lggs.ui.activity.event;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.orhanobut.logger.Logger;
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
 * 施工事件上报
 */

public class SubmitConstructEventActivity extends BaseActivity implements DataPickerPopWindow.PopDataPickerWindow {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_video)
    Button btVideo;
    @BindView(R.id.bt_picture)
    Button btPicture;
    @BindView(R.id.et_construct)
    EditText etConstruct;
    @BindView(R.id.et_scene)
    EditText etScene;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_begin_time)
    TextView etBeginTime;
    @BindView(R.id.et_end_time)
    TextView etEndTime;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.bt_back)
    ImageView btBack;
    /**
     * The whole submit row is the click target; its click runs setInitData.
     */
    @BindView(R.id.layout_submit)
    RelativeLayout btAppearIn;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    /**
     * Root layout used as the anchor when the date picker popup is shown at the bottom of the
     * screen.
     */
    @BindView(R.id.llmains)
    LinearLayout mains;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    //起始桩号.
    @BindView(R.id.et_begin_pile)
    EditText etBeginPile;
    //起始桩号号的具体米数.
    @BindView(R.id.et_begin_pile_distance)
    EditText etBeginPileDistance;
    //结束桩号.
    @BindView(R.id.et_end_pile)
    EditText etEndPile;
    //结束桩号号的具体米数.
    @BindView(R.id.et_end_pile_distance)
    EditText etEndPileDistance;
    @BindView(R.id.spi_road_type)
    AppCompatSpinner spiRoadType;
    @BindView(R.id.spi_road_type_main)
    AppCompatSpinner spiRoadTypeMain;
    @BindView(R.id.spi_car_direction)
    AppCompatSpinner spiCarDirection;
    //拍照
    private static final int CAMERA_PHOTO = 1;
    /**
     * Created on the first date click and then reused for both begin and end dates, so its
     * starting date is the time of that first click.
     */
    private DataPickerPopWindow dataPickerPopWindow;
    /**
     * Filled from the current clock on each date click, but they only reach the picker when it is
     * first built.
     */
    private int year, month, day, hour, minute, second;
    /**
     * Picker strings kept as typed by the popup; setInitData parses them into beginDate/endDate
     * and the millisecond fields.
     */
    private String beginTime;
    private String endTime;
    private Calendar calendar1;
    private File imgPath;
    private String str;

    private SubmitVideoAdapter videoAdapter;
    private SubmitPhotoAdapter adapter;
    /**
     * Reset to 0 after each SaveData call, so a callback with no pending target changes neither
     * field.
     */
    private int pickTarget;
    /**
     * Parsed from the cached road JSON; index i here matches index i in roadCodeList, roadUIDList
     * and roadNameList.
     */
    private List<HighwayMergeRoadRecord> highWayRoadRecords;
    private ArrayList<String> filePathList;
    private ArrayList<String> videoPathList;
    /**
     * These three lists are filled in the same loop, so a spinner position selects the same road
     * in each.
     */
    private ArrayList<String> roadCodeList = new ArrayList<>();
    private ArrayList<String> roadUIDList = new ArrayList<>();
    private ArrayList<String> roadNameList = new ArrayList<>();
    /**
     * Parallel lists for the chosen road's directions, cleared and refilled each time a road is
     * picked.
     */
    private List<String> directionDescList = new ArrayList<>();
    private List<Integer> directionList = new ArrayList<>();
    private Date beginDate, endDate;
    private long beginTimeLong, endTimeLong;
    private boolean isRamp;
    /**
     * Built at the end of setInitData and read later by compressPhotoSuccess, so a request always
     * sends the JSON of the last submit that passed the checks.
     */
    private String modelJson;
    private ConstructionEventDetailInfo detailInfo;
    private EventInfoModel baseEvent;
    private EventDeal eventDeal;
    private int roadIndex;
    /**
     * UID of the selected road, used with the begin pile to look up coordinates.
     */
    private String roadUID;
    private long currentTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_construction_submit);
        initRecyclerView();
        initSpi();
    }

    /**
     * If the cached road JSON is empty, all road lists stay empty and the road spinner shows no
     * items, so no road or direction is written into baseEvent.
     */
    private void initSpi() {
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
        // The spinner shows road names, while the selection listener maps the same position to
        // code and UID.
        ArrayAdapter<String> roadTypeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, roadNameList);
        roadTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiRoadType.setAdapter(roadTypeAdapter);
        spiRoadType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // roadIndex is read by the per-road pile range checks in setInitData.
                roadIndex = i;
                baseEvent.setRoadCode(roadCodeList.get(i));

                roadUID = roadUIDList.get(i);//高速公路的ID
                baseEvent.setRoadUID(roadUID);

                // Clearing first keeps directions of the previously chosen road out of the new
                // list.
                directionDescList.clear();
                directionList.clear();
                List<HighWayRoadRecordDirectionInfo> highWayRoadDirectionList = highWayRoadRecords.get(i).getHighWayRoadDirectionList();
                for (HighWayRoadRecordDirectionInfo highWayRoadRecordDirectionInfo : highWayRoadDirectionList) {
                    directionDescList.add(highWayRoadRecordDirectionInfo.getDirectionDescription());
                    directionList.add(highWayRoadRecordDirectionInfo.getRoadDirection());
                }
                // A new adapter replaces the direction list; the direction listener then stores
                // the numeric direction for the chosen entry.
                ArrayAdapter<String> roadCarDirectionAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, directionDescList);
                roadCarDirectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spiCarDirection.setAdapter(roadCarDirectionAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spiCarDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i in the direction spinner matches entry i of directionList, so the
                // label shown and the number stored stay in step.
                baseEvent.setRoadDerection(directionList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spiRoadTypeMain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 marks the event as not on a ramp and 1 as on a ramp; other positions
                // leave the flag as it was.
                if (i == 0) {
                    baseEvent.setIsRamp(false);
                } else if (i == 1) {
                    baseEvent.setIsRamp(true);
                    isRamp = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Photos scroll horizontally and videos use the default vertical layout; child clicks on
     * either list delete an entry.
     */
    private void initRecyclerView() {
        recyclerPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerPhoto.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //删除
                filePathList.remove(position);
                // The outer field is named explicitly because the callback parameter named adapter
                // hides it.
                SubmitConstructEventActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        recyclerVideo.setLayoutManager(new LinearLayoutManager(this));
        recyclerVideo.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the video in an external player through a share URI; the read grant lets
                // that app open the file.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileUtil.getShareUri(mContext, new File(videoPathList.get(position))), "video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the clicked video path so it is no longer uploaded.
                videoPathList.remove(position);
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // Fresh models and lists are created here; the adapters are built on filePathList and
        // videoPathList.
        detailInfo = new ConstructionEventDetailInfo();
        baseEvent = new EventInfoModel();
        eventDeal = new EventDeal();

        videoPathList = new ArrayList<>();

        currentTime = System.currentTimeMillis();
        filePathList = new ArrayList<>();

        adapter = new SubmitPhotoAdapter(filePathList);
        recyclerPhoto.setAdapter(adapter);

        videoAdapter = new SubmitVideoAdapter(videoPathList);
        recyclerVideo.setAdapter(videoAdapter);

    }

    /**
     * Each check that fails shows a toast and returns before anything is uploaded, so the order of
     * the checks decides which message appears first. Some setters run before their length check,
     * so a rejected value can remain in detailInfo until the next submit.
     */
    public void setInitData() {

        String construct = etConstruct.getText().toString().trim();
        String scene = etScene.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String beginPile = etBeginPile.getText().toString().trim();
        String beginPileDistanceStr = etBeginPileDistance.getText().toString().trim();
        String endPile = etEndPile.getText().toString().trim();
        String endPileDistanceStr = etEndPileDistance.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        String describe = etDescribe.getText().toString().trim();

        // If parsing fails, the stack trace is printed and beginDate, endDate and the millisecond
        // fields keep their earlier values; the empty-time check further down catches times never
        // picked.
        try {
            beginDate = DateFormatUtil.parseStringToSecondS(beginTime);
            endDate = DateFormatUtil.parseStringToSecondS(endTime);
            beginTimeLong = beginDate.getTime();
            endTimeLong = endDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(construct)) {
            showToast("施工单位不能为空");
            return;
        } else {
            detailInfo.setDepartment(construct);
            if (construct.length() > 30) {
                ToastUtil.showShortToast("施工单位输入长度为30个字长度内");
                return;
            }
        }

        if (TextUtils.isEmpty(scene)) {
            showToast("施工现场负责人不能为空");
            return;
        } else {
            detailInfo.setHeader(scene);
            if (scene.length() > 8) {
                ToastUtil.showShortToast("施工现场负责人输入长度为8个字之内");
                return;
            }
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("联系电话不能为空");
            return;
        } else if (phone.length() != 11) {
            showToast("请输入正确的手机号码格式");
            return;
        } else {
            detailInfo.setTelephone(phone);
        }

        // Piles are whole kilometre numbers; both must be in 0 to 269 and begin may equal end.
        // Example: begin "12" and end "15" become "K12" and "K15".
        if (TextUtils.isEmpty(beginPile) || TextUtils.isEmpty(endPile)) {
            showToast("开始桩号或结束桩号不能为空");
            return;
        } else {
            if (Integer.valueOf(beginPile) < 0 || Integer.valueOf(beginPile) > 269) {
                ToastUtil.showShortToast("请输入有效的开始桩号");
                return;
            }
            if (Integer.valueOf(endPile) < 0 || Integer.valueOf(endPile) > 269) {
                ToastUtil.showShortToast("请输入有效的结束桩号");
                return;
            }
            if (Integer.valueOf(beginPile) > Integer.valueOf(endPile)) {
                showToast("开始桩号不能大于结束桩号");
                return;
            } else {
                baseEvent.setBeginPile("K" + beginPile);
                baseEvent.setEndPile("K" + endPile);
            }
        }
        //当beginPileDistance>0，说明有具体桩号上的米数.
        int beginDistance = TextUtils.isEmpty(beginPileDistanceStr) ? 0 : Integer.valueOf(beginPileDistanceStr);
        // An empty metre field counts as 0, so "K12" with no metres is stored as distance 0.
        int endDistance = TextUtils.isEmpty(endPileDistanceStr) ? 0 : Integer.valueOf(endPileDistanceStr);
        baseEvent.setBeginPileDistance(beginDistance);
        baseEvent.setEndPileDistance(endDistance);

        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
            showToast("开始时间或结束时间不能为空");
            return;
        }

        // The start time is compared with the moment of submission.
        currentTime = System.currentTimeMillis();
        // The start must not be earlier than this moment, and the end must not be earlier than the
        // start; equal begin and end times pass. Example: with a clock of 10:00, a start of 09:59
        // is rejected.
        if (currentTime > beginTimeLong) {
            showToast("开始时间必须大于当前时间");
            return;
        } else if (beginTimeLong > endTimeLong) {
            showToast("结束时间必须大于开始时间");
            return;
        }

        // The handling text is checked before the project content, so when both are empty only the
        // handling message shows.
        if (TextUtils.isEmpty(describe)) {
            ToastUtil.showShortToast("施工处置不能为空");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            showToast("施工项目不能为空");
            return;
        } else {
            detailInfo.setContent(content);
        }

        // roadIndex is the road spinner position, and it narrows the pile range per road:
        // position 0 allows 0 to 269, position 1 allows 0 to 32, position 2 allows 0 to 3. Any
        // other position only gets the general 0 to 269 check above.
        if (roadIndex == 0) {
            if (Integer.parseInt(beginPile) > 269 || Integer.parseInt(beginPile) < 0) {
                ToastUtil.showShortToast("桩号不合法,开始桩号只能在0到269");
                return;
            }
            if (Integer.parseInt(endPile) > 269 || Integer.parseInt(endPile) < 0) {
                ToastUtil.showShortToast("桩号不合法,结束桩号只能在0到269");
                return;
            }
        } else if (roadIndex == 1) {
            if (Integer.parseInt(beginPile) > 32 || Integer.parseInt(beginPile) < 0) {
                ToastUtil.showShortToast("桩号不合法,开始桩号只能在0到32");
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
                ToastUtil.showShortToast("桩号不合法,桩号只能在0到3");
                return;
            }
        }

        //获取桩号上的经纬度坐标.
        LatLng latLng = PileInfoHelper.queryPileLatLng(mContext, roadUID, baseEvent.getBeginPile());
        if (latLng != null) {
            baseEvent.setLatitude(latLng.latitude);
            baseEvent.setLongitude(latLng.longitude);
        }
        baseEvent.setIncidentParentType(3);
        baseEvent.setIncidentSource(1);
        baseEvent.setOccurTime(beginDate);
        baseEvent.setEndTime(endDate);
        baseEvent.setIncidentType(3);

        // The handling text goes both into the base event and into a single EventDeal entry.
        baseEvent.setDealDetail(describe);
        detailInfo.setEventBaseInfo(baseEvent);

        // A new local EventDeal is built on each submit; the field of the same name is not used
        // here.
        EventDeal eventDeal = new EventDeal();
        eventDeal.setDealDetail(describe);
        List<EventDeal> eventDealList = new ArrayList<>();
        eventDealList.add(eventDeal);
        detailInfo.setEventDealList(eventDealList);
        // Dates in the model are written as "yyyy-MM-dd HH:mm:ss" text in the JSON sent to the
        // server.
        modelJson = JSON.toJSONStringWithDateFormat(detailInfo, "yyyy-MM-dd HH:mm:ss");
        Logger.e("modelJson:" + modelJson);

        // The dialog stays up until EditedResultInfoListener hides it on response or error.
        showLoadingDialog(R.string.dialog_upload);

        // The upload is not sent here; compressPhotoSuccess sends it when an EventCompressPhoto
        // event is received.
        ImageFactory.compressInBackground(filePathList);
    }

    @OnClick({R.id.bt_back, R.id.layout_submit, R.id.bt_picture, R.id.bt_video, R.id.et_begin_time, R.id.et_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.layout_submit:
                setInitData();
                break;
            case R.id.bt_picture:
                // The result comes back through the methods annotated with CAMERA_PHOTO: granted
                // opens photo selection, denied shows a toast.
                MPermissions.requestPermissions(mContext, CAMERA_PHOTO, Manifest.permission.CAMERA);
                break;
            case R.id.bt_video:
                Intent intent = new Intent(mContext, RecordVideoActivity.class);
                // Request code 10 is matched in onActivityResult to read the recorded video path
                // from the "filename" extra.
                startActivityForResult(intent, 10);
                break;
            case R.id.et_begin_time:
                onClickListenerBeginDate();
                break;
            case R.id.et_end_time:
                onClickListenerEndDate();
                break;
            default:
                break;
        }
    }

    @PermissionGrant(CAMERA_PHOTO)
    public void requestCameraSuccess() {
        // The current path list is handed to the selector, and picked photos return through
        // onActivityResult.
        PhotoSelectUtil.startSelect(mContext, filePathList);
    }

    @PermissionDenied(CAMERA_PHOTO)
    public void requestCameraFailed() {
        ToastUtil.showShortToast(R.string.toast_camera_power);
    }

    /**
     * Runs on the main thread and does not read the event's fields; it only uses it as the signal
     * to upload. Files are keyed by file name, so two paths ending in the same name such as
     * "a.jpg" leave only the one added last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void compressPhotoSuccess(EventCompressPhoto event) {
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
        // With no photos or videos, the request overload without a file map is used.
        if (fileMap.size() > 0) {
            RequestHandler.getInstance().getReportConstructionEventDetailInfo(SPUtil.getToken(mContext), modelJson, fileMap, new EditedResultInfoListener());
        } else {
            RequestHandler.getInstance().getReportConstructionEventDetailInfo(SPUtil.getToken(mContext), modelJson, new EditedResultInfoListener());
        }
    }

    /**
     * Every OK result is first given to PhotoPickUtils, then checked against the video code 10 and
     * CAMERA_PHOTO.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
                @Override
                public void onPickSuccess(ArrayList<String> photos) {
                    // The field now points to the picked list, so later deletions and the upload
                    // use the new selection.
                    filePathList = photos;
                    adapter.setNewData(filePathList);
                }

                @Override
                public void onPickFail(String error) {

                }

                @Override
                public void onPickCancle() {

                }

                @Override
                public void onPreviewBack(ArrayList<String> photos) {

                }
            });
            if (requestCode == 10) {
                String filePath = data.getStringExtra("filename");
                if (!TextUtils.isEmpty(filePath)) {
                    videoPathList.add(filePath);
                    videoAdapter.notifyDataSetChanged();
                }
            }
            if (requestCode == CAMERA_PHOTO) {
                filePathList.add(imgPath.getPath());
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 功能:开始日期选择
     */
    public void onClickListenerBeginDate() {
        // pickTarget tells the shared picker callback which field to fill: 1 means begin, 2 means
        // end.
        pickTarget = 1;
        // Reads the clock so a picker built now starts at the current date and time.
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);
        day = calendar1.get(Calendar.DAY_OF_MONTH);
        hour = calendar1.get(Calendar.HOUR_OF_DAY);
        minute = calendar1.get(Calendar.MINUTE);
        second = calendar1.get(Calendar.SECOND);

        // A picker that already exists keeps its first starting date and is simply shown again.
        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month,
                    day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }
        dataPickerPopWindow.showAtLocation(mains, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 功能:结束日期选择
     */
    public void onClickListenerEndDate() {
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
            dataPickerPopWindow.setOnBirthdayListener(this);
        }
        dataPickerPopWindow.showAtLocation(mains, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 功能:选择期返回更新界面
     */
    @Override
    public void SaveData(String birthday) {
        // The chosen text is shown and also kept in beginTime or endTime, which setInitData parses
        // on submit.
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

    public void showBottomDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(R.layout.dialog_bottom_submit_chose);
        bottomSheetDialog.show();
    }

    /**
     * Handles the upload reply; the loading dialog is hidden on a reply or on error.
     */
    private class EditedResultInfoListener extends RequestListener<EditedResultInfo> {
        @Override
        public void onBefore() {
            super.onBefore();
        }

        @Override
        public void inProgress(float progress, long total) {

        }

        @Override
        public void onResponse(final EditedResultInfo result) {
            super.onResponse(result);
            // A null result shows no toast and only hides the dialog.
            if (result != null) {
                // State 1 is success: the time fields are cleared, a sticky event with 3 is posted
                // and the screen closes; any other state shows the error toast and keeps the form.
                if (result.getState() == 1) {
                    etBeginTime.setText("");
                    etEndTime.setText("");
                    ToastUtil.showShortToast(R.string.toast_submit_success);
                    EventUtil.postStickyEvent(3);
                    finish();
                } else {
                    ToastUtil.showShortToast(R.string.toast_submit_error);
                }
            }
            hideLoadingDialog();
        }

        @Override
        public void onError() {
            super.onError();
            // A failed request keeps the screen open so the user can submit again.
            ToastUtil.showShortToast(R.string.toast_submit_error);
            hideLoadingDialog();
        }
    }
}
