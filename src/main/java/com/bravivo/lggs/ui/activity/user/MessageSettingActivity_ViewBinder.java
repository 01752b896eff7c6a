/*
 * Butter Knife's entry point for MessageSettingActivity: bind wraps the target, finder and source
 * in a new MessageSettingActivity_ViewBinding and returns it for later unbinding.
 */
package com.bravivo.lggs.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageSettingActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.user.MessageSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.user.MessageSettingActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.user.MessageSettingActivity_ViewBinding<>(target, finder, source);
  }
}
