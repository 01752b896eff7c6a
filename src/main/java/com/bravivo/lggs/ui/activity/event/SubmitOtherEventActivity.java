/*
 * Collects an incident report (road, direction, stake number or map point, description, photos and
 * videos) and uploads it. Road records parsed from stored JSON fill the road spinner, and each
 * road pick refills the direction spinner from that road's own direction list. Submit runs
 * initOtherIn, which validates the form, writes the fields into the shared model, serializes it to
 * modelJaon and starts compression of the photo list. The upload is sent later from
 * compressPhotoSuccess when an EventCompressPhoto event arrives on the main thread, so modelJaon
 * must be set before then. Photos and videos are added in onActivityResult and removed by tapping
 * a child view of an item.
 */
package com.bravivo.lggs.ui.activity.event;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.SubmitPhotoAdapter;
import com.bravivo.lggs.adapter.SubmitVideoAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCompressPhoto;
import com.bravivo.lggs.greendao.helper.PileInfoHelper;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.model.HighWayRoadRecordDirectionInfo;
import com.bravivo.lggs.model.HighwayMergeRoadRecord;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.BaseDataUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPickUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：上报其他事件
 */
public class SubmitOtherEventActivity extends BaseActivity {

    /**
     * Request code shared by the camera permission request and its grant and deny handlers;
     * onActivityResult also matches it as a result code.
     */
    private static final int CAMERA_PHOTO = 1;//相机权限请求码

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_other_pile)
    EditText etOtherPile;//桩号
    @BindView(R.id.et_other_num)
    EditText etOtherNum;//偏移量
    @BindView(R.id.spi_line_direction)
    AppCompatSpinner spiDirection;//方向
    @BindView(R.id.et_describe)
    EditText etDescribe;//事件描述
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    @BindView(R.id.bt_picture)
    Button btPicture;//图片
    @BindView(R.id.bt_video)
    Button btVideo;//视频
    private int inOtherNum;//偏移量


    @BindView(R.id.iv_map_choose_point)
    ImageView imgChoosePoint;//地图选点
    /**
     * Request code for MapChoosePointActivity, whose result carries the picked coordinates.
     */
    private static final int CODE_CHOOSE_POINT = 100;//地图选点
    /**
     * Stays 0 until a map result arrives; initOtherIn treats lat == 0 as meaning that no map point
     * was chosen.
     */
    private double lat;//纬度
    private double lon;//经度
    @BindView(R.id.spi_road_type)
    AppCompatSpinner spiRoadType;//路线类型
    private String roadUID;//路线UID
    /**
     * Position in the road spinner; initOtherIn uses it to pick the allowed stake-number range.
     */
    private int selectedRoadIndex;

    /**
     * These three lists and highWayRoadRecords share indexes, so position i in the road spinner
     * refers to entry i of each.
     */
    ArrayList<String> roadCodeList = new ArrayList<>();
    ArrayList<String> roadUIDList = new ArrayList<>();
    ArrayList<String> roadNameList = new ArrayList<>();

    /**
     * Both lists are cleared and refilled together on every road selection, so a position in the
     * direction spinner indexes the same entry in each.
     */
    private List<String> directionDescList = new ArrayList<>();
    private List<Integer> directionList = new ArrayList<>();

    /**
     * Backing list of photoAdapter; onPickSuccess replaces it with the picker's list and hands
     * that same list to the adapter, so removals keep both in step.
     */
    private ArrayList<String> filePathList;
    private SubmitPhotoAdapter photoAdapter;
    private SubmitVideoAdapter videoAdapter;
    private ArrayList<String> videoPathList;
    private EventInfoModel model;
    private File imgPath;
    /**
     * JSON of model, written by initOtherIn and read by compressPhotoSuccess when the upload is
     * sent.
     */
    private String modelJaon;
    private List<HighwayMergeRoadRecord> highWayRoadRecords;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_event;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_other_event_submit);
        model = new EventInfoModel();
        initSpi();
    }

    /**
     * 初始化路线及方向下拉框
     */
    private void initSpi() {
        String baseHighWayListJson = BaseDataUtil.getHighwayMergeRoadRecordListJson();
        // With no stored JSON, highWayRoadRecords stays null and all road lists stay empty, so the
        // spinner has nothing to select.
        if(!TextUtils.isEmpty(baseHighWayListJson)){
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

        //初始化路线名称Spi
        ArrayAdapter<String> roadTypeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, roadNameList);
        roadTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiRoadType.setAdapter(roadTypeAdapter);
        // Selecting road i copies its code and UID into model and rebuilds the direction spinner
        // from that road's direction list, setting a new adapter each time.
        spiRoadType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                model.setRoadCode(roadCodeList.get(i));
                selectedRoadIndex = i;
                roadUID = roadUIDList.get(i);
                model.setRoadUID(roadUID);

                //设置方向下拉框
                directionDescList.clear();
                directionList.clear();
                List<HighWayRoadRecordDirectionInfo> highWayRoadDirectionList = highWayRoadRecords.get(i).getHighWayRoadDirectionList();
                for (HighWayRoadRecordDirectionInfo highWayRoadRecordDirectionInfo : highWayRoadDirectionList) {
                    directionDescList.add(highWayRoadRecordDirectionInfo.getDirectionDescription());
                    directionList.add(highWayRoadRecordDirectionInfo.getRoadDirection());
                }

                ArrayAdapter<String> roadCarDirectionAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, directionDescList);
                roadCarDirectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spiDirection.setAdapter(roadCarDirectionAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void initData() {
        // Maps the chosen direction position back to its numeric road direction, using the lists
        // rebuilt by the latest road selection.
        spiDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                model.setRoadDerection(directionList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        initRecyclerAdapter();
        initRecyclerView();
    }

    private void initRecyclerAdapter() {
        // The adapters get the same list objects that the activity mutates, so
        // notifyDataSetChanged after an add or remove is enough to refresh them.
        filePathList = new ArrayList<>();
        photoAdapter = new SubmitPhotoAdapter(filePathList);
        recyclerPhoto.setAdapter(photoAdapter);

        videoPathList = new ArrayList<>();
        videoAdapter = new SubmitVideoAdapter(videoPathList);
        recyclerVideo.setAdapter(videoAdapter);
    }

    private void initRecyclerView() {
        // Photos scroll horizontally; a click on a child view inside an item removes that photo
        // path.
        recyclerPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerPhoto.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                filePathList.remove(i);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

        // Videos use a vertical list. Tapping an item opens the file in an external player through
        // a share Uri, and tapping a child view removes it.
        recyclerVideo.setLayoutManager(new LinearLayoutManager(this));
        recyclerVideo.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri url = FileUtil.getShareUri(mContext, new File(videoPathList.get(i)));
                intent.setDataAndType(url, "video/*");
                // Grants the receiving app read access to the content Uri; without it the player
                // could not open the file.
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


    @OnClick({R.id.bt_back, R.id.layout_submit, R.id.bt_picture, R.id.bt_video, R.id.iv_map_choose_point})
    public void onClick(View view) {
        // The clicked view's id selects the action: back, submit, photo, video or map point.
        switch (view.getId()) {
            case R.id.bt_back:
                mContext.finish();
                break;
            case R.id.layout_submit:
                initOtherIn();
                break;
            case R.id.bt_picture:
                // Photo selection starts only after the camera permission is granted; the outcome
                // goes to requestCameraSuccess or requestCameraFailed.
                MPermissions.requestPermissions(mContext, CAMERA_PHOTO, Manifest.permission.CAMERA);
                break;
            case R.id.bt_video:
                Intent videoIntent = new Intent(mContext, RecordVideoActivity.class);
                // Request code 10 is matched literally in onActivityResult, which reads the
                // recorded file path from the "filename" extra.
                startActivityForResult(videoIntent, 10);
                break;
            case R.id.iv_map_choose_point:
                Intent intent = new Intent(this, MapChoosePointActivity.class);
                // The bundle is empty, so the map screen gets no starting point.
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivityForResult(intent, CODE_CHOOSE_POINT);
                break;
            default:
                break;
        }
    }

    /**
     * 拍照的上传
     */
    @PermissionGrant(CAMERA_PHOTO)
    public void requestCameraSuccess() {
        PhotoSelectUtil.startSelect(mContext, null);
    }

    @PermissionDenied(CAMERA_PHOTO)
    public void requestCameraFailed() {
        ToastUtil.showShortToast("此功能需要照相机权限才能正常使用");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void compressPhotoSuccess(EventCompressPhoto event) {
        // Files are keyed by name, so a photo and a video with the same file name collapse into
        // one entry, and the video wins because it is added last. Null or empty lists add nothing.
        Map<String, File> fileMap = new HashMap<String, File>();
        if (filePathList != null && filePathList.size() > 0) {
            for (String path : filePathList) {
                File file = new File(path);
                fileMap.put(file.getName(), file);
            }
        }
        if (videoPathList != null && videoPathList.size() > 0) {
            for (String path : videoPathList) {
                File file = new File(path);
                fileMap.put(file.getName(), file);
            }
        }
        RequestHandler.getInstance().getReportOtherEventBaseDetailInfo(SPUtil.getToken(this), modelJaon, fileMap, new OtherEventListener());
    }

    /**
     * Handles the upload reply and hides the loading dialog opened in initOtherIn. State 1 shows
     * success and closes the screen; any other state shows the error toast; a null result only
     * hides the dialog.
     */
    class OtherEventListener extends RequestListener<EditedResultInfo> {

        @Override
        public void onBefore() {
            super.onBefore();
        }

        @Override
        public void onResponse(EditedResultInfo result) {
            super.onResponse(result);
            hideLoadingDialog();
            if (result != null) {
                if (result.getState() == 1) {
                    ToastUtil.showShortToast(R.string.toast_submit_success);
                    finish();//关闭当前页面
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
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_CHOOSE_POINT) {
                // Coordinates arrive as doubles under these keys; the changed button background
                // shows that a point is set.
                Bundle bundle = data.getExtras();
                lat = bundle.getDouble("mappointdatalat");
                lon = bundle.getDouble("mappointdatalon");
                imgChoosePoint.setBackgroundResource(R.drawable.btn_choose_point_normal);
                ToastUtil.showShortToast(R.string.toast_map_choose);
            } else {
                // Every result other than the map pick is first passed to PhotoPickUtils, whose
                // success callback swaps in the picked list. The request-code checks below then
                // handle video and camera results.
                PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
                    @Override
                    public void onPickSuccess(ArrayList<String> photos) {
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

                if (requestCode == 10) {
                    String filePath = data.getStringExtra("filename");
                    if (!TextUtils.isEmpty(filePath)) {
                        videoPathList.add(filePath);
                        videoAdapter.notifyDataSetChanged();
                    }
                }
                if (requestCode == CAMERA_PHOTO) {
                    filePathList.add(imgPath.getPath());
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 提交上报数据
     */
    private void initOtherIn() {
        // Validates the form, fills model and starts the upload chain. Any early return leaves the
        // loading dialog unshown.
        String beginPile = etOtherPile.getText().toString().trim();
        String beginPileDistance = etOtherNum.getText().toString().trim();
        String describe = etDescribe.getText().toString().trim();

        // At least one location source is required: a typed stake number or a map point (lat !=
        // 0).
        if (TextUtils.isEmpty(beginPile) && lat == 0) {
            ToastUtil.showShortToast("请输入桩号或在地图选点");
            return;
        }

        // The description is checked before any location is written. A map point takes precedence:
        // when lat != 0 its coordinates go into model and the stake fields are not stored, even if
        // a stake was typed.
        if (TextUtils.isEmpty(describe)) {
            showToast("请简单描述事件");
            return;
        } else if (!TextUtils.isEmpty(beginPile) && lat != 0) {//桩号和经纬度都存在
            model.setLatitude(lat);
            model.setLongitude(lon);
        } else if (TextUtils.isEmpty(beginPile) && lat != 0) {//桩号为空，经纬度存在
            model.setLatitude(lat);
            model.setLongitude(lon);
        } else if (!TextUtils.isEmpty(beginPile) && lat == 0) {//桩号存在，经纬度为空

            // Stake ranges by road position: index 0 allows 0 to 269, index 1 allows 0 to 32,
            // index 2 allows 0 to 3, and other positions are not range-checked. For example, stake
            // "12" fails on road 2 because 12 > 3, but passes on road 1 and is stored as "K12".
            if (selectedRoadIndex == 0) {
                if(Integer.parseInt(beginPile) > 269 || Integer.parseInt(beginPile) < 0){
                    ToastUtil.showShortToast("桩号不合法,桩号只能在0到269");
                    return;
                }
            } else if (selectedRoadIndex == 1) {
                if(Integer.parseInt(beginPile) > 32 || Integer.parseInt(beginPile) < 0){
                    ToastUtil.showShortToast("桩号不合法,桩号只能在0到32");
                    return;
                }
            }else if (selectedRoadIndex == 2) {
                if(Integer.parseInt(beginPile) > 3 || Integer.parseInt(beginPile) < 0){
                    ToastUtil.showShortToast("桩号不合法,桩号只能在0到3");
                    return;
                }
            }


            model.setBeginPile("K" + beginPile);
            // An empty offset is stored as 0.
            if (TextUtils.isEmpty(beginPileDistance)) {
                model.setBeginPileDistance(0);
            } else {
                model.setBeginPileDistance(Integer.parseInt(beginPileDistance));
            }

            //根据桩号查询经纬度
            LatLng latLng = PileInfoHelper.queryPileLatLng(mContext, roadUID, model.getBeginPile());
            if (latLng != null) {
                model.setLongitude(latLng.longitude);
                model.setLatitude(latLng.latitude);
            }
        }

        // Length is checked only after the location fields are written into model, so a rejected
        // submit leaves them set for the next attempt.
        if (describe.length() > 100) {
            ToastUtil.showShortToast("事件描述输入为100个字长度内");
            return;
        }

        // Fixed type and source values sent with every report from this screen.
        model.setIncidentParentType(10);
        model.setIncidentType(10);
        model.setIncidentSource(1);
        model.setIncidentDetail(describe);

        // The handler compressPhotoSuccess uploads this string, so it must be set first; the
        // loading dialog stays up until OtherEventListener hides it.
        modelJaon = JSON.toJSONString(model);
        showLoadingDialog(R.string.dialog_upload);
        ImageFactory.compressInBackground(filePathList);
    }
}
