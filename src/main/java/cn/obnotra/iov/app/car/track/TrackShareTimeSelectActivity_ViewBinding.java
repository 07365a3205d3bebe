/*
 * Connects a TrackShareTimeSelectActivity to its layout. The constructor looks up four views into
 * the activity's fields and wires two clickable views to the activity's click methods, keeping
 * those two views so unbind can detach their listeners. unbind clears the fields and listeners and
 * drops the target, so a second call fails.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.cstonline.kartor3.R;

/**
 * Binds the same ids, fields and click handlers as TrackShareTimeSelectActivity$$ViewInjector, in
 * the butterknife 8 form; unbind() may run once.
 */
public class TrackShareTimeSelectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the "already unbound" flag.
     */
    private TrackShareTimeSelectActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View chooseWeixinLlView;
    private View trackShareTimeSendBtnView;

    @UiThread
    public TrackShareTimeSelectActivity_ViewBinding(TrackShareTimeSelectActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackShareTimeSelectActivity_ViewBinding(final TrackShareTimeSelectActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that message.
        target.mTimeSelector = Utils.findRequiredViewAsType(source, R.id.time_selector, "field 'mTimeSelector'", CircularTimeSelector.class);
        target.mTimeStopShare = Utils.findRequiredViewAsType(source, R.id.time_stop_share, "field 'mTimeStopShare'", TextView.class);
        target.mTimeValue = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'mTimeValue'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_btn, "field 'mCheckBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.choose_weixin_ll, "method 'onShareToWeiXinClick'");
        chooseWeixinLlView = view;
        // A debouncing listener ignores clicks that follow one another too quickly, so a double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareToWeiXinClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.track_share_time_send_btn, "method 'onBtnSendClick'");
        trackShareTimeSendBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSendClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackShareTimeSelectActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeSelector = null;
        target.mTimeStopShare = null;
        target.mTimeValue = null;
        target.mCheckBox = null;

        // The listeners are removed so these views no longer reach the activity through them.
        chooseWeixinLlView.setOnClickListener(null);
        chooseWeixinLlView = null;
        trackShareTimeSendBtnView.setOnClickListener(null);
        trackShareTimeSendBtnView = null;
    }
}
