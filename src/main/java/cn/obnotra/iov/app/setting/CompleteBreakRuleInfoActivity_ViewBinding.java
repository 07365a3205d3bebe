/*
 * Connects CompleteBreakRuleInfoActivity to its layout. The constructor looks up each view in
 * source, stores it in the activity's fields, and attaches click listeners that forward to the
 * activity's handler methods. Each clickable view is also kept in a field of its own so unbind can
 * detach its listener later. unbind clears the target reference first, then nulls the injected
 * fields and listeners; a second call throws.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CompleteBreakRuleInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind, which is how a repeated unbind is detected.
     */
    private CompleteBreakRuleInfoActivity target;

    private View view2131297682;
    private View view2131296587;
    private View view2131298866;
    private View view2131296689;
    private View view2131296677;
    private View view2131296675;

    @UiThread
    public CompleteBreakRuleInfoActivity_ViewBinding(CompleteBreakRuleInfoActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set, as
        // onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteBreakRuleInfoActivity_ViewBinding(final CompleteBreakRuleInfoActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised when the view is missing or of another
        // type, so a layout change shows up at bind time.
        target.mCarPlateTv = Utils.findRequiredViewAsType(source, R.id.car_plate_text, "field 'mCarPlateTv'", TextView.class);
        target.mCarAttributionLabel = Utils.findRequiredViewAsType(source, R.id.car_attribution_label, "field 'mCarAttributionLabel'", TextView.class);
        target.mCarAttributionTv = Utils.findRequiredViewAsType(source, R.id.car_attribution_text, "field 'mCarAttributionTv'", TextView.class);
        // This view backs both a field and a click handler, so it is found once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.car_frame_no_layout, "field 'mCarFrameNoLayout' and method 'onCarFramNoClick'");
        target.mCarFrameNoLayout = Utils.castView(view, R.id.car_frame_no_layout, "field 'mCarFrameNoLayout'", RelativeLayout.class);
        // Kept only so unbind can remove this listener.
        view2131296689 = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // settled, so a double tap does not open two edit screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarFramNoClick();
            }
        });
        target.mCarFrameNoTv = Utils.findRequiredViewAsType(source, R.id.car_frame_no_text, "field 'mCarFrameNoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.car_engines_layout, "field 'mCarEnginesLayout' and method 'onCarEnginesClick'");
        target.mCarEnginesLayout = Utils.castView(view, R.id.car_engines_layout, "field 'mCarEnginesLayout'", RelativeLayout.class);
        view2131296677 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarEnginesClick();
            }
        });
        target.mCarEnginesTv = Utils.findRequiredViewAsType(source, R.id.car_engines_text, "field 'mCarEnginesTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.car_driving_no_layout, "field 'mCarDrivingNoLayout' and method 'onCarDrivingNoClick'");
        target.mCarDrivingNoLayout = Utils.castView(view, R.id.car_driving_no_layout, "field 'mCarDrivingNoLayout'", RelativeLayout.class);
        view2131296675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarDrivingNoClick();
            }
        });
        target.mCarDrivingNoTv = Utils.findRequiredViewAsType(source, R.id.car_driving_no_text, "field 'mCarDrivingNoTv'", TextView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_data_layout, "field 'mDataLayout'", LinearLayout.class);
        // This row has a click handler but no field, so this binding's own field is the only
        // reference to it.
        view = Utils.findRequiredView(source, R.id.car_attribution_layout, "method 'onChooseCity'");
        view2131296587 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseCity();
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_tips1, "method 'goToTips1'");
        view2131298866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToTips1();
            }
        });
        // The header's right title triggers the save; debouncing also keeps a quick double tap
        // from sending two saves.
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
        view2131297682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteBreakRuleInfoActivity target = this.target;
        // Throws on a second unbind, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so later calls hit the check above.
        this.target = null;

        target.mCarPlateTv = null;
        target.mCarAttributionLabel = null;
        target.mCarAttributionTv = null;
        target.mCarFrameNoLayout = null;
        target.mCarFrameNoTv = null;
        target.mCarEnginesLayout = null;
        target.mCarEnginesTv = null;
        target.mCarDrivingNoLayout = null;
        target.mCarDrivingNoTv = null;
        target.mMainLayout = null;
        target.mDataLayout = null;

        // Removing the listeners drops their references to the activity held through the handler
        // calls.
        view2131296689.setOnClickListener(null);
        view2131296689 = null;
        view2131296677.setOnClickListener(null);
        view2131296677 = null;
        view2131296675.setOnClickListener(null);
        view2131296675 = null;
        view2131296587.setOnClickListener(null);
        view2131296587 = null;
        view2131298866.setOnClickListener(null);
        view2131298866 = null;
        view2131297682.setOnClickListener(null);
        view2131297682 = null;
    }
}
