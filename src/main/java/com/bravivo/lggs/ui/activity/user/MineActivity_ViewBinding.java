/*
 * Connects MineActivity's fields and click handlers to its inflated views, and later undoes that.
 * The constructor looks up each view by id through the Finder and writes typed references into the
 * activity's fields. For clickable views it also keeps the view privately and attaches a
 * debouncing listener that forwards to target.onClick. unbind reverses this in two passes, first
 * nulling the activity's fields and then detaching the listeners through the private references,
 * and it must come after the constructor.
 */
package com.bravivo.lggs.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.view.EmptyLayout;

/**
 * Wires the fields and clicks of MineActivity. All six click targets call the same onClick, which
 * tells them apart by view id. unbind() detaches them and may run only once.
 */
public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
  /**
   * The bound activity; non-null from construction until unbind, and its null value is what marks
   * the binding as spent.
   */
  protected T target;

  /**
   * These private references outlive the matching activity fields, which unbind nulls first, so
   * the listeners can still be detached afterwards.
   */
  private View llBackView;

  private View layoutPasswordEditView;

  private View layoutOfflineMapView;

  private View layoutOpinionFeedbackView;

  private View layoutMessageSettingView;

  /**
   * layout_exit_login has no field in the activity. This reference alone keeps it so unbind() can
   * clear its listener.
   */
  private View layoutExitLoginView;

  /**
   * findRequiredView throws when an id is missing from the layout, and castView throws when the
   * view has another type; the quoted strings name the field or method in that error.
   */
  public MineActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the llBack field and the click target.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    llBackView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    // Display-only views get a field but no listener.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserDepartment = finder.findRequiredViewAsType(source, R.id.tv_user_department, "field 'tvUserDepartment'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_password_edit, "field 'layoutPasswordEdit' and method 'onClick'");
    target.layoutPasswordEdit = finder.castView(view, R.id.layout_password_edit, "field 'layoutPasswordEdit'", RelativeLayout.class);
    layoutPasswordEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_offline_map, "field 'layoutOfflineMap' and method 'onClick'");
    target.layoutOfflineMap = finder.castView(view, R.id.layout_offline_map, "field 'layoutOfflineMap'", RelativeLayout.class);
    layoutOfflineMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_opinion_feedback, "field 'layoutOpinionFeedback' and method 'onClick'");
    target.layoutOpinionFeedback = finder.castView(view, R.id.layout_opinion_feedback, "field 'layoutOpinionFeedback'", RelativeLayout.class);
    layoutOpinionFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_message_setting, "field 'layoutMessageSetting' and method 'onClick'");
    target.layoutMessageSetting = finder.castView(view, R.id.layout_message_setting, "field 'layoutMessageSetting'", RelativeLayout.class);
    layoutMessageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also display-only; each is required, so the layout must contain the container, the empty
    // layout and the version label.
    target.layoutContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'layoutContainer'", LinearLayout.class);
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.tvVersionName = finder.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    // Gets the same forwarding listener as the rows above, so onClick sees a view whose id is
    // layout_exit_login.
    view = finder.findRequiredView(source, R.id.layout_exit_login, "method 'onClick'");
    layoutExitLoginView = view;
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
    // target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, so the activity no longer holds any of these views
    // once unbound.
    target.llBack = null;
    target.tvTitle = null;
    target.tvUserName = null;
    target.tvUserDepartment = null;
    target.layoutPasswordEdit = null;
    target.layoutOfflineMap = null;
    target.layoutOpinionFeedback = null;
    target.layoutMessageSetting = null;
    target.layoutContainer = null;
    target.mEmptyLayout = null;
    target.tvVersionName = null;

    // Each anonymous listener captures target, so detaching it stops the views from reaching the
    // activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    layoutPasswordEditView.setOnClickListener(null);
    layoutPasswordEditView = null;
    layoutOfflineMapView.setOnClickListener(null);
    layoutOfflineMapView = null;
    layoutOpinionFeedbackView.setOnClickListener(null);
    layoutOpinionFeedbackView = null;
    layoutMessageSettingView.setOnClickListener(null);
    layoutMessageSettingView = null;
    layoutExitLoginView.setOnClickListener(null);
    layoutExitLoginView = null;

    this.target = null;
  }
}
