/*
 * Shows a vehicle's history trajectory segments in a RecyclerView: every row repeats the same car
 * number and car type given at construction, plus that segment's begin and end time. The row count
 * is fixed in the constructor, and each holder gets its views through Butter Knife binding.
 */
package com.bravivo.lggs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravivo.lggs.R;
import com.bravivo.lggs.model.BDHistoryTrajectory;

import java.util.ArrayList;
import java.util.List;

public class TwoOneHistoryAdapter extends RecyclerView.Adapter<TwoOneHistoryAdapter.ViewHolder> {

    private int count;
    private Context mContext;
    private LayoutInflater inflater;
    private List<BDHistoryTrajectory> historyTraList;
    private String carNumber;
    private String carType;

    public TwoOneHistoryAdapter(Context context, String carNumber, String carType, List<BDHistoryTrajectory> list) {
        mContext = context;
        this.carNumber = carNumber;
        this.carType = carType;
        historyTraList = new ArrayList<>();
        inflater=LayoutInflater.from(mContext);
        // A non-empty list is kept by reference and its size at this moment becomes the row count
        // that getItemCount returns from then on. An empty list leaves a fresh empty list and zero
        // rows.
        if (list.size() > 0) {
            historyTraList = list;
            count = list.size();
        } else {
            count = 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false with the parent applies its layout params while leaving attachment to the
        // RecyclerView.
        View view = inflater.inflate(R.layout.item_car_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvCarNumber.setText(carNumber);
        holder.tvStartTime.setText(historyTraList.get(position).getBeginTime());
        holder.tvLeaveTime.setText(historyTraList.get(position).getEndTime());
        holder.tvCarType.setText(carType);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_hisrc)
        ImageView ivHisrc;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_startTime)
        TextView tvStartTime;
        @BindView(R.id.tv_leaveTime)
        TextView tvLeaveTime;
        @BindView(R.id.tv_car_type)
        TextView tvCarType;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields by their ids in itemView.
            ButterKnife.bind(this,itemView);
        }
    }

}
