/*
 * Butter Knife binding for BaseMapFragment. The constructor looks up the map view and the traffic
 * button, stores them in the fragment's fields and routes button clicks through a debounced
 * listener to onClickBtnTraffic. unbind nulls the fields and removes the listener; a second call
 * throws because target is already null.
 */
package com.bravivo.lggs.base;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.TextureMapView;
import com.bravivo.lggs.R;

public class BaseMapFragment_ViewBinding<T extends BaseMapFragment> implements Unbinder {
  protected T target;

  private View btnTrafficView;

  public BaseMapFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", TextureMapView.class);
    View view;
    // Unlike the activity binding, the button is required here, so a layout without it fails at
    // bind time.
    view = finder.findRequiredView(source, R.id.btn_traffic, "field 'btnTraffic' and method 'onClickBtnTraffic'");
    target.btnTraffic = finder.castView(view, R.id.btn_traffic, "field 'btnTraffic'", ImageButton.class);
    btnTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnTraffic();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.btnTraffic = null;

    btnTrafficView.setOnClickListener(null);
    btnTrafficView = null;

    this.target = null;
  }
}
