/*
 * Fills device rows in a layout chosen by the caller, showing pile text, direction name and a road
 * image. The image URL is looked up from the device's road UID, and a missing URL falls back to
 * the launcher icon.
 */
package com.bravivo.lggs.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.greendao.helper.HighwayImgHelper;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.utils.ImageManager;

import java.util.List;

/**
 * @description: 设备列表适配器
 */

public class DeviceListAdapter extends BaseQuickAdapter<DeviceBaseModel> {

    public DeviceListAdapter(int layoutResId, List<DeviceBaseModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceBaseModel deviceBaseModel) {

        // The pile_distance resource is formatted with the pile number and the distance as its two
        // arguments.
        holder.setText(R.id.tv_pile, mContext.getString(R.string.pile_distance, deviceBaseModel.getPileNo(), deviceBaseModel.getPileDistance()));
        holder.setText(R.id.tv_direction, deviceBaseModel.getDirectionName());

        ImageView imageView = holder.getView(R.id.img_device);
        String url = HighwayImgHelper.getHighwayImgUrlByUID(deviceBaseModel.getRoadUID());
        // A null or empty URL shows the launcher icon; otherwise ImageManager loads the URL into
        // the same ImageView.
        if (TextUtils.isEmpty(url)) {
            holder.setImageResource(R.id.img_device, R.mipmap.ic_launcher);
        } else {
            ImageManager.showImage(mContext, url, imageView);
        }
    }
}
