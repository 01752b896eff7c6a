/*
 * Connects an activity's fields to the views of the facility-check layout and wires its back
 * control. The constructor looks up each required view in the source and stores it on the target.
 * unbind reverses this, and it must come after construction. llBackView keeps the back view so its
 * click listener can be removed later; the other views are only cleared from the target.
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
import com.bravivo.lggs.view.EmptyLayout;

public class FacilityCheckActivity_ViewBinding<T extends FacilityCheckActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  public FacilityCheckActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The one lookup serves both the llBack field and the backs handler, so the view is fetched
    // once and then cast to RelativeLayout.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'backs'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then passes the
    // clicked view to target.backs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backs(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv_facility = finder.findRequiredViewAsType(source, R.id.rv_facility_check, "field 'rv_facility'", RecyclerView.class);
    // emptyLayout is the only view here of a class from this app rather than the platform.
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.rv_facility = null;
    target.emptyLayout = null;

    // Removing the listener breaks the link from the view to the anonymous listener, which holds
    // the target.
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
