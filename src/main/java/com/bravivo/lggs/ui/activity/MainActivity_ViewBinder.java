/*
 * Butter Knife's entry point for MainActivity: bind gives the target, Finder and source to a new
 * MainActivity_ViewBinding and returns it to undo the binding.
 */
package com.bravivo.lggs.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.MainActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.MainActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.MainActivity_ViewBinding<>(target, finder, source);
  }
}
