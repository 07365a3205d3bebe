/*
 * Connects FilterActivity's grid, text, city-bar and header fields to views found under a source
 * view, and hooks the header right title's click to rightTitleClick. The constructor fills every
 * field at once, and unbind later clears them and removes the listener. Unbind works once per
 * binding; calling it again throws.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CityAddrChooseBar;
import cn.cstonline.kartor3.R;

public class FilterActivity_ViewBinding implements Unbinder {
    private FilterActivity target;

    /**
     * Keeps the clicked header view so unbind can remove its listener later.
     */
    private View view2131297682;

    @UiThread
    public FilterActivity_ViewBinding(FilterActivity target) {
        // The decor view spans the whole window, so every lookup below searches the activity's
        // full layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilterActivity_ViewBinding(final FilterActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mTimeGridView = Utils.findRequiredViewAsType(source, R.id.gv_organization_time, "field 'mTimeGridView'", RecyclerView.class);
        target.mTypeGridView = Utils.findRequiredViewAsType(source, R.id.gv_activity_type, "field 'mTypeGridView'", RecyclerView.class);
        target.mSortGridView = Utils.findRequiredViewAsType(source, R.id.gv_activity_sort, "field 'mSortGridView'", RecyclerView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_type, "field 'mTypeTv'", TextView.class);
        target.mCityAddrChooseBar = Utils.findRequiredViewAsType(source, R.id.city_filter_layout, "field 'mCityAddrChooseBar'", CityAddrChooseBar.class);
        target.mHeaderLeftTitle = Utils.findRequiredViewAsType(source, R.id.header_left_title, "field 'mHeaderLeftTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'rightTitleClick'");
        view2131297682 = view;
        // The debouncing listener drops rapid repeat taps before they reach rightTitleClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightTitleClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterActivity target = this.target;
        // The target is nulled on the first unbind, so a second call ends here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTimeGridView = null;
        target.mTypeGridView = null;
        target.mSortGridView = null;
        target.mTypeTv = null;
        target.mCityAddrChooseBar = null;
        target.mHeaderLeftTitle = null;

        // Clearing the listener stops the view from keeping the activity alive through the
        // anonymous class.
        view2131297682.setOnClickListener(null);
        view2131297682 = null;
    }
}
