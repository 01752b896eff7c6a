/*
 * Butter Knife's entry point for PasswordEditActivity: bind returns a new
 * PasswordEditActivity_ViewBinding built from the target, finder and source, as its Unbinder.
 */
package com.bravivo.lggs.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PasswordEditActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.user.PasswordEditActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.user.PasswordEditActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.user.PasswordEditActivity_ViewBinding<>(target, finder, source);
  }
}
