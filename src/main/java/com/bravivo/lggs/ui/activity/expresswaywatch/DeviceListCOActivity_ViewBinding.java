/*
 * Binds DeviceListCOActivity's views by ID and sends clicks on the back view to its back method.
 * Unbind clears the three fields, detaches the click listener and leaves the binding unusable.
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

public class DeviceListCOActivity_ViewBinding<T extends DeviceListCOActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener after target.llBack is cleared.
   */
  private View llBackView;

  public DeviceListCOActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout has no such view.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    llBackView = view;
    // Debounced, so closely repeated taps call back only once.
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.recyclerCommon = null;

    // Detaching the listener stops the view from holding the target through the anonymous class.
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
