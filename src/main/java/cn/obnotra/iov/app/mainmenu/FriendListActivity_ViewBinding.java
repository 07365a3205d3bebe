/*
 * Wires a FriendListActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's onCleanBtn, onClickCancel and showMoreSelect handlers. It keeps the three clicked
 * views itself so that unbind can detach their listeners later. Bind once after the content view
 * is set and unbind once; a second unbind throws.
 */
package cn.obnotra.iov.app.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class FriendListActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private FriendListActivity target;

    /**
     * Clear-button view, kept so unbind can remove the listener set on it.
     */
    private View view2131297325;

    /**
     * Cancel view, kept so unbind can remove the listener set on it.
     */
    private View view2131296562;

    /**
     * Header right icon view, kept so unbind can remove the listener set on it.
     */
    private View view2131297679;

    @UiThread
    public FriendListActivity_ViewBinding(FriendListActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the activity's
        // whole view tree; the window must already hold the content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is absent or the view has another
        // type, and the error names the field, so a layout change fails here rather than later
        // with a null field.
        target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.menu_right_friend_list, "field 'mListView'", ListView.class);
        target.mAlphabeticBar = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_bar, "field 'mAlphabeticBar'", QuickAlphabeticBar.class);
        target.mAlphabeticTv = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_tv, "field 'mAlphabeticTv'", TextView.class);
        target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_friend_result, "field 'mSearchRecyclerView'", PullToRefreshRecyclerView.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
        target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
        // The clear button is both a field and a click target, so it is found once as a plain
        // View, cast for the field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mSearchClear' and method 'onCleanBtn'");
        target.mSearchClear = Utils.castView(view, R.id.edit_clear_btn, "field 'mSearchClear'", ImageButton.class);
        view2131297325 = view;
        // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a
        // double tap calls onCleanBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClickCancel'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        view2131296562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
        target.mDataView = Utils.findRequiredViewAsType(source, R.id.friend_view, "field 'mDataView'", ViewGroup.class);
        // The header's right icon only gets a click handler; no field on the activity holds it.
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'showMoreSelect'");
        view2131297679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMoreSelect();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendListActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once it is unbound.
        target.mCommonHeaderView = null;
        target.mListView = null;
        target.mAlphabeticBar = null;
        target.mAlphabeticTv = null;
        target.mSearchRecyclerView = null;
        target.mSearchLayout = null;
        target.mEditText = null;
        target.mInputSearchLayout = null;
        target.mSearchClear = null;
        target.mCancel = null;
        target.mDataView = null;

        // Removing the listeners matters because each anonymous listener holds target, which would
        // keep the activity reachable through its views.
        view2131297325.setOnClickListener(null);
        view2131297325 = null;
        view2131296562.setOnClickListener(null);
        view2131296562 = null;
        view2131297679.setOnClickListener(null);
        view2131297679 = null;
    }
}
