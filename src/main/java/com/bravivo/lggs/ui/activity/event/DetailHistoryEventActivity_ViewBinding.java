/*
 * Binds the history-event detail screen's views to fields of the target activity, on top of the
 * map bindings made by the base class, and wires five clickable views to the target's single
 * onClick: back, zoom and three tabs. The constructor resolves each view by resource id through
 * the Finder, casts it to the widget type the field expects, and keeps the five clickable views in
 * private fields. unbind runs the base unbind, nulls every field it set on the target, then
 * detaches the listeners through those kept views. So unbind must follow a completed constructor,
 * because it dereferences the kept views without a null check.
 */
package com.bravivo.lggs.ui.activity.event;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity_ViewBinding;
import com.bravivo.lggs.view.DealPhotoItem;
import com.bravivo.lggs.view.EmptyLayout;

/**
 * The type parameter lets a subclass of the activity reuse this binding while keeping the target
 * typed.
 */
public class DetailHistoryEventActivity_ViewBinding<T extends DetailHistoryEventActivity> extends BaseMapActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener; the target's own field holds the same view,
   * but unbind nulls that first.
   */
  private View llBackView;

  private View btnZoomView;

  /**
   * The three tab views are kept for the same reason as the back and zoom views.
   */
  private View mTab1View;

  private View mTab2View;

  private View mTab3View;

  public DetailHistoryEventActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The base binding runs first, so its fields are bound before any lookups here.
    super(target, finder, source);

    // Reused for each clickable view, so it points only at the view currently being wired.
    View view;
    // findRequiredView throws when the id is absent from the layout; the description string
    // becomes part of that error.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    // castView checks that the found view is a RelativeLayout and throws with the field name if it
    // is not.
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    llBackView = view;
    // The debouncing listener drops rapid repeat taps. Back, zoom and the tabs all call the same
    // onClick, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one call and need no kept reference.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEventType = finder.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvBeginTime = finder.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvHistory = finder.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'onClick'");
    target.btnZoom = finder.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
    btnZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDepartment = finder.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvHeader = finder.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.dealPhotoItem = finder.findRequiredViewAsType(source, R.id.dealPhotoItem, "field 'dealPhotoItem'", DealPhotoItem.class);
    target.rlCont = finder.findRequiredViewAsType(source, R.id.rl_cont, "field 'rlCont'", RelativeLayout.class);
    target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_event_logo, "field 'imgLogo'", ImageView.class);
    target.tvEventPile = finder.findRequiredViewAsType(source, R.id.tv_event_pile, "field 'tvEventPile'", TextView.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    view = finder.findRequiredView(source, R.id.mTab1, "field 'mTab1' and method 'onClick'");
    target.mTab1 = finder.castView(view, R.id.mTab1, "field 'mTab1'", LinearLayout.class);
    mTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTab2, "field 'mTab2' and method 'onClick'");
    target.mTab2 = finder.castView(view, R.id.mTab2, "field 'mTab2'", LinearLayout.class);
    mTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTab3, "field 'mTab3' and method 'onClick'");
    target.mTab3 = finder.castView(view, R.id.mTab3, "field 'mTab3'", LinearLayout.class);
    mTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three line views are stored as plain View, so no type check is made for them.
    target.mLine1 = finder.findRequiredView(source, R.id.mLine1, "field 'mLine1'");
    target.mLine2 = finder.findRequiredView(source, R.id.mLine2, "field 'mLine2'");
    target.mLine3 = finder.findRequiredView(source, R.id.mLine3, "field 'mLine3'");
    target.mTvHint = finder.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held in a local so the clearing below does not depend on this.target still being set after
    // super.unbind().
    T target = this.target;

    super.unbind();
    // Nulling each field stops the activity from holding views once the binding is released.
    target.llBack = null;
    target.tvTitle = null;
    target.tvEventType = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvHistory = null;
    target.tvContent = null;
    target.btnZoom = null;
    target.tvDepartment = null;
    target.tvHeader = null;
    target.tvPhone = null;
    target.dealPhotoItem = null;
    target.rlCont = null;
    target.tvDirection = null;
    target.imgLogo = null;
    target.tvEventPile = null;
    target.emptyLayout = null;
    target.mTab1 = null;
    target.mTab2 = null;
    target.mTab3 = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.mTvHint = null;

    // Removing the listener drops the anonymous class, which captures target, from the view.
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnZoomView.setOnClickListener(null);
    btnZoomView = null;
    mTab1View.setOnClickListener(null);
    mTab1View = null;
    mTab2View.setOnClickListener(null);
    mTab2View = null;
    mTab3View.setOnClickListener(null);
    mTab3View = null;
  }
}
