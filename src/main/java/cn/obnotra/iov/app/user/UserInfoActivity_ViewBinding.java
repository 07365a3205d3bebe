/*
 * Finds UserInfoActivity's views under a root view, stores fifteen of them in the activity's
 * fields, and routes clicks on eleven views to the activity's handler methods. The binding must be
 * built after the content view exists and before any handler can fire. unbind then nulls the
 * activity's fields and detaches the eleven listeners, using the view references this object keeps
 * for that purpose.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.cstonline.kartor3.R;

/**
 * Binds UserInfoActivity's @InjectView fields and @OnClick handlers; unbind() may run once.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what the second-call check tests.
     */
    private UserInfoActivity target;

    /**
     * The clicked views are kept here so unbind can detach their listeners. Nine of them are never
     * stored on the activity at all.
     */
    private View privacyFriendSwitchView;
    private View userInfoDynamicView;
    private View userInfoKartorNoView;
    private View userInfoNickNameView;
    private View userInfoMoodView;
    private View userInfoSexView;
    private View userInfoBirthView;
    private View userInfoCityView;
    private View userInfoRealNameView;
    private View userInfoIDNumberView;
    private View userInfoDrivingLicenseView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // The decor view is the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // A scratch variable, reused for each view that gets a click handler.
        View view;
        target.mGroupPullHeadLayout = Utils.findRequiredViewAsType(source, R.id.user_info_pull_head_layout, "field 'mGroupPullHeadLayout'", GroupPullHeadLayout.class);
        target.mBackgroundImg = Utils.findRequiredViewAsType(source, R.id.bg_img_view, "field 'mBackgroundImg'", SquareImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.user_info_scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mUserRealNameTv = Utils.findRequiredViewAsType(source, R.id.user_info_real_name_tv, "field 'mUserRealNameTv'", TextView.class);
        target.mUserSexTv = Utils.findRequiredViewAsType(source, R.id.user_info_sex_tv, "field 'mUserSexTv'", TextView.class);
        target.mUserIDNumTv = Utils.findRequiredViewAsType(source, R.id.user_info_ID_number_tv, "field 'mUserIDNumTv'", TextView.class);
        target.mUserCityTv = Utils.findRequiredViewAsType(source, R.id.user_info_city_tv, "field 'mUserCityTv'", TextView.class);
        target.mUserBirthTv = Utils.findRequiredViewAsType(source, R.id.user_info_birth_tv, "field 'mUserBirthTv'", TextView.class);
        // Looked up without a type, so the field receives the view as a plain View.
        target.mItemRightArraw = Utils.findRequiredView(source, R.id.item_right_arrow, "field 'mItemRightArraw'");
        target.mUserNickNameTv = Utils.findRequiredViewAsType(source, R.id.user_info_nickName_tv, "field 'mUserNickNameTv'", TextView.class);
        target.mUserKartorNoTv = Utils.findRequiredViewAsType(source, R.id.user_info_kartorNo_tv, "field 'mUserKartorNoTv'", TextView.class);
        target.mUserMoodTv = Utils.findRequiredViewAsType(source, R.id.user_info_mood_tv, "field 'mUserMoodTv'", TextView.class);
        // This view backs both a field and a handler: it is found once, castView checks its type
        // for the field, and then the listener is attached to the same view.
        view = Utils.findRequiredView(source, R.id.privacy_friend_switch, "field 'friendSwitchButton' and method 'isCheckedFriend'");
        target.friendSwitchButton = Utils.castView(view, R.id.privacy_friend_switch, "field 'friendSwitchButton'", CheckBox.class);
        privacyFriendSwitchView = view;
        // The debouncing listener ignores further clicks on any of these views until the main
        // thread re-enables clicks after the first one, so a quick double tap calls the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.isCheckedFriend();
            }
        });
        // The same field-plus-handler pattern is used for the new-dynamic row.
        view = Utils.findRequiredView(source, R.id.user_info_dynamic, "field 'mNewDynamicLayout' and method 'onNewDynamicClick'");
        target.mNewDynamicLayout = Utils.castView(view, R.id.user_info_dynamic, "field 'mNewDynamicLayout'", LinearLayout.class);
        userInfoDynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewDynamicClick();
            }
        });
        // A plain field lookup; the order of lookups matters only in that each one must succeed
        // before the next runs.
        target.mNewDynamicTv = Utils.findRequiredViewAsType(source, R.id.user_info_dynamic_tv, "field 'mNewDynamicTv'", TextView.class);
        // From here on, the views only carry a handler; none of them is assigned to an activity
        // field.
        view = Utils.findRequiredView(source, R.id.user_info_kartor_no, "method 'onSetKartorNo'");
        userInfoKartorNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetKartorNo();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_nickName, "method 'onSetNickName'");
        userInfoNickNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetNickName();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_mood, "method 'onSetMood'");
        userInfoMoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetMood();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_sex, "method 'onSetSex'");
        userInfoSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetSex();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_birth, "method 'onSetBirth'");
        userInfoBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetBirth();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_city, "method 'onSetCity'");
        userInfoCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetCity();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_real_name, "method 'onSetRealName'");
        userInfoRealNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetRealName();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_ID_number, "method 'onSetIDNumber'");
        userInfoIDNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetIDNumber();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_driving_license, "method 'onSetDrivingLicense'");
        userInfoDrivingLicenseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetDrivingLicense();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local because this.target is nulled before the fields are
        // cleared.
        UserInfoActivity target = this.target;
        // A second unbind fails here instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity holds no view references, so handler code that runs later sees
        // null fields.
        target.mGroupPullHeadLayout = null;
        target.mBackgroundImg = null;
        target.mScrollView = null;
        target.mUserRealNameTv = null;
        target.mUserSexTv = null;
        target.mUserIDNumTv = null;
        target.mUserCityTv = null;
        target.mUserBirthTv = null;
        target.mItemRightArraw = null;
        target.mUserNickNameTv = null;
        target.mUserKartorNoTv = null;
        target.mUserMoodTv = null;
        target.friendSwitchButton = null;
        target.mNewDynamicLayout = null;
        target.mNewDynamicTv = null;

        // The anonymous listeners still hold the activity through the captured target, so they are
        // detached to stop later clicks from reaching it.
        privacyFriendSwitchView.setOnClickListener(null);
        privacyFriendSwitchView = null;
        userInfoDynamicView.setOnClickListener(null);
        userInfoDynamicView = null;
        userInfoKartorNoView.setOnClickListener(null);
        userInfoKartorNoView = null;
        userInfoNickNameView.setOnClickListener(null);
        userInfoNickNameView = null;
        userInfoMoodView.setOnClickListener(null);
        userInfoMoodView = null;
        userInfoSexView.setOnClickListener(null);
        userInfoSexView = null;
        userInfoBirthView.setOnClickListener(null);
        userInfoBirthView = null;
        userInfoCityView.setOnClickListener(null);
        userInfoCityView = null;
        userInfoRealNameView.setOnClickListener(null);
        userInfoRealNameView = null;
        userInfoIDNumberView.setOnClickListener(null);
        userInfoIDNumberView = null;
        userInfoDrivingLicenseView.setOnClickListener(null);
        userInfoDrivingLicenseView = null;
    }
}
