/*
 * Connects PasswordEditActivity to its layout. The constructor looks up the title and the three
 * password fields, stores them on the activity, and routes clicks on the OK and back buttons to
 * onClick and onBackClick. unbind reverses this by clearing the fields, detaching both listeners
 * and dropping the target, so it can run only once.
 */
package com.bravivo.lggs.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class PasswordEditActivity_ViewBinding<T extends PasswordEditActivity> implements Unbinder {
  protected T target;

  /**
   * The two button views are kept so that unbind can detach their listeners.
   */
  private View view2131624124;

  private View view2131624127;

  public PasswordEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOldPassword = finder.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPassword'", EditText.class);
    target.tvNewPassword = finder.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", EditText.class);
    target.tvOkPassword = finder.findRequiredViewAsType(source, R.id.tv_ok_password, "field 'tvOkPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.bt_OK, "method 'onClick'");
    view2131624124 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step queued by the first one, so a fast double tap on OK reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_back, "method 'onBackClick'");
    view2131624127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvOldPassword = null;
    target.tvNewPassword = null;
    target.tvOkPassword = null;

    view2131624124.setOnClickListener(null);
    view2131624124 = null;
    view2131624127.setOnClickListener(null);
    view2131624127 = null;

    this.target = null;
  }
}
