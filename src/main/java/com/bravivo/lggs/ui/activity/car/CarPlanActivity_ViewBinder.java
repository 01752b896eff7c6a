/*
 * Butter Knife calls bind here for a CarPlanActivity; each call creates a separate
 * CarPlanActivity_ViewBinding over that target and source, returned as its Unbinder.
 */
package com.bravivo.lggs.ui.activity.car;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarPlanActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.car.CarPlanActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.car.CarPlanActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.car.CarPlanActivity_ViewBinding<>(target, finder, source);
  }
}
