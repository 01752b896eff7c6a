/*
 * Binds AlarmActivity's four view fields and its back button by id, using findRequired calls that
 * fail when a view is missing from the layout. The back view gets a debouncing click listener that
 * calls doBack. unbind nulls those fields and removes the listener, and a second call throws
 * because target is cleared at its end.
 */
package com.bravivo.lggs.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.view.EmptyLayout;

public class AlarmActivity_ViewBinding<T extends AlarmActivity> implements Unbinder{

    protected T target;

    private View llBackView;

    public AlarmActivity_ViewBinding(final T target, Finder finder, Object source) {

        this.target = target;

        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerAlarm = finder.findRequiredViewAsType(source, R.id.recyclerAlarm, "field 'recyclerAlarm'", RecyclerView.class);
        target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);

        // The back view is kept in a field so that unbind can detach its click listener.
        llBackView = finder.findRequiredView(source,R.id.ll_back,"method 'doBack'");
        llBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doBack();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.recyclerAlarm = null;
        target.emptyLayout = null;
        target.refreshLayout = null;

        llBackView.setOnClickListener(null);
        llBackView = null;

        this.target = null;
    }
}
