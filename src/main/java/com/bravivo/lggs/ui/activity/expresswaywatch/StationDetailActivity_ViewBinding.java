/*
 * Binds StationDetailActivity's views for ButterKnife. The constructor finds each view by id in
 * source and assigns it to the target's package-private field. For the four clickable views it
 * also attaches a listener that calls the matching handler on the target. Those four views are
 * kept in fields so that unbind can detach their listeners and then null every field it set.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jude.rollviewpager.RollPagerView;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseMapActivity_ViewBinding;

public class StationDetailActivity_ViewBinding<T extends StationDetailActivity> extends BaseMapActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View llBackView;
    private View btnZoomView;
    private View btnUpStationView;
    private View btnDownStationView;

    public StationDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
        // The base binding runs first with the same finder and source, and binds the map
        // activity's own views.
        super(target, finder, source);

        View view;
        // A required lookup fails at bind time when the id is missing from the layout, and the
        // description string names the field and method in that error. The view is found and cast
        // in two steps because the untyped view is also kept for the listener.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
        llBackView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a fast double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
        // Views with no handler are found and cast in one call and are not kept here.
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'toMapZoom'");
        target.btnZoom = finder.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
        btnZoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toMapZoom();
            }
        });
        target.imageView = finder.findRequiredViewAsType(source, R.id.img_mark, "field 'imageView'", ImageView.class);
        view = finder.findRequiredView(source, R.id.btn_up_station, "field 'btnUpStation' and method 'upStation'");
        target.btnUpStation = finder.castView(view, R.id.btn_up_station, "field 'btnUpStation'", Button.class);
        btnUpStationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.upStation();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_down_station, "field 'btnDownStation' and method 'downStation'");
        target.btnDownStation = finder.castView(view, R.id.btn_down_station, "field 'btnDownStation'", Button.class);
        btnDownStationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.downStation();
            }
        });
        target.tvTollName = finder.findRequiredViewAsType(source, R.id.tv_toll_name, "field 'tvTollName'", TextView.class);
        target.tvPile = finder.findRequiredViewAsType(source, R.id.tv_pile, "field 'tvPile'", TextView.class);
        target.tvEntrance = finder.findRequiredViewAsType(source, R.id.tv_entrance, "field 'tvEntrance'", TextView.class);
        target.tvExit = finder.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
        target.tvEtcEntrance = finder.findRequiredViewAsType(source, R.id.tv_etc_entrance, "field 'tvEtcEntrance'", TextView.class);
        target.tvEtcExit = finder.findRequiredViewAsType(source, R.id.tv_etc_exit, "field 'tvEtcExit'", TextView.class);
        target.rollPagerView = finder.findRequiredViewAsType(source, R.id.roll_pager_view, "field 'rollPagerView'", RollPagerView.class);
        target.tvNoPic = finder.findRequiredViewAsType(source, R.id.tv_no_pic, "field 'tvNoPic'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind so this method still holds it after the base
        // class has run.
        T target = (T) this.target;
        super.unbind();
        target.llBack = null;
        target.tvTitle = null;
        target.btnZoom = null;
        target.imageView = null;
        target.btnUpStation = null;
        target.btnDownStation = null;
        target.tvTollName = null;
        target.tvPile = null;
        target.tvEntrance = null;
        target.tvExit = null;
        target.tvEtcEntrance = null;
        target.tvEtcExit = null;
        target.rollPagerView = null;
        target.tvNoPic = null;
        // The anonymous listeners capture target, so detaching them stops these views from keeping
        // the activity reachable.
        llBackView.setOnClickListener(null);
        llBackView = null;
        btnZoomView.setOnClickListener(null);
        btnZoomView = null;
        btnUpStationView.setOnClickListener(null);
        btnUpStationView = null;
        btnDownStationView.setOnClickListener(null);
        btnDownStationView = null;
    }
}
