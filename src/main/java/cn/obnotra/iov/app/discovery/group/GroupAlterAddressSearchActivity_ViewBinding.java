/*
 * Binds the search screen's list, input field, search button and back button from a root view, and
 * wires the two buttons to goSearch and back through debounced click listeners. unbind may run
 * once: it nulls the target's four view fields, then detaches and drops the stored button views.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GroupAlterAddressSearchActivity_ViewBinding implements Unbinder {
    private GroupAlterAddressSearchActivity target;

    /**
     * The two clicked views are held so unbind can remove their listeners; the list and input
     * field need no such field because they get no click handler here.
     */
    private View view2131298961;
    private View view2131298958;

    @UiThread
    public GroupAlterAddressSearchActivity_ViewBinding(GroupAlterAddressSearchActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAlterAddressSearchActivity_ViewBinding(final GroupAlterAddressSearchActivity target,
                                                       View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_group_position, "field 'mListView'", ListView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
        // Looked up once for both the field and its click method, then cast to TextView.
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchButton' and method 'goSearch'");
        target.mSearchButton = Utils.castView(view, R.id.search_btn, "field 'mSearchButton'", TextView.class);
        view2131298961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.search_back, "field 'mBack'", TextView.class);
        view2131298958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAlterAddressSearchActivity target = this.target;
        // Clearing target first makes a repeated unbind fail with this exception instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mEditText = null;
        target.mSearchButton = null;
        target.mBack = null;

        view2131298961.setOnClickListener(null);
        view2131298961 = null;
        view2131298958.setOnClickListener(null);
        view2131298958 = null;
    }
}
