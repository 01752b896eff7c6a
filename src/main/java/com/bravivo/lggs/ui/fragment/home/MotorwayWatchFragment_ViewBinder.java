package com.bravivo.lggs.ui.fragment.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point that creates the binding for this fragment's views and click handlers.
 */
public final class MotorwayWatchFragment_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.fragment.home.MotorwayWatchFragment> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.fragment.home.MotorwayWatchFragment target, Object source) {
    return new com.bravivo.lggs.ui.fragment.home.MotorwayWatchFragment_ViewBinding<>(target, finder, source);
  }
}
