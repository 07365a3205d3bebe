/*
 * Connects LoginByPasswordActivity to its layout. The constructor finds the two edit fields and
 * the clear button under the given root, stores them in the activity, and routes clear and done
 * clicks to setCancleViewBtn and commit through debouncing listeners. unbind undoes this and may
 * run only once per instance.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class LoginByPasswordActivity_ViewBinding implements Unbinder {
    private LoginByPasswordActivity target;

    private View cancelBtnView;
    private View doneBtnView;

    @UiThread
    public LoginByPasswordActivity_ViewBinding(LoginByPasswordActivity target) {
        // Uses the window's decor view as the root in which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginByPasswordActivity_ViewBinding(final LoginByPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mUserNameEidt = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'mUserNameEidt'", EditText.class);
        // One view serves both as the activity field and as a click source; it is also kept in
        // cancelBtnView so unbind can detach its listener after the activity field is nulled.
        view = Utils.findRequiredView(source, R.id.cancle_btn, "field 'mCancleView' and method 'setCancleViewBtn'");
        target.mCancleView = view;
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCancleViewBtn();
            }
        });
        target.mPasswordEidt = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEidt'", EditText.class);
        // The done button is not stored in the activity, so doneBtnView is the only reference used
        // to clear its listener.
        view = Utils.findRequiredView(source, R.id.done_btn, "method 'commit'");
        doneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginByPasswordActivity target = this.target;
        // target is nulled below, so a second unbind throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserNameEidt = null;
        target.mCancleView = null;
        target.mPasswordEidt = null;

        // Removing the listeners drops the anonymous listeners that hold target, so the views no
        // longer keep the activity reachable.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        doneBtnView.setOnClickListener(null);
        doneBtnView = null;
    }
}
