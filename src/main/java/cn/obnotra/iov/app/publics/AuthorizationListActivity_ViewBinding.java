/*
 * Connects AuthorizationListActivity to its layout. The constructor looks up the required views,
 * stores them in the activity's fields, and attaches debounced click listeners to the confirm and
 * cancel buttons, which call doSendMsg and docCancel. unbind reverses this by clearing the fields
 * and detaching both listeners. The object can be unbound only once.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class AuthorizationListActivity_ViewBinding implements Unbinder {
    private AuthorizationListActivity target;

    /**
     * Holds the confirm and cancel button views, so unbind can remove their listeners.
     */
    private View view2131297059;
    private View view2131296564;

    @UiThread
    public AuthorizationListActivity_ViewBinding(AuthorizationListActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorizationListActivity_ViewBinding(final AuthorizationListActivity target, View source) {
        this.target = target;

        View view;
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
        target.mDataListView = Utils.findRequiredViewAsType(source, R.id.data_list_view, "field 'mDataListView'", ListView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        // The confirm button is looked up once and then used both as the mConfirmBtn field and as
        // the click source.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'doSendMsg'");
        target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
        view2131297059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSendMsg();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'docCancel'");
        view2131296564 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.docCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorizationListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind call throw instead of running again.
        this.target = null;

        target.mDataLayout = null;
        target.mDataListView = null;
        target.mMainLayout = null;
        target.mConfirmBtn = null;

        view2131297059.setOnClickListener(null);
        view2131297059 = null;
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
    }
}
