/*
 * Sets up paged list screens: it sets the subclass layout, binds a RecyclerView, a
 * SwipeRefreshLayout and an EmptyLayout that the layout must contain, wires pull-to-refresh to
 * itself, then calls initData followed by initViews. Event-bus registration spans onStart to
 * onStop, and one loading dialog is kept and dismissed on destroy.
 */
package com.bravivo.lggs.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

public abstract class BaseLazyActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Paging constants for subclasses: a first page of 1 and a size of 10.
     */
    public static final int PAGE_INDEX = 1;
    public static final int PAGE_SIZE = 10;

    private Unbinder unbinder;

    protected Context mContext;

    protected LinearLayoutManager linearLayoutManager;

    @BindView(R.id.recycler_common)
    protected RecyclerView recyclerCommon;

    @BindView(R.id.refresh_common)
    protected SwipeRefreshLayout refreshCommon;

    @BindView(R.id.empty_layout)
    protected EmptyLayout emptyLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must come before initRefreshView,
        // which uses the bound views; initData then runs before initViews.
        setContentView(getLayoutId());
        mContext = this;
        unbinder = ButterKnife.bind(this);

        initRefreshView();

        initData();

        initViews(savedInstanceState);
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
    public void onDestroy() {
        super.onDestroy();
        // A loading dialog still showing would leak this activity's window.
        hideLoadingDialog();
        unbinder.unbind();
    }

    private void initRefreshView() {

        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerCommon.setLayoutManager(linearLayoutManager);

        // The spinner takes its color from the color_top_bg resource, and pulling down calls this
        // class's onRefresh, which subclasses override.
        refreshCommon.setColorSchemeColors(
                CommonUtil.getColorInt(mContext, R.color.color_top_bg));
        refreshCommon.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Empty main-thread handler for token-refresh events, left for subclasses to override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTokenSuccess(EventRefreshToken eventRefreshToken) {
    }

    protected void showRefreshCircle() {
        // Posting queues the call on the view's UI thread so it runs after work already pending
        // there, such as the first layout.
        refreshCommon.post(new Runnable() {
            @Override
            public void run() {
                refreshCommon.setRefreshing(true);
            }
        });
    }

    protected void showEmptyView(int emptyMsg) {
        // The no-data text is set before the type, and emptyMsg picks what EmptyLayout displays.
        emptyLayout.setNoDataContent("暂无数据，下拉刷新试试...");
        emptyLayout.setErrorType(emptyMsg);
    }

    protected void hideEmptyView() {
        recyclerCommon.setVisibility(View.VISIBLE);
        emptyLayout.dismiss();
    }

    /**
     * 布局文件Id
     */
    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    private MaterialDialog loadingDialog;

    public void hideLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(int content) {
        // A dialog already showing is kept and this content is ignored; only when none is showing
        // is a new indeterminate dialog built that touches outside cannot cancel.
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
