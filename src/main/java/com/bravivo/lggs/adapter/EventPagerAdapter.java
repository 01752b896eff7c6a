/*
 * Supplies fragments and four fixed tab titles to a ViewPager; as a FragmentStatePagerAdapter it
 * may destroy pages and restore their state. setFragmentList must be called before the pager asks
 * for items.
 */
package com.bravivo.lggs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * @description: 事件管理界面适配器
 */

public class EventPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private int count;
    /**
     * The titles are indexed by position, so only positions 0 to 3 have a title.
     */
    private String[] title = {"当前事件", "历史事件", "收费站事件", "上报事件"};

    public EventPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null or empty list sets count to 0 but keeps any list set earlier; the pager then asks for
     * no items.
     */
    public void setFragmentList(List<Fragment> fragmentList){
        if (fragmentList != null && fragmentList.size() > 0) {
            this.fragmentList = fragmentList;
            count = fragmentList.size();
        } else {
            count = 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
