/*
 * Butter Knife's binder for DeviceListCOActivity; bind only creates the matching ViewBinding.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceListCOActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListCOActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListCOActivity target, Object source) {
    // The views are bound by the time this returns, and the returned Unbinder is what clears them.
    return new com.bravivo.lggs.ui.activity.expresswaywatch.DeviceListCOActivity_ViewBinding<>(target, finder, source);
  }
}
