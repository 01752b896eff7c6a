/*
 * Butter Knife's entry point for CarDetailActivity: bind gives the target, Finder and source to a
 * new CarDetailActivity_ViewBinding and returns it for clearing the binding later.
 */
package com.bravivo.lggs.ui.activity.car;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarDetailActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.car.CarDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.car.CarDetailActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.car.CarDetailActivity_ViewBinding<>(target, finder, source);
  }
}
