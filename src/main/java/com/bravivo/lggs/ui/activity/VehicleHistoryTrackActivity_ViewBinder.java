/*
 * Butter Knife's entry point for VehicleHistoryTrackActivity: bind builds a
 * VehicleHistoryTrackActivity_ViewBinding from the target, Finder and source, whose unbind clears
 * what that binding set on the target.
 */
package com.bravivo.lggs.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VehicleHistoryTrackActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.VehicleHistoryTrackActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.VehicleHistoryTrackActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.VehicleHistoryTrackActivity_ViewBinding<>(target, finder, source);
  }
}
