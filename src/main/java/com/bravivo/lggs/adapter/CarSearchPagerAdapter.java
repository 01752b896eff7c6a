/*
 * Serves a fixed list of prebuilt RecyclerViews to a ViewPager. Each page is added to the
 * container when it is shown and removed when it is destroyed, and the view itself serves as the
 * page's key object.
 */
package com.bravivo.lggs.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravivo.lggs.R;

import java.util.List;

/**
 * The vehicle search pages, one list per vehicle type, in the order 行政, 路政, 救援.
 */
public class CarSearchPagerAdapter extends PagerAdapter {
    /**
     * Titles are indexed by page position, so the list passed in must have at most three views, in
     * this order.
     */
    private static final int[] TITLES = {R.string.views_car_xz, R.string.views_car_lz, R.string.views_car_jy};
    private List<RecyclerView> mViews;

    public CarSearchPagerAdapter(List<RecyclerView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity test works only because instantiateItem returns the view itself as the key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is reused on each visit. destroyItem must have detached it first,
        // because addView rejects a child that still has a parent.
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mViews.get(position).getContext().getString(TITLES[position]);
    }
}
