/*
 * Binds a fragment's views for the Butter Knife library: the constructor lets the parent binding
 * attach its own views, then looks up each required view by resource ID, casts it to its widget
 * type, stores it in the target fragment and, for five buttons, registers a click handler that
 * calls a method on the fragment. The five clickable views are also kept in this binding's own
 * fields so unbind can detach their listeners after clearing the fragment's references. The
 * constructor binds one view hierarchy, and unbind undoes it before those views are discarded.
 */
package com.bravivo.lggs.ui.fragment.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapFragment_ViewBinding;

public class TwoOneFragment_ViewBinding<T extends TwoOneFragment> extends BaseMapFragment_ViewBinding<T> {
  /**
   * Holds the refresh button's view only so unbind can remove its click listener; the other four
   * view fields below serve the same purpose for their buttons.
   */
  private View viewBtnRefresh;

  private View viewBtnZoomBig;

  private View viewBtnZoomSmall;

  private View viewBtnHistory;

  private View viewBtnAlarm;

  public TwoOneFragment_ViewBinding(final T target, Finder finder, Object source) {
    // The parent binding runs first so fields declared on the base map fragment are set before
    // this class fills in its own.
    super(target, finder, source);

    View view;
    // findRequiredViewAsType throws with a message naming the field when the ID is missing from
    // the layout or the view has another type, so a layout mismatch surfaces at bind time.
    target.llCarCount = finder.findRequiredViewAsType(source, R.id.ll_car_count, "field 'llCarCount'", LinearLayout.class);
    target.rlBottomContent = finder.findRequiredViewAsType(source, R.id.rl_bottom_content, "field 'rlBottomContent'", RelativeLayout.class);
    target.tvDanger = finder.findRequiredViewAsType(source, R.id.tv_danger, "field 'tvDanger'", TextView.class);
    target.tvCarType = finder.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarPhone = finder.findRequiredViewAsType(source, R.id.tv_car_phone, "field 'tvCarPhone'", TextView.class);
    // Looked up once and reused: the same view is cast into the field, remembered for unbind and
    // given the click handler; the description string names both uses for error messages.
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'toRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'", ImageButton.class);
    viewBtnRefresh = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so toRefresh runs once for a quick
    // burst of taps rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRefresh();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zoom_big, "field 'btnZoomBig' and method 'toZoomBig'");
    target.btnZoomBig = finder.castView(view, R.id.btn_zoom_big, "field 'btnZoomBig'", ImageButton.class);
    viewBtnZoomBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toZoomBig();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zoom_small, "field 'btnZoomSmall' and method 'toZoomSmall'");
    target.btnZoomSmall = finder.castView(view, R.id.btn_zoom_small, "field 'btnZoomSmall'", ImageButton.class);
    viewBtnZoomSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toZoomSmall();
      }
    });
    target.rlTwoOne = finder.findRequiredViewAsType(source, R.id.rl_two_one, "field 'rlTwoOne'", RelativeLayout.class);
    target.tvTwoOne = finder.findRequiredViewAsType(source, R.id.tv_two_one, "field 'tvTwoOne'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'toHistory'");
    target.btnHistory = finder.castView(view, R.id.btn_history, "field 'btnHistory'", ImageButton.class);
    viewBtnHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHistory();
      }
    });
    target.tvCarNumber = finder.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    // The alarm button has no field on the fragment; it is bound only for its click handler, so it
    // is tracked solely in viewBtnAlarm.
    view = finder.findRequiredView(source, R.id.btn_alarm, "method 'doClickAlarm'");
    viewBtnAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickAlarm();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind() so the fragment's fields can still be cleared after
    // the parent's teardown has run.
    T target = this.target;

    super.unbind();

    target.llCarCount = null;
    target.rlBottomContent = null;
    target.tvDanger = null;
    target.tvCarType = null;
    target.tvCarPhone = null;
    target.btnRefresh = null;
    target.btnZoomBig = null;
    target.btnZoomSmall = null;
    target.rlTwoOne = null;
    target.tvTwoOne = null;
    target.btnHistory = null;
    target.tvCarNumber = null;

    // Listeners are detached so the anonymous handlers, each of which captures the fragment, no
    // longer hang off the views.
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewBtnZoomBig.setOnClickListener(null);
    viewBtnZoomBig = null;
    viewBtnZoomSmall.setOnClickListener(null);
    viewBtnZoomSmall = null;
    viewBtnHistory.setOnClickListener(null);
    viewBtnHistory = null;
    viewBtnAlarm.setOnClickListener(null);
    viewBtnAlarm = null;
  }
}
