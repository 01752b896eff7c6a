/*
 * Binds each AMAlarmInfo into an item_alarm_list row; BaseQuickAdapter calls convert once for each
 * row it shows.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.AMAlarmInfo;

import java.util.List;

/**
 * @description: 告警列表适配器
 */

public class AlarmListAdapter extends BaseQuickAdapter<AMAlarmInfo> {
    public AlarmListAdapter(List<AMAlarmInfo> data) {
        super(R.layout.item_alarm_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AMAlarmInfo amAlarmInfo) {
        // Plate number and alarm time get fixed label prefixes, while the alarm name is shown
        // bare; each setText returns the holder, so the calls chain.
        holder.setText(R.id.tv_car_no, "车牌号码：" + amAlarmInfo.getVehicleNo())
                .setText(R.id.tv_alarm_time, "告警时间：" + amAlarmInfo.getAlarmTime())
                .setText(R.id.tv_alarm_name, amAlarmInfo.getAlarmName());
    }
}
