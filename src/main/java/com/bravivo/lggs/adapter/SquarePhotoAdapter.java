/*
 * Feeds a rolling view pager one ImageView per image address and loads each image through
 * ImageManager.
 */
package com.bravivo.lggs.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.bravivo.lggs.utils.ImageManager;

import java.util.List;

/**
 * rollviewpager
 */

public class SquarePhotoAdapter extends StaticPagerAdapter {
    /**
     * Stays null when the constructor gets null. getCount then returns 0, so no page is requested.
     */
    List<String> data;
    public SquarePhotoAdapter(List<String> data){
        if (data != null){
            this.data = data;
        }
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is created for every page the pager asks for.
        ImageView view = new ImageView(container.getContext());
        ImageManager.showImage(container.getContext(), data.get(position), view);
        return view;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
}
