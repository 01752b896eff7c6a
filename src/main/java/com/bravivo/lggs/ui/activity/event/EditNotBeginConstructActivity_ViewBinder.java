/*
 * Butter Knife's entry point for EditNotBeginConstructActivity: bind passes the target, Finder and
 * source to a new EditNotBeginConstructActivity_ViewBinding and returns it; its unbind clears what
 * that binding set on the target.
 */
package com.bravivo.lggs.ui.activity.event;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditNotBeginConstructActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.event.EditNotBeginConstructActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.event.EditNotBeginConstructActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.event.EditNotBeginConstructActivity_ViewBinding<>(target, finder, source);
  }
}
