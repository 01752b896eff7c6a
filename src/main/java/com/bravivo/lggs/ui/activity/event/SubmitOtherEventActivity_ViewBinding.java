/*
 * Connects the layout's views to SubmitOtherEventActivity's fields and sends clicks on five views
 * to target.onClick, then undoes both in unbind. The constructor looks up each id through the
 * Finder on the given source. Views that have a click handler are also kept in private fields so
 * that unbind can detach their listeners. unbind clears the bindings once, and a second call
 * throws.
 */
package com.bravivo.lggs.ui.activity.event;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class SubmitOtherEventActivity_ViewBinding<T extends SubmitOtherEventActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View btPictureView;
  private View btVideoView;
  private View imgChoosePointView;
  private View btBackView;
  private View layoutSubmitView;

  public SubmitOtherEventActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted string is the description reported if the required id is absent from source.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOtherPile = finder.findRequiredViewAsType(source, R.id.et_other_pile, "field 'etOtherPile'", EditText.class);
    target.etOtherNum = finder.findRequiredViewAsType(source, R.id.et_other_num, "field 'etOtherNum'", EditText.class);
    target.spiDirection = finder.findRequiredViewAsType(source, R.id.spi_line_direction, "field 'spiDirection'", AppCompatSpinner.class);
    target.etDescribe = finder.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    target.recyclerPhoto = finder.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.recyclerVideo = finder.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
    // A view that is both a field and a click target is found once, cast to the field's type and
    // given a debouncing listener that forwards to target.onClick, where the view id picks the
    // action.
    view = finder.findRequiredView(source, R.id.bt_picture, "field 'btPicture' and method 'onClick'");
    target.btPicture = finder.castView(view, R.id.bt_picture, "field 'btPicture'", Button.class);
    btPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_video, "field 'btVideo' and method 'onClick'");
    target.btVideo = finder.castView(view, R.id.bt_video, "field 'btVideo'", Button.class);
    btVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_map_choose_point, "field 'imgChoosePoint' and method 'onClick'");
    target.imgChoosePoint = finder.castView(view, R.id.iv_map_choose_point, "field 'imgChoosePoint'", ImageView.class);
    imgChoosePointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spiRoadType = finder.findRequiredViewAsType(source, R.id.spi_road_type, "field 'spiRoadType'", AppCompatSpinner.class);
    // Back and submit have no field on the activity and are bound for clicks only.
    view = finder.findRequiredView(source, R.id.bt_back, "method 'onClick'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_submit, "method 'onClick'");
    layoutSubmitView = view;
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etOtherPile = null;
    target.etOtherNum = null;
    target.spiDirection = null;
    target.etDescribe = null;
    target.recyclerPhoto = null;
    target.recyclerVideo = null;
    target.btPicture = null;
    target.btVideo = null;
    target.imgChoosePoint = null;
    target.spiRoadType = null;

    // Removing the listeners means the views no longer reach the activity through target.
    btPictureView.setOnClickListener(null);
    btPictureView = null;
    btVideoView.setOnClickListener(null);
    btVideoView = null;
    imgChoosePointView.setOnClickListener(null);
    imgChoosePointView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    layoutSubmitView.setOnClickListener(null);
    layoutSubmitView = null;

    this.target = null;
  }
}
