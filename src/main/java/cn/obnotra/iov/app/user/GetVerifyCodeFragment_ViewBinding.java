/*
 * Binds the views of a GetVerifyCodeFragment to its fields and wires two click handlers. The
 * constructor looks up each view under the given root, stores it in the fragment's field, and
 * installs debouncing click listeners that call onCleanClick and setGetVerifyCodeBtn. The two
 * clickable views are also kept here so that unbind can later detach their listeners, and unbind
 * may run at most once after construction.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GetVerifyCodeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which clears it and uses the null to detect a second call.
     */
    private GetVerifyCodeFragment target;

    /**
     * Kept only so unbind can remove the click listener it installed on this view.
     */
    private View view2131297325;
    private View view2131297579;

    @UiThread
    public GetVerifyCodeFragment_ViewBinding(final GetVerifyCodeFragment target, View source) {
        this.target = target;

        View view;
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNum'", EditText.class);
        // findRequiredView throws if the id is absent under source, so a layout without this view
        // fails at bind time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanClick'");
        target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
        view2131297325 = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // fast double tap calls onCleanClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanClick();
            }
        });
        target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'mVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn' and method 'setGetVerifyCodeBtn'");
        target.mGetVerifyCodeBtn = Utils.castView(view, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn'", Button.class);
        view2131297579 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setGetVerifyCodeBtn();
            }
        });
        target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'mTimeLayout'", LinearLayout.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GetVerifyCodeFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment keeps no views after unbinding; the listeners are then
        // removed so the views stop calling back into the fragment.
        target.mPhoneNum = null;
        target.mCleanBtn = null;
        target.mVerifyCode = null;
        target.mGetVerifyCodeBtn = null;
        target.mTimeLayout = null;
        target.mTimeTv = null;

        view2131297325.setOnClickListener(null);
        view2131297325 = null;
        view2131297579.setOnClickListener(null);
        view2131297579 = null;
    }
}
