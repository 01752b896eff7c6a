/*
 * Butter Knife entry point that binds a HistoryTrackActivity by creating its
 * HistoryTrackActivity_ViewBinding, which is also the returned Unbinder.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryTrackActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.busdanger.HistoryTrackActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.busdanger.HistoryTrackActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.busdanger.HistoryTrackActivity_ViewBinding<>(target, finder, source);
  }
}
