/*
 * Connects the activity's layout views to its annotated fields and sends clicks on the
 * occurrence-time field, the picture, video, submit and back views to the activity's onClick. The
 * constructor looks up each view by id and casts it to the field's type, and for clickable views
 * keeps a reference so the listener can be removed later. unbind reverses this by nulling every
 * view field, detaching each click listener and dropping the target, so it may run only once per
 * binding.
 */
package com.bravivo.lggs.ui.activity.event;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class SubmitTollEventActivity_ViewBinding<T extends SubmitTollEventActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these holds a view that received a click listener, so unbind can detach it.
   */
  private View view2131624146;

  private View view2131624150;

  private View view2131624151;

  private View view2131624129;

  private View view2131624127;

  public SubmitTollEventActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.spiEventType = finder.findRequiredViewAsType(source, R.id.spi_event_type, "field 'spiEventType'", AppCompatSpinner.class);
    target.etClassEtc = finder.findRequiredViewAsType(source, R.id.et_class_etc, "field 'etClassEtc'", EditText.class);
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method for that failure.
    view = finder.findRequiredView(source, R.id.tv_occur_time, "field 'etOccurTime' and method 'onClick'");
    target.etOccurTime = finder.castView(view, R.id.tv_occur_time, "field 'etOccurTime'", TextView.class);
    view2131624146 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not, for example, submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDescribe = finder.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    target.main = finder.findRequiredViewAsType(source, R.id.llmain, "field 'main'", LinearLayout.class);
    target.spinTollAll = finder.findRequiredViewAsType(source, R.id.spin_toll_all, "field 'spinTollAll'", Spinner.class);
    target.recyclerPhoto = finder.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.recyclerVideo = finder.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.bt_picture, "field 'btPicture' and method 'onClick'");
    target.btPicture = finder.castView(view, R.id.bt_picture, "field 'btPicture'", Button.class);
    view2131624150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_video, "field 'btVideo' and method 'onClick'");
    target.btVideo = finder.castView(view, R.id.bt_video, "field 'btVideo'", Button.class);
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit and back have no view field in the activity, so only the click listener is attached.
    view = finder.findRequiredView(source, R.id.layout_submit, "method 'onClick'");
    view2131624129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_back, "method 'onClick'");
    view2131624127 = view;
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
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.spiEventType = null;
    target.etClassEtc = null;
    target.etOccurTime = null;
    target.etDescribe = null;
    target.main = null;
    target.spinTollAll = null;
    target.recyclerPhoto = null;
    target.recyclerVideo = null;
    target.btPicture = null;
    target.btVideo = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    view2131624146.setOnClickListener(null);
    view2131624146 = null;
    view2131624150.setOnClickListener(null);
    view2131624150 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624127.setOnClickListener(null);
    view2131624127 = null;

    this.target = null;
  }
}
