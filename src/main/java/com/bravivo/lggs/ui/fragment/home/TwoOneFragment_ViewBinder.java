package com.bravivo.lggs.ui.fragment.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point that creates the binding for this fragment's views and click handlers.
 */
public final class TwoOneFragment_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.fragment.home.TwoOneFragment> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.fragment.home.TwoOneFragment target, Object source) {
    return new com.bravivo.lggs.ui.fragment.home.TwoOneFragment_ViewBinding<>(target, finder, source);
  }
}
