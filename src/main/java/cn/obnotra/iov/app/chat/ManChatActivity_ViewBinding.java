/*
 * Connects a ManChatActivity to its layout. It finds the keyboard-resize layout and the
 * pull-to-refresh list into the activity's fields, and wires the header right icon to setDetailBtn
 * through a debounced click listener. The icon view is kept so unbind can detach that listener;
 * unbind clears both fields and throws if it is called again.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ManChatActivity_ViewBinding implements Unbinder {
    private ManChatActivity target;

    private View headerRightIconView;

    @UiThread
    public ManChatActivity_ViewBinding(ManChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManChatActivity_ViewBinding(final ManChatActivity target, View source) {
        this.target = target;

        View view;
        // Either lookup throws IllegalStateException when the id is missing or the view has
        // another class.
        target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resize_layout, "field 'resizeLayout'", KeyBoardResizeLayout.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.chat_recycle_view, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'setDetailBtn'");
        headerRightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDetailBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManChatActivity target = this.target;
        // A cleared target marks the binding as spent, so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resizeLayout = null;
        target.mRefreshView = null;

        headerRightIconView.setOnClickListener(null);
        headerRightIconView = null;
    }
}
