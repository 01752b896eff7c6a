/*
 * Shows a road as a mixed list of HighwayMergeInfo items, with one layout for each of the item
 * types 0, 1 and 2. convert picks a handler by the holder's view type; each handler sets the name
 * and then calls controlDeviceAndService. That method sorts up-way and down-way devices by type
 * and shows a camera or board button only when that side has devices. Those buttons open a device
 * list screen through openDeviceListActivity. The station and hub buttons are only registered as
 * child clicks with the base adapter, so their taps go to whatever child click listener the owner
 * sets.
 */
package com.bravivo.lggs.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.HighWayRoadRecordRelationInfo;
import com.bravivo.lggs.model.HighwayMergeInfo;
import com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListCMSActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListCameraActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设施巡查 监控信息adapter
 */

public class FacilityWatchListAdapter extends BaseMultiItemQuickAdapter<HighwayMergeInfo> {
    /**
     * Device list extra keys; FacilityCheckAdapter uses the camera and board keys too, so the
     * receiving screens read the same names from either adapter.
     */
    public static final String EXTRA_VD_LIST = "EXTRA_VD_LIST";
    public static final String EXTRA_CAMERA_LIST = "EXTRA_CAMERA_LIST";
    public static final String EXTRA_BOARD_LIST = "EXTRA_BOARD_LIST";
    public static final String EXTRA_CO_LIST = "EXTRA_CO_LIST";

    /**
     * Each item's type chooses one of these three layouts, and convert dispatches on the same
     * three numbers.
     */
    public FacilityWatchListAdapter(List<HighwayMergeInfo> data) {
        super(data);
        addItemType(0, R.layout.item_facility_watch_start_end);
        addItemType(1, R.layout.item_facility_watch_station);
        addItemType(2, R.layout.item_facility_watch_hub);
    }

