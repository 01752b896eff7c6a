/*
 * Shows a vehicle's trajectory records and, when one is tapped, fetches all of its track points
 * page by page before opening the track screen. initData sends the record search with the car
 * number and time range from the Intent, and TwoOneDynamicHistory fills the list. A tap stores the
 * record's begin and end times and asks for counts. BusHistoryCounts then sends one request per
 * page, and each SearchHistoryTrajectoryDataByPage stores its page and posts an event.
 * getDataEvent joins the pages once enough replies have arrived and posts them as a sticky event
 * before starting VehicleHistoryTrackActivity.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.TwoOneHistoryAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventBusDangerData;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.car.EventGetBusDangerData;
import com.bravivo.lggs.interfaces.OnRecyclerItemClickListener;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.BDHistoryTrajectory;
import com.bravivo.lggs.model.BusDangerousDynamicData;
import com.bravivo.lggs.model.HistoryTrajectoryCount;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.VehicleHistoryTrackActivity;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryRecordActivity extends BaseActivity {
    @BindView(R.id.recycler_history)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Car number from the Intent, reused by the record, count and page requests sent from this
     * screen.
     */
    private String carNumber;
    private String carType;
    /**
     * Joined points of all pages for the tapped record; filled only in getDataEvent.
     */
    private List<BusDangerousDynamicData> modelList = new ArrayList<>();
    /**
     * Replies keyed by page number, so pages that answer out of order can still be joined in page
     * order.
     */
    private SparseArray<List<BusDangerousDynamicData>> pages = new SparseArray<>();
    /**
     * Time range of the tapped record, sent with the count and page requests and passed on with
     * the joined data.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Number of page requests sent for the current query; getDataEvent waits for this many
     * replies.
     */
    private int pageSize;
    public static final String BUS_TAG_TWO_ONE = "BUS_TAG_TWO_ONE";
    public static final String BUS_MODEL = "BusDangerousDynamicData";
    /**
     * Records shown in the list; tapped item positions index into it, so it must hold the same
     * data as the adapter.
     */
    public List<BDHistoryTrajectory> list;
    /**
     * Count of page replies received for the current query.
     */
    private int repliedPages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_query_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(HistoryRecordActivity.this));
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            protected void onItemClick(RecyclerView.ViewHolder vh) {
                // Resets the per-query state so a second tap does not mix the earlier record's
                // pages or reply count into the new query.
                repliedPages = 0;
                modelList.clear();
                pages.clear();
                // The layout position maps straight onto list, which onResponse set together with
                // the adapter.
                BDHistoryTrajectory model = list.get(vh.getLayoutPosition());
                mStartTime = model.getBeginTime();
                mEndTime = model.getEndTime();
                RequestHandler.getInstance().getBusHistoryCount(SPUtil.getToken(mContext), carNumber, mStartTime, mEndTime, new BusHistoryCounts());
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        carNumber = intent.getStringExtra("CarNumber");
        String StartTime = intent.getStringExtra("startTime");
        String EndTime = intent.getStringExtra("endTimes");
        carType = intent.getStringExtra("carType");
        // The Intent keys are read as spelled, including "endTimes"; an absent extra yields null.
        RequestHandler.getInstance().getSearchHistoryTrajectory(SPUtil.getToken(this), carNumber, StartTime, EndTime, new TwoOneDynamicHistory());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataEvent(EventGetBusDangerData event) {
        repliedPages++;
        if (repliedPages == pageSize) {
            // The pages are joined by page number, whatever order they answered in.
            for (int i = 0; i < pages.size(); i++) {
                modelList.addAll(pages.valueAt(i));
            }
            // Empty pages were never stored, so modelList stays empty when every page came back
            // empty, and the user gets a toast instead of the track screen.
            if (modelList.size() > 0) {
                // Posted sticky so the track screen can still receive the data after it starts.
                EventUtil.postStickyEvent(new EventBusDangerData(modelList, 1,mStartTime,mEndTime));
                hideLoadingDialog();
                Intent intent = new Intent(mContext, VehicleHistoryTrackActivity.class);
                mContext.startActivity(intent);
            } else {
                hideLoadingDialog();
                ToastUtil.showShortToast("无轨迹数据");
            }
        }
    }

    /**
     * Handles the record search: fills the list on a non-empty reply and shows a toast otherwise.
     */
    private class TwoOneDynamicHistory extends RequestListener<BDHistoryTrajectory> {
        @Override
        public void onBefore() {
            super.onBefore();
            showLoadingDialog(R.string.dialog_upload_data);
        }

        @Override
        public void onResponse(List<BDHistoryTrajectory> result) {
            hideLoadingDialog();
            // A null or empty reply leaves list and the current adapter unchanged.
            if (result != null && result.size() > 0) {
                list = result;
                TwoOneHistoryAdapter adapter = new TwoOneHistoryAdapter(mContext, carNumber, carType, result);
                mRecyclerView.setAdapter(adapter);
            } else {
                ToastUtil.showShortToast(R.string.toast_history_data);
            }
        }

        @Override
        public void onError() {
            super.onError();
            ToastUtil.showShortToast(R.string.toast_no_history_data);
            hideLoadingDialogNo();
        }
    }

    /**
     * Handles the count reply for a tapped record and sends out one request per page.
     */
    private class BusHistoryCounts extends RequestListener<HistoryTrajectoryCount> {
        @Override
        public void onBefore() {
            super.onBefore();
            showLoadingDialog(R.string.dialog_upload_data);
        }

        @Override
        public void onResponse(HistoryTrajectoryCount result) {
            super.onResponse(result);
            if (result == null) {
                hideLoadingDialog();
                ToastUtil.showShortToast("暂无数据");
            } else {
                if (result.getAllCount() == 0) {
                    hideLoadingDialog();
                    ToastUtil.showShortToast("暂无数据");
                }
                // pageSize from the reply sets how many requests go out, numbered 1 through
                // pageSize, and pageNum is passed unchanged with each. Example: pageSize 3 sends
                // pages 1, 2 and 3.
                int pageNum = result.getPageCount();
                pageSize = result.getPageSize();
                for (int i = 1; i <= pageSize; i++) {
                    // Each listener carries its own page number, which becomes its key in pages.
                    RequestHandler.getInstance().getSearchHistoryTrajectoryDataByPage(SPUtil.getToken(mContext), carNumber, mStartTime, mEndTime, i, pageNum, new SearchHistoryTrajectoryDataByPage(i));
                }
            }
        }

        @Override
        public void onError() {
            super.onError();
            hideLoadingDialog();
            ToastUtil.showShortToast("获取错误，请重新尝试");
        }
    }

    /**
     * Handles one page reply, tagged with the page number it was created for.
     */
    private class SearchHistoryTrajectoryDataByPage extends RequestListener<BusDangerousDynamicData> {
        private final int page;

        SearchHistoryTrajectoryDataByPage(int page) {
            this.page = page;
        }

        @Override
        public void onResponse(List<BusDangerousDynamicData> result) {
            super.onResponse(result);
            // A null or empty page is not stored but still posts the event below, so it counts
            // toward repliedPages and the join is not held up.
            if (result != null && result.size() > 0) {
                pages.put(page, result);
            }
            EventUtil.postEvent(new EventGetBusDangerData());
        }

        @Override
        public void onError() {
            super.onError();
            ToastUtil.showShortToast(R.string.toast_history_data);
            hideLoadingDialog();
        }
    }

    @OnClick(R.id.bt_back)
    void onClick() {
        mContext.finish();
    }
}
