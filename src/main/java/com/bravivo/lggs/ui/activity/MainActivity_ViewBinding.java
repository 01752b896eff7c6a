/*
 * Binds MainActivity's five views: the constructor looks each id up as a required view of the
 * expected type and assigns it to the activity's field. unbind nulls those fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.bravivo.lggs.ui.activity;

import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.group = finder.findRequiredViewAsType(source, R.id.group_tab, "field 'group'", RadioGroup.class);
    target.tabWatch = finder.findRequiredViewAsType(source, R.id.rb_watch, "field 'tabWatch'", RadioButton.class);
    target.tabTwoOne = finder.findRequiredViewAsType(source, R.id.rb_two_one, "field 'tabTwoOne'", RadioButton.class);
    target.tabEvent = finder.findRequiredViewAsType(source, R.id.rb_event, "field 'tabEvent'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContainer = null;
    target.group = null;
    target.tabWatch = null;
    target.tabTwoOne = null;
    target.tabEvent = null;

    this.target = null;
  }
}
