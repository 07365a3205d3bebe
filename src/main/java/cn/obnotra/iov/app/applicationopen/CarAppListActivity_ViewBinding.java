/*
 * Binds CarAppListActivity's list and layout fields to views found under a source view, and routes
 * clicks on the header's right title to selectedCity through a debouncing listener. The
 * one-argument constructor searches the window's decor view. unbind clears the fields and the
 * listener exactly once.
 */
package cn.obnotra.iov.app.applicationopen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CarAppListActivity_ViewBinding implements Unbinder {
    private CarAppListActivity target;

    /**
     * This is kept only so unbind can remove the click listener.
     */
    private View headerRightTitleView;

    @UiThread
    public CarAppListActivity_ViewBinding(CarAppListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarAppListActivity_ViewBinding(final CarAppListActivity target, View source) {
        this.target = target;

        View view;
        target.mAppsRecyclerView = Utils
                .findRequiredViewAsType(source, R.id.app_list_recyclerView, "field 'mAppsRecyclerView'", PullToRefreshRecyclerView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'selectedCity'");
        headerRightTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedCity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarAppListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so a second unbind call hits the check above and throws
        // IllegalStateException.
        this.target = null;

        target.mAppsRecyclerView = null;
        target.mMainLayout = null;

        headerRightTitleView.setOnClickListener(null);
        headerRightTitleView = null;
    }
}
