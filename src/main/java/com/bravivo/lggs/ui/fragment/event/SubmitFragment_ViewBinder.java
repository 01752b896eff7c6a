package com.bravivo.lggs.ui.fragment.event;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point that creates the binding for this fragment's views and click handlers.
 */
public final class SubmitFragment_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.fragment.event.SubmitFragment> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.fragment.event.SubmitFragment target, Object source) {
    return new com.bravivo.lggs.ui.fragment.event.SubmitFragment_ViewBinding<>(target, finder, source);
  }
}
