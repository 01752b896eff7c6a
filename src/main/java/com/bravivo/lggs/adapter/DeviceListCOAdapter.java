/*
 * A plain RecyclerView adapter for carbon-monoxide device rows. Each row inflates item_co_list
 * into a ViewHolder whose fields ButterKnife binds. Rows are handed the DeviceBaseModel at their
 * position. The row count is fixed when the adapter is constructed.
 */
package com.bravivo.lggs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravivo.lggs.R;
import com.bravivo.lggs.model.DeviceBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 一氧化碳列表
 */

public class DeviceListCOAdapter extends RecyclerView.Adapter<DeviceListCOAdapter.ViewHolder> {

    /**
     * getItemCount returns this snapshot, so entries added to the list after construction get no
     * rows.
     */
    private int count;
    private List<DeviceBaseModel> mDeviceList;
    private LayoutInflater mInflater;
    private Context mContext;

    public DeviceListCOAdapter(Context context, List<DeviceBaseModel> deviceList) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDeviceList = new ArrayList<>();

        // deviceList must not be null, because size() is called on it; an empty list keeps the new
        // empty ArrayList and a count of 0.
        if (deviceList.size() > 0) {
            mDeviceList = deviceList;
            count = mDeviceList.size();
        } else {
            count = 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_co_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position stays below count, which equals the list size taken in the constructor.
        holder.bindModel(mDeviceList.get(position));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_pile)
        TextView tvPile;
        @BindView(R.id.tv_co_concentration)
        TextView tvCoConcentration;
        @BindView(R.id.tv_co2_concentration)
        TextView tvCo2Concentration;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // DeviceListCOAdapter$ViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        public void bindModel(DeviceBaseModel model) {

        }
    }
}
