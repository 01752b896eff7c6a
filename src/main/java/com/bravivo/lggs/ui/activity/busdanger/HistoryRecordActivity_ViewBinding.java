package com.bravivo.lggs.ui.activity.busdanger;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;

/**
 * Wires the list, the title and the back click (R.id.bt_back) of HistoryRecordActivity.
 * unbind() may run only once.
 */
public class HistoryRecordActivity_ViewBinding<T extends HistoryRecordActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  public HistoryRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_history, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // bt_back has no field in the activity; this reference lets unbind() clear its listener.
    view = finder.findRequiredView(source, R.id.bt_back, "method 'onClick'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvTitle = null;

    btBackView.setOnClickListener(null);
    btBackView = null;

    this.target = null;
  }
}
