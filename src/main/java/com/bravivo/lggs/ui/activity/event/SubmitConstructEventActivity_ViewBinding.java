/*
 * Connects a SubmitConstructEventActivity to the views of its inflated layout through ButterKnife.
 * The constructor looks up each required view in the source by resource id, casts it to its field
 * type and stores it on the target activity. Six of those views also get a debouncing click
 * listener that hands the clicked view to the activity's onClick. unbind reverses this by nulling
 * every bound field, removing the six listeners and dropping the target. Call the constructor once
 * after the layout exists, and call unbind at most once afterwards.
 */
package com.bravivo.lggs.ui.activity.event;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class SubmitConstructEventActivity_ViewBinding<T extends SubmitConstructEventActivity> implements Unbinder {
  /**
   * Set by the constructor and kept until unbind. A null value here is how unbind detects a second
   * call.
   */
  protected T target;

  /**
   * Holds one of the six views that get click listeners, typed as plain View. The same objects sit
   * in the target's fields, but unbind nulls those first, so it reaches the views through these
   * private copies to detach their listeners.
   */
  private View btBackView;

  private View etBeginTimeView;

  private View etEndTimeView;

  private View btPictureView;

  private View btVideoView;

  private View btAppearInView;

  public SubmitConstructEventActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the source. The description string names the
    // field and the method being bound, so a missing view can be traced back to both.
    view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    // castView checks that the found view really is an ImageView before it is assigned. A layout
    // change that alters the widget type fails here rather than at first use.
    target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // Each listener passes its view to the same onClick as p0. The activity's single handler
    // receives all six clickable views and must tell them apart itself. The debouncing wrapper
    // drops a click that arrives while the previous one is still being debounced.
    view.setOnClickListener(
              new DebouncingOnClickListener() {
                @Override
                public   void doClick(View p0) {
                  target.onClick(p0);
                }
              });
    // findRequiredViewAsType combines lookup and cast. It is used for views that only need a field
    // and no listener.
    target.llBack = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etConstruct = finder.findRequiredViewAsType(source, R.id.et_construct, "field 'etConstruct'", EditText.class);
    target.etScene = finder.findRequiredViewAsType(source, R.id.et_scene, "field 'etScene'", EditText.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etBeginPile = finder.findRequiredViewAsType(source, R.id.et_begin_pile, "field 'etBeginPile'", EditText.class);
    target.etBeginPileDistance = finder.findRequiredViewAsType(source, R.id.et_begin_pile_distance, "field 'etBeginPileDistance'", EditText.class);
    target.etEndPile = finder.findRequiredViewAsType(source, R.id.et_end_pile, "field 'etEndPile'", EditText.class);
    target.etEndPileDistance = finder.findRequiredViewAsType(source, R.id.et_end_pile_distance, "field 'etEndPileDistance'", EditText.class);
    target.spiRoadType = finder.findRequiredViewAsType(source, R.id.spi_road_type, "field 'spiRoadType'", AppCompatSpinner.class);
    target.spiCarDirection = finder.findRequiredViewAsType(source, R.id.spi_car_direction, "field 'spiCarDirection'", AppCompatSpinner.class);
    target.spiRoadTypeMain = finder.findRequiredViewAsType(source, R.id.spi_road_type_main, "field 'spiRoadTypeMain'", AppCompatSpinner.class);
    // The begin and end time views are bound as TextView and made clickable. A tap on them reaches
    // onClick like the buttons do.
    view = finder.findRequiredView(source, R.id.et_begin_time, "field 'etBeginTime' and method 'onClick'");
    target.etBeginTime = finder.castView(view, R.id.et_begin_time, "field 'etBeginTime'", TextView.class);
    etBeginTimeView = view;
    view.setOnClickListener(
              new DebouncingOnClickListener() {
                @Override
                public   void doClick(View p0) {
                  target.onClick(p0);
                }
              });
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'onClick'");
    target.etEndTime = finder.castView(view, R.id.et_end_time, "field 'etEndTime'", TextView.class);
    etEndTimeView = view;
    view.setOnClickListener(
              new DebouncingOnClickListener() {
                @Override
                public   void doClick(View p0) {
                  target.onClick(p0);
                }
              });
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etDescribe = finder.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    view = finder.findRequiredView(source, R.id.bt_picture, "field 'btPicture' and method 'onClick'");
    target.btPicture = finder.castView(view, R.id.bt_picture, "field 'btPicture'", Button.class);
    btPictureView = view;
    view.setOnClickListener(
              new DebouncingOnClickListener() {
                @Override
                public   void doClick(View p0) {
                  target.onClick(p0);
                }
              });
    view = finder.findRequiredView(source, R.id.bt_video, "field 'btVideo' and method 'onClick'");
    target.btVideo = finder.castView(view, R.id.bt_video, "field 'btVideo'", Button.class);
    btVideoView = view;
    view.setOnClickListener(
              new DebouncingOnClickListener() {
                @Override
                public   void doClick(View p0) {
                  target.onClick(p0);
                }
              });
    // The clickable submit target is the whole RelativeLayout with id layout_submit, stored in the
    // field btAppearIn.
    view = finder.findRequiredView(source, R.id.layout_submit, "field 'btAppearIn' and method 'onClick'");
    target.btAppearIn = finder.castView(view, R.id.layout_submit, "field 'btAppearIn'", RelativeLayout.class);
    btAppearInView = view;
    view.setOnClickListener(
              new DebouncingOnClickListener() {
                @Override
                public   void doClick(View p0) {
                  target.onClick(p0);
                }
              });
    target.mains = finder.findRequiredViewAsType(source, R.id.llmains, "field 'mains'", LinearLayout.class);
    target.recyclerPhoto = finder.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.recyclerVideo = finder.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A local copy is read once, so the fields below are cleared on the same object that was
    // checked.
    T target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the last step of the
    // first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields releases the activity's references to the view hierarchy after
    // unbinding.
    target.btBack = null;
    target.llBack = null;
    target.tvTitle = null;
    target.etConstruct = null;
    target.etScene = null;
    target.etPhone = null;
    target.etBeginPile = null;
    target.etBeginPileDistance = null;
    target.etEndPile = null;
    target.etEndPileDistance = null;
    target.spiRoadType = null;
    target.spiCarDirection = null;
    target.spiRoadTypeMain = null;
    target.etBeginTime = null;
    target.etEndTime = null;
    target.etContent = null;
    target.etDescribe = null;
    target.btPicture = null;
    target.btVideo = null;
    target.btAppearIn = null;
    target.mains = null;
    target.recyclerPhoto = null;
    target.recyclerVideo = null;

    // Each anonymous listener captures target. Leaving a listener attached would keep the activity
    // reachable from its view, so every listener is removed and then the stored view is dropped.
    btBackView.setOnClickListener(null);
    btBackView = null;
    etBeginTimeView.setOnClickListener(null);
    etBeginTimeView = null;
    etEndTimeView.setOnClickListener(null);
    etEndTimeView = null;
    btPictureView.setOnClickListener(null);
    btPictureView = null;
    btVideoView.setOnClickListener(null);
    btVideoView = null;
    btAppearInView.setOnClickListener(null);
    btAppearInView = null;

    // Nulled last. A later unbind call then fails at the null check above.
    this.target = null;
  }
}
