/*
 * Butter Knife's entry point for FeedbackActivity: bind creates a FeedbackActivity_ViewBinding
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.bravivo.lggs.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.user.FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.user.FeedbackActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.user.FeedbackActivity_ViewBinding<>(target, finder, source);
  }
}
