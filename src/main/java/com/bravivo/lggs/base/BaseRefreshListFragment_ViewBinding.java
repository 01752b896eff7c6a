/*
 * Butter Knife binding that fills BaseRefreshListFragment's recycler and swipe-refresh fields from
 * the views recycler_common and refresh_common. unbind clears them again and throws if it runs a
 * second time.
 */
package com.bravivo.lggs.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class BaseRefreshListFragment_ViewBinding<T extends BaseRefreshListFragment> implements Unbinder {
  protected T target;

  public BaseRefreshListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups throw when the view is missing or has another type, so the layout must provide
    // each one.
    target.recyclerCommon = finder.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
    target.refreshCommon = finder.findRequiredViewAsType(source, R.id.refresh_common, "field 'refreshCommon'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerCommon = null;
    target.refreshCommon = null;

    this.target = null;
  }
}
