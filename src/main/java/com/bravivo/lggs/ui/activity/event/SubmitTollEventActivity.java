/*
 * Collects a toll-station event report from a form (event type, duty monitor, station, occurrence
 * time, description, photos and videos) and uploads it. initData fills the station spinner from
 * cached JSON and wires the spinners and the two media lists; photos arrive through the
 * camera-permission and picker flow, videos from RecordVideoActivity. Tapping submit runs
 * initChargeIn, which validates the form, serializes eventInfo into modelJson and starts
 * background compression of the photo files. compressPhotoSuccess then gathers photos and videos
 * into a file map and sends them with modelJson, and ChargeEventListener handles the reply, so
 * modelJson must be set by initChargeIn before that event arrives.
 */
package com.bravivo.lggs.ui.activity.event;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.SubmitPhotoAdapter;
import com.bravivo.lggs.adapter.SubmitVideoAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.dialogs.DataPickerPopWindow;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCompressPhoto;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.TollStationEventInfo;
import com.bravivo.lggs.model.TollStationModel;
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
 * Implements the date picker popup's callback so the chosen time comes back through SaveData.
 */
public class SubmitTollEventActivity extends BaseActivity implements DataPickerPopWindow.PopDataPickerWindow {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.spi_event_type)
    AppCompatSpinner spiEventType;
    @BindView(R.id.et_class_etc)
    EditText etClassEtc;
    @BindView(R.id.tv_occur_time)
    TextView etOccurTime;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.llmain)
    LinearLayout main;
    @BindView(R.id.spin_toll_all)
    Spinner spinTollAll;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    @BindView(R.id.bt_picture)
    Button btPicture;
    @BindView(R.id.bt_video)
    Button btVideo;
    /**
     * Created in initData; the event type is set as the type spinner changes, and the remaining
     * fields are filled only when validation in initChargeIn passes.
     */
    private TollStationEventInfo eventInfo;

    /**
     * Snapshot of the current clock, read each time the picker is opened but passed only to the
     * popup's constructor on first creation.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private Calendar calendar1;
    private DataPickerPopWindow dataPickerPopWindow;
    private Date date;
    /**
     * Epoch milliseconds of the parsed occurrence time, compared with the current clock during
     * validation.
     */
    private long occurTimeLong;
    private long currentTime;

    private String occurTime;
    private String describe;
    /**
     * Stays null until the station spinner reports a selection; while null, submission stops with
     * the noContext toast.
     */
    private TollStationModel tollStationModel;
    private String tollName;
    /**
     * Station names built in the same order as stationList, so a spinner position indexes both
     * lists.
     */
    private List<String> tollAll = new ArrayList<>();

    private SubmitPhotoAdapter photoAdapter;
    /**
     * The list shown by photoAdapter; a picker result replaces this reference and hands the new
     * list to the adapter, so removals keep acting on what is displayed.
     */
    private ArrayList<String> filePathList;
    /**
     * Request body built by initChargeIn and read later by compressPhotoSuccess.
     */
    private String modelJson;

    private SubmitVideoAdapter videoAdapter;
    private ArrayList<String> videoPathList;

    private ArrayAdapter<String> adapter;
    private List<TollStationModel> stationList;
    private String strType;
    /**
     * Prompt text shown when no station has been selected.
     */
    private String noContext="请选择收费站";


    private File imgPath;
    /**
     * Request code that ties the camera capture intent to its branch in onActivityResult.
     */
    private static final int CAMERA_PHOTO = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_event;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("收费事件上报");
        currentTime = System.currentTimeMillis();
    }


    @Override
    protected void initData() {
        eventInfo = new TollStationEventInfo();
        // Spinner positions 0, 1 and 2 map to event types 1, 2 and 3; any other position leaves
        // the previous type in place.
        spiEventType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    eventInfo.setEventType((byte)1);
                }else if(position == 1){
                    eventInfo.setEventType(((byte)2));
                }else if (position == 2){
                    eventInfo.setEventType((byte)3);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinTollAll.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextSize(16);
                // Because tollAll mirrors stationList, the same position picks both the model and
                // its name, e.g. position 2 gives stationList.get(2) and the third name.
                tollStationModel = stationList.get(position);
                tollName = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        String stationListJson = BaseDataUtil.getStationListJson();
        // With no cached JSON, stationList stays null and tollAll empty, so the spinner shows
        // nothing and tollStationModel never gets set.
        if (!TextUtils.isEmpty(stationListJson)) {
            stationList = JSON.parseArray(stationListJson, TollStationModel.class);
            for (TollStationModel stationModel : stationList) {
                tollAll.add(stationModel.getTollStationName());
            }
        }

        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, tollAll);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinTollAll.setAdapter(adapter);

        initRecyclerAdapter();
        initRecyclerView();
    }

    /**
     * Both adapters are created over fresh, empty lists that the activity keeps mutating
     * afterwards.
     */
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
        // Photos scroll horizontally; only a child-view click does anything, removing that photo.
        recyclerPhoto.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                filePathList.remove(position);
                // notifyDataSetChanged redraws the whole list, since the removal shifts every
                // later position.
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Videos use a vertical list; a row click plays the file and a child-view click removes
        // it.
        recyclerVideo.setLayoutManager(new LinearLayoutManager(this));
        recyclerVideo.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the stored file path to an external player as a shared URI.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = FileUtil.getShareUri(mContext, new File(videoPathList.get(position)));
                intent.setDataAndType(uri, "video/*");
                // Lets the receiving player read the shared URI without holding storage permission
                // of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                videoPathList.remove(position);
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * 校验并提交值班站长，收费站点，发生时间，描述
     */

    private void initChargeIn() {
        // Checks run in a fixed order and only the first failure is shown; e.g. a six-character
        // duty monitor fails the length check even if no time was chosen.
        String classEct = etClassEtc.getText().toString().trim();
        describe = etDescribe.getText().toString().trim();

        // If parsing throws, the exception is only printed and date and occurTimeLong keep their
        // previous values; an empty occurTime is then caught by the later emptiness check.
        try {
            date = DateFormatUtil.parseStringToSecondS(occurTime);
            occurTimeLong = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(classEct)) {
            showToast("值班站长不能为空");
        } else if (classEct.length() > 5) {
            ToastUtil.showShortToast("值班站长输入为5个字长度内");
        }else if (TextUtils.isEmpty(occurTime)) {
            showToast("请选择时间");
        } else if (occurTimeLong >= System.currentTimeMillis()) {
            showToast("发生时间必须小于当前时间");
        }  else if (TextUtils.isEmpty(describe)) {
            showToast("请简单描述收费事件");
        } else if (describe.length() > 100) {
            ToastUtil.showShortToast("收费事件描述输入长度为100个字之内");
        } else if (tollStationModel == null) {
            showToast(noContext);
        }else {
            // The station UID comes from the selected model and the name from the spinner text,
            // both picked by the same position.
            eventInfo.setTollStationUID(tollStationModel.getTollStationUID());
            eventInfo.setTollStationName(tollName);
            eventInfo.setDutyMonitor(classEct);
            eventInfo.setEventDescription(describe);
            eventInfo.setOccurTime(date);

            // Date fields in eventInfo are written with the given pattern rather than as epoch
            // numbers.
            modelJson = JSON.toJSONStringWithDateFormat(eventInfo, "yyyy-MM-dd HH:mm:ss");
            showLoadingDialog(R.string.dialog_upload);

            // The upload itself starts in compressPhotoSuccess once the compression event arrives;
            // the loading dialog shown above stays up until ChargeEventListener hides it.
            ImageFactory.compressInBackground(filePathList);

        }
    }

    //监听显示时间、并返回刷新
    @Override
    public void SaveData(String birthday) {
        // Stores the picker's text both for display and for parsing at submission.
        etOccurTime.setText(birthday);
        occurTime = birthday;
    }

    //调取时间控件
    public void setOnClickListenerData() {
        // Month is zero-based as returned by Calendar; the popup receives it unchanged.
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);
        day = calendar1.get(Calendar.DAY_OF_MONTH);

        hour = calendar1.get(Calendar.HOUR_OF_DAY);
        minute = calendar1.get(Calendar.MINUTE);
        second = calendar1.get(Calendar.SECOND);

        // The popup is created once and reused, so later opens start from the values it was built
        // with.
        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }
        dataPickerPopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void compressPhotoSuccess(EventCompressPhoto event) {
        // Keys are file names, so two paths whose files share a name keep only the later one, with
        // videos added after photos.
        Map<String, File> fileMap = new HashMap<>();

        if (filePathList != null && filePathList.size() > 0) {
            for (String filePath : filePathList) {
                File file = new File(filePath);
                fileMap.put(file.getName(), file);
            }
        }

        if (videoPathList != null && videoPathList.size() > 0) {
            for (String filePath : videoPathList) {
                File file = new File(filePath);
                fileMap.put(file.getName(), file);
            }
        }

        // Sends the stored token, the JSON from initChargeIn and every photo and video file in one
        // request.
        RequestHandler.getInstance().getReportTollStationEventDetailInfo(SPUtil.getToken(this), modelJson, fileMap, new ChargeEventListener());
    }

    /**
     * Hides the loading dialog on both a reply and an error; a null reply shows no toast.
     */
    class ChargeEventListener extends RequestListener<EditedResultInfo> {

        @Override
        public void onBefore() {
            super.onBefore();
        }

        @Override
        public void onResponse(EditedResultInfo result) {
            hideLoadingDialog();
            if (result != null) {
                // State 1 counts as success: the time field is cleared, a sticky event with value
                // 1 is posted and the activity closes.
                if (result.getState() == 1) {
                    etOccurTime.setText("");
                    ToastUtil.showShortToast(R.string.toast_submit_success);
                    EventUtil.postStickyEvent(1);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, including a cancelled video recording.
        if (resultCode == RESULT_OK) {
            // Every OK result is offered to PhotoPickUtils first; the video and camera request
            // codes are then checked on their own.
            PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
                @Override
                public void onPickSuccess(ArrayList<String> photos) {
                    // The picker returns the full selection, which replaces the current photo list
                    // instead of being appended to it.
                    filePathList = photos;
                    photoAdapter.setNewData(filePathList);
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

            // RecordVideoActivity, started with code 10, returns the recorded file's path in the
            // "filename" extra; an empty path adds nothing.
            if (requestCode == 10) { //录制完视频回调
                String filePath = data.getStringExtra("filename");
                if (!TextUtils.isEmpty(filePath)) {
                    videoPathList.add(filePath);
                    videoAdapter.notifyDataSetChanged();
                }
            }

            // imgPath is the file passed as EXTRA_OUTPUT when the capture intent was started, so
            // the photo is already written there.
            if (requestCode == CAMERA_PHOTO){
                filePathList.add(imgPath.getPath());
                photoAdapter.notifyDataSetChanged();
            }

        }
    }


    @OnClick({R.id.bt_back, R.id.layout_submit, R.id.tv_occur_time, R.id.bt_picture, R.id.bt_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.layout_submit:
                initChargeIn();
                break;
            //调用时间
            case R.id.tv_occur_time:
                setOnClickListenerData();
                break;
            case R.id.bt_picture:
                // Request code 1 must match the PermissionGrant and PermissionDenied handlers
                // below.
                MPermissions.requestPermissions(mContext, 1, Manifest.permission.CAMERA);
                break;
            case R.id.bt_video:
                Intent intent = new Intent(mContext, RecordVideoActivity.class);
                startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
    }

    @PermissionGrant(1)
    public void requestCameraSuccess() {
        // Opens photo selection once the camera permission is granted; the picker's result comes
        // back through onActivityResult.
        PhotoSelectUtil.startSelect(mContext,null);
    }

    private void doTakePhoto() {
        // A timestamp file name gives each capture its own file, and the camera writes the image
        // straight to that path.
        imgPath = FileUtil.getImgPath(mContext,System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgPath));
        startActivityForResult(intent, CAMERA_PHOTO);
    }

    @PermissionDenied(1)
    public void requestCameraFailed() {
        ToastUtil.showShortToast("此功能需要照相机权限才能正常使用");
    }

}
