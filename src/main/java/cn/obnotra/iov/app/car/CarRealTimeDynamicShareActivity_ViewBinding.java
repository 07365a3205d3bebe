/*
 * Fills the share activity's package-visible view fields and wires five debounced clicks to its
 * methods, all inside the constructor. Each lookup fails at once with a message naming the field
 * (and method) if the id is missing or the view has another type. The five clicked views are also
 * kept in fields, so unbind can later detach their listeners. Unbind then nulls every bound field,
 * leaving the activity holding no view references.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.chat.ui.CountdownChronometer;
import cn.obnotra.iov.app.ui.TrackCountdownCircle;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

/**
 * Binds CarRealTimeDynamicShareActivity's @InjectView fields and @OnClick handlers; unbind() may
 * run once.
 */
public class CarRealTimeDynamicShareActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until unbind, and its null state is what marks the
     * binding as cleared.
     */
    private CarRealTimeDynamicShareActivity target;

    /**
     * The five views that carry click listeners are kept only so unbind can remove those
     * listeners.
     */
    private View carNavBtnView;
    private View personNavBtnView;
    private View trackMileLayoutView;
    private View trackOilLayoutView;
    private View headerRightBtnView;

    @UiThread
    public CarRealTimeDynamicShareActivity_ViewBinding(CarRealTimeDynamicShareActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below searches under this source view.
     */
    @UiThread
    public CarRealTimeDynamicShareActivity_ViewBinding(final CarRealTimeDynamicShareActivity target, View source) {
        this.target = target;

        // This is reused as a temporary for each view that both fills a field and takes a click.
        View view;
        // This finds and casts in one step; the quoted text is used in the error when the id is
        // absent or the view is not a FrameLayout.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", FrameLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
        target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", CountdownChronometer.class);
        // The lookup and the cast are separate because the raw view is also needed for the
        // listener and the field kept for unbind.
        view = Utils.findRequiredView(source, R.id.car_nav_btn, "field 'mCarNavBtn' and method 'followCar'");
        target.mCarNavBtn = Utils.castView(view, R.id.car_nav_btn, "field 'mCarNavBtn'", CheckBox.class);
        carNavBtnView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap runs followCar only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.followCar();
            }
        });
        // This is the same pattern: an ImageButton field, with clicks going to setPersonCenter.
        view = Utils.findRequiredView(source, R.id.person_nav_btn, "field 'mPersonNavBtn' and method 'setPersonCenter'");
        target.mPersonNavBtn = Utils.castView(view, R.id.person_nav_btn, "field 'mPersonNavBtn'", ImageButton.class);
        personNavBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPersonCenter();
            }
        });
        target.mTrackTimeTv = Utils.findRequiredViewAsType(source, R.id.track_time_tv, "field 'mTrackTimeTv'", TextView.class);
        target.mTrackMileTv = Utils.findRequiredViewAsType(source, R.id.track_mile_tv, "field 'mTrackMileTv'", TextView.class);
        target.mTrackOilTv = Utils.findRequiredViewAsType(source, R.id.track_oil_tv, "field 'mTrackOilTv'", TextView.class);
        // A LinearLayout is made clickable here, and its clicks go to toggleMile.
        view = Utils.findRequiredView(source, R.id.track_mile_layout, "field 'mTrackMileLayout' and method 'toggleMile'");
        target.mTrackMileLayout = Utils.castView(view, R.id.track_mile_layout, "field 'mTrackMileLayout'", LinearLayout.class);
        trackMileLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleMile();
            }
        });
        // The oil layout uses the same pattern, with clicks going to toggleOil.
        view = Utils.findRequiredView(source, R.id.track_oil_layout, "field 'mTrackOilLayout' and method 'toggleOil'");
        target.mTrackOilLayout = Utils.castView(view, R.id.track_oil_layout, "field 'mTrackOilLayout'", LinearLayout.class);
        trackOilLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleOil();
            }
        });
        target.mBeginPlaceTv = Utils.findRequiredViewAsType(source, R.id.begin_place_tv, "field 'mBeginPlaceTv'", TextView.class);
        target.mEndPlaceTv = Utils.findRequiredViewAsType(source, R.id.end_place_tv, "field 'mEndPlaceTv'", TextView.class);
        target.mBeginTimeTv = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'mBeginTimeTv'", TextView.class);
        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
        target.mHeaderTitleLoading = Utils.findRequiredViewAsType(source, R.id.header_title_loading, "field 'mHeaderTitleLoading'", ProgressBar.class);
        target.mTrackTimeMainLayout = Utils.findRequiredViewAsType(source, R.id.track_time_main_layout, "field 'mTrackTimeMainLayout'", FrameLayout.class);
        target.mTimeDisplayLayout = Utils.findRequiredViewAsType(source, R.id.time_display_layout, "field 'mTimeDisplayLayout'", FrameLayout.class);
        target.mCountdownCircle = Utils.findRequiredViewAsType(source, R.id.count_down_circle, "field 'mCountdownCircle'", TrackCountdownCircle.class);
        target.mRoadConditionCb = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mRoadConditionCb'", MapTrafficSwitchButton.class);
        // The header's right button starts sharing through toShare.
        view = Utils.findRequiredView(source, R.id.header_right_btn, "field 'mHeaderRightBtn' and method 'toShare'");
        target.mHeaderRightBtn = Utils.castView(view, R.id.header_right_btn, "field 'mHeaderRightBtn'", ImageButton.class);
        headerRightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the field can be cleared before the views are released.
        CarRealTimeDynamicShareActivity target = this.target;
        // A second call lands here and throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no references to views after unbind.
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mChronometer = null;
        target.mCarNavBtn = null;
        target.mPersonNavBtn = null;
        target.mTrackTimeTv = null;
        target.mTrackMileTv = null;
        target.mTrackOilTv = null;
        target.mTrackMileLayout = null;
        target.mTrackOilLayout = null;
        target.mBeginPlaceTv = null;
        target.mEndPlaceTv = null;
        target.mBeginTimeTv = null;
        target.mEndTimeTv = null;
        target.mHeaderTitleLoading = null;
        target.mTrackTimeMainLayout = null;
        target.mTimeDisplayLayout = null;
        target.mCountdownCircle = null;
        target.mRoadConditionCb = null;
        target.mHeaderRightBtn = null;

        // Each anonymous listener holds the activity, so removing it cuts the link from view to
        // activity before the stored view reference is dropped.
        carNavBtnView.setOnClickListener(null);
        carNavBtnView = null;
        personNavBtnView.setOnClickListener(null);
        personNavBtnView = null;
        trackMileLayoutView.setOnClickListener(null);
        trackMileLayoutView = null;
        trackOilLayoutView.setOnClickListener(null);
        trackOilLayoutView = null;
        headerRightBtnView.setOnClickListener(null);
        headerRightBtnView = null;
    }
}
