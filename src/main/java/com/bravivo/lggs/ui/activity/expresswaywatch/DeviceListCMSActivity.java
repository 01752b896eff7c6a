/*
 * Lists the boards passed in the intent. Tapping a row fetches that device's settings and shows
 * the parsed board entries in a DeviceListCMSDialog. The isRequest flag ignores further taps while
 * a request is pending. BoardDetailListener sets it before the request and clears it on a response
 * or an error, and it also drives the progress bar. Leaving by the back button or the system back
 * key finishes the screen and clears the list.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.DeviceListAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.dialogs.DeviceListCMSDialog;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.DMCMSCurrentDataInfo;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.DeviceSettingInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.SPUtil;

import java.util.List;

public class DeviceListCMSActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.progress_loading)
    ProgressBar progressLoading;

    private List<DeviceBaseModel> boardList;
    /**
     * True from onBefore until onResponse or onError, so only one detail request runs at a time.
     */
    private boolean isRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_facility_board_list);
        recyclerCommon.setLayoutManager(new LinearLayoutManager(this));
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!isRequest) {
                    // Position indexes boardList directly, since the adapter has no header.
                    DeviceBaseModel model = boardList.get(position);
                    RequestHandler.getInstance().getDeviceSettingInfo(SPUtil.getToken(mContext), model.getDeviceUID(), new BoardDetailListener());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Null when the extra is absent; then no adapter is set and taps have no rows to hit.
        boardList = getIntent().getParcelableArrayListExtra("EXTRA_BOARD_LIST");
        if (boardList != null) {
            recyclerCommon.setAdapter(new DeviceListAdapter(R.layout.item_device_list, boardList));
        }
    }

    @OnClick(R.id.ll_back)
    void back(){
        finish();
        if (boardList != null) {
            boardList.clear();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        if (boardList != null) {
            boardList.clear();
        }
    }

    class BoardDetailListener extends RequestListener<DeviceSettingInfo> {
        @Override
        public void onBefore() {
            // Marks the request as pending and shows the progress bar; both are undone in
            // onResponse and onError.
            isRequest = true;
            progressLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(DeviceSettingInfo result) {
            isRequest = false;
            progressLoading.setVisibility(View.GONE);
            // A null result and empty device data both show the same no-details notice.
            if ( result == null) {
                showToast("暂无详情信息");
            }else if (TextUtils.isEmpty(result.getDeviceData())) {
                showToast("暂无详情信息");
            } else {
                // Device data is a JSON array of DMCMSCurrentDataInfo, and the dialog gets the
                // whole list.
                List<DMCMSCurrentDataInfo> boardInfoList = JSON.parseArray(result.getDeviceData(), DMCMSCurrentDataInfo.class);
                DeviceListCMSDialog listCMSDialog = new DeviceListCMSDialog(mContext, boardInfoList);
                listCMSDialog.show();
            }
        }

        @Override
        public void onError() {
            isRequest = false;
            showToast("网络错误");
            progressLoading.setVisibility(View.GONE);
        }
    }
}
