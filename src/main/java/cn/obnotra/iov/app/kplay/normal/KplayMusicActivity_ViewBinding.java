/*
 * Connects KplayMusicActivity's annotated fields and click methods to its views. The constructor
 * looks up the player bar, the list and the download tip by id under a root view, which defaults
 * to the window's decor view. It stores them in the activity and attaches click listeners that
 * call startDownloadActivty and share. unbind undoes all of this, and a second call throws
 * IllegalStateException.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.cstonline.kartor3.R;

public class KplayMusicActivity_ViewBinding implements Unbinder {
    private KplayMusicActivity target;

    private View view2131297094;
    private View view2131297679;

    @UiThread
    public KplayMusicActivity_ViewBinding(KplayMusicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KplayMusicActivity_ViewBinding(final KplayMusicActivity target, View source) {
        this.target = target;

        View view;
        // These lookups are required ones: ButterKnife throws when the view is missing or has
        // another type.
        target.mKplayBar = Utils.findRequiredViewAsType(source, R.id.music_bar_layout, "field 'mKplayBar'", KplayBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frequencyset_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.create_download_tip_text, "field 'mCreateDownloadText' and method 'startDownloadActivty'");
        target.mCreateDownloadText = Utils.castView(view, R.id.create_download_tip_text, "field 'mCreateDownloadText'", TextView.class);
        // The view is kept so unbind can remove its click listener.
        view2131297094 = view;
        // The debouncing listener ignores a tap that arrives while another tap is still being
        // handled, so share or navigation is not started twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDownloadActivty();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'share'");
        view2131297679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        KplayMusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later call to unbind hits the null check and throws.
        this.target = null;

        target.mKplayBar = null;
        target.mRecyclerView = null;
        target.mCreateDownloadText = null;

        view2131297094.setOnClickListener(null);
        view2131297094 = null;
        view2131297679.setOnClickListener(null);
        view2131297679 = null;
    }
}
