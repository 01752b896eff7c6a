/*
 * Fills item_car_histry_record rows from IntVclDrivedRecordInfo trip records, showing origin and
 * destination with label prefixes and the planned departure and arrival times.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.IntVclDrivedRecordInfo;

import java.util.List;

/**
 * @description: 车辆历史出行记录适配器
 */

public class CarHistoryRecordAdapter extends BaseQuickAdapter<IntVclDrivedRecordInfo>{
    public CarHistoryRecordAdapter(List<IntVclDrivedRecordInfo> data) {
        super(R.layout.item_car_histry_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IntVclDrivedRecordInfo recordInfoModel) {
        // String concatenation turns a null origin or destination into the text "null" after the
        // label.
        holder.setText(R.id.tv_starting, "出发地：" + recordInfoModel.getOrigin());
        holder.setText(R.id.tv_destination, "目的地：" + recordInfoModel.getDestination());
        // The times are set exactly as the getters return them; no date formatting happens here.
        holder.setText(R.id.tv_begin_time, recordInfoModel.getPlanDepartureTime());
        holder.setText(R.id.tv_end_time, recordInfoModel.getPlanArrivalTime());
    }
}
