/*
 * Binds the facility-watch activity's list, title and both power views, and wires its back control
 * to doFinish. The constructor must run before unbind. Calling unbind a second time throws,
 * because the first call sets target to null. Only the back view is held in llBackView, so its
 * listener can be removed during unbind.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class FacilityWatchActivity_ViewBinding<T extends FacilityWatchActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  public FacilityWatchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerFacility = finder.findRequiredViewAsType(source, R.id.recycler_facility, "field 'recyclerFacility'", RecyclerView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llPower = finder.findRequiredViewAsType(source, R.id.ll_power, "field 'llPower'", LinearLayout.class);
    target.tvPower = finder.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    // The back view is needed only for the doFinish handler, not a field. It is kept in llBackView
    // and set on no field of the target.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'doFinish'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click only calls doFinish; the clicked view is not passed on.
        target.doFinish();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so repeating unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerFacility = null;
    target.tvTitle = null;
    target.llPower = null;
    target.tvPower = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
