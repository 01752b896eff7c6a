/*
 * Binds the activity's views and click handlers for ButterKnife. The constructor looks up each
 * view in source, casts it, and stores it in the target's field, then attaches debouncing click
 * listeners that all call target.onClick, which switches on the view id. unbind undoes both steps
 * by clearing the fields and removing the listeners. It may run only once per binding.
 */
package com.bravivo.lggs.ui.activity.event;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bravivo.lggs.R;
import com.bravivo.lggs.view.EmptyLayout;

public class EditBeginningConstructionActivity_ViewBinding<T extends EditBeginningConstructionActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second call is detected.
   */
  protected T target;

  /**
   * The five view fields keep the clickable views so that unbind can detach their listeners; each
   * holds the view for one id wired in the constructor.
   */
  private View view2131624150;

  private View view2131624126;

  private View view2131624169;

  private View view2131624151;

  private View view2131624129;

  public EditBeginningConstructionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConstruct = finder.findRequiredViewAsType(source, R.id.tv_construct, "field 'tvConstruct'", TextView.class);
    target.tvScene = finder.findRequiredViewAsType(source, R.id.tv_scene, "field 'tvScene'", TextView.class);
    target.tvTelephone = finder.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    target.tvRoadType = finder.findRequiredViewAsType(source, R.id.tv_road_type, "field 'tvRoadType'", TextView.class);
    target.tvRoadTypeMain = finder.findRequiredViewAsType(source, R.id.tv_road_type_main, "field 'tvRoadTypeMain'", TextView.class);
    target.tvBeginPile = finder.findRequiredViewAsType(source, R.id.tv_begin_pile, "field 'tvBeginPile'", TextView.class);
    target.tvEndPile = finder.findRequiredViewAsType(source, R.id.tv_end_pile, "field 'tvEndPile'", TextView.class);
    target.tvBeginTime = finder.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etDeal = finder.findRequiredViewAsType(source, R.id.et_deal, "field 'etDeal'", TextView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.recyclerPhoto = finder.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.recyclerVideo = finder.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
    target.rowConstructionDesc = finder.findRequiredViewAsType(source, R.id.rowConstructionDesc, "field 'rowConstructionDesc'", TableRow.class);
    // layout_finish is both a field and a click target, so it is looked up once as a plain View
    // and then cast for the field.
    view = finder.findRequiredView(source, R.id.layout_finish, "field 'layoutFinish' and method 'onClick'");
    target.layoutFinish = finder.castView(view, R.id.layout_finish, "field 'layoutFinish'", RelativeLayout.class);
    view2131624169 = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids have no field of their own, so the view is kept only for unbind.
    view = finder.findRequiredView(source, R.id.layout_submit, "method 'onClick'");
    view2131624129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131624126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_picture, "method 'onClick'");
    view2131624150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_video, "method 'onClick'");
    view2131624151 = view;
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
    // A second call fails here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to these views.
    target.mEmptyLayout = null;
    target.tvTitle = null;
    target.tvConstruct = null;
    target.tvScene = null;
    target.tvTelephone = null;
    target.tvRoadType = null;
    target.tvRoadTypeMain = null;
    target.tvBeginPile = null;
    target.tvEndPile = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvContent = null;
    target.etDeal = null;
    target.scrollView = null;
    target.recyclerPhoto = null;
    target.recyclerVideo = null;
    target.rowConstructionDesc = null;
    target.layoutFinish = null;

    // Removing each listener drops its reference to target before the view is released.
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624150.setOnClickListener(null);
    view2131624150 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;

    // Marks the bindings as cleared for the check at the top.
    this.target = null;
  }
}
