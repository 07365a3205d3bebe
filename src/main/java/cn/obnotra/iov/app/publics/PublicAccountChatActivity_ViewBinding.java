/*
 * Connects PublicAccountChatActivity's resize layout and message list fields to the layout. It
 * also routes clicks on the header's right icon to setHeaderRightBtn. unbind clears the fields and
 * removes the click listener.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class PublicAccountChatActivity_ViewBinding implements Unbinder {
  private PublicAccountChatActivity target;

  private View headerRightIconView;

  @UiThread
  public PublicAccountChatActivity_ViewBinding(PublicAccountChatActivity target) {
    // Looks up the views in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicAccountChatActivity_ViewBinding(final PublicAccountChatActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a wrong view type throws, and the message names the field that could not
    // be bound.
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resize_layout, "field 'resizeLayout'", KeyBoardResizeLayout.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.chat_lv, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
    // Only the click listener is bound here; the header icon view is kept solely so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'setHeaderRightBtn'");
    headerRightIconView = view;
    // The debouncing listener ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeaderRightBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicAccountChatActivity target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resizeLayout = null;
    target.mRefreshView = null;

    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
  }
}
