/*
 * Butter Knife binding for HistoryTrackActivity. The constructor looks up the map view, title and
 * play button, stores them in the activity's fields and sets debounced click listeners that call
 * onPlayClick and onBackClick. unbind clears those fields and listeners again.
 */
package com.bravivo.lggs.ui.activity.busdanger;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.TextureMapView;
import com.bravivo.lggs.R;

public class HistoryTrackActivity_ViewBinding<T extends com.bravivo.lggs.ui.activity.busdanger.HistoryTrackActivity> implements Unbinder {
  protected T target;

  private View playButtonView;

  private View backButtonView;

  public HistoryTrackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup of bt_play feeds both the btPlay field and the onPlayClick listener.
    view = finder.findRequiredView(source, R.id.bt_play, "field 'btPlay' and method 'onPlayClick'");
    target.btPlay = finder.castView(view, R.id.bt_play, "field 'btPlay'", ImageButton.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.tvTitle = null;
    target.btPlay = null;

    // The button views are kept only so their listeners can be removed here.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
