package com.bravivo.lggs.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point that creates the binding for this adapter item's views and click handlers.
 */
public final class TwoOneHistoryAdapter$ViewHolder_ViewBinder implements ViewBinder<com.bravivo.lggs.adapter.TwoOneHistoryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.bravivo.lggs.adapter.TwoOneHistoryAdapter.ViewHolder target, Object source) {
    return new com.bravivo.lggs.adapter.TwoOneHistoryAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
