/*
 * Binds the unbind screen's card text view to its activity field and sends clicks on the unbind
 * button to submitCilck through a debounced listener. unbind clears the field, removes that
 * listener, and throws if called a second time.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class UnBindCarDeviceActivity_ViewBinding implements Unbinder {
    private UnBindCarDeviceActivity target;
    private View view2131299557;

    @UiThread
    public UnBindCarDeviceActivity_ViewBinding(UnBindCarDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Throws if either view id is missing under source. The button is kept only in the private
     * field, for unbind.
     */
    @UiThread
    public UnBindCarDeviceActivity_ViewBinding(final UnBindCarDeviceActivity target, View source) {
        this.target = target;
        target.mUnbindCarDeviceCardInput = Utils.findRequiredViewAsType(source, R.id.unbind_car_device_card_input, "field 'mUnbindCarDeviceCardInput'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.unbind_car_device_btn, "method 'submitCilck'");
        this.view2131299557 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitCilck();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes unbind single-use: a repeat call hits the exception.
        UnBindCarDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mUnbindCarDeviceCardInput = null;
        this.view2131299557.setOnClickListener(null);
        this.view2131299557 = null;
    }
}
