/*
 * Puts the views of a GroupEditorActivity layout into the activity's fields and makes four rows
 * call the activity's name, address, tag and sign methods when tapped. The constructors do the
 * binding and unbind undoes it. Each lookup names the field or method it serves, and that label is
 * used in the error if the view is missing or has the wrong type. The four row views are kept in
 * fields so that unbind can remove their listeners. unbind may run only once per binding.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.cstonline.kartor3.R;

public class GroupEditorActivity_ViewBinding implements Unbinder {
    private GroupEditorActivity target;
    /**
     * These four fields hold the clickable rows. unbind needs them to remove each listener,
     * because the activity has no field for these rows.
     */
    private View view2131298061;
    private View view2131298060;
    private View view2131298063;
    private View view2131298062;

    @UiThread
    public GroupEditorActivity_ViewBinding(GroupEditorActivity target) {
        // With no source view given, the window's decor view is used as the root, so the whole
        // activity layout is searched for each id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupEditorActivity_ViewBinding(final GroupEditorActivity target, View source) {
        this.target = target;
        // A required lookup fails with an error, not null, if the id is absent or the view is not
        // the given class. Once the constructor returns, all seven fields are non-null.
        target.mBackgroundImg = Utils.findRequiredViewAsType(source, R.id.bg_img_view, "field 'mBackgroundImg'", SquareImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.lin_group_scroll, "field 'mScrollView'", ScrollView.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.pull_head_layout, "field 'mHeadLayout'", GroupPullHeadLayout.class);
        target.mTextGroupName = Utils.findRequiredViewAsType(source, R.id.text_group_edit_name, "field 'mTextGroupName'", TextView.class);
        target.mTextGroupAddress = Utils.findRequiredViewAsType(source, R.id.text_group_edit_address, "field 'mTextGroupAddress'", TextView.class);
        target.mTextGroupSign = Utils.findRequiredViewAsType(source, R.id.text_group_edit_sign, "field 'mTextGroupSign'", TextView.class);
        target.mGroupTagShowView = Utils.findRequiredViewAsType(source, R.id.group_tag_view, "field 'mGroupTagShowView'", GridViewNoVScroll.class);
        View view = Utils.findRequiredView(source, R.id.lin_group_edit_name, "method 'goGroupName'");
        this.view2131298061 = view;
        // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself, so
        // a double tap opens the name editor only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goGroupName();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.lin_group_edit_address, "method 'goGroupAddress'");
        this.view2131298060 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goGroupAddress();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.lin_group_edit_tag, "method 'goGroupTag'");
        this.view2131298063 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goGroupTag();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.lin_group_edit_sign, "method 'goGroupSign'");
        this.view2131298062 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goGroupSign();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupEditorActivity target = this.target;
        // A target of null means unbind already ran. A second call is an error, not a silent
        // no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBackgroundImg = null;
        target.mScrollView = null;
        target.mHeadLayout = null;
        target.mTextGroupName = null;
        target.mTextGroupAddress = null;
        target.mTextGroupSign = null;
        target.mGroupTagShowView = null;
        // Listeners are removed before the references are dropped, so the rows no longer hold
        // anonymous listeners that reference the activity.
        this.view2131298061.setOnClickListener(null);
        this.view2131298061 = null;
        this.view2131298060.setOnClickListener(null);
        this.view2131298060 = null;
        this.view2131298063.setOnClickListener(null);
        this.view2131298063 = null;
        this.view2131298062.setOnClickListener(null);
        this.view2131298062 = null;
    }
}
