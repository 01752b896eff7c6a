/*
 * Butter Knife's entry point for BusDangerDetailActivity: bind passes the target, Finder and
 * source to a new BusDangerDetailActivity_ViewBinding; keep the returned Unbinder to clear the
 * binding when the screen is destroyed.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BusDangerDetailActivity_ViewBinder implements ViewBinder<com.bravivo.lggs.ui.activity.busdanger.BusDangerDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.ui.activity.busdanger.BusDangerDetailActivity target, Object source) {
    return new com.bravivo.lggs.ui.activity.busdanger.BusDangerDetailActivity_ViewBinding<>(target, finder, source);
  }
}
