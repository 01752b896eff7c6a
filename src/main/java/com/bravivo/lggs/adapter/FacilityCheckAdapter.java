/*
 * Shows a list of toll stations as RecyclerView rows, each with a station name button and
 * per-direction buttons that open camera or board device lists. setData stores the station list
 * and its size in count, and getItemCount returns that count, so no rows exist until setData runs.
 * onBindViewHolder sorts each station's up-way and down-way devices by type into lists that its
 * click listeners capture. A tap on a middle station's name passes that station, the whole list,
 * and the north, south and record values on to the detail screen.
 */
package com.bravivo.lggs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventRedirectToStationDetail;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.TollStationModel;
import com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListCMSActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListCameraActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.StationDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设施巡查 adapter
 */
public class FacilityCheckAdapter extends RecyclerView.Adapter<FacilityCheckAdapter.FacilityViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TollStationModel> mStationList;
    /**
     * Row count reported to the RecyclerView; only setData changes it, and a null list sets it to
     * 0.
     */
    private int count;
    /**
     * Only the second constructor sets this; when true, both camera buttons add IS_NORTH to their
     * intent.
     */
    private boolean north = false;
    /**
     * Intent extra keys; the station name click writes EXTRA_STATION_MODEL, EXTRA_BOOLEAN_N,
     * EXTRA_BOOLEAN_S and EXTRA_STRING_RECORD.
     */
    public static final String EXTRA_VD_LIST = "EXTRA_VD_LIST";
    public static final String EXTRA_STATION_MODEL = "EXTRA_STATION_MODEL";
    public static final String EXTRA_BOOLEAN_N = "EXTRA_BOOLEAN_N";
    public static final String EXTRA_BOOLEAN_S = "EXTRA_BOOLEAN_S";
    public static final String EXTRA_STRING_RECORD = "EXTRA_STRING_RECORD";
    public static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";
    public static final String EXTRA_STATION_LIST = "EXTRA_STATION_LIST";
    public static final String IS_NORTH = "isNorth";
    /**
     * Passed on unchanged under EXTRA_BOOLEAN_S as an int; only the second constructor sets it.
     */
    private int south;
    /**
     * Passed on under EXTRA_STRING_RECORD; only the first constructor sets it, so with the second
     * it stays 0.
     */
    private int record;


    /**
     * Used by callers that pass a record value; north stays false and south stays 0.
     */
    public FacilityCheckAdapter(Context mContext, int record) {
        this.mContext = mContext;
        this.record = record;
        mStationList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        mStationList = new ArrayList<>();
    }

    /**
     * Used by callers that pass the direction values; record stays 0.
     */
    public FacilityCheckAdapter(Context mContext, boolean north, int south) {
        this.mContext = mContext;
        this.north = north;
        this.south = south;
        mStationList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        mStationList = new ArrayList<>();
    }

    /**
     * set 数据
     */
    public void setData(List<TollStationModel> listToll) {
        // A non-null list is kept by reference, not copied, so count is its size at this moment. A
        // null list keeps the old list but sets count to 0, so no rows show. No refresh of the
        // view is triggered here.
        if (listToll != null) {
            mStationList = listToll;
            count = listToll.size();
        } else {
            count = 0;
        }
    }

    @Override
    public FacilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves it to the RecyclerView to add the row to the
        // parent.
        View view = mInflater.inflate(R.layout.item_facility_check, parent, false);
        return new FacilityViewHolder(view);

    }

    @Override
    public void onBindViewHolder(FacilityViewHolder holder, int position) {
        final TollStationModel model = mStationList.get(position);
        holder.btnStationName.setText(model.getTollStationName());
        // The first and last rows (positions 0 and count - 1, so 0 and 4 when count is 5) get a
        // listener that does nothing, so they open no detail screen. Setting a listener on every
        // bind replaces any listener a recycled row kept from an earlier station.
        if (position == 0 || position == count - 1) {
            holder.btnStationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            holder.btnStationName.setClickable(true);
            holder.btnStationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 跳转 收费站详情Activity
                     */
                    Intent intent = new Intent(mContext, StationDetailActivity.class);
                    // The detail screen reads the station and its neighbours from this sticky event.
                    EventUtil.postStickyEvent(new EventRedirectToStationDetail(model, mStationList));
                    // The station also travels as an extra, which needs TollStationModel to be
                    // Parcelable or Serializable for this putExtra call to compile.
                    intent.putExtra(EXTRA_STATION_MODEL, model);
                    intent.putExtra(EXTRA_BOOLEAN_N, north);
                    intent.putExtra(EXTRA_BOOLEAN_S, south);
                    intent.putExtra(EXTRA_STRING_RECORD, record);
                    mContext.startActivity(intent);
                }
            });
        }
        // The north line button shows only when the station name contains this fixed text.
        // Otherwise it is set back to GONE, because a recycled row may have shown it.
        if (model.getTollStationName().contains("乳源东")) {
            holder.btnNorthLine.setVisibility(View.VISIBLE);
            holder.btnNorthLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.INSTANCE.navigateToNorthLine(mContext);
                }
            });
        } else holder.btnNorthLine.setVisibility(View.GONE);

        // The south line button follows the same rule with its own fixed text and reset.
        if (model.getTollStationName().contains("白土")) {
            holder.btnSouthLine.setVisibility(View.VISIBLE);
            holder.btnSouthLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.INSTANCE.navigateToSouthLine(mContext);
                }
            });
        } else holder.btnSouthLine.setVisibility(View.GONE);

        /**
         * 每个item 布局底下的摄像机 显示控制
         */
        if (position == count - 1) {
            //最后一个隐藏
            holder.llDeviceContainer.setVisibility(View.GONE);
        } else  holder.llDeviceContainer.setVisibility(View.VISIBLE);
        // These lists are new on each bind, and the click listeners below capture them, so each
        // button opens the devices of the station the row was last bound to.
        final List<DeviceBaseModel> upVDList = new ArrayList<>();
        final List<DeviceBaseModel> upCameraList = new ArrayList<>();
        final List<DeviceBaseModel> upBoardList = new ArrayList<>();
        final List<DeviceBaseModel> upCOList = new ArrayList<>();
        final List<DeviceBaseModel> downVDList = new ArrayList<>();
        final List<DeviceBaseModel> downCameraList = new ArrayList<>();
        final List<DeviceBaseModel>downBoardList = new ArrayList<>();
        final List<DeviceBaseModel>downCOList = new ArrayList<>();

        // Up-way devices are split by getDeviceType: 1, 4, 2 and 8 go to the VD, camera, board and
        // CO lists, and any other type is dropped. A null or empty device list leaves all four
        // lists empty.
        if (model.getUpWayDevices() != null) {
            List<DeviceBaseModel> deviceListLeft = model.getUpWayDevices();
            if (deviceListLeft.size() > 0) {
                for (DeviceBaseModel deviceModel : deviceListLeft) {
                    int deviceType = deviceModel.getDeviceType();
                    if (1 == deviceType) {
                        upVDList.add(deviceModel);
                    } else if (4 == deviceType) {
                        upCameraList.add(deviceModel);
                    } else if (2 == deviceType) {
                        upBoardList.add(deviceModel);
                    } else if (8 == deviceType) {
                        upCOList.add(deviceModel);
                    }
                }
            }
        }
        // Each up-way button shows only when its list holds at least one device, and it is hidden
        // again on a recycled row that has none.
        if (upCameraList.size() > 0) {
            holder.btnCameraLeft.setVisibility(View.VISIBLE);
        } else holder.btnCameraLeft.setVisibility(View.GONE);
        if (upBoardList.size() > 0) {
            holder.btnBoardLeft.setVisibility(View.VISIBLE);
        } else holder.btnBoardLeft.setVisibility(View.GONE);
        // Down-way devices are split by the same type numbers. The separate if tests give the same
        // result as the else-if chain above because each device has one type.
        if (model.getDownWayDevices() != null) {
            List<DeviceBaseModel>deviceListRight = model.getDownWayDevices();
            if (deviceListRight.size() > 0) {
                for (DeviceBaseModel deviceModel : deviceListRight) {
                    int deviceType = deviceModel.getDeviceType();
                    if (1 == deviceType) {
                        downVDList.add(deviceModel);
                    }
                    if (4 == deviceType) {
                        downCameraList.add(deviceModel);
                    }
                    if (2 == deviceType) {
                        downBoardList.add(deviceModel);
                    }
                    if (8 == deviceType){
                        downCOList.add(deviceModel);
                    }
                }
            }
        }
        if (downCameraList.size() > 0) {
            holder.btnCameraRight.setVisibility(View.VISIBLE);
        } else holder.btnCameraRight.setVisibility(View.GONE);
        if (downBoardList.size() > 0) {
            holder.btnBoardRight.setVisibility(View.VISIBLE);
        } else holder.btnBoardRight.setVisibility(View.GONE);    //设施巡查中的  摄像机点击跳转

        // The cast to ArrayList holds because the list was created as an ArrayList above. The key
        // comes from FacilityWatchListAdapter, so both adapters feed the list screen under the
        // same name.
        holder.btnBoardLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, DeviceListCMSActivity.class);
                intent1.putParcelableArrayListExtra(FacilityWatchListAdapter.EXTRA_BOARD_LIST, (ArrayList<? extends Parcelable>) upBoardList);
                mContext.startActivity(intent1);
            }
        });

        // IS_NORTH is added only when north is true; otherwise the intent carries no such extra.
        holder.btnCameraLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, DeviceListCameraActivity.class);
                intent1.putParcelableArrayListExtra(FacilityWatchListAdapter.EXTRA_CAMERA_LIST, (ArrayList<? extends Parcelable>) upCameraList);
                if (north) {
                    intent1.putExtra(IS_NORTH, true);
                }
                mContext.startActivity(intent1);
            }
        });

        // The right-side buttons mirror the left ones, using the down-way lists.
        holder.btnBoardRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, DeviceListCMSActivity.class);
                intent1.putParcelableArrayListExtra(FacilityWatchListAdapter.EXTRA_BOARD_LIST, (ArrayList<? extends Parcelable>) downBoardList);
                mContext.startActivity(intent1);
            }
        });

        holder.btnCameraRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, DeviceListCameraActivity.class);
                intent1.putParcelableArrayListExtra(FacilityWatchListAdapter.EXTRA_CAMERA_LIST, (ArrayList<? extends Parcelable>) downCameraList);
                if (north) {
                    intent1.putExtra(IS_NORTH, true);
                }
                mContext.startActivity(intent1);
            }
        });
    }


    /**
     * Returns count rather than the list's current size, so the list has to be replaced through
     * setData for the row count to follow.
     */
    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * 自定义viewholder
     */

    class FacilityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_station_name)
        Button btnStationName;
        @BindView(R.id.btn_board_left)
        ImageButton btnBoardLeft;
        @BindView(R.id.btn_camera_left)
        ImageButton btnCameraLeft;
        @BindView(R.id.btn_board_right)
        ImageButton btnBoardRight;
        @BindView(R.id.btn_camera_right)
        ImageButton btnCameraRight;
        @BindView(R.id.btn_north_line)
        Button btnNorthLine;
        @BindView(R.id.btn_south_line)
        Button btnSouthLine;
        @BindView(R.id.ll_device_container)
        LinearLayout llDeviceContainer;


        public FacilityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
