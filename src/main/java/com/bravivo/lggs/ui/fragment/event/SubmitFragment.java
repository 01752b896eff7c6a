/*
 * Shows a paged list of construction events and lets the user open for editing only the events
 * that user recorded. initData() uses the stored permission string to choose between the list
 * container and a text view, builds the adapter, and loads the first page. Reaching the end of the
 * list fetches the next page, keyed by the last item's incident UID. onRefresh() goes through the
 * event bus, and socket pushes call requestData() directly; either way RefreshListener replaces
 * the list, while LoadMoreListener appends to it. A tapped item is kept in model so the owner
 * check can finish right away from the cached user JSON, or later in UserInfoListener.
 */
package com.bravivo.lggs.ui.fragment.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.ConstructionEventListAdapter;
import com.bravivo.lggs.base.BaseLazyFragment;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventDoubleTapRefresh;
import com.bravivo.lggs.eventbus.event.EventSocketEvent;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.model.SysPersonalSettingInfo;
import com.bravivo.lggs.model.SysUserInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.event.EditBeginningConstructionActivity;
import com.bravivo.lggs.ui.activity.event.EditNotBeginConstructActivity;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 施工提交页面
 */

public class SubmitFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the loaded events; its last item supplies the cursor for the next page.
     */
    private ConstructionEventListAdapter mAdapter;
    /**
     * Intent extra key under which the edit screens receive the incident UID, not the whole model.
     */
    public static final String SUB_MIT_MODEL = "SubmitFragmentModel";
    @BindView(R.id.fl_context)
    FrameLayout flContext;
    @BindView(R.id.text_view)
    TextView textViews;
    /**
     * Last tapped event, kept in a field so UserInfoListener can finish the owner check after the
     * settings request returns; a later tap overwrites it.
     */
    private EventInfoModel model;
    private String power;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_recycler_view, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    protected void initData() {
        // The code is matched together with its trailing comma, so a longer code that begins with
        // the same characters does not count. Without a match the list container is hidden and the
        // text view shown, yet the data below is still requested.
        power = SPUtil.getString(mContext, "LoginActivityAllPower", "");
        if (power.contains("P0404,")) {
            flContext.setVisibility(View.VISIBLE);
            textViews.setVisibility(View.GONE);
        } else {
            flContext.setVisibility(View.GONE);
            textViews.setVisibility(View.VISIBLE);
        }
        // The adapter must exist before requestData(), because both response handlers write into
        // it.
        initAdapter();
        requestData();
    }

    /**
     * Loads the first page and hands it to RefreshListener, which replaces the whole list.
     */
    private void requestData() {
        // An empty cursor asks for the first page.
        RequestHandler.getInstance().getEventByPager(SPUtil.getToken(getActivity()),
                "GetAllConstructEventByPage", "", PAGE_INDEX, PAGE_SIZE, new RefreshListener());
    }

    private void initAdapter() {
        List<EventInfoModel> currentEventList = new ArrayList<>();
        mAdapter = new ConstructionEventListAdapter(currentEventList);
        recyclerCommon.setAdapter(mAdapter);
        // Turns on load-more with the page size, and this fragment answers the adapter's
        // end-of-list callback.
        mAdapter.openLoadMore(PAGE_SIZE);
        mAdapter.setOnLoadMoreListener(this);

        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                model = (EventInfoModel) baseQuickAdapter.getItem(i);
                // If no user JSON is stored, the tap does nothing at all.
                String userInfoJson = SPUtil.getString(mContext, "spUserInfo", "");
                if (!TextUtils.isEmpty(userInfoJson)) {
                    SysUserInfo userInfo = JSON.parseObject(userInfoJson, SysUserInfo.class);
                    if (userInfo != null) {
                        // Only the user who recorded the event may edit it: a matching user UID
                        // goes straight to the edit screen, and any other UID gets a toast.
                        if (userInfo.getUserUID().equals(model.getRecordUserUID())) {
                            navigateToEdit(model);
                        } else {
                            ToastUtil.showShortToast("不能编辑他人的事件~");
                        }
                    } else {
                        // The stored JSON did not parse to a user, so the settings are fetched and
                        // UserInfoListener repeats the owner check on model.
                        RequestHandler.getInstance().getSysPersonalSettingInfo(SPUtil.getToken(mContext), new UserInfoListener());
                    }
                }
            }
        });

    }

    /**
     * Opens the editor that fits the event's state, but only when both occur time and end time are
     * set; otherwise, or for any state other than 0, 1 or 2, nothing happens. For example, state 1
     * with both times set opens EditNotBeginConstructActivity, the same screen as state 0, while
     * state 2 opens EditBeginningConstructionActivity.
     */
    private void navigateToEdit(EventInfoModel models) {
        if (models.getOccurTime() != null && models.getEndTime() != null) {
            int state = models.getState();
            switch (state) {
                case 0:
                    //未施工事件
                    Intent intent = new Intent(mContext, EditNotBeginConstructActivity.class);
                    intent.putExtra(SUB_MIT_MODEL, models.getIncidentUID());
                    mContext.startActivity(intent);
                    break;
                case 1:
                    Intent intents = new Intent(mContext, EditNotBeginConstructActivity.class);
                    intents.putExtra(SUB_MIT_MODEL, models.getIncidentUID());
                    mContext.startActivity(intents);
                    break;
                case 2:
                    //已施工事件
                    Intent in = new Intent(mContext, EditBeginningConstructionActivity.class);
                    in.putExtra(SUB_MIT_MODEL, models.getIncidentUID());
                    mContext.startActivity(in);
                    break;
            }
        }
    }


    /**
     * Reloads through the bus rather than directly: doubleTapRefresh reacts to type 4 and calls
     * requestData(). TollEventFragment also reacts to type 4, so while both fragments are
     * subscribed, one refresh reloads both lists.
     */
    @Override
    public void onRefresh() {
        EventUtil.postEvent(new EventDoubleTapRefresh(4));
    }

    /**
     * The incident UID of the last loaded event is the cursor for the next page, while PAGE_INDEX
     * is passed unchanged on every call.
     */
    @Override
    public void onLoadMoreRequested() {
        RequestHandler.getInstance().getEventByPager(SPUtil.getToken(getActivity()),
                "GetAllConstructEventByPage",
                mAdapter.getItem(mAdapter.getData().size() - 1).getIncidentUID(), PAGE_INDEX, PAGE_SIZE, new LoadMoreListener());
    }

    /**
     * Sticky, so a refresh string posted before this fragment subscribed is still delivered once
     * it does; any other string is ignored.
     */
    @Subscribe(sticky = true)
    public void onEventRefresh(String eventType) {
        if (eventType.equals("刷新施工")) {
            onRefresh();
        }
    }

    /**
     * Type 4 is the value that this fragment's own onRefresh() posts.
     */
    @Subscribe
    public void doubleTapRefresh(EventDoubleTapRefresh doubleTapRefresh) {
        if (doubleTapRefresh.getDoubleTapType() == 4) {
            requestData();
        }
    }

    /**
     * Runs on the main thread at priority 3 and, being sticky, also receives a push posted before
     * subscribing. The pushed list only decides whether to reload its items are not shown, and a
     * null or empty list causes no reload.
     */
    @Subscribe(priority = 3, sticky = true, threadMode = ThreadMode.MAIN)
    public void onSocketPushEvent(EventSocketEvent socketEvent) {
        List<EventInfoModel> eventList = socketEvent.getEventList();
        if (eventList != null && eventList.size() != 0) {
            requestData();
        }
    }

    /**
     * Handles a next-page response: results are appended on the UI thread through
     * recyclerCommon.post, and an empty or null page ends loading with a "no more" toast.
     */
    class LoadMoreListener extends RequestListener<EventInfoModel> {
        @Override
        public void onResponse(final List<EventInfoModel> result) {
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
     * Handles a first-page response by stopping the refresh spinner, then either replacing all
     * items through setNewData or, for an empty or null page, showing the empty view with 5; an
     * error shows it with 1 instead.
     */
    private class RefreshListener extends RequestListener<EventInfoModel> {
        @Override
        public void onResponse(List<EventInfoModel> result) {
            if (refreshCommon == null) return; // the view is gone: the screen was left while loading
            super.onResponse(result);
            refreshCommon.setRefreshing(false);
            if (result != null && result.size() > 0) {
                Logger.d("下拉刷新：" + result.size());
                mAdapter.setNewData(result);
                hideEmptyView();
            } else {
                showEmptyView(5);
            }
        }

        @Override
        public void onError() {
            if (refreshCommon == null) return; // the view is gone: the screen was left while loading
            ToastUtil.showShortToast(R.string.toast_refresh_error);
            refreshCommon.setRefreshing(false);
            showEmptyView(1);
        }
    }

    /**
     * Finishes a tap whose cached user JSON did not parse: the fetched settings are cached as
     * JSON, and their user UID is then compared with the recorder of model, the event tapped last.
     * A null result ends the tap silently.
     */
    private class UserInfoListener extends RequestListener<SysPersonalSettingInfo> {
        @Override
        public void onResponse(SysPersonalSettingInfo result) {
            if (result != null) {
                SPUtil.putUserJson(mContext, JSON.toJSONString(result));
                if (result.getUserUID().equals(model.getRecordUserUID())) {
                    navigateToEdit(model);
                } else {
                    ToastUtil.showShortToast("不能编辑他人的事件");
                }
            }
        }
    }
}
