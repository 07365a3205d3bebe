/*
 * Attaches the two click handlers of ChooseFriendHeaderSelectView to its group and public entries.
 * The one-argument constructor uses the view itself as the search root, since its layout is
 * inflated into it. Each handler goes through a debouncing listener, and the views are kept in
 * fields so unbind can remove the listeners once; a second unbind throws.
 */
package cn.obnotra.iov.app.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class ChooseFriendHeaderSelectView_ViewBinding implements Unbinder {
    private ChooseFriendHeaderSelectView target;

    private View view2131297873;
    private View view2131297874;

    @UiThread
    public ChooseFriendHeaderSelectView_ViewBinding(ChooseFriendHeaderSelectView target) {
        // The custom view is passed as both target and source because its inflated children live
        // inside it, unlike activities, which search the decor view.
        this(target, target);
    }

    @UiThread
    public ChooseFriendHeaderSelectView_ViewBinding(final ChooseFriendHeaderSelectView target, View source) {
        this.target = target;

        View view;
        // Only a handler is bound here, with no field on the target, so the description names just
        // the method for the error raised when init_chat_group is missing.
        view = Utils.findRequiredView(source, R.id.init_chat_group, "method 'onGroup'");
        view2131297873 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroup();
            }
        });
        view = Utils.findRequiredView(source, R.id.init_chat_public, "method 'onPublic'");
        view2131297874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseFriendHeaderSelectView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // No target fields are bound in this class, so after clearing target only the two
        // listeners remain to undo.
        this.target = null;


        // Removing the listener drops the captured target, so the view no longer keeps the header
        // view reachable through it.
        view2131297873.setOnClickListener(null);
        view2131297873 = null;
        view2131297874.setOnClickListener(null);
        view2131297874 = null;
    }
}
