/*
 * Binds the activity's views by id for ButterKnife. The constructor looks up each view as
 * required, casts it to its field's type and stores it on the activity; the seven clickable views
 * also get a debouncing listener that forwards to the activity's single onClick. unbind reverses
 * this, clearing every field and removing each stored listener. The super call binds and unbinds
 * the base map activity's views first.
 */
package com.bravivo.lggs.ui.activity.event;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity_ViewBinding;
import com.bravivo.lggs.view.DealPhotoItem;
import com.bravivo.lggs.view.EmptyLayout;

public class DetailAccidentEventActivity_ViewBinding<T extends DetailAccidentEventActivity> extends BaseMapActivity_ViewBinding<T> {
    /**
     * These fields hold the clickable views only so unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View llBackView;
    private View btnZoomView;
    private View tvCameraPileView;
    private View mTab1View;
    private View mTab2View;
    private View mTab3View;
    private View flSubmitView;

    public DetailAccidentEventActivity_ViewBinding(final T target, Finder finder, Object source) {
        // The base class binds its own views before this class binds the event screen's views.
        super(target, finder, source);

        View view;
        // A required lookup fails with an error if the id is missing from the layout; the
        // description string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
        llBackView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap does
        // not start two screens or two permission requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvEventPile = finder.findRequiredViewAsType(source, R.id.tv_event_pile, "field 'tvEventPile'", TextView.class);
        target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
        target.tvBeginTop = finder.findRequiredViewAsType(source, R.id.tv_begin_top, "field 'tvBeginTop'", TextView.class);
        target.tvBeginTime = finder.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        target.tvContinueTime = finder.findRequiredViewAsType(source, R.id.tv_continue_time, "field 'tvContinueTime'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'onClick'");
        target.btnZoom = finder.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
        btnZoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_camera_pile, "field 'tvCameraPile' and method 'onClick'");
        target.tvCameraPile = finder.castView(view, R.id.tv_camera_pile, "field 'tvCameraPile'", TextView.class);
        tvCameraPileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlAccident = finder.findRequiredViewAsType(source, R.id.rl_accident, "field 'rlAccident'", RelativeLayout.class);
        target.dealPhotoItem = finder.findRequiredViewAsType(source, R.id.dealPhotoItem, "field 'dealPhotoItem'", DealPhotoItem.class);
        target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
        target.mPhotoContainer = finder.findRequiredViewAsType(source, R.id.mPhotoContainer, "field 'mPhotoContainer'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.mTab1, "field 'mTab1' and method 'onClick'");
        target.mTab1 = finder.castView(view, R.id.mTab1, "field 'mTab1'", LinearLayout.class);
        mTab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mTab2, "field 'mTab2' and method 'onClick'");
        target.mTab2 = finder.castView(view, R.id.mTab2, "field 'mTab2'", LinearLayout.class);
        mTab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mTab3, "field 'mTab3' and method 'onClick'");
        target.mTab3 = finder.castView(view, R.id.mTab3, "field 'mTab3'", LinearLayout.class);
        mTab3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The underlines are plain Views, so they are stored without a cast.
        target.mLine1 = finder.findRequiredView(source, R.id.mLine1, "field 'mLine1'");
        target.mLine2 = finder.findRequiredView(source, R.id.mLine2, "field 'mLine2'");
        target.mLine3 = finder.findRequiredView(source, R.id.mLine3, "field 'mLine3'");
        target.mTvHint = finder.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
        target.mTvContinueTop = finder.findRequiredViewAsType(source, R.id.tv_continue_top, "field 'mTvContinueTop'", TextView.class);
        // fl_submit has no field, only a click listener; onClick starts the photo upload.
        view = finder.findRequiredView(source, R.id.fl_submit, "method 'onClick'");
        flSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is kept in a local before the base unbind runs, so the fields can still be
        // cleared afterwards.
        T target = this.target;

        super.unbind();

        // Nulling every bound field keeps the activity from holding views after unbinding.
        target.llBack = null;
        target.tvTitle = null;
        target.tvEventPile = null;
        target.tvDirection = null;
        target.tvBeginTop = null;
        target.tvBeginTime = null;
        target.tvContinueTime = null;
        target.btnZoom = null;
        target.tvCameraPile = null;
        target.rlAccident = null;
        target.dealPhotoItem = null;
        target.emptyLayout = null;
        target.mPhotoContainer = null;
        target.mTab1 = null;
        target.mTab2 = null;
        target.mTab3 = null;
        target.mLine1 = null;
        target.mLine2 = null;
        target.mLine3 = null;
        target.mTvHint = null;
        target.mTvContinueTop = null;

        // Each stored view drops its listener, so no listener keeps a reference to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        btnZoomView.setOnClickListener(null);
        btnZoomView = null;
        tvCameraPileView.setOnClickListener(null);
        tvCameraPileView = null;
        mTab1View.setOnClickListener(null);
        mTab1View = null;
        mTab2View.setOnClickListener(null);
        mTab2View = null;
        mTab3View.setOnClickListener(null);
        mTab3View = null;
        flSubmitView.setOnClickListener(null);
        flSubmitView = null;
    }
}
