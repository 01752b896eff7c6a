/*
 * Binds NorthLineActivity's back control, title and station list, and routes back clicks to
 * toBack. Construction must come before unbind. A repeated unbind throws, since the first call
 * clears target. llBackView holds the back view so its listener can be detached.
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

public class NorthLineActivity_ViewBinding<T extends NorthLineActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  public NorthLineActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup fills the llBack field and also supplies the view whose click calls toBack.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'toBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv_facility = finder.findRequiredViewAsType(source, R.id.rv_facility_check, "field 'rv_facility'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so this check stops a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.rv_facility = null;

    // Detaching the listener drops the listener's hold on the target.
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
