/*
 * Binds the views of a CircleMembersActivity layout to its fields and sends clicks on the header's
 * right title to onEditClick. The constructor looks up each view by id in the given root and fails
 * if one is missing or of the wrong type. unbind later clears the same fields and removes the
 * click listener, so it must run exactly once after binding.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.AssortView;
import cn.cstonline.kartor3.R;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

@SuppressWarnings("NonConstantResourceId")
public class CircleMembersActivity_ViewBinding implements Unbinder {
    private CircleMembersActivity target;

    /**
     * Kept only so unbind can remove the click listener it set on the header's right title.
     */
    private View view2131297682;

    @UiThread
    public CircleMembersActivity_ViewBinding(CircleMembersActivity target) {
        // Without an explicit root, the lookups search the activity window's decor view, which
        // holds the whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleMembersActivity_ViewBinding(final CircleMembersActivity target, View source) {
        this.target = target;

        View view;
        target.sMemberListView = Utils.findRequiredViewAsType(source, R.id.circle_member, "field 'sMemberListView'", PinnedSectionListView.class);
        target.mAssortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'mAssortView'", AssortView.class);
        target.sMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'sMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onEditClick'");
        view2131297682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleMembersActivity target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sMemberListView = null;
        target.mAssortView = null;
        target.sMainLayout = null;
        target.mDataLayout = null;

        view2131297682.setOnClickListener(null);
        view2131297682 = null;
    }
}
