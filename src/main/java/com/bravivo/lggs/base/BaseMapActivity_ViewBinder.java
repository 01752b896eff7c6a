/*
 * Butter Knife's entry point for BaseMapActivity: bind builds a BaseMapActivity_ViewBinding from
 * the target, Finder and source, and hands it back to clear the views later.
 */
package com.bravivo.lggs.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseMapActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.base.BaseMapActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.base.BaseMapActivity target, Object source) {
    return new com.bravivo.lggs.base.BaseMapActivity_ViewBinding<>(target, finder, source);
  }
}
