/*
 * Connects the notification activity's pull-to-refresh list and header right icon. The constructor
 * finds notify_lv and stores it in mRefreshView. It then attaches a debounced listener on
 * header_right_icon that calls clickRightBtn, keeping that view so unbind can detach it.
 */
package cn.obnotra.iov.app.notify.dynamicmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class DynamicNotifyActivity_ViewBinding implements Unbinder {
    private DynamicNotifyActivity target;

    /**
     * Kept only so unbind can remove the click listener from header_right_icon.
     */
    private View view2131297679;

    @UiThread
    public DynamicNotifyActivity_ViewBinding(DynamicNotifyActivity target) {
        // Binds against the decor view, so the header icon outside the content layout is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicNotifyActivity_ViewBinding(final DynamicNotifyActivity target, View source) {
        this.target = target;

        View view;
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.notify_lv, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'clickRightBtn'");
        view2131297679 = view;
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
        DynamicNotifyActivity target = this.target;
        // A second unbind throws, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshView = null;

        view2131297679.setOnClickListener(null);
        view2131297679 = null;
    }
}
