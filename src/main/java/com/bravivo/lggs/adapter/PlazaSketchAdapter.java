/*
 * Creates a fresh ImageView for each page of a StaticPagerAdapter and loads that page's URL into
 * it.
 */
package com.bravivo.lggs.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.bravivo.lggs.utils.ImageManager;

import java.util.List;

/**
 * Sketches of a toll plaza for a RollPagerView, one picture URL per page.
 */
public class PlazaSketchAdapter extends StaticPagerAdapter {
    private List<String> mUrls;

    public PlazaSketchAdapter(List<String> urls) {
        mUrls = urls;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        ImageManager.showImage(container.getContext(), mUrls.get(position), view);
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks getView for a position in a
        // missing list.
        return mUrls == null ? 0 : mUrls.size();
    }
}
