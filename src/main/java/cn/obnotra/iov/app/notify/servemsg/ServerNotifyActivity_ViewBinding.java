/*
 * Connects ServerNotifyActivity to its layout: it looks up the main layout and the list view into
 * mMainLayout and mPullRecyclerView, and routes clicks on the header icon to clickRightBtn. unbind
 * clears both fields and the listener. The target field doubles as the bound flag, so unbind works
 * once and throws on a second call.
 */
package cn.obnotra.iov.app.notify.servemsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ServerNotifyActivity_ViewBinding implements Unbinder {

    private ServerNotifyActivity target;

    private View headerRightIconView;

    @UiThread
    public ServerNotifyActivity_ViewBinding(ServerNotifyActivity target) {
        // With no root given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServerNotifyActivity_ViewBinding(final ServerNotifyActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field name if the view is missing or of
        // another type.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_msglist, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'clickRightBtn'");
        headerRightIconView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps calls
        // clickRightBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRightBtn();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ServerNotifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind throw.
        this.target = null;

        target.mMainLayout = null;
        target.mPullRecyclerView = null;

        // Removing the listener drops the icon's reference to the activity held by the anonymous
        // click class.
        headerRightIconView.setOnClickListener(null);

        headerRightIconView = null;
    }
}
