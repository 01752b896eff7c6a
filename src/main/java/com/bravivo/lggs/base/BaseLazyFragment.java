/*
 * Sets up list fragments: the subclass builds the root view in initView, which is then bound to
 * the RecyclerView, SwipeRefreshLayout and EmptyLayout fields and unbound in onDestroyView. Once
 * the activity is created the list gets a vertical linear layout and pull-to-refresh, then
 * initData runs; event-bus registration spans onStart to onStop.
 */
package com.bravivo.lggs.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.lggs.R;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventRefreshToken;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.view.EmptyLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Paging constants for subclasses: first page 1, size 10.
     */
    public static final int PAGE_INDEX = 1;
    public static final int PAGE_SIZE = 10;

    protected Context mContext;
    private Unbinder unbinder;

    protected LinearLayoutManager linearLayoutManager;

    @BindView(R.id.recycler_common)
    protected RecyclerView recyclerCommon;

    @BindView(R.id.refresh_common)
    protected SwipeRefreshLayout refreshCommon;

    @BindView(R.id.empty_layout)
    protected EmptyLayout emptyLayout;

    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() is read in onCreate, when the fragment is already attached; mContext is
        // not reassigned afterwards.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass inflates the root without binding; binding here requires the layout to
        // contain all three annotated ids.
        mRootView = initView (inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the bound views exist; the refresh setup comes before
        // initData.
        initRefreshView();

        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound fields are cleared with the view, and the next onCreateView inflates and binds a
        // new layout.
        unbinder.unbind();
    }

    private void initRefreshView() {

        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerCommon.setLayoutManager(linearLayoutManager);

        refreshCommon.setColorSchemeColors(
                CommonUtil.getColorInt(mContext, R.color.color_top_bg));
        // Pulling down calls this class's onRefresh, which subclasses override.
        refreshCommon.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTokenSuccess(EventRefreshToken eventRefreshToken) {
    }

    protected void showRefreshCircle() {
        // Posting defers setRefreshing to the view's UI-thread queue, after pending work such as
        // layout.
        refreshCommon.post(new Runnable() {
            @Override
            public void run() {
                refreshCommon.setRefreshing(true);
            }
        });
    }

    protected void showEmptyView(int emptyMsg) {
        // emptyMsg is handed to EmptyLayout to pick the state; the no-data text is set first.
        emptyLayout.setNoDataContent("暂无数据，下拉刷新试试...");
        emptyLayout.setErrorType(emptyMsg);
    }

    protected void hideEmptyView() {
        recyclerCommon.setVisibility(View.VISIBLE);
        emptyLayout.dismiss();
    }

    /**
     * 创建根布局View
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    private MaterialDialog loadingDialog;

    public void hideLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(int content) {
        // While a dialog shows, further calls keep it and ignore the new content; the builder uses
        // the host activity held in mContext.
        if (null == loadingDialog || !loadingDialog.isShowing()) {
            loadingDialog = new MaterialDialog.Builder(mContext).
                    content(content).
                    progress(true, 0).
                    canceledOnTouchOutside(false).
                    progressIndeterminateStyle(true).
                    show();
        }
    }
}
