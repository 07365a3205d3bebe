/*
 * Connects GroupCarsActivity to its layout: the constructor looks up each annotated view by id
 * under a root view, stores it in the activity's field and attaches debounced click listeners that
 * call the activity's handlers. unbind reverses all of this once, nulling the fields and detaching
 * the listeners. The constructor must run after the activity's content view is set, because
 * lookups that find no view throw.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class GroupCarsActivity_ViewBinding implements Unbinder {
    private GroupCarsActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners; the header title has no
     * field in the activity.
     */
    private View clearSearchButtonView;
    private View cancelButtonView;
    private View headerRightTitleView;

    @UiThread
    public GroupCarsActivity_ViewBinding(GroupCarsActivity groupCarsActivity) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(groupCarsActivity, groupCarsActivity.getWindow().getDecorView());
    }

    @UiThread
    public GroupCarsActivity_ViewBinding(final GroupCarsActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.public_account_listview, "field 'mListView'", ListView.class);
        target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_groupCar_result, "field 'mSearchListView'", ListView.class);
        target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchInput'", EditText.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
        target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mSearchClear' and method 'clerTextContent'");
        target.mSearchClear = Utils.castView(view, R.id.edit_clear_btn, "field 'mSearchClear'", ImageButton.class);
        clearSearchButtonView = view;
        // A debounced listener ignores taps that arrive before the previous one has been
        // dispatched, so a rapid double tap clears the text once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clerTextContent();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancel'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.search_groupCar_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.search_groupCar_date_layout, "field 'mDataLayout'", RelativeLayout.class);
        target.assortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'assortView'", AssortView.class);
        target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
        target.mLinResult = Utils.findRequiredViewAsType(source, R.id.lin_result, "field 'mLinResult'", RelativeLayout.class);
        target.mLinResultData = Utils.findRequiredViewAsType(source, R.id.lin_result_data, "field 'mLinResultData'", LinearLayout.class);

        // Only the click handler is bound here; startAddGroupCar does nothing when the group id is
        // null.
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'startAddGroupCar'");
        headerRightTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startAddGroupCar();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupCarsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the fields are nulled.
        this.target = null;

        target.mListView = null;
        target.mSearchListView = null;
        target.mSearchInput = null;
        target.mSearchLayout = null;
        target.mInputSearchLayout = null;
        target.mSearchClear = null;
        target.mCancel = null;
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.assortView = null;
        target.mCommonHeaderView = null;
        target.mLinResult = null;
        target.mLinResultData = null;

        // Removing the listeners drops the anonymous classes that reference the activity, so the
        // views no longer keep it reachable.
        clearSearchButtonView.setOnClickListener(null);
        clearSearchButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        headerRightTitleView.setOnClickListener(null);
        headerRightTitleView = null;
    }
}
