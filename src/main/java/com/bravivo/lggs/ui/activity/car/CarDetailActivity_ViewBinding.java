/*
 * Binds the car detail screen's views to the fields of a CarDetailActivity and sends clicks from
 * seven views to its single onClick(View) method. It extends the map-screen binding, so the base
 * class binds its own views first. The constructor looks up each view by id in the given source
 * through the Finder, stores it on the target, and keeps a private reference to every clickable
 * view. unbind() then clears the target's fields and removes those listeners through the saved
 * references. The constructor must run before unbind(), because unbind() uses the saved views
 * directly.
 */
package com.bravivo.lggs.ui.activity.car;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity_ViewBinding;

/**
 * The target's bound fields must be non-private, because this class assigns them directly.
 */
public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> extends BaseMapActivity_ViewBinding<T> {
    /**
     * Views that carry click listeners, kept here only so unbind() can detach those listeners; the
     * target holds no field for the ll_back, rl_start_time and rl_end_time views.
     */
    private View btnZoomView;
    private View btnVideoView;
    private View btOKView;
    private View btnHistoryView;
    private View llBackView;
    private View rlStartTimeView;
    private View rlEndTimeView;

    public CarDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        // The base binding runs first, so the views it binds are set before this screen's own
        // lookups.
        super(target, finder, source);

        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView throws an exception naming the description string when the id is
        // absent, so a layout without btn_zoom cannot open this screen; the same found view is
        // then cast for the field and reused for the listener.
        View view = finder.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'onClick'");
        target.btnZoom = finder.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
        btnZoomView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before it re-enables clicks,
        // so a quick double tap calls onClick once; every handler here passes the clicked view so
        // onClick can tell the seven sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onClick'");
        target.btnVideo = finder.castView(view, R.id.btn_video, "field 'btnVideo'", ImageButton.class);
        btnVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDriver = finder.findRequiredViewAsType(source, R.id.tv_driver, "field 'tvDriver'", TextView.class);
        target.tvUsePeople = finder.findRequiredViewAsType(source, R.id.tv_use_people, "field 'tvUsePeople'", TextView.class);
        target.tvSpeed = finder.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvStarting = finder.findRequiredViewAsType(source, R.id.tv_starting, "field 'tvStarting'", TextView.class);
        target.tvBackTime = finder.findRequiredViewAsType(source, R.id.tv_back_time, "field 'tvBackTime'", TextView.class);
        target.tvDestination = finder.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
        target.tvBeginTime = finder.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view = finder.findRequiredView(source, R.id.bt_OK, "field 'btOK' and method 'onClick'");
        target.btOK = finder.castView(view, R.id.bt_OK, "field 'btOK'", Button.class);
        btOKView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onClick'");
        target.btnHistory = finder.castView(view, R.id.btn_history, "field 'btnHistory'", Button.class);
        btnHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The layout id rl is stored in the field mains, and the id ll in llCar.
        target.mains = finder.findRequiredViewAsType(source, R.id.rl, "field 'mains'", RelativeLayout.class);
        target.llContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.llCar = finder.findRequiredViewAsType(source, R.id.ll, "field 'llCar'", LinearLayout.class);
        target.lllay = finder.findRequiredViewAsType(source, R.id.ll_lay, "field 'lllay'", LinearLayout.class);
        // Bound for its click only; no field on the target receives this view.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_start_time, "method 'onClick'");
        rlStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_end_time, "method 'onClick'");
        rlEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read before the base class unbinds, so the nulling below goes through the target as it
        // stood on entry.
        T target = this.target;

        super.unbind();
        target.tvTitle = null;
        target.btnZoom = null;
        target.btnVideo = null;
        target.tvDriver = null;
        target.tvUsePeople = null;
        target.tvSpeed = null;
        target.tvStarting = null;
        target.tvBackTime = null;
        target.tvDestination = null;
        target.tvBeginTime = null;
        target.tvEndTime = null;
        target.btOK = null;
        target.btnHistory = null;
        target.mains = null;
        target.llContainer = null;
        target.llCar = null;
        target.lllay = null;

        // Listeners are removed through the saved views, because the target no longer holds
        // references to them, and ll_back and the time rows were never stored there.
        btnZoomView.setOnClickListener(null);
        btnZoomView = null;
        btnVideoView.setOnClickListener(null);
        btnVideoView = null;
        btOKView.setOnClickListener(null);
        btOKView = null;
        btnHistoryView.setOnClickListener(null);
        btnHistoryView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        rlStartTimeView.setOnClickListener(null);
        rlStartTimeView = null;
        rlEndTimeView.setOnClickListener(null);
        rlEndTimeView = null;
    }
}
