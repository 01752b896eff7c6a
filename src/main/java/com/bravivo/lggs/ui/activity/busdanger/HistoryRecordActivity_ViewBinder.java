/*
 * Butter Knife's entry point for HistoryRecordActivity: bind returns a new
 * HistoryRecordActivity_ViewBinding, which sets the list and title fields and the back click; its
 * unbind throws if it is called a second time.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryRecordActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.busdanger.HistoryRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.busdanger.HistoryRecordActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.busdanger.HistoryRecordActivity_ViewBinding<>(target, finder, source);
  }
}
