/*
 * Binds BusDangerDetailActivity's view fields to views in its layout and sends clicks on ll_back,
 * btn_zoom and tv_camera_pile to the activity's onClick(View). The constructor looks up each view
 * through finder, which fails when a required view is missing. It keeps the three clickable views
 * in fields. unbind later clears the activity's fields and removes those three listeners, so the
 * views no longer hold the activity.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity_ViewBinding;
import com.bravivo.lggs.view.EmptyLayout;

public class BusDangerDetailActivity_ViewBinding<T extends BusDangerDetailActivity> extends BaseMapActivity_ViewBinding<T> {
  /**
   * Kept only so that unbind can remove the click listener set in the constructor; the other two
   * view fields below serve the same purpose.
   */
  private View view2131624126;

  private View view2131624105;

  private View view2131624256;

  public BusDangerDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.tvCarType = finder.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvBdCompany = finder.findRequiredViewAsType(source, R.id.tv_bd_company, "field 'tvBdCompany'", TextView.class);
    target.tvBdContact = finder.findRequiredViewAsType(source, R.id.tv_bd_contact, "field 'tvBdContact'", TextView.class);
    target.tvBdPhone = finder.findRequiredViewAsType(source, R.id.tv_bd_phone, "field 'tvBdPhone'", TextView.class);
    target.tvLicenceCode = finder.findRequiredViewAsType(source, R.id.tv_licence_code, "field 'tvLicenceCode'", TextView.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // for the error raised when the view is missing.
    View view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    view2131624126 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession and
    // forwards the rest to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'onClick'");
    target.btnZoom = finder.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
    view2131624105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_camera_pile, "field 'tvCameraPile' and method 'onClick'");
    target.tvCameraPile = finder.castView(view, R.id.tv_camera_pile, "field 'tvCameraPile'", TextView.class);
    view2131624256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the fields below can still be cleared whatever
    // the parent does with this.target.
    T target = this.target;
    super.unbind();
    target.tvCarType = null;
    target.tvBdCompany = null;
    target.tvBdContact = null;
    target.tvBdPhone = null;
    target.tvLicenceCode = null;
    target.llBack = null;
    target.tvTitle = null;
    target.btnZoom = null;
    target.tvCameraPile = null;
    target.emptyLayout = null;

    // Removing each listener drops the inner class's reference to target, so the view no longer
    // keeps the activity alive.
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624105.setOnClickListener(null);
    view2131624105 = null;
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
  }
}
