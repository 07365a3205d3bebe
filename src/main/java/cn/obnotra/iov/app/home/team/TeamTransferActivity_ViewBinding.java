/*
 * Connects TeamTransferActivity to its layout. The constructor looks up each view by id in a
 * source view, checks its type and stores it in the activity's field. It also attaches debounced
 * click listeners that call onCancel and clerTextContent. The one-argument constructor uses the
 * window's decor view as the source, and unbind reverses all of this once.
 */
package cn.obnotra.iov.app.home.team;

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

public class TeamTransferActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind call is detected.
     */
    private TeamTransferActivity target;

    /**
     * Views carrying click listeners, kept so unbind can detach them.
     */
    private View view2131296562;
    private View view2131297325;

    @UiThread
    public TeamTransferActivity_ViewBinding(TeamTransferActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamTransferActivity_ViewBinding(final TeamTransferActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong type throws IllegalStateException with a message naming the field.
        target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.public_account_listview, "field 'mListView'", ListView.class);
        target.mResultListView = Utils.findRequiredViewAsType(source, R.id.group_result_listview, "field 'mResultListView'", ListView.class);
        target.mLinResult = Utils.findRequiredViewAsType(source, R.id.lin_result, "field 'mLinResult'", RelativeLayout.class);
        target.mLinResultData = Utils.findRequiredViewAsType(source, R.id.lin_result_data, "field 'mLinResultData'", LinearLayout.class);
        target.mAssortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'mAssortView'", AssortView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
        target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
        // One view serves both a field and a click method, so it is found once and then cast, and
        // its message names both.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancel'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        view2131296562 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run once
        // after the first, so a rapid double tap calls onCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mButtonClear' and method 'clerTextContent'");
        target.mButtonClear = Utils.castView(view, R.id.edit_clear_btn, "field 'mButtonClear'", ImageButton.class);
        view2131297325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clerTextContent();
            }
        });
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.search_group_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamTransferActivity target = this.target;
        if (target == null) {
            // Calling unbind a second time ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated call fails at the check above.
        this.target = null;

        target.mCommonHeaderView = null;
        target.mListView = null;
        target.mResultListView = null;
        target.mLinResult = null;
        target.mLinResultData = null;
        target.mAssortView = null;
        target.mEditText = null;
        target.mSearchLayout = null;
        target.mInputSearchLayout = null;
        target.mCancel = null;
        target.mButtonClear = null;
        target.mMainLayout = null;
        target.mDataLayout = null;

        // Detaching the listeners stops these views from holding the anonymous listeners that
        // reference the activity.
        view2131296562.setOnClickListener(null);
        view2131296562 = null;
        view2131297325.setOnClickListener(null);
        view2131297325 = null;
    }
}
