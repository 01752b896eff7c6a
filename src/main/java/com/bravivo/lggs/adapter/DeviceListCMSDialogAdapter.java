/*
 * Shows each DMCMSCurrentDataInfo in an item_cms_dialog row, giving the sign's displayed text and
 * its last update time as the model supplies them.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.DMCMSCurrentDataInfo;

import java.util.List;

/**
 * @description: 可变情报板对话框列表适配器
 */

public class DeviceListCMSDialogAdapter extends BaseQuickAdapter<DMCMSCurrentDataInfo> {
    public DeviceListCMSDialogAdapter(List<DMCMSCurrentDataInfo> data) {
        super(R.layout.item_cms_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DMCMSCurrentDataInfo model) {
        holder.setText(R.id.tv_cms_dialog, model.getTEXT_INFO());
        holder.setText(R.id.tv_cms_time, model.getLAST_UPDATE());
    }
}
