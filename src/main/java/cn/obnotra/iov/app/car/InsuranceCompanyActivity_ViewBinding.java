package cn.obnotra.iov.app.car;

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

import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

/**
 * Connects InsuranceCompanyActivity's annotated fields and click methods to views in its layout,
 * and undoes the link in unbind. The constructor looks up every required view, casts it to the
 * field's type and stores it on the target. The clear button and cancel text are both fields and
 * click targets, so each is found once, cast, kept in its own member and given a listener that
 * calls the target's method.
 */
public class InsuranceCompanyActivity_ViewBinding implements Unbinder {
    private InsuranceCompanyActivity target;

    /**
     * Kept only so unbind can detach the click listeners set on these two views.
     */
    private View view2131297325;
    private View view2131296562;

    @UiThread
    public InsuranceCompanyActivity_ViewBinding(InsuranceCompanyActivity target) {
        // Binds against the window's decor view, so ids are searched in the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InsuranceCompanyActivity_ViewBinding(final InsuranceCompanyActivity target, View source) {
        this.target = target;

        View view;
        // A required view that is missing or of another type makes the lookup throw, with the
        // quoted field name in the message, instead of leaving the field null.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_data_layout, "field 'mDataLayout'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.insurance_company_list, "field 'mListView'", ListView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
        target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'setClearBtnOnClick'");
        target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
        view2131297325 = view;
        // The debouncing listener lets one click through and drops repeat taps that land before
        // the next frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClearBtnOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancel'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        view2131296562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderView'", CommonHeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InsuranceCompanyActivity target = this.target;
        // A second unbind throws, since target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity holding on to its views after unbinding.
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mListView = null;
        target.mEditText = null;
        target.mSearchLayout = null;
        target.mInputSearchLayout = null;
        target.mClearBtn = null;
        target.mCancel = null;
        target.mHeaderView = null;

        view2131297325.setOnClickListener(null);
        view2131297325 = null;
        view2131296562.setOnClickListener(null);
        view2131296562 = null;
    }
}
