/*
 * Butter Knife's entry point for DetailHistoryEventActivity: bind gives the target, Finder and
 * source to a new DetailHistoryEventActivity_ViewBinding and returns it as the Unbinder that
 * undoes the binding.
 */
package com.bravivo.lggs.ui.activity.event;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailHistoryEventActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.event.DetailHistoryEventActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.event.DetailHistoryEventActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.event.DetailHistoryEventActivity_ViewBinding<>(target, finder, source);
  }
}
