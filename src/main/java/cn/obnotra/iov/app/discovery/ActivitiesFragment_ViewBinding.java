/*
 * Wires the fragment's views and click handlers from its inflated layout, and clears them again.
 * The constructor looks up five required views into the fragment's fields and attaches debounced
 * click listeners to four more views, each calling one fragment method. Those four views are kept
 * in fields so unbind can detach the listeners. unbind nulls the target first, so a second call
 * throws instead of clearing twice.
 */
package cn.obnotra.iov.app.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Binds the same ids, fields and click handlers as ActivitiesFragment$$ViewInjector, in the
 * butterknife 8 form; unbind() may run once.
 */
public class ActivitiesFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
     */
    private ActivitiesFragment target;

    /**
     * Views that carry click listeners, held only so unbind can remove the listeners and drop the
     * references.
     */
    private View locationLayoutView;
    private View tvFriendsActivityView;
    private View tvMyActivityView;
    private View ivFilterView;

    @UiThread
    public ActivitiesFragment_ViewBinding(final ActivitiesFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocationTv'", TextView.class);
        target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mArrowIv'", ImageView.class);
        target.mLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'mLine'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activities_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.location_layout, "method 'location'");
        locationLayoutView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a fast
        // double tap calls location() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.location();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_friends_activity, "method 'friendsActivity'");
        tvFriendsActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.friendsActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_activity, "method 'myActivity'");
        tvMyActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filter, "method 'filterActivity'");
        ivFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filterActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocationTv = null;
        target.mArrowIv = null;
        target.mLine = null;
        target.mRecyclerView = null;
        target.mContentLayout = null;

        // Removing the listeners drops the anonymous classes' references to the fragment before
        // the view fields are cleared.
        locationLayoutView.setOnClickListener(null);
        locationLayoutView = null;
        tvFriendsActivityView.setOnClickListener(null);
        tvFriendsActivityView = null;
        tvMyActivityView.setOnClickListener(null);
        tvMyActivityView = null;
        ivFilterView.setOnClickListener(null);
        ivFilterView = null;
    }
}
