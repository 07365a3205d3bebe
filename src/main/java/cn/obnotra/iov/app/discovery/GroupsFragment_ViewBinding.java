/*
 * Copies four required views of the fragment's layout into its fields and clears them on unbind.
 * No listeners are attached, so unbind only resets fields. A second unbind throws because the
 * target is already null.
 */
package cn.obnotra.iov.app.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Binds the same ids and fields as GroupsFragment$$ViewInjector, in the butterknife 8 form;
 * unbind() may run once.
 */
public class GroupsFragment_ViewBinding implements Unbinder {
    private GroupsFragment target;

    @UiThread
    public GroupsFragment_ViewBinding(GroupsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, with the quoted
        // field name in the message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.public_account_listview, "field 'mListView'", PullToRefreshRecyclerView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.search_group_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDateLayout = Utils.findRequiredViewAsType(source, R.id.search_group_data_layout, "field 'mDateLayout'", RelativeLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.common_list_empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupsFragment target = this.target;
        // Checking and clearing target before the fields makes unbind usable only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mMainLayout = null;
        target.mDateLayout = null;
        target.mEmptyLayout = null;
    }
}
