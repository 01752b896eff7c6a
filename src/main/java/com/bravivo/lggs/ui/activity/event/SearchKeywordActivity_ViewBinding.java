/*
 * Connects the keyword search screen's views to the activity's fields and sends its four clickable
 * views to their handlers. The time button goes to toCalendar and the back layout to toBack. The
 * clear and search icons both go to onClick, which tells them apart by id. unbind nulls the eight
 * fields, removes the four listeners through the views kept here, and drops the target, so a
 * second call throws.
 */
package com.bravivo.lggs.ui.activity.event;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

public class SearchKeywordActivity_ViewBinding<T extends SearchKeywordActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTime;

  private View viewBack;

  private View viewClear;

  private View viewSearch;

  public SearchKeywordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etKeyword = finder.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    // The same looked-up view is cast into the field and given the listener, so both refer to one
    // instance. A missing id or a wrong type makes the lookup throw with the quoted description.
    view = finder.findRequiredView(source, R.id.btn_time, "field 'btnTime' and method 'toCalendar'");
    target.btnTime = finder.castView(view, R.id.btn_time, "field 'btnTime'", ImageButton.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCalendar();
      }
    });
    target.recyclerSearch = finder.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    target.rlToTime = finder.findRequiredViewAsType(source, R.id.rl_to_time, "field 'rlToTime'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'toBack'");
    target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast. The activity's text watcher shows it only while the
    // keyword field has text.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here rather than on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etKeyword = null;
    target.btnTime = null;
    target.recyclerSearch = null;
    target.rlToTime = null;
    target.layoutBack = null;
    target.ivClear = null;
    target.ivSearch = null;
    target.view = null;

    viewTime.setOnClickListener(null);
    viewTime = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    this.target = null;
  }
}
