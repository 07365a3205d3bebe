/*
 * Wires the share time screen. Four required views are found under the source root and stored on
 * the activity. The send button gets a debounced listener that calls the activity's
 * onBtnSendClick. The button is kept so unbind can remove that listener; unbind also nulls the
 * activity's fields and throws on a second call.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.cstonline.kartor3.R;

/**
 * Binds the same ids, fields and click handler as SelectTimeForShareActivity$$ViewInjector, in
 * the butterknife 8 form; unbind() may run once.
 */
public class SelectTimeForShareActivity_ViewBinding implements Unbinder {
    private SelectTimeForShareActivity target;

    /**
     * Held only so unbind can take the listener off the button, since the activity has no field
     * for it.
     */
    private View trackShareTimeSendBtnView;

    @UiThread
    public SelectTimeForShareActivity_ViewBinding(SelectTimeForShareActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTimeForShareActivity_ViewBinding(final SelectTimeForShareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view has another type, and
        // names the field in its message.
        target.mTimeSelector = Utils.findRequiredViewAsType(source, R.id.time_selector, "field 'mTimeSelector'", CircularTimeSelector.class);
        target.mTimeStopShare = Utils.findRequiredViewAsType(source, R.id.time_stop_share, "field 'mTimeStopShare'", TextView.class);
        target.mTimeValue = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'mTimeValue'", TextView.class);
        target.mPickUpPersonPrompt = Utils.findRequiredViewAsType(source, R.id.pick_up_person_prompt, "field 'mPickUpPersonPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.track_share_time_send_btn, "method 'onBtnSendClick'");
        trackShareTimeSendBtnView = view;
        // The debouncing listener collapses rapid repeated taps into one onBtnSendClick call.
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
        SelectTimeForShareActivity target = this.target;
        // This check works because target is set to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeSelector = null;
        target.mTimeStopShare = null;
        target.mTimeValue = null;
        target.mPickUpPersonPrompt = null;

        // Removing the listener stops the button from keeping a reference to the activity.
        trackShareTimeSendBtnView.setOnClickListener(null);
        trackShareTimeSendBtnView = null;
    }
}
