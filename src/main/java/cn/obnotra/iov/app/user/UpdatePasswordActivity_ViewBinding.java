/*
 * Connects UpdatePasswordActivity's view fields and handlers to views found under a root view. The
 * two password EditTexts pass each text change to the activity, and the two CompoundButtons pass
 * their checked changes. The submit view passes clicks, debounced. Each view that gets a listener
 * is also kept in a field of its own, so unbind can detach that exact listener later. unbind works
 * once per instance and throws on a second call.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views and callbacks; unbind sets it to null, which also marks
     * this binding as already cleared.
     */
    private UpdatePasswordActivity target;

    /**
     * Views and watchers are held only so unbind can remove the same listener objects that the
     * constructor added.
     */
    private View view77d;
    private TextWatcher view77dTextWatcher;
    private View view77e;
    private TextWatcher view77eTextWatcher;
    private View view5f0c;
    private View view945;
    private View view784;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
        // Searches from the window's decor view, so any id in the activity's whole view tree can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView call fails, quoting its description string, when the id is missing
     * under source, so the layout must contain all seven ids used here.
     */
    @UiThread
    public UpdatePasswordActivity_ViewBinding(
            final UpdatePasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.update_password_new_pwd, "field 'mNewPwd' and method 'newPwdTextChanged'");
        target.mNewPwd = Utils.castView(view, R.id.update_password_new_pwd, "field 'mNewPwd'", EditText.class);
        view77d = view;
        // Only onTextChanged forwards; the other two callbacks are empty, so the activity receives
        // start, before and count as the EditText reports them, once per edit.
        view77dTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.newPwdTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view77dTextWatcher);
        view = Utils.findRequiredView(source, R.id.update_password_confirm_new_pwd, "field 'mConfirmPwd' and method 'confirmPwdTextChanged'");
        target.mConfirmPwd = Utils.castView(view, R.id.update_password_confirm_new_pwd, "field 'mConfirmPwd'", EditText.class);
        view77e = view;
        view77eTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.confirmPwdTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view77eTextWatcher);
        // These two views are bound as fields only and get no listener, so unbind only nulls them.
        target.mNewSecurityLevel = Utils.findRequiredViewAsType(source, R.id.update_password_new_security_level, "field 'mNewSecurityLevel'", ImageView.class);
        target.mConfirmSecurityLevel = Utils.findRequiredViewAsType(source, R.id.update_password_confirm_security_level, "field 'mConfirmSecurityLevel'", ImageView.class);
        // Bound for its method only, with no field; the view is cast to CompoundButton, so a
        // layout element of another type makes this cast throw a ClassCastException.
        view = Utils.findRequiredView(source, R.id.update_password_new_visible, "method 'newVisibleClick'");
        view5f0c = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        target.newVisibleClick(buttonView, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.update_password_confirm_visible, "method 'confirmVisibleClick'");
        view945 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        target.confirmVisibleClick(buttonView, isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.update_password_submit, "method 'onSubmitClick'");
        view784 = view;
        // DebouncingOnClickListener drops a click that arrives before its debounce resets, so a
        // quick double tap reaches onSubmitClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onSubmitClick();
                    }
                });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local before clearing the field, so the activity's fields can still
        // be nulled below; clearing first makes any repeated unbind hit the exception.
        UpdatePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity keeps no references to these views after unbind.
        target.mNewPwd = null;
        target.mConfirmPwd = null;
        target.mNewSecurityLevel = null;
        target.mConfirmSecurityLevel = null;

        ((TextView) view77d).removeTextChangedListener(view77dTextWatcher);
        view77dTextWatcher = null;
        view77d = null;
        ((TextView) view77e).removeTextChangedListener(view77eTextWatcher);
        view77eTextWatcher = null;
        view77e = null;
        ((CompoundButton) view5f0c).setOnCheckedChangeListener(null);
        view5f0c = null;
        ((CompoundButton) view945).setOnCheckedChangeListener(null);
        view945 = null;
        view784.setOnClickListener(null);
        view784 = null;
    }
}
