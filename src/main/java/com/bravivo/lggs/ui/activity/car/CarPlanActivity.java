/*
 * Shows the vehicle usage plans that the search screen posts as a sticky event, sorted and laid
 * out in reverse order under a fixed title.
 */
package com.bravivo.lggs.ui.activity.car;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.CarPlanListAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.model.IntVclDrivedRecordInfo;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CarPlanActivity extends BaseActivity{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;

    CarPlanListAdapter planListAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("用车计划");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Together these two settings draw rows in reverse adapter order, so after sorting the
        // last record appears first.
        manager.setStackFromEnd(true);
        manager.setReverseLayout(true);
        recyclerCommon.setLayoutManager(manager);
    }

    @Override
    protected void initData() {

    }

    /**
     * Sticky delivery hands over a list that was posted before this screen subscribed; removing it
     * at once stops it being delivered again to a later instance. The sort relies on
     * IntVclDrivedRecordInfo being Comparable.
     */
    @Subscribe(sticky = true)
    public void getCarPlan(List<IntVclDrivedRecordInfo>  list){
        EventUtil.removeStickyEvent(list);
        Collections.sort(list);
        planListAdapter = new CarPlanListAdapter(list);
        planListAdapter.getItem(list.size() - 1);
        recyclerCommon.setAdapter(planListAdapter);
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }
}
