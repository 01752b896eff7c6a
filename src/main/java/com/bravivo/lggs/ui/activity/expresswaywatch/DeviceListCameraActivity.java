/*
 * Shows a list of camera devices handed over in the launching Intent and opens the camera detail
 * screen for the one tapped. initData reads the parcelable camera list and an int "direction"
 * extra. initViews installs a touch listener that wraps the tapped model and that direction in a
 * sticky EventCameraDetail before navigating. The detail screen gets its data only through that
 * event.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.DeviceListAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCameraDetail;
import com.bravivo.lggs.interfaces.OnRecyclerItemClickListener;
import com.bravivo.lggs.model.DeviceBaseModel;

import java.util.List;

public class DeviceListCameraActivity extends BaseActivity {

    public static final String EXTRA_CAMERA_LIST = "EXTRA_CAMERA_LIST";
    public static final String EXTRA_LATLNG = "EXTRA_LATLNG";
    public static final String EXTRA_CAMERA_MODEL = "EXTRA_CAMERA_MODEL";
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";

    private List<DeviceBaseModel> cameraList;

    @BindView(R.id.ll_back)
    RelativeLayout llBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    /**
     * Copied unchanged into every detail event; it applies to the whole list, not to each camera.
     */
    private int direction;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_facility_camera_list);
        recyclerCommon.setLayoutManager(new LinearLayoutManager(this));

        recyclerCommon.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerCommon) {
            @Override
            protected void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position indexes cameraList directly, which works because the adapter
                // is built from this same list instance.
                DeviceBaseModel cameraModel = cameraList.get(vh.getLayoutPosition());
                EventCameraDetail eventCameraDetail = new EventCameraDetail();
                eventCameraDetail.setCameraModel(cameraModel);
                eventCameraDetail.setDirectionType(direction);
                // Posted before navigating because navigateToCameraDetail passes no extras; the
                // detail screen must read the sticky event instead.
                EventUtil.postStickyEvent(eventCameraDetail);
                Navigator.INSTANCE.navigateToCameraDetail(mContext);
            }
        });
    }

    @Override
    protected void initData() {
        cameraList = getIntent().getParcelableArrayListExtra(EXTRA_CAMERA_LIST);
        // Read from the literal key "direction", not from one of the EXTRA_ constants, and
        // defaults to 0 when absent.
        direction = getIntent().getIntExtra("direction", 0);
        // A missing list extra yields null; no adapter is set, so the list stays empty and item
        // clicks cannot occur.
        if (cameraList != null) {
            recyclerCommon.setAdapter(new DeviceListAdapter(R.layout.item_device_list, cameraList));
            Logger.d("cameraList------>" + cameraList);
        }
    }

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
