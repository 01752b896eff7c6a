/*
 * Builds item_current_event rows for current events, showing the incident type name, road
 * direction with start pile, record time and description.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.utils.DateFormatUtil;

import java.util.Date;
import java.util.List;

/**
 * @description: 当前事件列表
 */

public class CurrentEventListAdapter extends BaseQuickAdapter<EventInfoModel> {
    public CurrentEventListAdapter(List<EventInfoModel> data) {
        super(R.layout.item_current_event, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EventInfoModel eventInfoModel) {
        holder.setText(R.id.tv_event_type, eventInfoModel.getIncidentTypeName());

        // Every row gets the same accident icon, whatever the incident type.
        holder.setImageResource(R.id.img_logo, R.drawable.icon_accident);
        holder.setText(R.id.tv_event_direction, eventInfoModel.getRoadDerectionName() + "  " +
                eventInfoModel.getBeginPile() + "+" + eventInfoModel.getBeginPileDistance());
        Date mDate = eventInfoModel.getRecordTime();
        // A missing record time clears the field, so a reused row does not show the previous
        // event's time.
        if (mDate != null) {
            holder.setText(R.id.tv_event_time, DateFormatUtil.formatDateSecond(mDate));
        } else {
            holder.setText(R.id.tv_event_time, "");
        }
        holder.setText(R.id.tv_event_desc, eventInfoModel.getDealDetail());
    }
}
