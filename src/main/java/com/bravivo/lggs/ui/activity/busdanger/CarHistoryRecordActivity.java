/*
 * Lists a vehicle's driving records, ten per page, for the car number passed in EXTRA_CAR_NUMBER.
 * requestData asks for the first page with an empty cursor. IntVclDrivedRecordListener then
 * replaces infoList and the adapter, and only after that enables load-more. onLoadMoreRequested
 * passes the UID of the last shown record as the cursor, and LoadMoreListener appends the page it
 * returns. Tapping a record requests the track for its planned time window, and
 * IntVclDynamicHistoryListener hands the result to HistoryTrackActivity through a sticky event.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.CarHistoryRecordAdapter;
import com.bravivo.lggs.base.BaseLazyActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventToHistoryTrackActivity;
import com.bravivo.lggs.interfaces.OnRecyclerItemClickListener;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.IntVclDrivedRecordInfo;
import com.bravivo.lggs.model.IntVclDynamicHistory;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 车辆历史行驶记录列表，点击记录进入历史轨迹界面 HistoryTrackActivity
 */
public class CarHistoryRecordActivity extends BaseLazyActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ll_back) RelativeLayout btBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.fl_context) FrameLayout flContext;
    @BindView(R.id.text_view) TextView textViews;

    /**
     * Intent extra key sent to HistoryTrackActivity; this screen always puts 2 under it.
     */
    public static final String CAR_TAG_HISTORY = "CAR_TAG_HISTORY";

    private String carNumber;
    private CarHistoryRecordAdapter adapter;
    /**
     * Holds the records of the latest first page. Tapped item positions index into it, and it is
     * replaced together with the adapter on each first-page response.
     */
    private List<IntVclDrivedRecordInfo> infoList;

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_history_record;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_query_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Stays null when the extra is missing and is passed unchanged to every request.
        carNumber = getIntent().getStringExtra("EXTRA_CAR_NUMBER");
        initAdapter();
        requestData();
    }


    /**
     * Pull to refresh reloads the first page.
     */
    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * The empty cursor asks for the first page, and 10 matches the page size given to
     * openLoadMore.
     */
    private void requestData() {
        RequestHandler.getInstance().getCarHistoryRecordInfoList(SPUtil.getToken(mContext), carNumber, "", 10, new IntVclDrivedRecordListener());
    }

    // 初始化适配器
    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setStackFromEnd(true);
        manager.setReverseLayout(true);
        recyclerCommon.setLayoutManager(manager);

        recyclerCommon.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerCommon) {
            @Override
            protected void onItemClick(RecyclerView.ViewHolder holder) {
                // With exactly one record a toast is shown. Otherwise the tapped record's planned
                // departure and arrival times bound the track request, with positions indexing
                // infoList; the load-more footer after the last record has none.
                if (infoList != null && infoList.size() > 0 && infoList.size() == 1){
                    ToastUtil.showShortToast("\u6682\u6ca1\u8f68\u8ff9\u6570\u636e\uff0c\u8bf7\u67e5\u770b\u5176\u4ed6\u6570\u636e");
                }else if (holder.getLayoutPosition() < infoList.size()) {
                    String beginTime = infoList.get(holder.getLayoutPosition()).getPlanDepartureTime();
                    String endTime = infoList.get(holder.getLayoutPosition()).getPlanArrivalTime();
                    RequestHandler.getInstance().getIntVclDynamicHistoryList(SPUtil.getToken(mContext), carNumber, beginTime, endTime, new IntVclDynamicHistoryListener());
                }

            }
        });
    }


    @Subscribe(sticky = true)
    public void onEvent(List<IntVclDrivedRecordInfo> info) {
        // Removed first so the same sticky list is not delivered again; only a non-empty list
        // triggers a reload.
        EventUtil.removeStickyEvent(info);
        if (info != null && info.size() != 0){
            requestData();
        }
    }


    // 上拉加载
    @Override
    public void onLoadMoreRequested() {
        // Uses the UID of the last record in the adapter as the cursor; after ten records, that is
        // the tenth record's UID. The adapter is never empty here, because load-more is switched
        // on only after a non-empty first page.
        RequestHandler.getInstance().getCarHistoryRecordInfoList(SPUtil.getToken(mContext), carNumber, adapter.getItem(adapter.getData().size() - 1).getRecordUID(), 10, new LoadMoreListener());
    }


    /**
     * 点击上面列表，获取车辆历史轨迹信息
     */
    public class IntVclDynamicHistoryListener extends RequestListener<IntVclDynamicHistory> {

        @Override
        public void onBefore() {
            super.onBefore();
            showLoadingDialog(R.string.dialog_loading);
        }
        @Override
        public void onResponse(List<IntVclDynamicHistory> result) {
            // A null result only closes the dialog. Any non-null list, even an empty one, opens
            // the track screen.
            super.onResponse(result);
            hideLoadingDialog();
            if (result != null){
                // Posted sticky before startActivity so the result is still held when the new
                // screen subscribes.
                EventUtil.postStickyEvent(new EventToHistoryTrackActivity(result));
                Intent intent = new Intent(mContext,HistoryTrackActivity.class);
                intent.putExtra(CAR_TAG_HISTORY,2);
                mContext.startActivity(intent);
            }
        }
        @Override
        public void onError() {
            super.onError();
            hideLoadingDialog();
        }
    }

    /**
     * 加载更多请求
     */
    private class LoadMoreListener extends RequestListener<IntVclDrivedRecordInfo> {
        @Override
        public void onResponse(final List<IntVclDrivedRecordInfo> result) {
            // The adapter change is queued on the RecyclerView and runs on the UI thread, not
            // inside the callback.
            recyclerCommon.post(new Runnable() {
                @Override
                public void run() {
                    if (result != null && result.size() > 0) {
                        adapter.addData(result);
                        Logger.d("\u52a0\u8f7d\u66f4\u591a\uff1a" + result.size());
                    } else {
                        // A null or empty page ends load-more and tells the user there is nothing
                        // more to load.
                        adapter.loadComplete();
                        ToastUtil.showShortToast(R.string.toast_no_more);
                    }
                }
            });
        }

        @Override
        public void onError() {
            // A failed page is asked for again when the list end is bound anew.
            adapter.showLoadMoreFailedView();
        }
    }

    /**
     * 历史轨迹
     * 下拉刷新
     */
    private class IntVclDrivedRecordListener extends RequestListener<IntVclDrivedRecordInfo> {

        /**
         * 如果获得有效数据，展示
         */
        @Override
        public void onResponse(List<IntVclDrivedRecordInfo> result) {
            super.onResponse(result);
            // The refresh spinner stops on every response, whether or not records came back.
            refreshCommon.setRefreshing(false);
            if (result != null && result.size() > 0) {
                Logger.d("\u4e0b\u62c9\u5237\u65b0\uff1a-->" + result.size());
                infoList = result;
                // A new adapter starts with fresh load-more state, so paging is enabled again and
                // this activity is re-registered as its load-more listener.
                adapter = new CarHistoryRecordAdapter(result);
                recyclerCommon.setAdapter(adapter);
                adapter.openLoadMore(10);
                adapter.setOnLoadMoreListener(CarHistoryRecordActivity.this);
                hideEmptyView();
            } else {
                // With no records, the empty view is shown in state 5; state 1 is used for request
                // errors below.
                showEmptyView(5);
            }
        }

        @Override
        public void onError() {
            hideEmptyView();
            ToastUtil.showShortToast(R.string.toast_refresh_error);
            refreshCommon.setRefreshing(false);
            showEmptyView(1);

        }
    }

}
