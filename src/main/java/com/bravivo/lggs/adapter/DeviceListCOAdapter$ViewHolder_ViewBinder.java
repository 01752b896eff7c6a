package com.bravivo.lggs.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point that creates the binding for this adapter item's views and click handlers.
 */
public final class DeviceListCOAdapter$ViewHolder_ViewBinder implements ViewBinder<com.bravivo.lggs.adapter.DeviceListCOAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.adapter.DeviceListCOAdapter.ViewHolder target, Object source) {
    return new com.bravivo.lggs.adapter.DeviceListCOAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
