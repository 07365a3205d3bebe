/*
 * Looks up the team map screen's views under a root view, stores fifteen of them into the
 * activity's fields with a type check, and routes the clicks of eight views to the activity's
 * handlers; unbind undoes both. Every lookup is required, so a layout lacking one of these ids, or
 * holding one with another view type, stops construction with an IllegalStateException whose
 * message carries the quoted field or method description. The binding keeps its own reference to
 * each clickable view, because three of them have no field on the activity and unbind must still
 * reach them to detach their listeners.
 */
package cn.obnotra.iov.app.home.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.chat.ui.CountdownChronometer;
import cn.obnotra.iov.app.ui.NewFunctionDot;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

/**
 * Binds the same ids, fields and click handlers as TeamMapActivity$$ViewInjector, in the
 * butterknife 8 form; unbind() may run once.
 */
public class TeamMapActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; a null target marks the binding as already
     * cleared, which is what makes a second unbind throw.
     */
    private TeamMapActivity target;

    /**
     * One reference per clickable view. The views for goBackChat, shareToOuter and lookJoinNum
     * exist only here, so these fields are the only way unbind can remove their listeners.
     */
    private View updateTimeView;
    private View teamSwitchBtnView;
    private View teamBackNavBtnView;
    private View teamPersonHeaderLocationView;
    private View teamSharePhoneLocationView;
    private View teamBackChatLayoutView;
    private View headerRightBtnView;
    private View teamPersonNumView;

    @UiThread
    public TeamMapActivity_ViewBinding(TeamMapActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root that contains these ids works, for example an inflated layout rather than the decor
     * view. The lookups run in order, so a failure leaves the fields before it assigned and the
     * ones after it untouched.
     */
    @UiThread
    public TeamMapActivity_ViewBinding(final TeamMapActivity target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are two steps here because the same view is needed twice: cast for the
        // field, and uncast for the listener and the reference kept for unbind. The description
        // names both the field and the method so an error tells which binding failed.
        view = Utils.findRequiredView(source, R.id.update_time, "field 'mUpdateBtn' and method 'setSelectTime'");
        target.mUpdateBtn = Utils.castView(view, R.id.update_time, "field 'mUpdateBtn'", FrameLayout.class);
        updateTimeView = view;
        // The debouncing listener ignores a click that arrives before an earlier one has been
        // handled and re-enabled on the main thread, so a double tap calls setSelectTime once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSelectTime();
            }
        });
        // Field-only views need no listener, so lookup and cast are done in one call.
        target.mBackToChatImage = Utils.findRequiredViewAsType(source, R.id.back_chat_icon, "field 'mBackToChatImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.team_switch_btn, "field 'mSwitchShowView' and method 'setSwitchPersonOrCar'");
        // SwitchShowView is not imported because it is in this package. The cast fails at bind
        // time if the layout holds another view type under this id.
        target.mSwitchShowView = Utils.castView(view, R.id.team_switch_btn, "field 'mSwitchShowView'", SwitchShowView.class);
        teamSwitchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSwitchPersonOrCar();
            }
        });
        target.mLinTeamSwitch = Utils.findRequiredViewAsType(source, R.id.lin_team_switch, "field 'mLinTeamSwitch'", RelativeLayout.class);
        target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", CountdownChronometer.class);
        target.mJoinPromptText = Utils.findRequiredViewAsType(source, R.id.join_prompt_text, "field 'mJoinPromptText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.team_back_nav_btn, "field 'mNavBtn' and method 'setNavBtn'");
        target.mNavBtn = Utils.castView(view, R.id.team_back_nav_btn, "field 'mNavBtn'", ImageButton.class);
        teamBackNavBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setNavBtn();
            }
        });
        target.mTeamSwitchFunctionDot = Utils.findRequiredViewAsType(source, R.id.team_switch_dot, "field 'mTeamSwitchFunctionDot'", NewFunctionDot.class);
        target.mUpdateTimeFunctionDot = Utils.findRequiredViewAsType(source, R.id.update_time_dot, "field 'mUpdateTimeFunctionDot'", NewFunctionDot.class);
        target.mTeamBackChatFunctionDot = Utils.findRequiredViewAsType(source, R.id.back_chat_dot, "field 'mTeamBackChatFunctionDot'", NewFunctionDot.class);
        target.mMapPeopleNum = Utils.findRequiredViewAsType(source, R.id.team_share_people_numbwe, "field 'mMapPeopleNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.team_person_header_location, "field 'mLocationWithHeader' and method 'locationWithHeader'");
        target.mLocationWithHeader = Utils.castView(view, R.id.team_person_header_location, "field 'mLocationWithHeader'", LinearLayout.class);
        teamPersonHeaderLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locationWithHeader();
            }
        });
        target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
        target.mTeamMapHead = Utils.findRequiredViewAsType(source, R.id.team_map_voice_header_layout, "field 'mTeamMapHead'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.team_share_phone_location, "field 'mFollowView' and method 'lookLocation'");
        // Like SwitchShowView, LocationFollowView is resolved from this package.
        target.mFollowView = Utils.castView(view, R.id.team_share_phone_location, "field 'mFollowView'", LocationFollowView.class);
        teamSharePhoneLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookLocation();
            }
        });
        // This view has no field, only a handler. The handler takes no view argument, so no cast
        // is done, and the only reference to the view is the one kept for unbind.
        view = Utils.findRequiredView(source, R.id.team_back_chat_layout, "method 'goBackChat'");
        teamBackChatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBackChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_right_btn, "method 'shareToOuter'");
        headerRightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToOuter();
            }
        });
        view = Utils.findRequiredView(source, R.id.team_person_num, "method 'lookJoinNum'");
        teamPersonNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookJoinNum();
            }
        });
    }

    /**
     * Callers must invoke this once, on the UI thread, when the activity is finished with its
     * views. Subclasses overriding it must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        TeamMapActivity target = this.target;
        // A second call finds target already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before the other steps means a call that throws partway still counts
        // as unbound.
        this.target = null;

        // Once unbind returns, activity code that reads these fields gets null and must check for
        // it.
        target.mUpdateBtn = null;
        target.mBackToChatImage = null;
        target.mSwitchShowView = null;
        target.mLinTeamSwitch = null;
        target.mChronometer = null;
        target.mJoinPromptText = null;
        target.mNavBtn = null;
        target.mTeamSwitchFunctionDot = null;
        target.mUpdateTimeFunctionDot = null;
        target.mTeamBackChatFunctionDot = null;
        target.mMapPeopleNum = null;
        target.mLocationWithHeader = null;
        target.mMapTrafficSwitchButton = null;
        target.mTeamMapHead = null;
        target.mFollowView = null;

        // Each anonymous listener captures target. Clearing them means the views no longer reach
        // the activity, and a late click does nothing instead of calling into it.
        updateTimeView.setOnClickListener(null);
        updateTimeView = null;
        teamSwitchBtnView.setOnClickListener(null);
        teamSwitchBtnView = null;
        teamBackNavBtnView.setOnClickListener(null);
        teamBackNavBtnView = null;
        teamPersonHeaderLocationView.setOnClickListener(null);
        teamPersonHeaderLocationView = null;
        teamSharePhoneLocationView.setOnClickListener(null);
        teamSharePhoneLocationView = null;
        teamBackChatLayoutView.setOnClickListener(null);
        teamBackChatLayoutView = null;
        headerRightBtnView.setOnClickListener(null);
        headerRightBtnView = null;
        teamPersonNumView.setOnClickListener(null);
        teamPersonNumView = null;
    }
}
