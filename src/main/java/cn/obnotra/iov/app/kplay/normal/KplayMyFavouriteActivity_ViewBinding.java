/*
 * Connects a KplayMyFavouriteActivity's view fields and two click handlers to views in its layout,
 * and undoes that in unbind. The one-argument constructor passes the window's decor view as the
 * search root. The two-argument constructor looks up each required id in that root, assigns the
 * typed fields and installs debouncing click listeners that call startDownloadActivty and delete.
 * The two clickable views are kept in fields so unbind can detach their listeners. unbind works
 * once and throws on a second call.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.cstonline.kartor3.R;

public class KplayMyFavouriteActivity_ViewBinding implements Unbinder {
    private KplayMyFavouriteActivity target;

    private View view2131297094;
    private View view2131298913;

    @UiThread
    public KplayMyFavouriteActivity_ViewBinding(KplayMyFavouriteActivity target) {
        // The decor view only contains the layout after the activity has set its content view, so
        // binding must happen after that or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KplayMyFavouriteActivity_ViewBinding(final KplayMyFavouriteActivity target, View source) {
        this.target = target;

        View view;
        target.mKplayBar = Utils.findRequiredViewAsType(source, R.id.kplay_bar_layout, "field 'mKplayBar'", KplayBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_favourite_list_view, "field 'mRecyclerView'", RecyclerView.class);
        // This view backs both a field and a click handler, so it is found once and then cast, and
        // the description string names both for the error thrown when the id is absent.
        view = Utils.findRequiredView(source, R.id.create_download_tip_text, "field 'mCreateDownloadText' and method 'startDownloadActivty'");
        target.mCreateDownloadText = Utils.castView(view, R.id.create_download_tip_text, "field 'mCreateDownloadText'", TextView.class);
        // Kept so unbind can remove the listener later; the field itself is set only here.
        view2131297094 = view;
        // The debouncing listener collapses a rapid double tap into one call, so
        // startDownloadActivty is not started twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDownloadActivty();
            }
        });
        target.mLeftTipText = Utils.findRequiredViewAsType(source, R.id.left_tip_text, "field 'mLeftTipText'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.kplay_content_layout, "field 'mLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
        // right_all_delete_text has a handler but no field on the activity, so only the local
        // reference kept for unbind holds it.
        view = Utils.findRequiredView(source, R.id.right_all_delete_text, "method 'delete'");
        view2131298913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KplayMyFavouriteActivity target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so any re-entrant unbind hits the guard above.
        this.target = null;

        target.mKplayBar = null;
        target.mRecyclerView = null;
        target.mCreateDownloadText = null;
        target.mLeftTipText = null;
        target.mLayout = null;
        target.mDataLayout = null;

        // Removing the listener drops the anonymous class that captured the activity, so the view
        // no longer keeps it reachable.
        view2131297094.setOnClickListener(null);
        view2131297094 = null;
        view2131298913.setOnClickListener(null);
        view2131298913 = null;
    }
}
