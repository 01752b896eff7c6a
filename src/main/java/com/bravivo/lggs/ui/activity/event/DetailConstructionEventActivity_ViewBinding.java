/*
 * Binds the activity's annotated fields to views found by id and routes clicks on four views to
 * the activity's onClick. The constructor looks up each required view, casts it to the field's
 * type and keeps the clickable views in fields, so that unbind can detach their listeners. unbind
 * first runs the base binding's unbind, then nulls every field this constructor set and clears the
 * four click listeners. After that the activity holds none of these view references.
 */
package com.bravivo.lggs.ui.activity.event;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity_ViewBinding;
import com.bravivo.lggs.view.DealPhotoItem;
import com.bravivo.lggs.view.EmptyLayout;

/**
 * Extends the base activity's binding: its constructor runs first, and its unbind is called before
 * this class clears its own fields.
 */
public class DetailConstructionEventActivity_ViewBinding<T extends DetailConstructionEventActivity> extends BaseMapActivity_ViewBinding<T> {
  /**
   * Views that carry click listeners, kept only so that unbind can remove those listeners.
   */
  private View view2131624126;

  private View view2131624105;

  private View view2131624256;

  private View view2131624253;

  public DetailConstructionEventActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.btBack = finder.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageView.class);
    // The untyped lookup is used here because the same view needs a listener as well as a typed
    // field; the description string names both the field and the method.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    view2131624126 = view;
    // The debouncing listener ignores a burst of rapid taps after the first, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEventPile = finder.findRequiredViewAsType(source, R.id.tv_event_pile, "field 'tvEventPile'", TextView.class);
    target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvBeginTime = finder.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvContinue = finder.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    target.tvDepartment = finder.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvHeader = finder.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvHistory = finder.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvRoadType = finder.findRequiredViewAsType(source, R.id.tv_road_type, "field 'tvRoadType'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'onClick'");
    target.btnZoom = finder.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
    view2131624105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_camera_pile, "field 'tvCameraPile' and method 'onClick'");
    target.tvCameraPile = finder.castView(view, R.id.tv_camera_pile, "field 'tvCameraPile'", TextView.class);
    view2131624256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPower = finder.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
    target.rlCont = finder.findRequiredViewAsType(source, R.id.rl_cont, "field 'rlCont'", RelativeLayout.class);
    target.dealPhotoItem = finder.findRequiredViewAsType(source, R.id.dealPhotoItem, "field 'dealPhotoItem'", DealPhotoItem.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    // fl_submit has no field, so only a listener is attached, and the view is kept for unbind.
    view = finder.findRequiredView(source, R.id.fl_submit, "method 'onClick'");
    view2131624253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured locally before the base unbind runs, and the fields below are cleared
    // through this local copy.
    T target = this.target;
    super.unbind();

    target.btBack = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvEventPile = null;
    target.tvDirection = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvContinue = null;
    target.tvDepartment = null;
    target.tvHeader = null;
    target.tvPhone = null;
    target.tvHistory = null;
    target.tvRoadType = null;
    target.btnZoom = null;
    target.tvContent = null;
    target.tvCameraPile = null;
    target.rlPower = null;
    target.rlCont = null;
    target.dealPhotoItem = null;
    target.emptyLayout = null;

    // Each anonymous listener holds the target, so removing the listeners drops those references
    // to the activity.
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624105.setOnClickListener(null);
    view2131624105 = null;
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
    view2131624253.setOnClickListener(null);
    view2131624253 = null;
  }
}
