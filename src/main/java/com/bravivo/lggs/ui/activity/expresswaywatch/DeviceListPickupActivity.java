/*
 * Loads the camera devices of one toll station from the server and lists them; a tap opens the
 * camera detail screen for that device. initData sends the stored token, the "EXTRA_TOLL_UID"
 * extra and a fixed type value through RequestHandler. DeviceBaseInfoListener shows a loading
 * dialog before the call, then either sets the adapter, toasts on a null list, or toasts on a
 * network error. As in the other device lists, the tapped model travels to the detail screen in a
 * sticky EventCameraDetail.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.DeviceListPickupAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCameraDetail;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.List;

public class DeviceListPickupActivity extends BaseActivity {

    public static final String EXTRA_PICKUP_TYPE = "EXTRA_PICKUP_TYPE";
    /**
     * Sent unchanged as the type argument of the toll-station device request.
     */
    public static final int EXTRA_PICKUP_TYPE_INT = 4;

    /**
     * Stays null until a non-null response arrives; it is then shared with the adapter.
     */
    private List<DeviceBaseModel> cameraList;

    @BindView(R.id.ll_back)
    RelativeLayout llBack;

    @BindView(R.id.progress_loading)
    ProgressBar progressLoading;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("收费站监控列表");
        recyclerCommon.setLayoutManager(new LinearLayoutManager(this));
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter rather than cameraList, so it always matches the
                // row that was displayed.
                DeviceBaseModel cameraModel = (DeviceBaseModel) adapter.getItem(position);
                EventCameraDetail eventCameraDetail = new EventCameraDetail();
                eventCameraDetail.setCameraModel(cameraModel);
                // Unlike the camera list screen, the direction comes from each device's own model,
                // not from an Intent extra.
                eventCameraDetail.setDirectionType(cameraModel.getDirection());
                EventUtil.postStickyEvent(eventCameraDetail);
                Navigator.INSTANCE.navigateToCameraDetail(mContext);
            }
        });
    }

    @Override
    protected void initData() {
        // Read from a literal key; it is null if the launcher did not supply it, and is passed to
        // the request as is.
        String tollUID = getIntent().getStringExtra("EXTRA_TOLL_UID");
        RequestHandler.getInstance().getGetTollStationDeviceInfo(SPUtil.getToken(mContext), tollUID, EXTRA_PICKUP_TYPE_INT, new DeviceBaseInfoListener());
    }

    @OnClick(R.id.ll_back)
    void doClickBack() {
        mContext.finish();
    }

    private class DeviceBaseInfoListener extends RequestListener<DeviceBaseModel> {

        @Override
        public void onBefore() {
            super.onBefore();
            showLoadingDialog(R.string.dialog_upload_data);
        }

        @Override
        public void onResponse(List<DeviceBaseModel> deviceBaseModels) {
            super.onResponse(deviceBaseModels);
            hideLoadingDialog();
            // An empty, non-null list still installs an adapter and shows an empty list; only null
            // triggers the no-data toast.
            if (deviceBaseModels != null) {
                cameraList = deviceBaseModels;
                DeviceListPickupAdapter listAdapter = new DeviceListPickupAdapter(R.layout.item_device_list, cameraList);
                recyclerCommon.setAdapter(listAdapter);
            } else {
                ToastUtil.showShortToast("暂无数据，请稍后再试");
            }
        }

        @Override
        public void onError() {
            super.onError();
            // The loading dialog is hidden on failure as well, so it cannot stay on screen after a
            // network error.
            ToastUtil.showShortToast("网络错误，请稍后再试");
            hideLoadingDialog();
        }
    }
}
