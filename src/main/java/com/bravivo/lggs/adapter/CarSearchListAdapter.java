/*
 * Shows only the vehicle number of each IntVclBaseInfo search result in an iten_search_car row.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.model.IntVclBaseInfo;

import java.util.List;

/**
 * @description: 车辆搜索列表适配器
 */

public class CarSearchListAdapter extends BaseQuickAdapter<IntVclBaseInfo>{
    public CarSearchListAdapter(List<IntVclBaseInfo> data) {
        super(R.layout.iten_search_car, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IntVclBaseInfo intVclBaseInfo) {
        baseViewHolder.setText(R.id.tv_car_no, intVclBaseInfo.getVehicleNo());
    }
}
