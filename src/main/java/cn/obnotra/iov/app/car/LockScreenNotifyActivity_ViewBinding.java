package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

/**
 * Connects LockScreenNotifyActivity's annotated fields and click methods to its layout, and undoes
 * the link in unbind. Each required view is looked up and cast to its field's type, the go button
 * and close text get debouncing listeners that call goNotify and closeNotify, and those two views
 * are kept so their listeners can be removed later.
 */
public class LockScreenNotifyActivity_ViewBinding implements Unbinder {
    private LockScreenNotifyActivity target;

    private View view2131298143;
    private View view2131298159;

    @UiThread
    public LockScreenNotifyActivity_ViewBinding(LockScreenNotifyActivity target) {
        // Binds against the window's decor view, so ids are searched in the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockScreenNotifyActivity_ViewBinding(final LockScreenNotifyActivity target, View source) {
        this.target = target;

        View view;
        target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.lock_text_app_icon, "field 'mAppIcon'", ImageView.class);
        target.mAppName = Utils.findRequiredViewAsType(source, R.id.lock_text_app_name, "field 'mAppName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lock_button_go, "field 'mGo' and method 'goNotify'");
        target.mGo = Utils.castView(view, R.id.lock_button_go, "field 'mGo'", TextView.class);
        view2131298143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goNotify();
            }
        });
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.lock_recycle_message, "field 'mRefreshView'", ListView.class);
        // The close text has no field, only a click method, so its view is kept just for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.lock_text_close, "method 'closeNotify'");
        view2131298159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeNotify();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LockScreenNotifyActivity target = this.target;
        // A second unbind throws, since target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppIcon = null;
        target.mAppName = null;
        target.mGo = null;
        target.mRefreshView = null;

        // Detaching listeners and dropping the stored views leaves neither the activity nor its
        // views referenced from here.
        view2131298143.setOnClickListener(null);
        view2131298143 = null;
        view2131298159.setOnClickListener(null);
        view2131298159 = null;
    }
}
