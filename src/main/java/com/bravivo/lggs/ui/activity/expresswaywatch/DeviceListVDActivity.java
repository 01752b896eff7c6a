/*
 * Lists VD devices passed in the Intent under "EXTRA_VD_LIST" and, on tap, shows that device's
 * current per-lane readings in a dialog. Each tap records the device's pile number and a direction
 * label, then requests its settings with the stored token and device UID. VDDetailListener parses
 * the returned deviceData JSON into DMVDCurrentDataInfo records and formats one dialog item per
 * lane. Both back paths finish the activity and empty vdList.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.DeviceListAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.DMVDCurrentDataInfo;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.DeviceSettingInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceListVDActivity extends BaseActivity {

    private List<DeviceBaseModel> vdList;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    /**
     * Set only for direction codes 1 and 2; any other code keeps the label from an earlier tap, or
     * null if there was none.
     */
    private String direction;
    private String pileNo;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_facility_vd_list);
        recyclerCommon.setLayoutManager(new LinearLayoutManager(this));
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes vdList directly, which matches the display because the adapter
                // wraps this same list.
                DeviceBaseModel vdModel = vdList.get(position);
                pileNo = vdModel.getPileNo();
                if (vdModel.getDirection() == 1) {
                    direction = "往广州方向";
                } else if (vdModel.getDirection() == 2) {
                    direction = "往湖南方向";
                }

                // Each tap sends a new request with a new listener, so quick taps on several rows
                // can each open their own dialog.
                RequestHandler.getInstance().getDeviceSettingInfo(SPUtil.getToken(mContext), vdModel.getDeviceUID(), new VDDetailListener());
            }
        });
    }

    @Override
    protected void initData() {
        vdList = getIntent().getParcelableArrayListExtra("EXTRA_VD_LIST");
        // Without the extra, no adapter is set and taps cannot reach the click handler.
        if (vdList != null) {
            recyclerCommon.setAdapter(new DeviceListAdapter(R.layout.item_device_list, vdList));
        }
    }

    @OnClick(R.id.ll_back)
    void back() {
        finish();
        // The null check covers the case where the extra was never supplied.
        if (vdList != null) {
            vdList.clear();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        if (vdList != null) {
            vdList.clear();
        }
    }

    private class VDDetailListener extends RequestListener<DeviceSettingInfo> {

        @Override
        public void onBefore() {
            super.onBefore();
            showLoadingDialog(R.string.dialog_loading);
        }

        @Override
        public void onResponse(DeviceSettingInfo deviceSettingInfo) {
            super.onResponse(deviceSettingInfo);
            hideLoadingDialog();
            // A null response only hides the loading dialog; the user sees nothing else.
            if (deviceSettingInfo != null) {
                String deviceData = deviceSettingInfo.getDeviceData();
                // TextUtils.isEmpty treats both null and "" as no details.
                if (TextUtils.isEmpty(deviceData)) {
                    showToast("暂无详情信息");
                } else {
                    // deviceData is expected to be a JSON array; each element maps to one
                    // DMVDCurrentDataInfo.
                    List<DMVDCurrentDataInfo> vdInfoList = JSON.parseArray(deviceData, DMVDCurrentDataInfo.class);
                    final ArrayList<String> textList = new ArrayList<>();
                    for (DMVDCurrentDataInfo vdInfo: vdInfoList){
                        String laneNO = String.valueOf(vdInfo.getLANE_NO());
                        String vol = String.valueOf(vdInfo.getVOLUME());
                        String speed = String.valueOf(vdInfo.getSPEED());
                        String occupancy = String.valueOf(vdInfo.getOCCUPANCY());
                        String upDateTime = vdInfo.getLAST_UPDATE();
                        // For example, lane 1, speed 80, volume 12 and occupancy 5 become one item
                        // of five lines: "车道：1", "车速：80", "车流量：12", "占有率：5", then the update time.
                        // Speed is listed before volume, unlike the order in which the values are
                        // read.
                        textList.add("车道：" + laneNO + "\n车速：" + speed + "\n车流量：" + vol + "\n占有率：" + occupancy + "\n更新时间：" + upDateTime);
                    }

                    new MaterialDialog.Builder(mContext)
                            .items(textList)
                            .show();
                }
            }
        }

        @Override
        public void onError() {
            super.onError();
            // A request failure shows the "no history data" string resource rather than a network
            // message.
            ToastUtil.showShortToast(R.string.toast_no_history_data);
            hideLoadingDialog();
        }
    }
}
