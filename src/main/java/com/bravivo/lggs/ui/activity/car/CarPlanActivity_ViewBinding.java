/*
 * Binds the plan screen's title and recycler view onto a CarPlanActivity and sends clicks on
 * ll_back to its no-argument onClick(). unbind() clears those fields and the listener and may be
 * called only once, since a second call throws.
 */
package com.bravivo.lggs.ui.activity.car;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class CarPlanActivity_ViewBinding<T extends CarPlanActivity> implements Unbinder {
    protected T target;

    private View llBackView;

    public CarPlanActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerCommon = finder.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
        // Only the click is bound; the target keeps no field for this view, so the reference is
        // held here for unbind().
        View view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.recyclerCommon = null;

        llBackView.setOnClickListener(null);
        llBackView = null;

        // Clearing target marks this binding as spent, which the check above relies on.
        this.target = null;
    }
}
