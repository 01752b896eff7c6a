/*
 * A full-screen picture pager, started through startActivity with a list of image URLs and a start
 * index passed as intent extras. onCreate reads the extras and attaches an adapter that builds one
 * ImageView per page and loads it with Glide, sending the stored token as a bearer header. It also
 * keeps the index label in step with the selected page.
 */
package com.bravivo.lggs.utils.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bravivo.lggs.R;
import com.bravivo.lggs.utils.SPUtil;

import java.util.ArrayList;

/**
 * Shows the given pictures full screen, one per page, starting at the given one. A tap closes it.
 */
public class ImageBrowseActivity extends Activity {
    public static final String EXTRA_IMAGES = "EXTRA_IMAGES";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";

    private ArrayList<String> mImages;
    private TextView mTvIndex;

    public static void startActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        mImages = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // A missing list becomes empty, so getCount and the index label never touch null.
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mTvIndex = findViewById(R.id.tv_image_index);
        ViewPager pager = findViewById(R.id.vp_image_browse);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The current item is read back instead of using the extra directly, because ViewPager
        // clamps an out-of-range position; with position 7 and 3 images the label shows page 3 of
        // 3.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // The label is one-based: page index 0 of 4 images is passed to the format as 1 and 4.
        mTvIndex.setText(getString(R.string.views_image_index, position + 1, mImages.size()));
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built in code and not recycled; destroyItem removes them, and
            // isViewFromObject relies on the returned key being the view itself.
            ImageView view = new ImageView(ImageBrowseActivity.this);
            String image = mImages.get(position);
            // As ImageManager (token header), but whole pictures instead of cropped ones.
            if (!TextUtils.isEmpty(image)) {
                // The token is read for each page, so a page built after a token change uses the
                // new one; an empty entry leaves a blank page that still closes on tap.
                GlideUrl url = new GlideUrl(image, new LazyHeaders.Builder()
                        .addHeader("Authorization", "Bearer " + SPUtil.getToken(ImageBrowseActivity.this)).build());
                Glide.with(ImageBrowseActivity.this).load(url).fitCenter().into(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
