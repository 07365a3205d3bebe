/*
 * Connects GetVerityCodeUpdateMobileActivity to its layout. The constructor finds six views under
 * the root, assigns them to the activity's fields, and attaches debouncing click listeners that
 * call setGetVerifyCodeBtn and next. The two clickable views are remembered so unbind can detach
 * them, and unbind clears the fields and listeners and may run only once.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GetVerityCodeUpdateMobileActivity_ViewBinding implements Unbinder {
    private GetVerityCodeUpdateMobileActivity target;

    /**
     * Held only to remove their click listeners in unbind.
     */
    private View view2131297579;
    private View view2131297867;

    @UiThread
    public GetVerityCodeUpdateMobileActivity_ViewBinding(GetVerityCodeUpdateMobileActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GetVerityCodeUpdateMobileActivity_ViewBinding(final GetVerityCodeUpdateMobileActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under source, naming the field in its
        // message.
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
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
        target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.new_mobile_no, "field 'mMobileTv'", TextView.class);
        target.varityLayout = Utils.findRequiredViewAsType(source, R.id.varity_layout, "field 'varityLayout'", LinearLayout.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
        // The next button has no field in the activity; it is looked up only to attach the click
        // listener that calls next.
        view = Utils.findRequiredView(source, R.id.indentify_mobile_next, "method 'next'");
        view2131297867 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GetVerityCodeUpdateMobileActivity target = this.target;
        // target is null after the first unbind, so a second call throws rather than touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVerifyCode = null;
        target.mGetVerifyCodeBtn = null;
        target.mTimeTv = null;
        target.mMobileTv = null;
        target.varityLayout = null;
        target.mainLayout = null;

        view2131297579.setOnClickListener(null);
        view2131297579 = null;
        view2131297867.setOnClickListener(null);
        view2131297867 = null;
    }
}
