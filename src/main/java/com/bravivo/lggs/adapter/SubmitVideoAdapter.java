/*
 * Lists video paths, each row showing the text after the last slash and a delete icon.
 */
package com.bravivo.lggs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.lggs.R;

import java.util.List;

public class SubmitVideoAdapter extends BaseQuickAdapter<String> {
    public SubmitVideoAdapter(List<String> data) {
        super(R.layout.item_submit_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        // For "/sdcard/a.mp4" index is 7 and "a.mp4" shows; an index of -1 (no slash) or 0 (only a
        // leading slash) keeps the whole string.
        int index = s.lastIndexOf("/");
        holder.setText(R.id.tv_video_name, index > 0 ? s.substring(index + 1) : s);
        holder.addOnClickListener(R.id.img_delete);
    }
}
