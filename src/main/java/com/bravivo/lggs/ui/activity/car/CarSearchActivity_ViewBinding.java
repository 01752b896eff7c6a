/*
 * Binds the vehicle search screen's tab strip, pager, back row, title and empty view onto a
 * CarSearchActivity. Clicks on ll_back and layout_plan go to its onClick(View), which switches on
 * the view id. unbind() clears those fields and listeners and throws if called a second time.
 */
package com.bravivo.lggs.ui.activity.car;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravivo.lggs.R;

public class CarSearchActivity_ViewBinding<T extends CarSearchActivity> implements Unbinder {
    protected T target;

    private View llBackView;
    private View layoutPlanView;

    public CarSearchActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tabCar = finder.findRequiredViewAsType(source, R.id.tab_car, "field 'tabCar'", SlidingTabLayout.class);
        target.pagerEvent = finder.findRequiredViewAsType(source, R.id.pager_event, "field 'pagerEvent'", ViewPager.class);
        // ll_back is both stored in llBack and given the click listener, so one found view serves
        // both.
        View view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.flEmpty = finder.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
        // layout_plan has no field on the target; its view is kept only here so unbind() can
        // remove the listener.
        view = finder.findRequiredView(source, R.id.layout_plan, "method 'onClick'");
        layoutPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is null only after an earlier unbind(), so this guard rejects a repeat call
        // before the saved views are touched.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabCar = null;
        target.pagerEvent = null;
        target.llBack = null;
        target.tvTitle = null;
        target.flEmpty = null;

        llBackView.setOnClickListener(null);
        llBackView = null;
        layoutPlanView.setOnClickListener(null);
        layoutPlanView = null;

        this.target = null;
    }
}
