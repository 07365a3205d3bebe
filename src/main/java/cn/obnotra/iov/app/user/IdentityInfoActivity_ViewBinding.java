/*
 * Binds IdentityInfoActivity's two text views to its fields and attaches debouncing click
 * listeners to the real-name and ID-number rows, which call onSetRealName and onSetIDNumber. The
 * row views are stored only so unbind can remove those listeners. unbind clears the fields and may
 * be called once.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class IdentityInfoActivity_ViewBinding implements Unbinder {
    private IdentityInfoActivity target;

    private View view2131299671;
    private View view2131299643;

    @UiThread
    public IdentityInfoActivity_ViewBinding(IdentityInfoActivity activity) {
        // The decor view is the lookup root, so setContentView must have run before binding.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public IdentityInfoActivity_ViewBinding(final IdentityInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mUserRealNameTv = Utils.findRequiredViewAsType(source, R.id.user_info_real_name_tv, "field 'mUserRealNameTv'", TextView.class);
        target.mUserIDNumTv = Utils.findRequiredViewAsType(source, R.id.user_info_ID_number_tv, "field 'mUserIDNumTv'", TextView.class);
        // The row views have no activity fields, and a missing row throws during binding.
        view = Utils.findRequiredView(source, R.id.user_info_real_name, "method 'onSetRealName'");
        view2131299671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetRealName();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_ID_number, "method 'onSetIDNumber'");
        view2131299643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetIDNumber();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        IdentityInfoActivity target = this.target;
        // Throws on a second call because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserRealNameTv = null;
        target.mUserIDNumTv = null;

        view2131299671.setOnClickListener(null);
        view2131299671 = null;
        view2131299643.setOnClickListener(null);
        view2131299643 = null;
    }
}
