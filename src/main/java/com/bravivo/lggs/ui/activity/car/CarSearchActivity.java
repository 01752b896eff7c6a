/*
 * Shows vehicle information as three swipeable pages, each a list of vehicles of one type, fetched
 * when the screen's data is initialised. initRecyclerView creates the three lists, their adapters
 * and the pager, and wires the tabs, empty-view switching and item clicks. GetCarBaseInfoResult
 * later fills the three backing lists and notifies the adapters. The empty view flEmpty is shared
 * by all pages and is checked again against the selected page's list on each page change. A click
 * on layout_plan fetches usage plans, posts them as a sticky event and opens CarPlanActivity,
 * which takes that event.
 */
package com.bravivo.lggs.ui.activity.car;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.CarSearchListAdapter;
import com.bravivo.lggs.adapter.CarSearchPagerAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.IntVclBaseInfo;
import com.bravivo.lggs.model.IntVclDrivedRecordInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CarSearchActivity extends BaseActivity {
    @BindView(R.id.tab_car)
    SlidingTabLayout tabCar;
    @BindView(R.id.pager_event)
    ViewPager pagerEvent;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;

    /**
     * Pages in pager order: index 0 holds the xz list, 1 the lz list and 2 the jy list, matching
     * the cases in onPageSelected.
     */
    private List<RecyclerView> recyclerViews = new ArrayList<>();

    /**
     * Backing lists for the three pages; they start empty and only GetCarBaseInfoResult appends to
     * them.
     */
    private List<IntVclBaseInfo> xzCarList = new ArrayList<>();
    private List<IntVclBaseInfo> lzCarList = new ArrayList<>();
    private List<IntVclBaseInfo> jyCarList = new ArrayList<>();

    private CarSearchListAdapter xzListAdapter;
    private CarSearchListAdapter lzListAdapter;
    private CarSearchListAdapter jyListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_search;
    }



    @Override
    protected void initViews(Bundle savedInstanceState) {
        initRecyclerView();
        tvTitle.setText("车辆信息");
    }



    private void initRecyclerView(){
        // Inflated with no parent; the cast requires the root of single_recycler_view to be a
        // RecyclerView.
        RecyclerView xzListView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.single_recycler_view, null);
        RecyclerView lzListView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.single_recycler_view, null);
        RecyclerView jyListView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.single_recycler_view, null);

        xzListView.setLayoutManager(new LinearLayoutManager(mContext));
        lzListView.setLayoutManager(new LinearLayoutManager(mContext));
        jyListView.setLayoutManager(new LinearLayoutManager(mContext));

        xzListAdapter = new CarSearchListAdapter(xzCarList);
        xzListView.setAdapter(xzListAdapter);
        lzListAdapter = new CarSearchListAdapter(lzCarList);
        lzListView.setAdapter(lzListAdapter);
        jyListAdapter = new CarSearchListAdapter(jyCarList);
        jyListView.setAdapter(jyListAdapter);
        recyclerViews.add(xzListView);
        recyclerViews.add(lzListView);
        recyclerViews.add(jyListView);

        CarSearchPagerAdapter pagerAdapter = new CarSearchPagerAdapter(recyclerViews);
        // A limit of 3 with only three pages keeps every page created, so no list is torn down
        // while swiping.
        pagerEvent.setOffscreenPageLimit(3);
        pagerEvent.setAdapter(pagerAdapter);
        pagerEvent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected page's list decides the shared empty view: selecting page 1
                // with lzCarList empty shows flEmpty, even if page 0 has rows.
                switch (position) {
                    case 0:
                        if (xzCarList.size() == 0) {
                            flEmpty.setVisibility(View.VISIBLE);
                        } else {
                            flEmpty.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (lzCarList.size() == 0) {
                            flEmpty.setVisibility(View.VISIBLE);
                        } else {
                            flEmpty.setVisibility(View.GONE);
                        }

                        break;
                    case 2:
                        if (jyCarList.size() == 0) {
                            flEmpty.setVisibility(View.VISIBLE);
                        } else {
                            flEmpty.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setAdapter so the tab strip can read the pages from the pager's adapter.
        tabCar.setViewPager(pagerEvent);

        xzListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The adapter's item at the tapped position supplies the vehicle number and type
                // passed to the detail screen; the same handler is repeated for the other two
                // lists.
                IntVclBaseInfo carData = (IntVclBaseInfo) baseQuickAdapter.getItem(position);
                String carNumber = carData.getVehicleNo();
                int carType = carData.getVehicleType();
                Navigator.INSTANCE.navigateToCarDetail(mContext, carNumber, carType);
            }
        });
        lzListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                IntVclBaseInfo carData = (IntVclBaseInfo) baseQuickAdapter.getItem(position);
                String carNumber = carData.getVehicleNo();
                int carType = carData.getVehicleType();
                Navigator.INSTANCE.navigateToCarDetail(mContext, carNumber, carType);
            }
        });
        jyListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                IntVclBaseInfo carData = (IntVclBaseInfo) baseQuickAdapter.getItem(position);
                String carNumber = carData.getVehicleNo();
                int carType = carData.getVehicleType();
                Navigator.INSTANCE.navigateToCarDetail(mContext, carNumber, carType);
            }
        });
    }

    @Override
    protected void initData() {
        // Requested with the saved token; results arrive in GetCarBaseInfoResult.
        RequestHandler.getInstance().getCarBaseInfo(SPUtil.getToken(mContext), new GetCarBaseInfoResult());
    }

    @OnClick({R.id.ll_back, R.id.layout_plan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.layout_plan:
                RequestHandler.getInstance().getCarPlan(SPUtil.getToken(mContext),new GetCarPlanResult());
                break;
        }
    }

    /**
     * Fills the page lists from the vehicle list; a null or empty result only shows the empty view
     * and leaves every list empty.
     */
    private class GetCarBaseInfoResult extends RequestListener<IntVclBaseInfo> {
        @Override
        public void onResponse(List<IntVclBaseInfo> result) {
            if (result == null || result.size() <= 0) {
                flEmpty.setVisibility(View.VISIBLE);
            } else {
                // Sort vehicles into the three tab lists by vehicle type
                for(IntVclBaseInfo intVclBaseInfo : result){
                    int carType = intVclBaseInfo.getVehicleType();
                    // Types map to pages as 5 to page 0, 1 to page 1 and 2 to page 2, and any
                    // other type is dropped. For example, a result with types 5, 1 and 3 gives one
                    // row on page 0, one on page 1 and none for the third vehicle.
                    switch (carType){
                        case 1:
                            lzCarList.add(intVclBaseInfo);
                            break;
                        case 2:
                            jyCarList.add(intVclBaseInfo);
                            break;
                        case 5:
                            xzCarList.add(intVclBaseInfo);
                            break;
                    }
                }
                // The adapters are notified only after all vehicles have been placed, one refresh
                // per list.
                lzListAdapter.notifyDataSetChanged();
                jyListAdapter.notifyDataSetChanged();
                xzListAdapter.notifyDataSetChanged();
                // Checks page 0's list, the page the pager shows when it starts.
                if (xzCarList.size() == 0) {
                    flEmpty.setVisibility(View.VISIBLE);
                } else {
                    flEmpty.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads the plan list behind a loading dialog; onBefore shows it, and both onResponse and
     * onError hide it.
     */
    private class GetCarPlanResult extends RequestListener<IntVclDrivedRecordInfo>{
        @Override
        public void onBefore() {
            showLoadingDialog(R.string.dialog_loading);
        }

        @Override
        public void onResponse(List<IntVclDrivedRecordInfo> result) {
            hideLoadingDialog();
            if (result == null || result.size() <= 0) {
                ToastUtil.showShortToast("暂无用车计划");
            }else {
                // Posted before navigating so the sticky event is already waiting when
                // CarPlanActivity subscribes; an empty list never reaches that screen, which reads
                // its last index.
                EventUtil.postStickyEvent(result);
                Navigator.INSTANCE.navigateToCarPlan(mContext);
            }
        }

        @Override
        public void onError() {
            ToastUtil.showShortToast(R.string.toast_request_error);
            hideLoadingDialog();
        }
    }
}
