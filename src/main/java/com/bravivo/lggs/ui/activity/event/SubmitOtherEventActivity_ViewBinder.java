/*
 * Butter Knife's entry point for SubmitOtherEventActivity: bind creates a
 * SubmitOtherEventActivity_ViewBinding for the given target, Finder and source, whose returned
 * Unbinder later clears that binding.
 */
package com.bravivo.lggs.ui.activity.event;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubmitOtherEventActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.event.SubmitOtherEventActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.event.SubmitOtherEventActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.event.SubmitOtherEventActivity_ViewBinding<>(target, finder, source);
  }
}
