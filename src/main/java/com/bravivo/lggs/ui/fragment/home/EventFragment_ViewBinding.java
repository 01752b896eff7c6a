/*
 * Wires EventFragment's annotated views and its two click handlers to a layout. The constructor
 * looks each view up by id and stores it on the target. For the submit and search frames it also
 * keeps the raw view and attaches a debounced listener that calls onClickUp or toSearchActivity.
 * unbind nulls the target's fields, removes both listeners through the kept views and finally
 * clears target, so a second unbind call throws.
 */
package com.bravivo.lggs.ui.fragment.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravivo.lggs.R;

public class EventFragment_ViewBinding<T extends EventFragment> implements Unbinder {
  protected T target;

  private View flSubmitView;

  private View flSearchView;

  /**
   * Every lookup here is required, so a layout missing any of these ids makes the constructor
   * throw.
   */
  public EventFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tabEvent = finder.findRequiredViewAsType(source, R.id.tab_event, "field 'tabEvent'", SlidingTabLayout.class);
    target.pagerEvent = finder.findRequiredViewAsType(source, R.id.pager_event, "field 'pagerEvent'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.fl_submit, "field 'flSubmit' and method 'onClickUp'");
    target.flSubmit = finder.castView(view, R.id.fl_submit, "field 'flSubmit'", FrameLayout.class);
    flSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUp();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'toSearchActivity'");
    target.flSearch = finder.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    flSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchActivity();
      }
    });
    target.llPower = finder.findRequiredViewAsType(source, R.id.ll_power, "field 'llPower'", LinearLayout.class);
    target.tvPower = finder.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran and cleared everything below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabEvent = null;
    target.pagerEvent = null;
    target.flSubmit = null;
    target.flSearch = null;
    target.llPower = null;
    target.tvPower = null;

    flSubmitView.setOnClickListener(null);
    flSubmitView = null;
    flSearchView.setOnClickListener(null);
    flSearchView = null;

    // Cleared last, so the check at the top catches any later call.
    this.target = null;
  }
}
