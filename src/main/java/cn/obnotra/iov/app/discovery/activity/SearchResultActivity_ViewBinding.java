/*
 * Connects SearchResultActivity's six view fields to views found under a source view. The
 * tv_search view serves both as a field and as the click target for startSearchActivity. unbind
 * nulls every field and removes the listener, and it may be called only once.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity target;

    /**
     * Keeps the clickable view so unbind can remove its listener.
     */
    private View view2131299546;

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        // Lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
        this.target = target;

        View view;
        target.mTagList = Utils.findRequiredViewAsType(source, R.id.activity_tag_list, "field 'mTagList'", RecyclerView.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
        target.mSearchContentLayout = Utils.findRequiredViewAsType(source, R.id.search_content_layout, "field 'mSearchContentLayout'", LinearLayout.class);
        // One lookup serves both the field and the click handler, and the quoted text names both
        // in the error thrown if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mSearchTv' and method 'startSearchActivity'");
        // castView throws if the view found for tv_search is not a TextView.
        target.mSearchTv = Utils.castView(view, R.id.tv_search, "field 'mSearchTv'", TextView.class);
        view2131299546 = view;
        // The debouncing listener drops rapid repeat taps before startSearchActivity runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startSearchActivity();
            }
        });
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultActivity target = this.target;
        // A repeated unbind finds the target already nulled and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTagList = null;
        target.mSearchLayout = null;
        target.mSearchContentLayout = null;
        target.mSearchTv = null;
        target.mRootLayout = null;
        target.mContentLayout = null;

        // Removing the listener drops the view's link to the activity through the anonymous class.
        view2131299546.setOnClickListener(null);
        view2131299546 = null;
    }
}
