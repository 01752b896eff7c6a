/*
 * Lists construction events in item_submit_event rows, showing reporter name, organisation,
 * description and road direction with start pile. A status label and a time are then chosen from
 * the event's numeric state.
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
 * @description: 施工事件列表
 */

public class ConstructionEventListAdapter extends BaseQuickAdapter<EventInfoModel> {
    public ConstructionEventListAdapter(List<EventInfoModel> data) {
        super(R.layout.item_submit_event, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EventInfoModel eventInfoModel) {
        // The pile text is the direction name, two spaces, then pile "+" distance; a direction X
        // with pile K12 and distance 300 gives "X  K12+300".
        holder.setText(R.id.tv_name, eventInfoModel.getRecordUserName())
                .setText(R.id.tv_department, eventInfoModel.getRecordUserOrgName())
                .setText(R.id.tv_event_desc, eventInfoModel.getDealDetail())
                .setText(R.id.tv_event_pile, eventInfoModel.getRoadDerectionName() + "  " +
                        eventInfoModel.getBeginPile() + "+" + eventInfoModel.getBeginPileDistance());

        int state = eventInfoModel.getState();
        Date mDate = eventInfoModel.getOccurTime();
        // Cleared first, so a recycled row keeps no text of an earlier event.
        holder.setText(R.id.tv_event_type, "").setText(R.id.tv_event_time, "");
        // States 0 and 1 show the planned start taken from occurTime. State 2 shows the update
        // time from recordTime. Any other state leaves both fields empty after the clearing above.
        switch (state) {
            case 0:
                holder.setText(R.id.tv_event_type, "已上报");
                if (mDate != null) {
                    holder.setText(R.id.tv_event_time, "计划开始：" + DateFormatUtil.formatDateSecond(mDate));
                }
                break;
            case 1:
                holder.setText(R.id.tv_event_type, "已确定");
                if (mDate != null) {
                    holder.setText(R.id.tv_event_time, "计划开始：" + DateFormatUtil.formatDateSecond(mDate));
                }
                break;
            case 2:
                holder.setText(R.id.tv_event_type, "进行中");
                // recordTime may be null, and in that case the time field stays empty instead of
                // being formatted.
                if (eventInfoModel.getRecordTime() != null) {
                    holder.setText(R.id.tv_event_time, "更新时间：" + DateFormatUtil.formatDateSecond(eventInfoModel.getRecordTime()));
                }
                break;
        }
    }
}
