/*
 * Butter Knife binding for BaseMapActivity. The constructor fills the activity's map view field
 * and, when the layout has one, its traffic button, which gets a debounced click handler that
 * calls onClickBtnTraffic. unbind clears those fields and the listener, and throws if it runs a
 * second time.
 */
package com.bravivo.lggs.base;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.TextureMapView;
import com.bravivo.lggs.R;

public class BaseMapActivity_ViewBinding<T extends BaseMapActivity> implements Unbinder {
  protected T target;

  private View btnTrafficView;

  public BaseMapActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mMapView = finder.findRequiredViewAsType(source, R.id.mv_watch, "field 'mMapView'", TextureMapView.class);
    // The traffic button is optional here. In a layout without it no click handler is attached,
    // and unbind skips the listener step.
    View view = finder.findOptionalView(source, R.id.btn_traffic);
    target.btnTraffic = finder.castView(view, R.id.btn_traffic, "field 'btnTraffic'", ImageButton.class);
    if (view != null) {
      btnTrafficView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBtnTraffic();
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.btnTraffic = null;

    if (btnTrafficView != null) {
      btnTrafficView.setOnClickListener(null);
      btnTrafficView = null;
    }

    this.target = null;
  }
}
