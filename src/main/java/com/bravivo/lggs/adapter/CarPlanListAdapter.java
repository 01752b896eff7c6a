/*
 * Renders one vehicle trip plan per item_car_plan row. Vehicle number, driver, origin, destination
 * and planned start time are each formatted through plan_* string resources. The rider list is
 * joined into a single line for the tv_car_user view.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.IntVclDrivedRecordInfo;
import com.bravivo.lggs.model.IntVclUserInfo;

import java.util.List;

/**
 * 车辆出行计划列表适配器
 */

public class CarPlanListAdapter extends BaseQuickAdapter<IntVclDrivedRecordInfo> {

    public CarPlanListAdapter(List<IntVclDrivedRecordInfo> data) {
        super(R.layout.item_car_plan, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IntVclDrivedRecordInfo intVclDrivedRecordInfo) {
        // Each value is passed as a format argument to its own resource, so the label text and its
        // position around the value come from the resources.
        holder.setText(R.id.tv_car_no, mContext.getString(R.string.plan_car_no, intVclDrivedRecordInfo.getVehicleNo()))
                .setText(R.id.tv_driver, mContext.getString(R.string.plan_car_driver, intVclDrivedRecordInfo.getDriver()))
                .setText(R.id.tv_start_address, mContext.getString(R.string.plan_start_address, intVclDrivedRecordInfo.getOrigin()))
                .setText(R.id.tv_end_address, mContext.getString(R.string.plan_end_address, intVclDrivedRecordInfo.getDestination()))
                .setText(R.id.tv_start_time, mContext.getString(R.string.plan_start_time, intVclDrivedRecordInfo.getPlanDepartureTime()));

        List<IntVclUserInfo> intVclUserInfoList = intVclDrivedRecordInfo.getIntVclUserInfoList();

        // A null or empty rider list still sets tv_car_user, showing "无" through the same
        // plan_car_user format, so a recycled row never keeps an earlier plan's riders.
        if (intVclUserInfoList != null && intVclUserInfoList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (IntVclUserInfo intVclUserInfo : intVclUserInfoList) {
                // Names are space-separated, with a trailing space; riders A and B give "A B ".
                sb.append(intVclUserInfo.getVclUserName() + " ");
            }
            holder.setText(R.id.tv_car_user, mContext.getString(R.string.plan_car_user, sb.toString()));
        } else {
            holder.setText(R.id.tv_car_user, mContext.getString(R.string.plan_car_user, "无"));
        }
    }

}
