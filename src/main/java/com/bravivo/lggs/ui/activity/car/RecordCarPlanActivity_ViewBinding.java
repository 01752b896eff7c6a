/*
 * Connects RecordCarPlanActivity's annotated fields to views looked up in source through Finder,
 * and routes clicks on seven views to target.onClick, which switches on the view id. The
 * constructor keeps each clickable view so unbind can later detach its listener. unbind clears
 * every field and those listeners, then marks itself done so a second call throws.
 */
package com.bravivo.lggs.ui.activity.car;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class RecordCarPlanActivity_ViewBinding<T extends RecordCarPlanActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; that null is the "already cleared" check.
   */
  protected T target;

  /**
   * Each of these view fields keeps a view that got a click listener, so unbind can remove it. The
   * back row has no field on the activity, so its entry here is its only reference.
   */
  private View view2131624119;

  private View view2131624122;

  private View view2131624132;

  private View view2131624133;

  private View view2131624134;

  private View view2131624129;

  private View view2131624126;

  /**
   * The description strings name the field or method being bound and appear in Finder's error when
   * a required view is missing.
   */
  public RecordCarPlanActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etCarNo = finder.findRequiredViewAsType(source, R.id.et_car_no, "field 'etCarNo'", AutoCompleteTextView.class);
    target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // A view that is both a field and a click source is looked up once. The same instance is cast
    // for the field, kept for unbind and given the listener.
    view = finder.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onClick'");
    target.rlStartTime = finder.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    view2131624119 = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before forwarding one to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onClick'");
    target.rlEndTime = finder.castView(view, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    view2131624122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBackTime = finder.findRequiredViewAsType(source, R.id.tv_back_time, "field 'tvBackTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_back_time, "field 'rlBackTime' and method 'onClick'");
    target.rlBackTime = finder.castView(view, R.id.rl_back_time, "field 'rlBackTime'", RelativeLayout.class);
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress' and method 'onClick'");
    target.tvStartAddress = finder.castView(view, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress' and method 'onClick'");
    target.tvEndAddress = finder.castView(view, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    view2131624134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDriver = finder.findRequiredViewAsType(source, R.id.et_driver, "field 'etDriver'", EditText.class);
    target.etDriverPhone = finder.findRequiredViewAsType(source, R.id.et_driver_phone, "field 'etDriverPhone'", EditText.class);
    target.etCarUser = finder.findRequiredViewAsType(source, R.id.et_car_user, "field 'etCarUser'", EditText.class);
    target.etUseDesc = finder.findRequiredViewAsType(source, R.id.et_use_desc, "field 'etUseDesc'", EditText.class);
    target.ll = finder.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.layout_submit, "field 'layoutSubmit' and method 'onClick'");
    target.layoutSubmit = finder.castView(view, R.id.layout_submit, "field 'layoutSubmit'", RelativeLayout.class);
    view2131624129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back row is bound for its click only; onClick responds to it by finishing the activity.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131624126 = view;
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
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCarNo = null;
    target.tvStartTime = null;
    target.rlStartTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.tvBackTime = null;
    target.rlBackTime = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.etDriver = null;
    target.etDriverPhone = null;
    target.etCarUser = null;
    target.etUseDesc = null;
    target.ll = null;
    target.layoutSubmit = null;

    // Removing the listeners means these views can no longer call into the activity after unbind.
    view2131624119.setOnClickListener(null);
    view2131624119 = null;
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
    view2131624134.setOnClickListener(null);
    view2131624134 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624126.setOnClickListener(null);
    view2131624126 = null;

    this.target = null;
  }
}
