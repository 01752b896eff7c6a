/*
 * Fills variable message sign rows with a pile text and a direction label picked from the device's
 * numeric direction code.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.DeviceBaseModel;

import java.util.List;

/**
 * @description：可变情报板列表适配器
 */

public class DeviceListCMSAdapter extends BaseQuickAdapter<DeviceBaseModel> {

    public DeviceListCMSAdapter(int layoutResId, List<DeviceBaseModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceBaseModel deviceBaseModel) {

        holder.setText(R.id.tv_pile, mContext.getString(R.string.pile_distance, deviceBaseModel.getPileNo(), deviceBaseModel.getPileDistance()));

        // Code 1 maps to direction_gz and code 2 to direction_hn; for any other value tv_direction
        // is not set in this call.
        if (deviceBaseModel.getDirection() == 1) {
            holder.setText(R.id.tv_direction, R.string.direction_gz);
        } else if (deviceBaseModel.getDirection() == 2){
            holder.setText(R.id.tv_direction, R.string.direction_hn);
        }
    }
}
