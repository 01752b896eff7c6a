/*
 * Binds SubmitFragment's two view fields to the inflated layout after the base binding has bound
 * its own views, and clears them again on unbind. Both lookups are required, so a layout lacking
 * either id fails at bind time instead of leaving a null field.
 */
package com.bravivo.lggs.ui.fragment.event;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseLazyFragment_ViewBinding;

public class SubmitFragment_ViewBinding<T extends SubmitFragment> extends BaseLazyFragment_ViewBinding<T> {
  public SubmitFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.flContext = finder.findRequiredViewAsType(source, R.id.fl_context, "field 'flContext'", FrameLayout.class);
    target.textViews = finder.findRequiredViewAsType(source, R.id.text_view, "field 'textViews'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Clearing the fields stops the fragment from holding these views after unbinding.
    target.flContext = null;
    target.textViews = null;
  }
}
