/*
 * Fills toll-station event rows with a type label picked from the numeric event type, the duty
 * monitor inserted into a formatted string resource, the station name and the occurrence time.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.TollStationEventInfo;
import com.bravivo.lggs.utils.DateFormatUtil;

import java.util.List;

public class TollEventListAdapter extends BaseQuickAdapter<TollStationEventInfo> {

    public TollEventListAdapter(List<TollStationEventInfo> data) {
        super(R.layout.item_toll_event, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TollStationEventInfo eventInfoModel) {
        // Types 1, 2 and 3 map to toll evasion, barrier running and on-site dispute labels; any
        // other value clears the label, so a recycled row keeps no stale text.
        if (eventInfoModel.getEventType() == 1) {
            holder.setText(R.id.tv_event_type, "逃费事件");
        } else if (eventInfoModel.getEventType() == 2) {
            holder.setText(R.id.tv_event_type, "冲卡事件");
        } else if (eventInfoModel.getEventType() == 3) {
            holder.setText(R.id.tv_event_type, "现场纠纷");
        } else {
            holder.setText(R.id.tv_event_type, "");
        }
        holder.setText(R.id.tv_event_manager, mContext.getString(R.string.event_station_manager, eventInfoModel.getDutyMonitor()));
        holder.setText(R.id.tv_event_station, eventInfoModel.getTollStationName());
        // A null time leaves the field blank instead of formatting it, again overwriting any
        // recycled text.
        if (eventInfoModel.getOccurTime() != null) {
            holder.setText(R.id.tv_event_time, DateFormatUtil.formatDateSecond(eventInfoModel.getOccurTime()));
        } else {
            holder.setText(R.id.tv_event_time, "");
        }
    }
}
