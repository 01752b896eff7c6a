/*
 * Butter Knife calls bind here for an AlarmActivity; the returned AlarmActivity_ViewBinding does
 * the view lookups in source through the Finder and later clears them through unbind.
 */
package com.bravivo.lggs.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlarmActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.AlarmActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.AlarmActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.AlarmActivity_ViewBinding<>(target, finder, source);
  }
}
