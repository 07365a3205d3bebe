/*
 * Attaches the search activity's list view field and a debounced click handler on the search bar,
 * both looked up by id. unbind clears the field and the listener, and it may run only once.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class PublicAccountSearchActivity_ViewBinding implements Unbinder {
    private PublicAccountSearchActivity target;

    private View searchView;

    @UiThread
    public PublicAccountSearchActivity_ViewBinding(PublicAccountSearchActivity target) {
        // The one-argument form searches the whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublicAccountSearchActivity_ViewBinding(final PublicAccountSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.public_account_listview, "field 'mListView'", ListView.class);
        // The search bar is found only so the click handler can be attached, so no field is
        // assigned for it.
        view = Utils.findRequiredView(source, R.id.common_search_layout, "method 'setSearchOnClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSearchOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicAccountSearchActivity target = this.target;
        // A second unbind throws here, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
