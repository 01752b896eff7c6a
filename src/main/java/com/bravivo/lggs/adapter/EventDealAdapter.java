/*
 * Lists the handling steps of an event, each row showing its deal time formatted to seconds and
 * its deal detail.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.EventDeal;
import com.bravivo.lggs.utils.DateFormatUtil;

import java.util.List;

/**
 * @description: 事件处理信息适配器
 */

public class EventDealAdapter extends BaseQuickAdapter<EventDeal> {
    public EventDealAdapter(int layoutResId, List<EventDeal> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EventDeal eventDeal) {
        // DealTime is passed to formatDateSecond without a null check, unlike the event list
        // adapters.
        holder.setText(R.id.tv_time, DateFormatUtil.formatDateSecond(eventDeal.getDealTime()))
                .setText(R.id.tv_deal_info, eventDeal.getDealDetail());

    }
}
