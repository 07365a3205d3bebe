/*
 * Connects a FriendChatSettingActivity to its layout. The constructor looks up five views into the
 * activity's fields and attaches debounced click handlers to four views, which call the remind,
 * friend-detail, clear-record and add-friend methods. The clickable views are kept in this object
 * so unbind can detach their listeners later. unbind must run at most once: it clears the
 * activity's view fields and the listeners, and a second call throws.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

public class FriendChatSettingActivity_ViewBinding implements Unbinder {
    private FriendChatSettingActivity target;

    /**
     * Held only so unbind can remove the click listeners; the check box and head icon are both a
     * bound field and a click target.
     */
    private View checkBtnView;
    private View userHeadIconView;
    private View clearChatRecordLayoutView;
    private View addFriendView;

    @UiThread
    public FriendChatSettingActivity_ViewBinding(FriendChatSettingActivity target) {
        // Uses the window's decor view as the search root, so every id looked up below must be
        // present in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendChatSettingActivity_ViewBinding(final FriendChatSettingActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws IllegalStateException, and the quoted description names the field
        // and method in that message.
        view = Utils.findRequiredView(source, R.id.check_btn, "field 'mCheckBox' and method 'setRemindBtn'");
        target.mCheckBox = Utils.castView(view, R.id.check_btn, "field 'mCheckBox'", CheckBox.class);
        checkBtnView = view;
        // The debouncing listener ignores clicks that arrive before the main thread re-enables it,
        // so a fast double tap calls setRemindBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRemindBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_head_icon, "field 'mFriendHeadIcon' and method 'setFriendDetailBtn'");
        //noinspection CastToConcreteClass
        target.mFriendHeadIcon = Utils.castView(view, R.id.user_head_icon, "field 'mFriendHeadIcon'", CircularImage.class);
        userHeadIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFriendDetailBtn();
            }
        });
        // These three views are only assigned, with a type check that throws if the view is not of
        // the expected class.
        target.mFriendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'mFriendName'", TextView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_data_layout, "field 'mDataLayout'", ScrollView.class);
        // The clear-record layout is bound only for its click; the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.clear_chat_record_layout, "method 'setClearBtn'");
        clearChatRecordLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClearBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_friend, "method 'setAddFriendBtn'");
        addFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAddFriendBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendChatSettingActivity target = this.target;
        // A second unbind fails here before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckBox = null;
        target.mFriendHeadIcon = null;
        target.mFriendName = null;
        target.mMainLayout = null;
        target.mDataLayout = null;

        checkBtnView.setOnClickListener(null);
        checkBtnView = null;
        userHeadIconView.setOnClickListener(null);
        userHeadIconView = null;
        clearChatRecordLayoutView.setOnClickListener(null);
        clearChatRecordLayoutView = null;
        addFriendView.setOnClickListener(null);
        addFriendView = null;
    }
}
