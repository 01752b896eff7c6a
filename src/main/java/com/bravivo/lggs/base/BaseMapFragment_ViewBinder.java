package com.bravivo.lggs.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point that creates the binding for this fragment's views and click handlers.
 */
public final class BaseMapFragment_ViewBinder implements ViewBinder<com.bravivo.lggs.base.BaseMapFragment> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.base.BaseMapFragment target, Object source) {
    return new com.bravivo.lggs.base.BaseMapFragment_ViewBinding<>(target, finder, source);
  }
}
