/*
 * Binds the group car setting screen's car list and main layout, and sends clicks on the header
 * right title to AddCar through a debounced listener; unbind nulls both fields and detaches that
 * listener, and may run only once.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GroupCarMsgSettingActivity_ViewBinding implements Unbinder {
    private GroupCarMsgSettingActivity target;

    /**
     * Held only so unbind can clear the header title's click listener; the header title itself is
     * not stored on the target.
     */
    private View view2131297682;

    @UiThread
    public GroupCarMsgSettingActivity_ViewBinding(GroupCarMsgSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupCarMsgSettingActivity_ViewBinding(final GroupCarMsgSettingActivity target,
                                                  View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_msg_setting_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        // Only the click method is bound here, so the found view is not cast to a field type.
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'AddCar'");
        view2131297682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.AddCar();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupCarMsgSettingActivity target = this.target;
        // Throws if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mMainLayout = null;

        view2131297682.setOnClickListener(null);
        view2131297682 = null;
    }
}
