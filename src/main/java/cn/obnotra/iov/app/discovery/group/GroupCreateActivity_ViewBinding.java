/*
 * Connects GroupCreateActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view, assigns it to a field and attaches debounced listeners
 * that call goUpload and goCreate; unbind reverses all of this.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

public class GroupCreateActivity_ViewBinding implements Unbinder {
    private GroupCreateActivity target;

    /**
     * Clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131298075;
    private View view2131297682;

    @UiThread
    public GroupCreateActivity_ViewBinding(GroupCreateActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupCreateActivity_ViewBinding(final GroupCreateActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the view is missing from the
        // layout; the same view serves as both a field and a click target.
        view = Utils.findRequiredView(source, R.id.lin_group_upload_head, "field 'mLinearLayout' and method 'goUpload'");
        target.mLinearLayout = Utils.castView(view, R.id.lin_group_upload_head, "field 'mLinearLayout'", LinearLayout.class);
        view2131298075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goUpload();
            }
        });
        target.mLinearDefault = Utils.findRequiredViewAsType(source, R.id.lin_create_image_default, "field 'mLinearDefault'", LinearLayout.class);
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.lin_create_image_head, "field 'mLinearHead'", LinearLayout.class);
        target.mImageHead = Utils.findRequiredViewAsType(source, R.id.group_create_head, "field 'mImageHead'", CircularImage.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.common_item_input, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'goCreate'");
        view2131297682 = view;
        // The debounced listener ignores rapid repeat taps, which limits duplicate create
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCreate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupCreateActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayout = null;
        target.mLinearDefault = null;
        target.mLinearHead = null;
        target.mImageHead = null;
        target.mEditText = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        view2131298075.setOnClickListener(null);
        view2131298075 = null;
        view2131297682.setOnClickListener(null);
        view2131297682 = null;
    }
}
