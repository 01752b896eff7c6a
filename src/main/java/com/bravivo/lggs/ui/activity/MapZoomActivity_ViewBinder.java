/*
 * Butter Knife calls bind here for a MapZoomActivity; the MapZoomActivity_ViewBinding it creates
 * works on the source through the Finder and is returned as the Unbinder.
 */
package com.bravivo.lggs.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapZoomActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.MapZoomActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.MapZoomActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.MapZoomActivity_ViewBinding<>(target, finder, source);
  }
}
