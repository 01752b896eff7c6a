/*
 * Finds FeedbackActivity's views by id and stores them in its fields. Clicks on the back area and
 * on the submit button are routed to its onClick through DebouncingOnClickListener. The
 * constructor keeps those two clicked views in its own fields so that unbind can detach their
 * listeners later. unbind nulls the target's fields, clears both listeners and drops the target,
 * so a second call throws IllegalStateException.
 */
package com.bravivo.lggs.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the back area's click listener.
   */
  private View view2131624126;

  private View view2131624239;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    view2131624126 = view;
    // The debouncing listener passes the clicked view, so onClick can tell the two sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etDesc = finder.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.etContact = finder.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131624239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.etDesc = null;
    target.etContact = null;
    target.btnSubmit = null;

    // The listeners are detached as well, so a click after unbinding cannot reach the activity
    // through these views.
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624239.setOnClickListener(null);
    view2131624239 = null;

    this.target = null;
  }
}
