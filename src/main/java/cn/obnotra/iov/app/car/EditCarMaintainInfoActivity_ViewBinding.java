/*
 * Connects EditCarMaintainInfoActivity's annotated fields and click handlers to the views in its
 * layout. The constructor looks up each view by id, casting the two mileage inputs to EditText,
 * and attaches click listeners that call the matching activity methods. The five clickable views
 * are kept so unbind can detach them. unbind clears every bound field and listener, and a second
 * call throws because the target is already null.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class EditCarMaintainInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private EditCarMaintainInfoActivity target;

    /**
     * Clickable views retained only so unbind can remove their listeners.
     */
    private View view2131297388;
    private View view2131297384;
    private View view2131297682;
    private View view2131297385;
    private View view2131298201;

    @UiThread
    public EditCarMaintainInfoActivity_ViewBinding(EditCarMaintainInfoActivity target) {
        // Uses the window's decor view as the lookup root, so it must run after setContentView has
        // set the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCarMaintainInfoActivity_ViewBinding(final EditCarMaintainInfoActivity target,
                                                   View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // missing any of these views cannot be bound.
        target.mTotalMileageLayout = Utils.findRequiredView(source, R.id.events_maintain_info_total_mileage_layout, "field 'mTotalMileageLayout'");
        view = Utils.findRequiredView(source, R.id.events_maintain_info_total_mileage_tv, "field 'mTotalMileageText' and method 'clickTotalMileLayout'");
        target.mTotalMileageText = Utils.castView(view, R.id.events_maintain_info_total_mileage_tv, "field 'mTotalMileageText'", EditText.class);
        view2131297388 = view;
        // The debouncing listener ignores further clicks until shortly after one is handled, so a
        // rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTotalMileLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.events_maintain_info_last_maintain_tv, "field 'mLastMileageText' and method 'clickLastMile'");
        target.mLastMileageText = Utils.castView(view, R.id.events_maintain_info_last_maintain_tv, "field 'mLastMileageText'", EditText.class);
        view2131297384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLastMile();
            }
        });
        // These views are only read or restyled, so they get no listener.
        target.mMaintainIntervalText = Utils.findRequiredViewAsType(source, R.id.events_maintain_info_maintain_interval_tv, "field 'mMaintainIntervalText'", TextView.class);
        target.mLastTimeTv = Utils.findRequiredViewAsType(source, R.id.car_info_last_time_tv, "field 'mLastTimeTv'", TextView.class);
        target.mEditCarMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_maintain_main_layout, "field 'mEditCarMainLayout'", RelativeLayout.class);
        target.mEditCarDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_maintain_data_layout, "field 'mEditCarDataLayout'", LinearLayout.class);
        target.mLastMaintainTimeArrow = Utils.findRequiredView(source, R.id.last_maintain_time_arrow, "field 'mLastMaintainTimeArrow'");
        target.mMaintainIntervalArrow = Utils.findRequiredView(source, R.id.maintain_interval_arrow, "field 'mMaintainIntervalArrow'");
        // The save title and the two layouts below are bound only for their clicks, not stored in
        // activity fields.
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
        view2131297682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.events_maintain_info_maintain_interval_layout, "method 'setIntervalMileage'");
        view2131297385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIntervalMileage();
            }
        });
        view = Utils.findRequiredView(source, R.id.maintain_last_time_layout, "method 'setTime'");
        view2131298201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTime();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCarMaintainInfoActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTotalMileageLayout = null;
        target.mTotalMileageText = null;
        target.mLastMileageText = null;
        target.mMaintainIntervalText = null;
        target.mLastTimeTv = null;
        target.mEditCarMainLayout = null;
        target.mEditCarDataLayout = null;
        target.mLastMaintainTimeArrow = null;
        target.mMaintainIntervalArrow = null;

        // Detaching the listeners drops their references to the activity.
        view2131297388.setOnClickListener(null);
        view2131297388 = null;
        view2131297384.setOnClickListener(null);
        view2131297384 = null;
        view2131297682.setOnClickListener(null);
        view2131297682 = null;
        view2131297385.setOnClickListener(null);
        view2131297385 = null;
        view2131298201.setOnClickListener(null);
        view2131298201 = null;
    }
}
