/*
 * Binds MotorwayWatchFragment's views: the constructor first runs the base map fragment's binding,
 * then looks up each required view in source and assigns it to the fragment's field. For the six
 * clickable views it also installs a DebouncingOnClickListener that forwards to the fragment's
 * onClick and keeps the view in a private field. unbind undoes this: it calls the base unbind,
 * sets every bound fragment field to null, detaches the six listeners and drops the kept views.
 */
package com.bravivo.lggs.ui.fragment.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapFragment_ViewBinding;
import com.bravivo.lggs.view.EmptyLayout;

public class MotorwayWatchFragment_ViewBinding<T extends MotorwayWatchFragment> extends BaseMapFragment_ViewBinding<T> {
  /**
   * These views are kept only so that unbind can detach their click listeners; the matching
   * fragment fields are cleared separately.
   */
  private View btnFacilityView;
  private View tvEventNumView;
  private View btnMineView;
  private View btnZoomBigView;
  private View btnZoomSmallView;
  private View rlBottomContentView;

  public MotorwayWatchFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // If the view is missing, findRequiredView fails with this description in its message, naming
    // both the field and the click method.
    view = finder.findRequiredView(source, R.id.btn_facility, "field 'btnFacility' and method 'onClick'");
    target.btnFacility = finder.castView(view, R.id.btn_facility, "field 'btnFacility'", ImageButton.class);
    btnFacilityView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_num, "field 'tvEventNum' and method 'onClick'");
    target.tvEventNum = finder.castView(view, R.id.tv_event_num, "field 'tvEventNum'", TextView.class);
    tvEventNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_mine, "field 'btnMine' and method 'onClick'");
    target.btnMine = finder.castView(view, R.id.btn_mine, "field 'btnMine'", ImageButton.class);
    btnMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler use findRequiredViewAsType, which finds and casts in a
    // single step.
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    view = finder.findRequiredView(source, R.id.btn_zoom_big, "field 'btnZoomBig' and method 'onClick'");
    target.btnZoomBig = finder.castView(view, R.id.btn_zoom_big, "field 'btnZoomBig'", ImageButton.class);
    btnZoomBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zoom_small, "field 'btnZoomSmall' and method 'onClick'");
    target.btnZoomSmall = finder.castView(view, R.id.btn_zoom_small, "field 'btnZoomSmall'", ImageButton.class);
    btnZoomSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom_content, "field 'rlBottomContent' and method 'onClick'");
    target.rlBottomContent = finder.castView(view, R.id.rl_bottom_content, "field 'rlBottomContent'", RelativeLayout.class);
    rlBottomContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five fields are display-only and get no listener, so no private view reference is kept
    // for them.
    target.tvEventType = finder.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvEventPile = finder.findRequiredViewAsType(source, R.id.tv_event_pile, "field 'tvEventPile'", TextView.class);
    target.imgEventLogo = finder.findRequiredViewAsType(source, R.id.img_event_logo, "field 'imgEventLogo'", ImageView.class);
    target.rlPower = finder.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
    target.tvPower = finder.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind clears the target held in this local copy, whatever super.unbind() does to
    // this.target.
    T target = this.target;

    super.unbind();
    // Once these fields are null, the fragment's null checks in its request listeners skip view
    // updates for responses that arrive late.
    target.btnFacility = null;
    target.tvEventNum = null;
    target.btnMine = null;
    target.mEmptyLayout = null;
    target.btnZoomBig = null;
    target.btnZoomSmall = null;
    target.rlBottomContent = null;
    target.tvEventType = null;
    target.tvEventPile = null;
    target.imgEventLogo = null;
    target.rlPower = null;
    target.tvPower = null;

    // Each listener is detached before the view reference is dropped, so the view no longer holds
    // a path back to the fragment through onClick.
    btnFacilityView.setOnClickListener(null);
    btnFacilityView = null;
    tvEventNumView.setOnClickListener(null);
    tvEventNumView = null;
    btnMineView.setOnClickListener(null);
    btnMineView = null;
    btnZoomBigView.setOnClickListener(null);
    btnZoomBigView = null;
    btnZoomSmallView.setOnClickListener(null);
    btnZoomSmallView = null;
    rlBottomContentView.setOnClickListener(null);
    rlBottomContentView = null;
  }
}
