/*
 * Binds ContactSearchFragment's search input, clear button, result list, cancel button, input row
 * and collapsed search bar to ids under the fragment's inflated view. Only a two-argument
 * constructor exists, so the caller supplies the fragment's root view as the search source. The
 * clear button and cancel button are both fields and click triggers, routed through debouncing
 * listeners to onCleanBtn and onCancelBtn, and kept in fields so unbind can detach them once.
 */
package cn.obnotra.iov.app.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class ContactSearchFragment_ViewBinding implements Unbinder {
    private ContactSearchFragment target;

    private View view2131297325;
    private View view2131296562;

    @UiThread
    public ContactSearchFragment_ViewBinding(final ContactSearchFragment target, View source) {
        this.target = target;

        View view;
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEt'", EditText.class);
        // Found once and then cast so one lookup serves both the mCleanBtn field and the
        // onCleanBtn handler; a missing id or a view that is not an ImageButton throws with both
        // names in the message.
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanBtn'");
        target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
        view2131297325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanBtn();
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.menu_right_contact_search_list, "field 'mListView'", RecyclerView.class);
        // R.id.cancel must be a TextView, since the same view becomes mCancelTv and the trigger
        // for onCancelBtn.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelTv' and method 'onCancelBtn'");
        target.mCancelTv = Utils.castView(view, R.id.cancel, "field 'mCancelTv'", TextView.class);
        view2131296562 = view;
        // A quick double tap on cancel calls onCancelBtn only once, so the header is not toggled
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtn();
            }
        });
        target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactSearchFragment target = this.target;
        // A second unbind throws here, before any of the views below are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's fields are null, so its handlers, such as onCleanBtn using
        // mSearchEt, must not run once unbind has happened.
        target.mSearchEt = null;
        target.mCleanBtn = null;
        target.mListView = null;
        target.mCancelTv = null;
        target.mInputSearchLayout = null;
        target.mSearchLayout = null;

        // Detaching both listeners removes the anonymous classes that captured the fragment, so
        // the views no longer keep it reachable.
        view2131297325.setOnClickListener(null);
        view2131297325 = null;
        view2131296562.setOnClickListener(null);
        view2131296562 = null;
    }
}
