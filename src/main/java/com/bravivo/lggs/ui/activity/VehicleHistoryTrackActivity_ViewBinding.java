/*
 * Butter Knife binding that finds the start button and routes its clicks to startMove through a
 * debouncing listener. unbind removes the listener.
 */
package com.bravivo.lggs.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity_ViewBinding;

public class VehicleHistoryTrackActivity_ViewBinding<T extends VehicleHistoryTrackActivity> extends BaseMapActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the listener from the same view.
     */
    private View view2131624251;

    public VehicleHistoryTrackActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        View view;
        // The method is bound without a field, and the call throws if the layout has no btn_start.
        view = finder.findRequiredView(source, R.id.btn_start, "method 'startMove'");
        view2131624251 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startMove();
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();

        view2131624251.setOnClickListener(null);
        view2131624251 = null;
    }
}
