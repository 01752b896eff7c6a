/*
 * Butter Knife's entry point for BaseLazyActivity: bind passes the target, Finder and source to a
 * new BaseLazyActivity_ViewBinding and returns it as the Unbinder.
 */
package com.bravivo.lggs.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseLazyActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.base.BaseLazyActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.base.BaseLazyActivity target, Object source) {
    return new com.bravivo.lggs.base.BaseLazyActivity_ViewBinding<>(target, finder, source);
  }
}
