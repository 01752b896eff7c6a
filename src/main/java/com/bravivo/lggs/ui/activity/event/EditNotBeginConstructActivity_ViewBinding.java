/*
 * Wires the views of the not-yet-begun construction edit screen into the fields of the given
 * activity, and routes five clickable views to its onClick method. The constructor looks up each
 * view by id in source and assigns it to the target. For each clickable view it also keeps the
 * view in a private field. unbind is meant to run once after the constructor: it nulls every
 * target field, detaches the five click listeners through the kept views, then drops the target so
 * that a second call throws.
 */
package com.bravivo.lggs.ui.activity.event;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class EditNotBeginConstructActivity_ViewBinding<T extends EditNotBeginConstructActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null here means the bindings were
   * already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener. The activity also has a field for this
   * view, but it has none for the four clickable views below.
   */
  private View viewLayoutFinish;

  private View viewSubmit;

  private View viewBack;

  private View viewPicture;

  private View viewVideo;

  /**
   * Each required lookup throws, quoting the description string, if the id is absent from source
   * or the view has the wrong type. So every id below must exist in the activity's layout.
   */
  public EditNotBeginConstructActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mains = finder.findRequiredViewAsType(source, R.id.llmains, "field 'mains'", LinearLayout.class);
    target.etConstruct = finder.findRequiredViewAsType(source, R.id.et_construct, "field 'etConstruct'", EditText.class);
    target.etScene = finder.findRequiredViewAsType(source, R.id.et_scene, "field 'etScene'", EditText.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etBeginPile = finder.findRequiredViewAsType(source, R.id.et_begin_pile, "field 'etBeginPile'", EditText.class);
    target.etBeginPileDistance = finder.findRequiredViewAsType(source, R.id.et_begin_pile_distance, "field 'etBeginPileDistance'", EditText.class);
    target.etEndPile = finder.findRequiredViewAsType(source, R.id.et_end_pile, "field 'etEndPile'", EditText.class);
    target.etEndPileDistance = finder.findRequiredViewAsType(source, R.id.et_end_pile_distance, "field 'etEndPileDistance'", EditText.class);
    target.spiRoadType = finder.findRequiredViewAsType(source, R.id.spi_road_type, "field 'spiRoadType'", AppCompatSpinner.class);
    target.spiDirection = finder.findRequiredViewAsType(source, R.id.spi_car_direction, "field 'spiDirection'", AppCompatSpinner.class);
    target.etBeginTime = finder.findRequiredViewAsType(source, R.id.et_begin_time, "field 'etBeginTime'", TextView.class);
    target.etEndTime = finder.findRequiredViewAsType(source, R.id.et_end_time, "field 'etEndTime'", TextView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etDescribe = finder.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    target.recyclerPhoto = finder.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.recyclerVideo = finder.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
    // Looked up once as a plain view, so the same instance is both cast into target.layoutFinish
    // and given the click listener.
    view = finder.findRequiredView(source, R.id.layout_finish, "field 'layoutFinish' and method 'onClick'");
    target.layoutFinish = finder.castView(view, R.id.layout_finish, "field 'layoutFinish'", RelativeLayout.class);
    viewLayoutFinish = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession. It passes
    // the clicked view on, so onClick can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spiRoadTypeMain = finder.findRequiredViewAsType(source, R.id.spi_road_type_main, "field 'spiRoadTypeMain'", AppCompatSpinner.class);
    // Submit, back, picture and video have no activity field; they are bound for clicks only, and
    // all go to the same onClick.
    view = finder.findRequiredView(source, R.id.layout_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_picture, "method 'onClick'");
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_video, "method 'onClick'");
    viewVideo = view;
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
    // A second unbind fails here instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mains = null;
    target.etConstruct = null;
    target.etScene = null;
    target.etPhone = null;
    target.etBeginPile = null;
    target.etBeginPileDistance = null;
    target.etEndPile = null;
    target.etEndPileDistance = null;
    target.spiRoadType = null;
    target.spiDirection = null;
    target.etBeginTime = null;
    target.etEndTime = null;
    target.etContent = null;
    target.etDescribe = null;
    target.recyclerPhoto = null;
    target.recyclerVideo = null;
    target.layoutFinish = null;
    target.spiRoadTypeMain = null;

    // Removing the listeners breaks the link from the views back to the target, so after unbind
    // the views no longer hold the activity.
    viewLayoutFinish.setOnClickListener(null);
    viewLayoutFinish = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;

    this.target = null;
  }
}
