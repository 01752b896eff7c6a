/*
 * A vertical list view that builds one inflated row per handling record: the formatted time, the
 * detail text (hidden when empty) and a horizontal strip of fixed-size thumbnails loaded through
 * ImageManager. setEventDealList appends rows without clearing, so clearChildView must run first
 * to replace the content rather than add to it. Thumbnail taps go to the listener set with
 * setOnImgClickListener.
 */
package com.bravivo.lggs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivo.lggs.R;
import com.bravivo.lggs.model.EventDeal;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists an event's handling records, each with its time, text and photos. A tapped photo is
 * reported with its index and the photos of its record.
 */
public class DealPhotoItem extends LinearLayout {
    private OnImgClickListener mListener;

    public DealPhotoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void clearChildView() {
        removeAllViews();
    }

    public void setEventDealList(List<EventDeal> eventDealList) {
        // A null list adds nothing and keeps the existing rows.
        if (eventDealList == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The 80 dp thumbnail side and 6 dp right gap are converted to pixels and truncated: at
        // density 2.75 the side is 220 px and the gap 16 px (16.5 truncated).
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        for (EventDeal deal : eventDealList) {
            View item = inflater.inflate(R.layout.view_deal_photo_item, this, false);
            TextView tvTime = item.findViewById(R.id.tv_time);
            TextView tvInfo = item.findViewById(R.id.tv_deal_info);
            LinearLayout llPhotos = item.findViewById(R.id.ll_deal_photos);
            tvTime.setText(deal.getDealTime() == null ? "" : DateFormatUtil.formatDateSecond(deal.getDealTime()));
            tvInfo.setText(deal.getDealDetail());
            tvInfo.setVisibility(TextUtils.isEmpty(deal.getDealDetail()) ? GONE : VISIBLE);
            // Each record gets its own copy of its photo paths, captured by that record's click
            // listeners, so a tap reports only that record's photos; a null path list gives no
            // thumbnails.
            final ArrayList<String> photos = deal.getPicturePath() == null
                    ? new ArrayList<String>() : new ArrayList<>(deal.getPicturePath());
            for (int i = 0; i < photos.size(); i++) {
                ImageView img = new ImageView(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                lp.rightMargin = margin;
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageManager.showImage(getContext(), photos.get(i), img);
                // The loop index is copied here because the anonymous listener needs an
                // effectively final value.
                final int index = i;
                // The listener is read at tap time: callers set it after the list.
                img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.imgClick(index, photos);
                        }
                    }
                });
                llPhotos.addView(img, lp);
            }
            addView(item);
        }
    }

    public void setOnImgClickListener(OnImgClickListener listener) {
        mListener = listener;
    }

    public interface OnImgClickListener {
        void imgClick(int position, ArrayList<String> picturePath);
    }
}
