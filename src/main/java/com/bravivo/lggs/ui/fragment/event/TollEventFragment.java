/*
 * Shows a paged list of toll station events and opens a detail screen for the tapped one.
 * initData() uses the stored permission string to choose between the list container and a text
 * view, builds the adapter, and loads the first page through TollEventByRefresh. Reaching the list
 * end loads the next page through TollEventByPage, keyed by the last item's event UID. Refresh
 * requests, whether direct or sent as a sticky string, pass through the event bus to
 * doubleTapRefresh, which reloads the first page.
 */
package com.bravivo.lggs.ui.fragment.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.TollEventListAdapter;
import com.bravivo.lggs.base.BaseLazyFragment;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventDoubleTapRefresh;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.TollStationEventInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.event.DetailTollEventActivity;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TollEventFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the loaded events; its last item supplies the cursor for the next page.
     */
    private TollEventListAdapter mAdapter;
    /**
     * Intent extra key that carries the tapped event's UID to DetailTollEventActivity.
     */
    public static final String EXTRA_EVENT_UID = "eventId";
    @BindView(R.id.fl_context)
    FrameLayout flContext;
    @BindView(R.id.text_view)
    TextView textViews;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_recycler_view, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        String power = SPUtil.getString(mContext, "LoginActivityAllPower", "");
        // The code is matched together with its trailing comma; without a match the list container
        // is hidden and the text view shown, yet the data is still requested below.
        if (power.contains("P0403,")) {
            flContext.setVisibility(View.VISIBLE);
            textViews.setVisibility(View.GONE);
        } else {
            flContext.setVisibility(View.GONE);
            textViews.setVisibility(View.VISIBLE);
        }
        initAdapter();
        requestData();
    }

    private void requestData() {
        // An empty cursor asks for the first page.
        RequestHandler.getInstance().getTollEventByPager(SPUtil.getToken(getActivity()),
                 "", PAGE_INDEX, PAGE_SIZE, new TollEventByRefresh());
    }

    private void initAdapter() {
        mAdapter = new TollEventListAdapter(new ArrayList<TollStationEventInfo>());
        recyclerCommon.setAdapter(mAdapter);
        mAdapter.openLoadMore(PAGE_SIZE);
        mAdapter.setOnLoadMoreListener(this);

        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Any item opens its detail screen; unlike the construction list in
                // SubmitFragment, there is no owner check here.
                TollStationEventInfo eventInfo = (TollStationEventInfo) baseQuickAdapter.getItem(i);
                Intent intent = new Intent(getActivity(), DetailTollEventActivity.class);
                intent.putExtra(EXTRA_EVENT_UID, eventInfo.getEventUID());
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Posts type 4, the same value SubmitFragment posts, so while both fragments are
        // subscribed, either refresh reloads both lists.
        EventUtil.postEvent(new EventDoubleTapRefresh(4));
    }

    @Override
    public void onLoadMoreRequested() {
        // The event UID of the last loaded item is the cursor for the next page; PAGE_INDEX is
        // passed unchanged.
        RequestHandler.getInstance().getTollEventByPager(SPUtil.getToken(getActivity()),
                 mAdapter.getItem(mAdapter.getData().size() - 1).getEventUID(), PAGE_INDEX, PAGE_SIZE, new TollEventByPage());
    }

    @Subscribe(sticky = true)
    public void onEventRefresh(String eventType) {
        if (eventType.equals("刷新收费")) {
            onRefresh();
            // Removing the sticky string once it is handled keeps it from being delivered again
            // when this fragment subscribes later.
            EventUtil.removeStickyEvent(eventType);
        }
    }

    @Subscribe
    public void doubleTapRefresh(EventDoubleTapRefresh doubleTapRefresh) {
        // Only type 4 triggers a reload, which always starts from the first page.
        if (doubleTapRefresh.getDoubleTapType() == 4) {
            requestData();
        }
    }

    /**
     * Appends a next page on the UI thread through recyclerCommon.post; an empty or null page ends
     * loading with a "no more" toast, and an error shows the adapter's failed-load view.
     */
    class TollEventByPage extends RequestListener<TollStationEventInfo> {
        @Override
        public void onResponse(final List<TollStationEventInfo> result) {
            if (refreshCommon == null) return; // the view is gone: the screen was left while loading
            recyclerCommon.post(new Runnable() {
                @Override
                public void run() {
                    if (result != null && result.size() > 0) {
                        mAdapter.addData(result);
                        Logger.d("加载更多：" + result.size());
                    } else {
                        mAdapter.loadComplete();
                        ToastUtil.showShortToast(R.string.toast_no_more);
                    }
                }
            });
        }

        @Override
        public void onError() {
            // A failed page is asked for again when the list end is bound anew, with a message.
            mAdapter.showLoadMoreFailedView();
            ToastUtil.showShortToast(R.string.toast_request_error);
        }
    }

    /**
     * Stops the refresh spinner in both callbacks, then either replaces all items with the first
     * page and hides the empty view, or shows the empty view with 5 for an empty or null page and
     * with 1 on error.
     */
    class TollEventByRefresh extends RequestListener<TollStationEventInfo> {
        @Override
        public void onResponse(List<TollStationEventInfo> result) {
            if (refreshCommon == null) return; // the view is gone: the screen was left while loading
            if (refreshCommon != null) {
                refreshCommon.setRefreshing(false);
            }
            if (result != null && result.size() != 0) {
                mAdapter.setNewData(result);
                hideEmptyView();
                Logger.d("收费事件数量" + result.size());
            } else {
                showEmptyView(5);
            }
        }

        @Override
        public void onError() {
            if (refreshCommon == null) return; // the view is gone: the screen was left while loading
            ToastUtil.showShortToast(R.string.toast_refresh_error);
            if (refreshCommon != null) {
                refreshCommon.setRefreshing(false);
            }
            showEmptyView(1);
        }
    }
}
