/*
 * Binds and clears the five views of a TwoOneHistoryAdapter row holder: the constructor looks each
 * one up by id in the source view and stores it on the holder, and unbind nulls them so the holder
 * no longer references the views.
 */
package com.bravivo.lggs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class TwoOneHistoryAdapter$ViewHolder_ViewBinding<T extends TwoOneHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TwoOneHistoryAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name labels that failure.
    target.ivHisrc = finder.findRequiredViewAsType(source, R.id.iv_hisrc, "field 'ivHisrc'", ImageView.class);
    target.tvCarNumber = finder.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvLeaveTime = finder.findRequiredViewAsType(source, R.id.tv_leaveTime, "field 'tvLeaveTime'", TextView.class);
    target.tvCarType = finder.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHisrc = null;
    target.tvCarNumber = null;
    target.tvStartTime = null;
    target.tvLeaveTime = null;
    target.tvCarType = null;

    this.target = null;
  }
}
