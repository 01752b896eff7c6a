package com.bravivo.lggs.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bravivo.lggs.R;
import com.bravivo.lggs.utils.CommonUtil;

public class BaseRefreshListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_common)
    protected RecyclerView recyclerCommon;

    @BindView(R.id.refresh_common)
    protected SwipeRefreshLayout refreshCommon;

    protected LinearLayoutManager linearLayoutManager;


    private boolean isPrepared;
    protected boolean isVisible;
    private boolean isFirst = true;

    /**
     * These are shared paging values for subclasses: 10 items per page, with the first page
     * numbered 1.
     */
    public final static int PAGE_SIZE = 10;
    public final static int PAGE_INDEX = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Each new view's list gets its own layout manager; one manager serves a single list.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerCommon.setLayoutManager(linearLayoutManager);
        refreshCommon.setColorSchemeColors(CommonUtil.getColorInt(mContext, R.color.color_top_bg));
        refreshCommon.setOnRefreshListener(this);

        // Views are ready from here on. lazyLoad does nothing before this flag is set, so a page
        // that became visible earlier loads now.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound now; lazyLoad waits for the next initView.
        isPrepared = false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every visibility change from the host pager. The actual load still happens
        // at most once.
        if (getUserVisibleHint()) {// fragment可见
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {
    }

    /**
     * Loading needs all three: views bound, fragment visible, and no earlier load. The spinner is
     * posted so it appears after the view is laid out.
     */
    protected void lazyLoad() {
        if (isPrepared && isVisible && isFirst) {
            refreshCommon.post(new Runnable() {
                @Override
                public void run() {
                    refreshCommon.setRefreshing(true);
                }
            });

            onLazyLoad();
            // Later visibility changes will not reload. Further loads go through onRefresh.
            isFirst = false;
        }
    }

    protected void onLazyLoad() {

    }
}
