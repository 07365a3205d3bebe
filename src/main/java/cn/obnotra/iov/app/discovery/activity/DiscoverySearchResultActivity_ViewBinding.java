/*
 * Connects DiscoverySearchResultActivity to its layout. It looks up six views by id into the
 * activity's fields and wires three of them to clearData, backUp and searchData through debounced
 * click listeners. The three clickable views are also kept here, so that unbind can detach their
 * listeners and then null every field it set. Binding happens once per activity and so must
 * unbinding; a second unbind throws.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class DiscoverySearchResultActivity_ViewBinding implements Unbinder {
    private DiscoverySearchResultActivity target;

    private View view7f0a00fa;
    private View view7f0a00f8;
    private View view7f0a00f7;

    @UiThread
    public DiscoverySearchResultActivity_ViewBinding(DiscoverySearchResultActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoverySearchResultActivity_ViewBinding(final DiscoverySearchResultActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field in the message, when the id is missing or
        // the view has the wrong type. The layout and these fields therefore have to stay in step.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
        target.mSearchFilterView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchFilterView'", EditText.class);
        // This view backs both a field and a click method. It is found once, cast for the field,
        // and kept for unbind.
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'clearData'");
        target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
        view7f0a00fa = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearData();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_back, "field 'mBack' and method 'backUp'");
        target.mBack = Utils.castView(view, R.id.search_back, "field 'mBack'", TextView.class);
        view7f0a00f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'searchData'");
        target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
        view7f0a00f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchData();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverySearchResultActivity target = this.target;
        // target is cleared first, so a second call fails here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainLayout = null;
        target.mRecyclerView = null;
        target.mSearchFilterView = null;
        target.mCleanBtn = null;
        target.mBack = null;
        target.mSearchBtn = null;

        // The listeners are removed so the views no longer reach the activity through them.
        view7f0a00fa.setOnClickListener(null);
        view7f0a00fa = null;
        view7f0a00f8.setOnClickListener(null);
        view7f0a00f8 = null;
        view7f0a00f7.setOnClickListener(null);
        view7f0a00f7 = null;
    }
}
