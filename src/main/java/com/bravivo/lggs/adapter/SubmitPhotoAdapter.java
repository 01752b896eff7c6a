/*
 * Shows each photo path or address in the submit photo grid, centre-cropped by Glide, with a
 * delete control whose taps go to the owner's child click listener.
 */
package com.bravivo.lggs.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;

import java.util.List;

public class SubmitPhotoAdapter extends BaseQuickAdapter<String> {
    public SubmitPhotoAdapter(List<String> data) {
        super(R.layout.item_submit_photo,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // mContext comes from the base adapter, and Glide loads into this row's image view on
        // every bind.
        Glide.with(mContext).load(item).centerCrop().into((ImageView) helper.getView(R.id.img_photo));
        helper.addOnClickListener(R.id.img_delete);
    }

}
