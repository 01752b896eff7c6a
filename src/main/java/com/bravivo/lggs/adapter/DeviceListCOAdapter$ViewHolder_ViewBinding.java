/*
 * Connects the three TextViews of DeviceListCOAdapter.ViewHolder to its fields. The constructor
 * looks up each view by id in source and assigns it to the holder. unbind() clears those fields
 * again and can be called only once per binding.
 */
package com.bravivo.lggs.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class DeviceListCOAdapter$ViewHolder_ViewBinding<T extends DeviceListCOAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when a view is missing or of the wrong type, and the quoted field
   * name appears in its error message.
   */
  public DeviceListCOAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvPile = finder.findRequiredViewAsType(source, R.id.tv_pile, "field 'tvPile'", TextView.class);
    target.tvCoConcentration = finder.findRequiredViewAsType(source, R.id.tv_co_concentration, "field 'tvCoConcentration'", TextView.class);
    target.tvCo2Concentration = finder.findRequiredViewAsType(source, R.id.tv_co2_concentration, "field 'tvCo2Concentration'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPile = null;
    target.tvCoConcentration = null;
    target.tvCo2Concentration = null;

    this.target = null;
  }
}
