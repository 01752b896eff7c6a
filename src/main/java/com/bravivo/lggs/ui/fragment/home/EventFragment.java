/*
 * Hosts the event screens as four pages in a ViewPager with a sliding tab strip, and tracks which
 * page is showing. Sticky EventBus events drive it from outside: a permission event toggles the
 * search and power views from a stored permission string, and an Integer event switches pages. The
 * tracked page index is used when the search button opens keyword search, and the submit button
 * opens a popup anchored on itself.
 */
package com.bravivo.lggs.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.EventPagerAdapter;
import com.bravivo.lggs.base.BaseFragment;
import com.bravivo.lggs.dialogs.AddPopWindow;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.PermissionLoadedEvent;
import com.bravivo.lggs.eventbus.event.EventCurrentPage;
import com.bravivo.lggs.ui.fragment.event.CurrentEventFragment;
import com.bravivo.lggs.ui.fragment.event.HistoryEventFragment;
import com.bravivo.lggs.ui.fragment.event.SubmitFragment;
import com.bravivo.lggs.ui.fragment.event.TollEventFragment;
import com.bravivo.lggs.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description :事件管理
 */
public class EventFragment extends BaseFragment {

    @BindView(R.id.tab_event)
    SlidingTabLayout tabEvent;
    @BindView(R.id.pager_event)
    ViewPager pagerEvent;
    @BindView(R.id.fl_submit)
    FrameLayout flSubmit;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    /**
     * Index of the selected page, set only by onPageSelected; it starts at 0, the first page.
     */
    int currentPage;
    @BindView(R.id.ll_power)
    LinearLayout llPower;
    @BindView(R.id.tv_power)
    TextView tvPower;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTabViewPager();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    /**
     * Sticky, so the last posted permission event still reaches this fragment when it subscribes
     * after the post; it runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void permissionLoadedEvent(PermissionLoadedEvent permissionLoadedEvent) {
        // The check needs the code with its trailing comma: a stored list such as "P01,P04," shows
        // search and llPower, while the empty default, or "P04" without a comma, falls to the else
        // branch and shows tvPower.
        String s = SPUtil.getString(mContext, "LoginActivityAllPower", "");
        if (s.contains("P04,")) {
            flSearch.setVisibility(View.VISIBLE);
            llPower.setVisibility(View.VISIBLE);
            tvPower.setVisibility(View.GONE);
        } else {
            flSearch.setVisibility(View.GONE);
            llPower.setVisibility(View.GONE);
            tvPower.setVisibility(View.VISIBLE);
        }
    }

    private void initTabViewPager() {

        EventPagerAdapter eventPagerAdapter = new EventPagerAdapter(getChildFragmentManager());

        // Insertion order fixes the page indices used by changeTab and the search navigation: 0
        // current, 1 history, 2 toll, 3 submit.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CurrentEventFragment());
        fragmentList.add(new HistoryEventFragment());
        fragmentList.add(new TollEventFragment());
        fragmentList.add(new SubmitFragment());

        eventPagerAdapter.setFragmentList(fragmentList);


        // With four pages, a limit of 4 keeps every fragment alive while switching.
        pagerEvent.setOffscreenPageLimit(4);
        pagerEvent.setAdapter(eventPagerAdapter);

        // The tab strip is attached after the adapter is set, so it has pages to build its tabs
        // from.
        tabEvent.setViewPager(pagerEvent);
        pagerEvent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    /**
     * Maps a sticky Integer to a page: 3 opens page 3, 1 opens page 2, and 100 opens page 0; other
     * values are not handled or removed here. For 3 and 1, the same value is passed to
     * removeStickyEvent, and a sticky string event is then posted for the page that was opened.
     */
    @Subscribe(sticky = true)
    public void changeTab(Integer typeName) {
        if (typeName == 3) {
            pagerEvent.setCurrentItem(3);
            EventUtil.removeStickyEvent(3);
            EventUtil.postStickyEvent("刷新施工");
        } else if (typeName == 1) {
            pagerEvent.setCurrentItem(2);
            EventUtil.removeStickyEvent(1);
            EventUtil.postStickyEvent("刷新收费");
        } else if (typeName == 100) {
            EventUtil.removeStickyEvent(100);
            pagerEvent.setCurrentItem(0);
        }
    }

    @OnClick(R.id.fl_submit)
    void onClickUp() {
        // A new popup is built on each click and shown anchored to flSubmit.
        AddPopWindow addPopWindow = new AddPopWindow(getActivity());
        addPopWindow.showPopupWindow(flSubmit);
    }

    @OnClick(R.id.fl_search)
    void toSearchActivity() {
        // The posted page number is one-based, while the navigator gets the zero-based index: on
        // the toll page, currentPage 2 posts EventCurrentPage(3) and passes 2.
        EventUtil.postStickyEvent(new EventCurrentPage(currentPage + 1));
        Navigator.INSTANCE.navigateToSearchKeyword(getActivity(), currentPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields and @OnClick handlers from the view the base
        // class returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
