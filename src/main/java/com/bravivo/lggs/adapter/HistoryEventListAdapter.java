/*
 * Binds past event records into the current event row layout. Each row shows the time, the type
 * name, a fixed accident icon, an empty description, and a direction and pile position line.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.utils.DateFormatUtil;

import java.util.List;

/**
 * 事件监控（历史事件）列表adapter
 */

public class HistoryEventListAdapter extends BaseQuickAdapter<EventInfoModel> {


    public HistoryEventListAdapter(List<EventInfoModel> data) {
        super(R.layout.item_current_event,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, EventInfoModel item) {
        // The time is set only when present. Otherwise it is cleared, so a recycled row shows none.
        if (item.getOccurTime() != null) {
            helper.setText(R.id.tv_event_time, DateFormatUtil.formatDateSecond(item.getOccurTime()));
        } else {
            helper.setText(R.id.tv_event_time, "");
        }
        // The location line joins the direction name, two spaces, the begin pile, a plus sign and
        // the distance. A null part shows as the text null, because that is how Java string
        // concatenation renders it.
        helper.setText(R.id.tv_event_type, item.getIncidentTypeName());
        helper.setImageResource(R.id.img_logo, R.drawable.icon_accident);
        helper.setText(R.id.tv_event_desc, "");
        helper.setText(R.id.tv_event_direction, item.getRoadDerectionName()+"  "+item.getBeginPile()+"+"+item.getBeginPileDistance());
    }
}
