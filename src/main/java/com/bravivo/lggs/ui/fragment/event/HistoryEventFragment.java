/*
 * Shows the paged list of past events with pull-to-refresh and load-more, using the same cursor
 * scheme as the current-event list. An empty cursor fetches the first page, which replaces the
 * data, and each appended page is fetched with the last loaded item's UID. Pull-to-refresh reloads
 * through a type 4 refresh event handled by doubleTapRefresh. Tapping any row opens
 * DetailAccidentEventActivity with the event's parent type, its UID and isCurrent false, whatever
 * the type.
 */
package com.bravivo.lggs.ui.fragment.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.HistoryEventListAdapter;
import com.bravivo.lggs.base.BaseLazyFragment;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventDoubleTapRefresh;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.event.DetailAccidentEventActivity;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HistoryEventFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * These are the extra keys under which a row tap passes the parent type and UID to the detail
     * screen.
     */
    public static final String EXTRA_EVENT_TYPE = "eventType";
    public static final String EXTRA_EVENT_UID = "eventId";

    private HistoryEventListAdapter mEventAdapter;
    /**
     * Holds the LoginActivityAllPower preference read in initData, or the empty string when none
     * is stored.
     */
    private String power;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recycler_view, container, false);
    }

    @Override
    protected void initData() {
        // The adapter is set before the request is sent, so the reply's listeners find it in
        // place.
        initAdapter();
        requestData();
        // The preference is read after the request has gone out, and nothing here waits on it.
        power = SPUtil.getString(mContext, "LoginActivityAllPower", "");
    }

    private void requestData() {
        RequestHandler.getInstance().getEventByPager(SPUtil.getToken(getActivity()), "GetAllHistoryEventByPage", "", PAGE_INDEX,
            PAGE_SIZE, new RefreshListener());
    }

    private void initAdapter() {
        List<EventInfoModel> currentEventList = new ArrayList<>();
        mEventAdapter = new HistoryEventListAdapter(currentEventList);
        recyclerCommon.setAdapter(mEventAdapter);
        // Load-more is enabled with PAGE_SIZE, and onLoadMoreRequested fires when the user reaches
        // the end of the list.
        mEventAdapter.openLoadMore(PAGE_SIZE);
        mEventAdapter.setOnLoadMoreListener(this);
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                EventInfoModel model = (EventInfoModel) baseQuickAdapter.getItem(i);
                Intent intent = new Intent(getActivity(), DetailAccidentEventActivity.class);
                intent.putExtra(EXTRA_EVENT_TYPE, model.getIncidentParentType());
                intent.putExtra(EXTRA_EVENT_UID, model.getIncidentUID());
                // Every row, whatever its parent type, opens the same detail screen with isCurrent
                // set to false.
                intent.putExtra("isCurrent", false);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        //刷新事件消息状态
        EventUtil.postEvent(new EventDoubleTapRefresh(4));
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is the last held item's UID, so with 20 items loaded item 19's UID is sent.
        // This needs at least one loaded item.
        RequestHandler.getInstance().getEventByPager(SPUtil.getToken(getActivity()), "GetAllHistoryEventByPage",
            mEventAdapter.getItem(mEventAdapter.getData().size() - 1).getIncidentUID(), PAGE_INDEX, PAGE_SIZE, new LoadMoreListener());
    }

    @Subscribe
    public void doubleTapRefresh(EventDoubleTapRefresh doubleTapRefresh) {
        // Only type 4 reloads. The same type 4 event posted from the current-event list therefore
        // also reloads this one while it is subscribed.
        if (doubleTapRefresh.getDoubleTapType() == 4) {
            requestData();
        }
    }

    class LoadMoreListener extends RequestListener<EventInfoModel> {
        @Override
        public void onResponse(final List<EventInfoModel> result) {
            if (refreshCommon == null) return; // the view is gone: the screen was left while loading
            // Posting to the RecyclerView moves the adapter change onto its message queue, outside
            // the layout pass in which load-more was requested.
            recyclerCommon.post(new Runnable() {
                @Override
                public void run() {
                    if (result != null && result.size() > 0) {
                        Logger.d("加载更多：" + result.size());
                        mEventAdapter.addData(result);
                    } else {
                        // A null or empty page ends load-more and tells the user there is nothing
                        // more.
                        mEventAdapter.loadComplete();
                        ToastUtil.showShortToast(R.string.toast_no_more);
                    }
                }
            });

        }

        @Override
        public void onError() {
            // A failed page is asked for again when the list end is bound anew, with a message.
            mEventAdapter.showLoadMoreFailedView();
            ToastUtil.showShortToast(R.string.toast_request_error);
        }
    }

    class RefreshListener extends RequestListener<EventInfoModel> {
        @Override
        public void onResponse(List<EventInfoModel> result) {
            if (refreshCommon == null) return; // the view is gone: the screen was left while loading
            super.onResponse(result);
            refreshCommon.setRefreshing(false);
            if (result != null && result.size() > 0) {
                Logger.d("下拉刷新：" + result.size());
                // setNewData replaces the list and drops any pages appended before.
                mEventAdapter.setNewData(result);
                hideEmptyView();
            } else {
                showEmptyView(5);
            }
        }

        @Override
        public void onError() {
            if (refreshCommon == null) return; // the view is gone: the screen was left while loading
            super.onError();
            ToastUtil.showShortToast(R.string.toast_refresh_error);
            refreshCommon.setRefreshing(false);
            // Empty view 1 is used for a failed request, and 5 above for an empty result.
            showEmptyView(1);
        }
    }
}
