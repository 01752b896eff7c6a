/*
 * Butter Knife's binder for DetailCameraActivity, which delegates to
 * DetailCameraActivity_ViewBinding.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailCameraActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.expresswaywatch.DetailCameraActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.expresswaywatch.DetailCameraActivity target, Object source) {
    // Views and the back click are bound in the constructor, so they are set once this returns;
    // the Unbinder can be used only once.
    return new com.bravivo.lggs.ui.activity.expresswaywatch.DetailCameraActivity_ViewBinding<>(target, finder, source);
  }
}
