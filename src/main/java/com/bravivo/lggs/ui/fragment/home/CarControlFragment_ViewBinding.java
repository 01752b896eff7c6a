/*
 * Connects a CarControlFragment's layout to its fields and click handling, on top of the map
 * bindings its base binding sets up. The constructor looks up each view by id in source and stores
 * it in the target's field, cast to its widget type. For clickable views it also keeps the raw
 * view in a private field and attaches a debounced listener that forwards to target.onClick.
 * unbind reverses this: it clears the target's fields, then uses the kept views to remove every
 * listener it installed.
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

public class CarControlFragment_ViewBinding<T extends CarControlFragment> extends BaseMapFragment_ViewBinding<T> {
  /**
   * Raw views kept only so unbind can detach the click listeners; btn_alarm in particular is put
   * in no target field, so its kept view is the only way back to it.
   */
  private View btnMoreView;
  private View btnCarYhView;
  private View btnCarJyView;
  private View btnCarLzView;
  private View btnCarXzView;
  private View btnCarRefreshView;
  private View btnCarRecordView;
  private View btnCarSearchView;
  private View btnZoomBigView;
  private View btnZoomSmallView;
  private View layoutBottomContainerView;
  private View btnAlarmView;

  public CarControlFragment_ViewBinding(final T target, Finder finder, Object source) {
    // Binds the base map fragment's views first; the views below are then looked up in the same
    // source.
    super(target, finder, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // only feeds that error message. castView then checks that the view is an ImageButton before
    // it is stored.
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'", ImageButton.class);
    btnMoreView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has run the re-enable step it posts, so a fast double tap reaches onClick once. The view is
    // passed through so the shared onClick can tell which control was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_car_yh, "field 'btnCarYh' and method 'onClick'");
    target.btnCarYh = finder.castView(view, R.id.btn_car_yh, "field 'btnCarYh'", ImageButton.class);
    btnCarYhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_car_jy, "field 'btnCarJy' and method 'onClick'");
    target.btnCarJy = finder.castView(view, R.id.btn_car_jy, "field 'btnCarJy'", ImageButton.class);
    btnCarJyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_car_lz, "field 'btnCarLz' and method 'onClick'");
    target.btnCarLz = finder.castView(view, R.id.btn_car_lz, "field 'btnCarLz'", ImageButton.class);
    btnCarLzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_car_xz, "field 'btnCarXz' and method 'onClick'");
    target.btnCarXz = finder.castView(view, R.id.btn_car_xz, "field 'btnCarXz'", ImageButton.class);
    btnCarXzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_left is bound as a field only; with no listener attached, unbind just nulls it.
    target.layoutLeft = finder.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_car_refresh, "field 'btnCarRefresh' and method 'onClick'");
    target.btnCarRefresh = finder.castView(view, R.id.btn_car_refresh, "field 'btnCarRefresh'", ImageButton.class);
    btnCarRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_car_record, "field 'btnCarRecord' and method 'onClick'");
    target.btnCarRecord = finder.castView(view, R.id.btn_car_record, "field 'btnCarRecord'", ImageButton.class);
    btnCarRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_car_search, "field 'btnCarSearch' and method 'onClick'");
    target.btnCarSearch = finder.castView(view, R.id.btn_car_search, "field 'btnCarSearch'", ImageButton.class);
    btnCarSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutBelow = finder.findRequiredViewAsType(source, R.id.layout_below, "field 'layoutBelow'", LinearLayout.class);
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
    // The whole bottom container, a RelativeLayout, is clickable and routes through the same
    // onClick as the buttons.
    view = finder.findRequiredView(source, R.id.layout_bottom_container, "field 'layoutBottomContainer' and method 'onClick'");
    target.layoutBottomContainer = finder.castView(view, R.id.layout_bottom_container, "field 'layoutBottomContainer'", RelativeLayout.class);
    layoutBottomContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The status views and power layout are found and type-checked in one findRequiredViewAsType
    // call each, and get no listener.
    target.tvSpeed = finder.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.rlPower = finder.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
    target.tvPower = finder.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.tvCarNumber = finder.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarType = finder.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarDirection = finder.findRequiredViewAsType(source, R.id.tv_car_direction, "field 'tvCarDirection'", TextView.class);
    // btn_alarm is required and clickable, but it is not stored on the target.
    view = finder.findRequiredView(source, R.id.btn_alarm, "method 'onClick'");
    btnAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() so that clearing the fields below does not
    // depend on what the base class does with this.target.
    T target = this.target;
    super.unbind();

    // After these assignments, any use of these fields on the fragment sees null.
    target.btnMore = null;
    target.btnCarYh = null;
    target.btnCarJy = null;
    target.btnCarLz = null;
    target.btnCarXz = null;
    target.layoutLeft = null;
    target.btnCarRefresh = null;
    target.btnCarRecord = null;
    target.btnCarSearch = null;
    target.layoutBelow = null;
    target.btnZoomBig = null;
    target.btnZoomSmall = null;
    target.layoutBottomContainer = null;
    target.tvSpeed = null;
    target.rlPower = null;
    target.tvPower = null;
    target.tvCarNumber = null;
    target.tvCarType = null;
    target.tvCarDirection = null;

    // Each kept view has its listener removed before the reference is dropped, because the
    // anonymous listener holds the target and would otherwise keep the fragment reachable from the
    // view.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnCarYhView.setOnClickListener(null);
    btnCarYhView = null;
    btnCarJyView.setOnClickListener(null);
    btnCarJyView = null;
    btnCarLzView.setOnClickListener(null);
    btnCarLzView = null;
    btnCarXzView.setOnClickListener(null);
    btnCarXzView = null;
    btnCarRefreshView.setOnClickListener(null);
    btnCarRefreshView = null;
    btnCarRecordView.setOnClickListener(null);
    btnCarRecordView = null;
    btnCarSearchView.setOnClickListener(null);
    btnCarSearchView = null;
    btnZoomBigView.setOnClickListener(null);
    btnZoomBigView = null;
    btnZoomSmallView.setOnClickListener(null);
    btnZoomSmallView = null;
    layoutBottomContainerView.setOnClickListener(null);
    layoutBottomContainerView = null;
    btnAlarmView.setOnClickListener(null);
    btnAlarmView = null;
  }
}
