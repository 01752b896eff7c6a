/*
 * Loads a remote image into an ImageView with Glide, sending the stored token as a Bearer
 * Authorization header, cropping to fill and bypassing Glide's memory cache; an empty or null URL
 * leaves the view untouched.
 */
package com.bravivo.lggs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class ImageManager {


    /**
     * 视频图片加载
     */
    public static void showImage(Context mContext, String mUrl, ImageView mImageView) {
        if (!TextUtils.isEmpty(mUrl)) {
            GlideUrl url = new GlideUrl(mUrl, new LazyHeaders.Builder()
                    .addHeader("Authorization","Bearer " + SPUtil.getToken(mContext)).build());
            Glide.with(mContext).load(url).centerCrop().skipMemoryCache(true).into(mImageView);
        }
    }





}
