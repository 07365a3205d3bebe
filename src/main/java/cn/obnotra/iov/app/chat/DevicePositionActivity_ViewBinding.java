/*
 * Binds DevicePositionActivity's address text view and routes clicks on the header's right title
 * to setSharelBtn; unbind clears the field and removes the listener, and may be called only once.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

@SuppressWarnings("NonConstantResourceId")
public class DevicePositionActivity_ViewBinding implements Unbinder {
    private DevicePositionActivity target;

    /**
     * Held so unbind can detach the click listener from the header's right title.
     */
    private View view2131297682;

    @UiThread
    public DevicePositionActivity_ViewBinding(DevicePositionActivity target) {
        // Defaults the lookup root to the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevicePositionActivity_ViewBinding(final DevicePositionActivity target, View source) {
        this.target = target;

        View view;
        target.mPlaceTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'mPlaceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'setSharelBtn'");
        view2131297682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSharelBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DevicePositionActivity target = this.target;
        // Rejects a second unbind, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlaceTv = null;

        // Removing the debounced listener stops the view from calling back into the activity.
        view2131297682.setOnClickListener(null);
        view2131297682 = null;
    }
}
