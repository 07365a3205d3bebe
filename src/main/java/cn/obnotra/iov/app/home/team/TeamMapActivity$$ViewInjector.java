/*
 * Binds the views of a TeamMapActivity to its fields and wires click handlers to its methods, then
 * later clears those fields. inject looks each view up by resource id through the Finder in the
 * given source and casts it to the field's declared type. For clickable views it attaches an
 * anonymous listener that forwards every click to a no-argument method on the target. reset nulls
 * every field that inject assigned, but it leaves the click listeners attached to their views.
 */
package cn.obnotra.iov.app.home.team;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.chat.ui.CountdownChronometer;
import cn.obnotra.iov.app.ui.NewFunctionDot;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

public class TeamMapActivity$$ViewInjector {
    /**
     * ButterKnife's findRequiredView fails with an error that includes the description string when
     * the id is absent. A layout that lacks any of these ids therefore stops injection at that
     * lookup, and the fields after it stay unset.
     */
    public static void inject(ButterKnife.Finder finder, final cn.obnotra.iov.app.home.team.TeamMapActivity target, Object source) {
        // One local holds the current lookup, so the same view instance is both cast into the
        // field and given the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.update_time, "field 'mUpdateBtn' and method 'setSelectTime'");
        // Each cast assumes the layout declares that id with a compatible view class; a mismatch
        // throws ClassCastException during injection.
        target.mUpdateBtn = (FrameLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.setSelectTime();
                    }
                });
        target.mBackToChatImage = (ImageView) finder.findRequiredView(source, R.id.back_chat_icon, "field 'mBackToChatImage'");
        view = finder.findRequiredView(source, R.id.team_switch_btn, "field 'mSwitchShowView' and method 'setSwitchPersonOrCar'");
        // SwitchShowView is the one widget here whose click calls setSwitchPersonOrCar, which
        // toggles the marker type between person and car.
        target.mSwitchShowView = (SwitchShowView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.setSwitchPersonOrCar();
                    }
                });
        target.mLinTeamSwitch = (RelativeLayout) finder.findRequiredView(source, R.id.lin_team_switch, "field 'mLinTeamSwitch'");
        target.mChronometer = (CountdownChronometer) finder.findRequiredView(source, R.id.chronometer, "field 'mChronometer'");
        target.mJoinPromptText = (TextView) finder.findRequiredView(source, R.id.join_prompt_text, "field 'mJoinPromptText'");
        view = finder.findRequiredView(source, R.id.team_back_nav_btn, "field 'mNavBtn' and method 'setNavBtn'");
        target.mNavBtn = (ImageButton) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.setNavBtn();
                    }
                });
        target.mTeamSwitchFunctionDot = (NewFunctionDot) finder.findRequiredView(source, R.id.team_switch_dot, "field 'mTeamSwitchFunctionDot'");
        target.mUpdateTimeFunctionDot = (NewFunctionDot) finder.findRequiredView(source, R.id.update_time_dot, "field 'mUpdateTimeFunctionDot'");
        target.mTeamBackChatFunctionDot = (NewFunctionDot) finder.findRequiredView(source, R.id.back_chat_dot, "field 'mTeamBackChatFunctionDot'");
        target.mMapPeopleNum = (TextView) finder.findRequiredView(source, R.id.team_share_people_numbwe, "field 'mMapPeopleNum'");
        view = finder.findRequiredView(source, R.id.team_person_header_location, "field 'mLocationWithHeader' and method 'locationWithHeader'");
        target.mLocationWithHeader = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.locationWithHeader();
                    }
                });
        target.mMapTrafficSwitchButton = (MapTrafficSwitchButton) finder.findRequiredView(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'");
        target.mTeamMapHead = (RelativeLayout) finder.findRequiredView(source, R.id.team_map_voice_header_layout, "field 'mTeamMapHead'");
        // The follow view is both stored and made clickable, because lookLocation reads and
        // toggles its checked state.
        view = finder.findRequiredView(source, R.id.team_share_phone_location, "field 'mFollowView' and method 'lookLocation'");
        target.mFollowView = (LocationFollowView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.lookLocation();
                    }
                });
        // The next three ids (team_back_chat_layout, header_right_btn, team_person_num) are bound
        // only to click methods. No field keeps them, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.team_back_chat_layout, "method 'goBackChat'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.goBackChat();
                    }
                });
        view = finder.findRequiredView(source, R.id.header_right_btn, "method 'shareToOuter'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.shareToOuter();
                    }
                });
        view = finder.findRequiredView(source, R.id.team_person_num, "method 'lookJoinNum'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.lookJoinNum();
                    }
                });
    }

    /**
     * Nulls the fifteen fields set by inject, so the activity no longer holds view references.
     * Call it only after inject, because it does not touch listeners or the views themselves.
     */
    public static void reset(cn.obnotra.iov.app.home.team.TeamMapActivity target) {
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
    }
}
