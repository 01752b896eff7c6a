/*
 * Butter Knife calls bind here for a DetailTollEventActivity; each call creates a new
 * DetailTollEventActivity_ViewBinding over that target and source, returned as the Unbinder.
 */
package com.bravivo.lggs.ui.activity.event;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailTollEventActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.event.DetailTollEventActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.event.DetailTollEventActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.event.DetailTollEventActivity_ViewBinding<>(target, finder, source);
  }
}
