/*
 * Lists the CO/VI devices passed in the intent. Tapping a row fetches that device's settings,
 * parses the device data into DMCOVICurrentDataInfo and shows its CO and VI values in a content
 * dialog. Unlike the board list, it has no pending-request guard, so every tap sends a request.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.DMCOVICurrentDataInfo;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.DeviceSettingInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.SPUtil;

import java.util.List;

public class DeviceListCOActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;

    /**
     * Devices read from the EXTRA_VD_LIST extra; rows index it by adapter position.
     */
    private List<DeviceBaseModel> coList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_co_co2;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_facility_co_list);
        recyclerCommon.setLayoutManager(new LinearLayoutManager(this));
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Position maps straight onto coList, since there is no header.
                DeviceBaseModel model = coList.get(position);
                RequestHandler.getInstance().getDeviceSettingInfo(SPUtil.getToken(mContext), model.getDeviceUID(), new CoViDetailListener());
            }
        });
    }

    @Override
    protected void initData() {
        // Null when the extra is absent; then no adapter is set.
        coList = getIntent().getParcelableArrayListExtra("EXTRA_VD_LIST");
        if (coList != null) {
            recyclerCommon.setAdapter(new DeviceListAdapter(R.layout.item_device_list, coList));
        }
    }

    @OnClick(R.id.ll_back)
    void back() {
        finish();
        coList.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        coList.clear();
    }

    class CoViDetailListener extends RequestListener<DeviceSettingInfo> {
        @Override
        public void onResponse(DeviceSettingInfo result) {
            // Runs the base handling before hiding the loading dialog.
            super.onResponse(result);
            hideLoadingDialog();
            // A null result shows nothing beyond closing the loading dialog.
            if (result != null) {
                String deviceData = result.getDeviceData();
                if (TextUtils.isEmpty(deviceData)) {
                    showToast("暂无详情信息");
                } else {
                    DMCOVICurrentDataInfo coviInfo = JSON.parseObject(deviceData, DMCOVICurrentDataInfo.class);
                    double co = coviInfo.getCO_DATA();
                    double vi = coviInfo.getVI_DATA();
                    // The values are joined as doubles, so 200 appears as 200.0 on the second
                    // line, after the CO value.
                    showContentDialog("CO数据：" + co + "\n" + "V I数据：" + vi);
                }
            }
        }
    }
}
