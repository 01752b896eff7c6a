/*
 * Butter Knife's binder for FacilityCheckActivity; bind only creates the matching ViewBinding.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FacilityCheckActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.expresswaywatch.FacilityCheckActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.expresswaywatch.FacilityCheckActivity target, Object source) {
    // The binding happens in the constructor, and the Unbinder returned here must be kept to clear
    // the views.
    return new com.bravivo.lggs.ui.activity.expresswaywatch.FacilityCheckActivity_ViewBinding<>(target, finder, source);
  }
}