    @Override
    protected void convert(BaseViewHolder holder, HighwayMergeInfo highwayMergeInfo) {
        // A view type other than 0, 1 or 2 binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                controlStartEnd(holder, highwayMergeInfo);
                break;
            case 1:
                controlStationNode(holder, highwayMergeInfo);
                break;
            case 2:
                controlHubNode(holder, highwayMergeInfo);
                break;
        }
    }

    private void controlStartEnd(BaseViewHolder holder, HighwayMergeInfo highwayMergeInfo) {
        Button btnStation = holder.getView(R.id.btn_station_name);
        btnStation.setText(highwayMergeInfo.getMergeName());
        View llDeviceContainer = holder.getView(R.id.ll_device_container);
        // Only the last item hides its device strip; with 10 items that is layout position 9.
        if (holder.getLayoutPosition() == (getItemCount() - 1)) {
            llDeviceContainer.setVisibility(View.GONE);
        } else llDeviceContainer.setVisibility(View.VISIBLE);
        controlDeviceAndService(holder, highwayMergeInfo);
    }

    private void controlStationNode(BaseViewHolder holder, HighwayMergeInfo highwayMergeInfo) {
        Button btnStation = holder.getView(R.id.btn_station_name);
        btnStation.setText(highwayMergeInfo.getMergeName());
        // The tap is only registered here and reaches the owner's child click listener; this class
        // sets no listener on the name button.
        holder.addOnClickListener(R.id.btn_station_name);
        controlDeviceAndService(holder, highwayMergeInfo);
    }

    private void controlHubNode(BaseViewHolder holder, HighwayMergeInfo highwayMergeInfo) {
        Button btnStation = holder.getView(R.id.btn_station_name);
        btnStation.setText(highwayMergeInfo.getMergeName());
        Button btnLeftHub = holder.getView(R.id.btn_left_hub);
        Button btnRightHub = holder.getView(R.id.btn_right_hub);
        holder.addOnClickListener(R.id.btn_left_hub);
        holder.addOnClickListener(R.id.btn_right_hub);
        String json = highwayMergeInfo.getMergeJson();
        // The merge JSON is parsed again on every bind as an array of relation records; a missing
        // one gives none.
        List<HighWayRoadRecordRelationInfo> infoList = JSON.parseArray(json, HighWayRoadRecordRelationInfo.class);
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (HighWayRoadRecordRelationInfo info : infoList) {
            // getIsTwoWay sets both hub buttons for each record: 0 shows both, 1 only the left and
            // 2 only the right. Any other value leaves them unchanged. With several records the
            // last one decides. With none, the buttons keep the visibility from the layout or from
            // an earlier bind.
            switch (info.getIsTwoWay()) {
                case 0:
                    btnLeftHub.setVisibility(View.VISIBLE);
                    btnRightHub.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    btnLeftHub.setVisibility(View.VISIBLE);
                    btnRightHub.setVisibility(View.GONE);
                    break;
                case 2:
                    btnLeftHub.setVisibility(View.GONE);
                    btnRightHub.setVisibility(View.VISIBLE);
                    break;
            }
            // Every record's cross road code is appended with a comma, whatever its two-way value.
            stringBuilder.append(info.getCrossRoadCode() + ",");
        }
        // This drops the trailing comma: codes A and B give "A,B," and then "A,B". With no
        // record the name is empty.
        String hubName = stringBuilder.length() == 0 ? "" : stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        // Both hub buttons show the same joined codes.
        btnLeftHub.setText(hubName);
        btnRightHub.setText(hubName);
        controlDeviceAndService(holder, highwayMergeInfo);
    }

    /**
     * All three item types share this method, so each of their layouts must contain the four
     * device buttons looked up here.
     */
    private void controlDeviceAndService(BaseViewHolder holder, HighwayMergeInfo highwayMergeInfo) {
        ImageButton btnBoardLeft = holder.getView(R.id.btn_board_left);
        ImageButton btnCameraLeft = holder.getView(R.id.btn_camera_left);
        ImageButton btnBoardRight = holder.getView(R.id.btn_board_right);
        ImageButton btnCameraRight = holder.getView(R.id.btn_camera_right);
        holder.addOnClickListener(R.id.btn_board_left);
        holder.addOnClickListener(R.id.btn_camera_left);
        holder.addOnClickListener(R.id.btn_board_right);
        holder.addOnClickListener(R.id.btn_camera_right);
        /**
         * 每个item 布局底下的摄像机 显示控制
         */
        final List<DeviceBaseModel> upCameraList = new ArrayList<>();
        final List<DeviceBaseModel> upBoardList = new ArrayList<>();
        final List<DeviceBaseModel> downCameraList = new ArrayList<>();
        final List<DeviceBaseModel> downBoardList = new ArrayList<>();
        List<DeviceBaseModel> listLeft = highwayMergeInfo.getUpWayDevices();
        List<DeviceBaseModel> listRight = highwayMergeInfo.getDownWayDevices();
        // On the up-way side, type 4 goes to the camera list and type 2 to the board list. Type 1
        // and any other type are skipped. A null or empty list leaves both lists empty, so that
        // side's buttons are hidden.
        if (listLeft != null && (listLeft.size() > 0)) {
            for (DeviceBaseModel deviceModel : listLeft) {
                int deviceType = deviceModel.getDeviceType();
                if (1 != deviceType) {
                    if (4 == deviceType) {
                        upCameraList.add(deviceModel);
                    } else if (2 == deviceType) {
                        upBoardList.add(deviceModel);
                    }
                }
            }
        }
        // Down-way devices are sorted into the same two lists with two separate tests.
        if (listRight != null && (listRight.size() > 0)) {
            for (DeviceBaseModel deviceModel : listRight) {
                int deviceType = deviceModel.getDeviceType();
                if (4 == deviceType) {
                    downCameraList.add(deviceModel);
                }
                if (2 == deviceType) {
                    downBoardList.add(deviceModel);
                }
            }
        }
        // Each button shows only when its list holds at least one device, and it is reset to GONE
        // on a recycled row that has none.
        if (upCameraList.size() > 0) {
            btnCameraLeft.setVisibility(View.VISIBLE);
        } else btnCameraLeft.setVisibility(View.GONE);
        if (upBoardList.size() > 0) {
            btnBoardLeft.setVisibility(View.VISIBLE);
        } else btnBoardLeft.setVisibility(View.GONE);
        if (downCameraList.size() > 0) {
            btnCameraRight.setVisibility(View.VISIBLE);
        } else btnCameraRight.setVisibility(View.GONE);
        if (downBoardList.size() > 0) {
            btnBoardRight.setVisibility(View.VISIBLE);
        } else btnBoardRight.setVisibility(View.GONE);    //设施巡查中的  摄像机点击跳转

        // The listeners capture this bind's lists, so after recycling a tap opens the devices of
        // the item most recently bound.
        btnBoardLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Direction 0 goes with both board buttons, 1 with the left camera and 2 with the
                // right camera. The list screen receives it as the direction extra.
                openDeviceListActivity(0, EXTRA_BOARD_LIST, DeviceListCMSActivity.class, (ArrayList<? extends Parcelable>) upBoardList);
            }
        });

        btnCameraLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeviceListActivity(1, EXTRA_CAMERA_LIST, DeviceListCameraActivity.class, (ArrayList<? extends Parcelable>) upCameraList);
            }
        });

        btnBoardRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeviceListActivity(0, EXTRA_BOARD_LIST, DeviceListCMSActivity.class, (ArrayList<? extends Parcelable>) downBoardList);
            }
        });

        btnCameraRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeviceListActivity(2, EXTRA_CAMERA_LIST, DeviceListCameraActivity.class, (ArrayList<? extends Parcelable>) downCameraList);
            }
        });

    }

    /**
     * Starts clazz with iPosition under "direction" and the list under keyData, using the base
     * adapter's mContext. The callers' casts hold because each list was created as an ArrayList.
     */
    private void openDeviceListActivity(int iPosition, String keyData, Class clazz, ArrayList<? extends Parcelable> sendList) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra("direction", iPosition);
        intent.putParcelableArrayListExtra(keyData, sendList);
        mContext.startActivity(intent);
    }
}
