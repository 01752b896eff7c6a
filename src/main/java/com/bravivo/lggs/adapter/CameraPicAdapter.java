/*
 * Binds each URL in the list to the image view of the item_camera_pic layout. BaseQuickAdapter
 * inflates the row and calls convert once per position.
 */
package com.bravivo.lggs.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;
import com.bravivo.lggs.utils.ImageManager;

import java.util.List;

/**
 * Pictures of a camera, one URL per row.
 */
public class CameraPicAdapter extends BaseQuickAdapter<String> {
    public CameraPicAdapter(List<String> data) {
        super(R.layout.item_camera_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        ImageView img = holder.getView(R.id.iv_camera_pic);
        // Loading uses the view's own context, so the adapter holds no Context of its own.
        ImageManager.showImage(img.getContext(), url, img);
    }
}
