/*
 * Butter Knife calls bind here for a CarHistoryRecordActivity; it creates a
 * CarHistoryRecordActivity_ViewBinding, which looks up the views in source through the Finder, and
 * returns it as the Unbinder.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarHistoryRecordActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.busdanger.CarHistoryRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.busdanger.CarHistoryRecordActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.busdanger.CarHistoryRecordActivity_ViewBinding<>(target, finder, source);
  }
}
