/*
 * Binds DeviceListPickupActivity's annotated fields, including the progress bar, to views in its
 * layout and sends back-view clicks to doClickBack. The constructor resolves each required view
 * through the Finder and assigns it to the target. unbind nulls every bound field and detaches the
 * click listener.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class DeviceListPickupActivity_ViewBinding<T extends DeviceListPickupActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  public DeviceListPickupActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Every id looked up here must exist in the layout, or the required lookup fails while the
    // activity is being bound.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'doClickBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    llBackView = view;
    // The debouncing wrapper ignores quick repeat taps, so doClickBack is not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickBack();
      }
    });
    target.progressLoading = finder.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressLoading'", ProgressBar.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerCommon = finder.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.progressLoading = null;
    target.tvTitle = null;
    target.recyclerCommon = null;

    // Detaching the listener breaks the view's reference to the activity so it is not kept alive
    // after unbinding.
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
