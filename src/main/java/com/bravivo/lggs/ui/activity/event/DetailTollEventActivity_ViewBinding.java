/*
 * Binds the toll-event detail views to the target activity's fields and routes taps on the back
 * bar to toBack through a debouncing listener. The constructor keeps the target and the back view.
 * unbind nulls the fields, removes the listener and clears the target, so a second unbind call
 * throws.
 */
package com.bravivo.lggs.ui.activity.event;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.view.EmptyLayout;

/**
 * Implements Unbinder directly, with no base binding, so it holds the target itself.
 */
public class DetailTollEventActivity_ViewBinding<T extends DetailTollEventActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  public DetailTollEventActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if ll_back is missing from the layout; the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'toBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap that passes the debounce calls toBack, which finishes the activity.
        target.toBack();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStationName = finder.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvEventType = finder.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvManager = finder.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvEventDetail = finder.findRequiredViewAsType(source, R.id.tv_event_detail, "field 'tvEventDetail'", TextView.class);
    target.llContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.tvStationName = null;
    target.tvEventType = null;
    target.tvManager = null;
    target.tvTime = null;
    target.tvEventDetail = null;
    target.llContainer = null;
    target.emptyLayout = null;

    // Detaches the listener whose anonymous class captures target.
    llBackView.setOnClickListener(null);
    llBackView = null;

    // Cleared last, so the guard above trips on any later unbind.
    this.target = null;
  }
}
