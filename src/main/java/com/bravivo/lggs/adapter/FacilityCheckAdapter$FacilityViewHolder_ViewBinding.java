/*
 * Fills the eight view fields of a FacilityCheckAdapter.FacilityViewHolder from a source view, and
 * clears them again on unbind. The constructor looks each view up by its id with
 * findRequiredViewAsType. Unbind nulls the same fields and then drops the target, so it must
 * follow the constructor and may run only once per binding.
 */
package com.bravivo.lggs.adapter;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class FacilityCheckAdapter$FacilityViewHolder_ViewBinding<T extends FacilityCheckAdapter.FacilityViewHolder> implements Unbinder {
  protected T target;

  public FacilityCheckAdapter$FacilityViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup must find a view of the stated type; the quoted field name only labels the error
    // raised when it fails.
    target.btnStationName = finder.findRequiredViewAsType(source, R.id.btn_station_name, "field 'btnStationName'", Button.class);
    target.btnBoardLeft = finder.findRequiredViewAsType(source, R.id.btn_board_left, "field 'btnBoardLeft'", ImageButton.class);
    target.btnCameraLeft = finder.findRequiredViewAsType(source, R.id.btn_camera_left, "field 'btnCameraLeft'", ImageButton.class);
    target.btnBoardRight = finder.findRequiredViewAsType(source, R.id.btn_board_right, "field 'btnBoardRight'", ImageButton.class);
    target.btnCameraRight = finder.findRequiredViewAsType(source, R.id.btn_camera_right, "field 'btnCameraRight'", ImageButton.class);
    target.btnNorthLine = finder.findRequiredViewAsType(source, R.id.btn_north_line, "field 'btnNorthLine'", Button.class);
    target.btnSouthLine = finder.findRequiredViewAsType(source, R.id.btn_south_line, "field 'btnSouthLine'", Button.class);
    target.llDeviceContainer = finder.findRequiredViewAsType(source, R.id.ll_device_container, "field 'llDeviceContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnStationName = null;
    target.btnBoardLeft = null;
    target.btnCameraLeft = null;
    target.btnBoardRight = null;
    target.btnCameraRight = null;
    target.btnNorthLine = null;
    target.btnSouthLine = null;
    target.llDeviceContainer = null;

    this.target = null;
  }
}
