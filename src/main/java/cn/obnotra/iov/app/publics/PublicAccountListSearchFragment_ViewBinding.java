/*
 * Connects a search fragment's fields to views in an inflated layout and routes two click handlers
 * back to the fragment. The constructor looks up each required view by id in the source view and
 * casts it to the field's type. It also keeps the clear-button and cancel views so their listeners
 * can be detached later. unbind nulls every field and listener, and it may run only once, because
 * a second call throws.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

public class PublicAccountListSearchFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private PublicAccountListSearchFragment target;

    /**
     * Held only so unbind can remove the click listener set on this view.
     */
    private View clearBtnView;
    private View cancelTvView;

    @UiThread
    public PublicAccountListSearchFragment_ViewBinding(final PublicAccountListSearchFragment target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.public_account_listview, "field 'mListView'", RecyclerView.class);
        target.mListLayout = Utils.findRequiredViewAsType(source, R.id.public_account_list_layout, "field 'mListLayout'", RelativeLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
        target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
        // The clear button is both stored in a field and wired to a method, so it is found untyped
        // first and then cast separately; the description string names both uses for the failure
        // message.
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'setClearBtnOnClick'");
        target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
        clearBtnView = view;
        // The debouncing listener collapses rapid repeated taps into a single call to
        // setClearBtnOnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClearBtnOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelTv' and method 'onCancelBtn'");
        target.mCancelTv = Utils.castView(view, R.id.cancel, "field 'mCancelTv'", TextView.class);
        cancelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicAccountListSearchFragment target = this.target;
        // Clearing target first makes any second unbind fail here, before the saved views are
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mListLayout = null;
        target.mEditText = null;
        target.mSearchLayout = null;
        target.mInputSearchLayout = null;
        target.mClearBtn = null;
        target.mCancelTv = null;

        // Removing the listener drops the anonymous class that captures target, so the view no
        // longer keeps the fragment reachable.
        clearBtnView.setOnClickListener(null);
        clearBtnView = null;
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
    }
}
