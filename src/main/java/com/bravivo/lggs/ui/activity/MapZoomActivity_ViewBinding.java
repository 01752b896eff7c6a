/*
 * Butter Knife binding that finds the zoom button, stores it in the activity's btnZoom field, and
 * routes its clicks to toBack through a debouncing listener. unbind clears the field and removes
 * the listener.
 */
package com.bravivo.lggs.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity_ViewBinding;

public class MapZoomActivity_ViewBinding<T extends MapZoomActivity> extends BaseMapActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View view2131624105;

    public MapZoomActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        View view;
        // findRequiredView throws if the layout lacks btn_zoom. Its message names both the field
        // and the method that depend on it.
        target.btnZoom = finder.castView(view = finder.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'toBack'"), R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
        view2131624105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBack();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // Dropping the view references after the base cleanup keeps the unbound activity from
        // holding onto views.
        target.btnZoom = null;

        view2131624105.setOnClickListener(null);
        view2131624105 = null;
    }
}
