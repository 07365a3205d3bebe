/*
 * Connects GroupCreateSuccessActivity's image and name fields and its three click methods to views
 * found under a root view. Each clickable view gets a debounced listener and is kept in a field so
 * that unbind can detach it. Unbind clears the fields and listeners and throws if it is called
 * twice.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GroupCreateSuccessActivity_ViewBinding implements Unbinder {
    private GroupCreateSuccessActivity target;

    /**
     * These three fields hold the complete, edit and invite views so that unbind can remove their
     * listeners.
     */
    private View view2131297682;
    private View view2131296553;
    private View view2131298082;

    @UiThread
    public GroupCreateSuccessActivity_ViewBinding(GroupCreateSuccessActivity target) {
        // Uses the activity window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupCreateSuccessActivity_ViewBinding(final GroupCreateSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mGroupHead = Utils.findRequiredViewAsType(source, R.id.image_group_head, "field 'mGroupHead'", ImageView.class);
        target.mGroupName = Utils.findRequiredViewAsType(source, R.id.text_group_name, "field 'mGroupName'", TextView.class);
        // The header right title is bound only for its click; no field receives it.
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'goComplete'");
        view2131297682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goComplete();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_group_edit_group, "method 'goEdit'");
        view2131296553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_invite_member, "method 'goInvite'");
        view2131298082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goInvite();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupCreateSuccessActivity target = this.target;
        // A second call throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupHead = null;
        target.mGroupName = null;

        // Each listener is cleared before its reference is dropped.
        view2131297682.setOnClickListener(null);
        view2131297682 = null;
        view2131296553.setOnClickListener(null);
        view2131296553 = null;
        view2131298082.setOnClickListener(null);
        view2131298082 = null;
    }
}
