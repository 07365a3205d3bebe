/*
 * Binds the choose-city activity's layout views into its fields from a root view, and makes the
 * close button call closeCityLayer; unbind clears them again. Every lookup is required, so the
 * binding must be built after setContentView, and unbind may run only once.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.cstonline.kartor3.R;

public class BreakRulesCustomQueryChooseCityActivity_ViewBinding implements Unbinder {
    private BreakRulesCustomQueryChooseCityActivity target;
    private View view2131296978;

    @UiThread
    public BreakRulesCustomQueryChooseCityActivity_ViewBinding(BreakRulesCustomQueryChooseCityActivity target) {
        // The decor view is the search root, so every id must be inside the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BreakRulesCustomQueryChooseCityActivity_ViewBinding(final BreakRulesCustomQueryChooseCityActivity target, View source) {
        this.target = target;
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_data_layout, "field 'mDataLayout'", LinearLayout.class);
        target.mProvinceLayerView = Utils.findRequiredView(source, R.id.province_layer, "field 'mProvinceLayerView'");
        target.mProvinceListView = Utils.findRequiredViewAsType(source, R.id.list_province, "field 'mProvinceListView'", ListView.class);
        target.mAlphabeticBar = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_bar, "field 'mAlphabeticBar'", QuickAlphabeticBar.class);
        target.mAlphabeticTv = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_tv, "field 'mAlphabeticTv'", TextView.class);
        target.mCityLayerView = Utils.findRequiredView(source, R.id.city_layer, "field 'mCityLayerView'");
        target.mProvinceNameView = Utils.findRequiredViewAsType(source, R.id.province_name, "field 'mProvinceNameView'", TextView.class);
        target.mCityListView = Utils.findRequiredViewAsType(source, R.id.list_city, "field 'mCityListView'", ListView.class);
        // The close button is not stored on the activity; only this binding keeps it, so that the
        // listener can be detached later.
        View view = Utils.findRequiredView(source, R.id.close_city_layer, "method 'closeCityLayer'");
        this.view2131296978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeCityLayer();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BreakRulesCustomQueryChooseCityActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of acting on
        // released views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mProvinceLayerView = null;
        target.mProvinceListView = null;
        target.mAlphabeticBar = null;
        target.mAlphabeticTv = null;
        target.mCityLayerView = null;
        target.mProvinceNameView = null;
        target.mCityListView = null;
        // The listener captures the activity, so it is removed to stop the view from keeping the
        // activity reachable.
        this.view2131296978.setOnClickListener(null);
        this.view2131296978 = null;
    }
}
