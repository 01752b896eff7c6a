/*
 * Butter Knife's entry point for CarSearchActivity: bind builds a CarSearchActivity_ViewBinding
 * from the target, Finder and source, and hands it back as the Unbinder.
 */
package com.bravivo.lggs.ui.activity.car;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarSearchActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.car.CarSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.car.CarSearchActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.car.CarSearchActivity_ViewBinding<>(target, finder, source);
  }
}
