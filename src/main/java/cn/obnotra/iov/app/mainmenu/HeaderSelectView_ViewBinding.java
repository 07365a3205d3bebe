/*
 * Binds HeaderSelectView's hint text and dot fields and attaches debounced click listeners on the
 * four entries, which call its onAddFriend, onAddCar, onGetPublicAccount and onGetCircleList
 * handlers. The four clicked views are kept so unbind can detach their listeners; unbind then
 * nulls the fields and throws if called a second time.
 */
package cn.obnotra.iov.app.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.SmallDotView;
import cn.cstonline.kartor3.R;

public class HeaderSelectView_ViewBinding implements Unbinder {
    /**
     * Bound view; null after unbind, which is how a second unbind is detected.
     */
    private HeaderSelectView target;

    private View view2131298268;

    private View view2131298267;

    private View view2131298283;

    private View view2131298271;

    @UiThread
    public HeaderSelectView_ViewBinding(HeaderSelectView target) {
        // The view itself is the search root, so ids resolve within its own inflated children.
        this(target, target);
    }

    @UiThread
    public HeaderSelectView_ViewBinding(final HeaderSelectView target, View source) {
        this.target = target;

        View view;
        target.friendHintView = Utils.findRequiredViewAsType(source, R.id.friend_hint, "field 'friendHintView'", TextView.class);
        target.friendDotView = Utils.findRequiredViewAsType(source, R.id.friend_dot, "field 'friendDotView'", SmallDotView.class);
        // Click-only entries are found as plain Views with no field on the target; the description
        // string names the method for the not-found error.
        view = Utils.findRequiredView(source, R.id.menu_right_add_friend, "method 'onAddFriend'");
        view2131298268 = view;
        // Debounced so that quick repeat taps call the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_right_add_car, "method 'onAddCar'");
        view2131298267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCar();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_right_public, "method 'onGetPublicAccount'");
        view2131298283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetPublicAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_right_circle, "method 'onGetCircleList'");
        view2131298271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetCircleList();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderSelectView target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.friendHintView = null;
        target.friendDotView = null;

        // Listeners are detached because each one holds target, which would keep the header view
        // reachable through its children.
        view2131298268.setOnClickListener(null);
        view2131298268 = null;
        view2131298267.setOnClickListener(null);
        view2131298267 = null;
        view2131298283.setOnClickListener(null);
        view2131298283 = null;
        view2131298271.setOnClickListener(null);
        view2131298271 = null;
    }
}
