/*
 * Binds DeviceListVDActivity's annotated fields to views in its layout and routes back-view clicks
 * to the activity's back method. The constructor fetches each required view through the Finder and
 * assigns it to the target. unbind nulls the fields and removes the listener so the activity can
 * be released.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class DeviceListVDActivity_ViewBinding<T extends DeviceListVDActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  public DeviceListVDActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookup fails if the layout lacks ll_back; the text and recycler ids are
    // required the same way.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    llBackView = view;
    // The debouncing listener suppresses rapid double taps, so back() runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerCommon = finder.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise meet null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.recyclerCommon = null;

    // Clearing the listener removes the view's last reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
