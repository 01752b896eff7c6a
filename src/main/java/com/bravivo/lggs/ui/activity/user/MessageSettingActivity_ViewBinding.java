/*
 * Finds MessageSettingActivity's title, both toggles and the EmptyLayout by id and stores them in
 * its fields. Clicks on the two toggles go to its onClick through DebouncingOnClickListener, and a
 * click on the back area goes to doFinish. The constructor keeps the three clicked views in its
 * own fields so that unbind can remove their listeners. unbind nulls the target's fields, clears
 * the listeners and drops the target, so a second call throws IllegalStateException.
 */
package com.bravivo.lggs.ui.activity.user;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.view.EmptyLayout;

public class MessageSettingActivity_ViewBinding<T extends MessageSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each stored view is kept only so that unbind can detach its click listener.
   */
  private View view2131624290;

  private View view2131624289;

  private View view2131624126;

  public MessageSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string names both the field and the method, and findRequiredView uses it
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tog_traffic, "field 'togTraffic' and method 'onClick'");
    target.togTraffic = finder.castView(view, R.id.tog_traffic, "field 'togTraffic'", ToggleButton.class);
    view2131624290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both toggles share one handler, which tells them apart by the id of the view passed in.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tog_bus_danger, "field 'togBusDanger' and method 'onClick'");
    target.togBusDanger = finder.castView(view, R.id.tog_bus_danger, "field 'togBusDanger'", ToggleButton.class);
    view2131624289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    // The back area is bound to a click handler only, not to a field, so unbind has no target
    // field to clear for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'doFinish'");
    view2131624126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFinish();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows that the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.togTraffic = null;
    target.togBusDanger = null;
    target.emptyLayout = null;

    view2131624290.setOnClickListener(null);
    view2131624290 = null;
    view2131624289.setOnClickListener(null);
    view2131624289 = null;
    // The back area's listener is removed as well, so it can no longer call doFinish on the
    // activity.
    view2131624126.setOnClickListener(null);
    view2131624126 = null;

    this.target = null;
  }
}
