/*
 * Binds CarHistoryRecordActivity's four view fields from its layout and forwards debounced clicks
 * on ll_back to the activity's no-argument onClick, which closes the screen. unbind sets those
 * fields to null and removes the ll_back listener kept in the field below, so the view no longer
 * references the activity.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseLazyActivity_ViewBinding;

public class CarHistoryRecordActivity_ViewBinding<T extends CarHistoryRecordActivity> extends BaseLazyActivity_ViewBinding<T> {
  /**
   * Kept only so that unbind can detach the click listener set in the constructor.
   */
  private View view2131624126;

  public CarHistoryRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'btBack' and method 'onClick'");
    target.btBack = finder.castView(view, R.id.ll_back, "field 'btBack'", RelativeLayout.class);
    view2131624126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flContext = finder.findRequiredViewAsType(source, R.id.fl_context, "field 'flContext'", FrameLayout.class);
    target.textViews = finder.findRequiredViewAsType(source, R.id.text_view, "field 'textViews'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.btBack = null;
    target.tvTitle = null;
    target.flContext = null;
    target.textViews = null;

    view2131624126.setOnClickListener(null);
    view2131624126 = null;
  }
}
