/*
 * Looks up the share-time screen's circular selector and two text views into the activity's
 * fields, and routes the confirm button's clicks to setConfirmBtn. Each lookup is required, so a
 * missing id or wrong view type throws during construction. unbind then nulls the fields and
 * detaches the listener.
 */
package cn.obnotra.iov.app.home.team;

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
 * Binds the same ids, fields and click handler as TeamShareTimeSelectActivity$$ViewInjector, in
 * the butterknife 8 form; unbind() may run once.
 */
public class TeamShareTimeSelectActivity_ViewBinding implements Unbinder {
    private TeamShareTimeSelectActivity target;

    /**
     * The confirm button has no activity field, so this reference is the only way unbind can clear
     * its listener.
     */
    private View teamTimeSelectConfirmBtnView;

    @UiThread
    public TeamShareTimeSelectActivity_ViewBinding(TeamShareTimeSelectActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamShareTimeSelectActivity_ViewBinding(final TeamShareTimeSelectActivity target, View source) {
        this.target = target;

        View view;
        // The fields are assigned in order, so a failed lookup leaves the fields after it
        // unassigned.
        target.mTimeSelector = Utils.findRequiredViewAsType(source, R.id.time_selector, "field 'mTimeSelector'", CircularTimeSelector.class);
        target.mTimeStopShare = Utils.findRequiredViewAsType(source, R.id.time_stop_share, "field 'mTimeStopShare'", TextView.class);
        target.mTimeValue = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'mTimeValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.team_time_select_confirm_btn, "method 'setConfirmBtn'");
        teamTimeSelectConfirmBtnView = view;
        // Debounced: a repeat tap arriving before the first is handled on the main thread does not
        // call setConfirmBtn again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setConfirmBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamShareTimeSelectActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeSelector = null;
        target.mTimeStopShare = null;
        target.mTimeValue = null;

        // The listener captures target; removing it stops late clicks reaching a cleared activity.
        teamTimeSelectConfirmBtnView.setOnClickListener(null);
        teamTimeSelectConfirmBtnView = null;
    }
}
