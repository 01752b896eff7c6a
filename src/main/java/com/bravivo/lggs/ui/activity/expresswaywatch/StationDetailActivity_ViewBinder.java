/*
 * Butter Knife's binder for StationDetailActivity; bind only creates the matching ViewBinding.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StationDetailActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.expresswaywatch.StationDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.expresswaywatch.StationDetailActivity target, Object source) {
    // The views are bound inside the constructor, and the returned Unbinder must be kept to clear
    // those bindings.
    return new com.bravivo.lggs.ui.activity.expresswaywatch.StationDetailActivity_ViewBinding<>(target, finder, source);
  }
}
