/*
 * Shows a construction event's details fetched from the server and lets the user attach photos and
 * videos, type handling text, and then either submit that handling or end the event. initData
 * requests the detail, and its listener fills the read-only fields and stores incidentUID, which
 * both server calls need. Submitting and ending both set pendingAction, show a loading dialog and
 * start background photo compression. When the EventCompressPhoto event arrives on the main
 * thread, compressPhotoSuccess builds the upload map and sends whichever request pendingAction
 * names. On state 1, each result listener hides the dialog, posts an event and closes the screen.
 */
package com.bravivo.lggs.ui.activity.event;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.SubmitPhotoAdapter;
import com.bravivo.lggs.adapter.SubmitVideoAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCompressPhoto;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.ConstructionEventDetailInfo;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.model.HighwayMergeRoadRecord;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.FileUtil;
import com.bravivo.lggs.utils.ImageFactory;
import com.bravivo.lggs.utils.PhotoSelectUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;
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

public class EditBeginningConstructionActivity extends BaseActivity {

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_construct)
    TextView tvConstruct;
    @BindView(R.id.tv_scene)
    TextView tvScene;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_road_type)
    TextView tvRoadType;
    @BindView(R.id.tv_road_type_main)
    TextView tvRoadTypeMain;
    @BindView(R.id.tv_begin_pile)
    TextView tvBeginPile;
    @BindView(R.id.tv_end_pile)
    TextView tvEndPile;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_deal)
    TextView etDeal;
    @BindView(R.id.scroll)
    NestedScrollView scrollView;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;
    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    @BindView(R.id.rowConstructionDesc)
    TableRow rowConstructionDesc;
    @BindView(R.id.layout_finish)
    RelativeLayout layoutFinish;

    private static final int CAMERA_PHOTO = 1;
    /**
     * The file the camera is told to write to; it is set before the camera is launched and read
     * when the result returns, so it has to survive recreation.
     */
    private File imgPath;
    /**
     * Local file paths backing the two adapters; compressPhotoSuccess reads these same fields to
     * build the upload, so a list swapped in must also be handed to its adapter.
     */
    private ArrayList<String> filePathList, videoPathList;
    private SubmitPhotoAdapter photoAdapter;
    private SubmitVideoAdapter videoAdapter;

    /**
     * incidentUID is set only by the detail response, so it stays null until that request
     * succeeds; dealStr holds the trimmed handling text captured at submit or end.
     */
    private String incidentUID, dealStr;

    private static final int ACTION_SUBMIT = 100;
    private static final int ACTION_CANCEL = 200;
    // Action to perform once photo compression has finished: submit or end the event
    private int pendingAction = 0;
    private ConstructionEventDetailInfo mDetailInfo;
    private String permissionStr;
    /**
     * The two labels chosen by getIsRamp in the detail listener.
     */
    private String notMainLineText = "非主线";
    private String mainLineText = "主线";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_at;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_editbeginning_construction);
        CommonUtil.controlKeyboardLayout(scrollView, etDeal);
        permissionStr = SPUtil.getString(mContext, "LoginActivityAllPower", "");
        // The camera app may outlive this screen; the path its photo goes to comes back here.
        if (savedInstanceState != null) {
            imgPath = (File) savedInstanceState.getSerializable("imgPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("imgPath", imgPath);
    }

    @Override
    protected void initData() {
        initRecyclerAdapter();
        initRecyclerView();
        // The event id comes from the "SubmitFragmentModel" extra of the starting intent; the
        // response arrives in WatchEditingEventDetailListener.
        String eventId = getIntent().getStringExtra("SubmitFragmentModel");
        RequestHandler.getInstance().getConstructionEventDetail(SPUtil.getToken(this), eventId, new WatchEditingEventDetailListener());
    }

    private void initRecyclerAdapter() {
        // Each adapter is given the very list it displays, so later code edits the list in place
        // and then calls notifyDataSetChanged.
        filePathList = new ArrayList<>();
        photoAdapter = new SubmitPhotoAdapter(filePathList);
        recyclerPhoto.setAdapter(photoAdapter);
        videoPathList = new ArrayList<>();
        videoAdapter = new SubmitVideoAdapter(videoPathList);
        recyclerVideo.setAdapter(videoAdapter);

    }

    private void initRecyclerView() {

        // Photos scroll sideways in one row, while videos below use a vertical list.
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
                // A click on a child view inside an item removes that path; position indexes
                // filePathList directly, which holds while the adapter shows this same list.
                filePathList.remove(position);
                photoAdapter.notifyDataSetChanged();

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        recyclerVideo.setLayoutManager(new LinearLayoutManager(this));
        recyclerVideo.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped video in another app: FileUtil.getShareUri turns the path into
                // a shareable Uri, and the read-grant flag lets the viewer open it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = FileUtil.getShareUri(mContext, new File(videoPathList.get(position)));
                intent.setDataAndType(uri, "video/*");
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
     * Every bound button routes here through the binding class, and the view id picks the action.
     */
    @OnClick({R.id.layout_finish, R.id.layout_submit, R.id.ll_back, R.id.bt_picture, R.id.bt_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.layout_submit:
                submitEditConstruct();
                break;
            case R.id.bt_picture:
                // The permission result reaches requestCameraSuccess or requestCameraFailed
                // through this request code.
                MPermissions.requestPermissions(mContext, CAMERA_PHOTO, Manifest.permission.CAMERA);
                break;
            case R.id.bt_video:
                Intent videoIntent = new Intent(mContext, RecordVideoActivity.class);
                // Request code 10 marks the recorder's result in onActivityResult, which reads its
                // "filename" extra.
                startActivityForResult(videoIntent, 10);
                break;
            case R.id.layout_finish:
                cancelMd();
                break;
            default:
                break;
        }
    }

    @PermissionGrant(CAMERA_PHOTO)
    public void requestCameraSuccess() {
        String permissionStr = SPUtil.getString(mContext, "LoginActivityAllPower", "");
        // With no stored permission string nothing happens. The match includes the trailing comma,
        // so the code only counts when a comma follows it in the stored string.
        if (!TextUtils.isEmpty(permissionStr)) {
            // Users holding this permission code take a photo directly; others pick from the gallery
            if (permissionStr.contains("P04040101,")) {
                this.doTakePhoto();
            } else {
                PhotoSelectUtil.startSelect(mContext, filePathList);
            }
        }
    }

    private void doTakePhoto() {
        // The file is named after the current time in milliseconds plus ".jpg", so two shots share
        // a name only if taken in the same millisecond.
        imgPath = FileUtil.getImgPath(mContext, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // EXTRA_OUTPUT makes the camera write the image to imgPath, so onActivityResult takes the
        // path from imgPath rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getShareUri(mContext, imgPath));
        startActivityForResult(intent, CAMERA_PHOTO);
    }

    @PermissionDenied(CAMERA_PHOTO)
    public void requestCameraFailed() {
        ToastUtil.showShortToast("此功能需要照相机权限才能正常使用");
    }


    /**
     * Asks for confirmation before ending the event; only the positive button goes further.
     */
    private void cancelMd() {
        new MaterialDialog.Builder(mContext)
                .title("提示：")
                .content("确定要结束此事件吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dealStr = etDeal.getText().toString().trim();
                        // With empty text nothing is compressed, so no end request is sent even
                        // though pendingAction is already set.
                        pendingAction = ACTION_CANCEL;
                        if (TextUtils.isEmpty(dealStr)) {
                            ToastUtil.showShortToast("施工处置处不能为空");
                        } else {
                            showLoadingDialog(R.string.dialog_loading);
                            // The end request is sent from compressPhotoSuccess once compression
                            // reports done, and the loading dialog stays up until
                            // FinishConstructionEvent hides it.
                            ImageFactory.compressInBackground(filePathList);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Handles the end-event response: state 1 counts as success, while any other state or a
     * network error shows the error toast. A null result only hides the dialog.
     */
    private class FinishConstructionEvent extends RequestListener<EditedResultInfo> {

        @Override
        public void onResponse(EditedResultInfo result) {
            hideLoadingDialog();
            if (result != null) {
                if (result.getState() == 1) {
                    ToastUtil.showShortToast("结束成功");
                    // The same event that SubmitEditListener posts on success, sent before the
                    // screen closes.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled camera shot leaves its file out of
        // the list.
        if (resultCode == RESULT_OK) {
            // Every OK result is first passed to the photo picker helper; onPickSuccess swaps
            // filePathList for the picker's list and hands that same list to the adapter, which
            // keeps the field and the adapter in step.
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
            // 10 is the recorder's request code from onClick; an empty or missing filename adds
            // nothing.
            if (requestCode == 10) {
                String filepath = data.getStringExtra("filename");
                if (!TextUtils.isEmpty(filepath)) {
                    videoPathList.add(filepath);
                    videoAdapter.notifyDataSetChanged();
                }
            }
            // The camera wrote the photo to imgPath, so that path is appended here; after
            // recreation imgPath comes from the saved state.
            if (requestCode == CAMERA_PHOTO) {
                filePathList.add(imgPath.getPath());
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Follows the same flow as ending the event, but with ACTION_SUBMIT, so compressPhotoSuccess
     * sends the submit request instead.
     */
    private void submitEditConstruct() {
        pendingAction = ACTION_SUBMIT;
        dealStr = etDeal.getText().toString().trim();
        if (TextUtils.isEmpty(dealStr)) {
            ToastUtil.showShortToast("施工描述不可为空");
        } else {
            showLoadingDialog(R.string.dialog_loading);
            ImageFactory.compressInBackground(filePathList);
        }
    }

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
        // With pendingAction at 0 the event is ignored and no request is sent.
        if (pendingAction == ACTION_SUBMIT) {
            RequestHandler.getInstance().getAddConstructionEventDeal(SPUtil.getToken(mContext), incidentUID, dealStr, fileMap, new SubmitEditListener());
        } else if (pendingAction == ACTION_CANCEL) {
            RequestHandler.getInstance().stopConstructionEvent(SPUtil.getToken(mContext), incidentUID, dealStr, fileMap, new FinishConstructionEvent());
        }
        // Reset so that a later compression event does not send a second request.
        pendingAction = 0;
    }

    /**
     * mEmptyLayout covers the form while the request runs and is dismissed only by a non-null
     * result; an error or a null result leaves it showing with a different type.
     */
    private class WatchEditingEventDetailListener extends RequestListener<ConstructionEventDetailInfo> {
        @Override
        public void onBefore() {
            mEmptyLayout.setErrorType(2);
        }

        @Override
        public void onError() {
            mEmptyLayout.setErrorType(1);
        }

        @Override
        public void onResponse(ConstructionEventDetailInfo result) {
            super.onResponse(result);
            if (result != null) {

                EventInfoModel baseModel = result.getEventBaseInfo();
                // Kept for the submit and end requests.
                incidentUID = baseModel.getIncidentUID();
                tvConstruct.setText(result.getDepartment());
                tvScene.setText(result.getHeader());
                tvTelephone.setText(result.getTelephone());
                String pileFormat = getResources().getString(R.string.event_pile);
                String.format(pileFormat, baseModel.getBeginPile(), baseModel.getBeginPileDistance(), baseModel.getEndPile(), baseModel.getEndPileDistance());
                // The road name comes from a locally stored JSON list of road records matched on
                // roadUID. With no stored list or no match, tvRoadType keeps its layout text; when
                // several records match, the last one wins.
                String baseHighWayListJson = BaseDataUtil.getHighwayMergeRoadRecordListJson();
                if (!TextUtils.isEmpty(baseHighWayListJson)) {
                    List<HighwayMergeRoadRecord> highwayMergeRoadRecords = JSON.parseArray(baseHighWayListJson, HighwayMergeRoadRecord.class);
                    for (HighwayMergeRoadRecord highwayMergeRoadRecord : highwayMergeRoadRecords) {
                        if (baseModel.getRoadUID().equals(highwayMergeRoadRecord.getRoadUID())) {
                            tvRoadType.setText(highwayMergeRoadRecord.getRoadName());
                        }
                    }
                }
                // Ramps show notMainLineText; everything else shows mainLineText.
                if (baseModel.getIsRamp()) {
                    tvRoadTypeMain.setText(notMainLineText);
                } else {
                    tvRoadTypeMain.setText(mainLineText);
                }
                // Pile and distance are joined with " + ", so a begin pile of 12 with distance 300
                // shows as "12 + 300".
                tvBeginPile.setText(baseModel.getBeginPile() + " + " + baseModel.getBeginPileDistance());
                tvEndPile.setText(baseModel.getEndPile() + " + " + baseModel.getEndPileDistance());
                Date beginData = baseModel.getOccurTime();
                Date endData = baseModel.getEndTime();
                // Both times are shown formatted to the minute by DateFormatUtil.
                String beginTime = DateFormatUtil.formatDateMinute(beginData);
                String endTime = DateFormatUtil.formatDateMinute(endData);
                tvBeginTime.setText(beginTime);
                tvEndTime.setText(endTime);
                tvContent.setText(result.getContent());
                mDetailInfo = result;
                mEmptyLayout.dismiss();
            } else {
                mEmptyLayout.setErrorType(5);
            }
        }


    }

    /**
     * Handles the submit response: state 1 shows the success toast, posts the event and closes the
     * screen, while other states and errors show the submit-error toast. onBefore is empty, so the
     * loading dialog from submitEditConstruct stays up.
     */
    private class SubmitEditListener extends RequestListener<EditedResultInfo> {

        @Override
        public void onBefore() {

        }

        @Override
        public void onResponse(EditedResultInfo result) {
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
