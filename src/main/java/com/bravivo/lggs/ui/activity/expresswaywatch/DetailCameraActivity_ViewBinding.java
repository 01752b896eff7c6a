/*
 * Copies the activity's back button, title, history list and swipe-refresh view into its fields,
 * and routes back clicks to finishSelf. unbind then undoes all of this, so the activity no longer
 * refers to its views.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

/**
 * Wires the views and the back click of DetailCameraActivity. The header views inside the list
 * are looked up by the activity itself. unbind() may run only once.
 */
public class DetailCameraActivity_ViewBinding<T extends DetailCameraActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View llBackView;

  public DetailCameraActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The call throws if the layout lacks ll_back; the text names the field and method in that
    // error.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'finishSelf'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    llBackView = view;
    // The listener is debounced, so two quick taps call finishSelf only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishSelf();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCameraHistory = finder.findRequiredViewAsType(source, R.id.rv_camera_history, "field 'rvCameraHistory'", RecyclerView.class);
    target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, before llBackView, which the first call already cleared, would be
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.rvCameraHistory = null;
    target.swipeRefresh = null;

    // Dropping the listener also drops the anonymous class's hold on target.
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
