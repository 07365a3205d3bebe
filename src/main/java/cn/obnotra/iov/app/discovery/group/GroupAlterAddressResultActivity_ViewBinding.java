/*
 * Binds the result screen's list and search field from a root view, and sends clicks on the search
 * field to clickEdit through a debounced listener; unbind clears those references and the
 * listener, and may run only once per binding.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GroupAlterAddressResultActivity_ViewBinding implements Unbinder {
    private GroupAlterAddressResultActivity target;

    /**
     * Holds the clicked search view so unbind can detach its listener after the target's field has
     * been cleared.
     */
    private View view2131298979;

    @UiThread
    public GroupAlterAddressResultActivity_ViewBinding(GroupAlterAddressResultActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAlterAddressResultActivity_ViewBinding(final GroupAlterAddressResultActivity target,
                                                       View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_group_position, "field 'mListView'", ListView.class);
        // One lookup serves both the field and the click method, so the view is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.search_input, "field 'mEditText' and method 'clickEdit'");
        target.mEditText = Utils.castView(view, R.id.search_input, "field 'mEditText'", TextView.class);
        view2131298979 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEdit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAlterAddressResultActivity target = this.target;
        // A second unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mEditText = null;

        view2131298979.setOnClickListener(null);
        view2131298979 = null;
    }
}
