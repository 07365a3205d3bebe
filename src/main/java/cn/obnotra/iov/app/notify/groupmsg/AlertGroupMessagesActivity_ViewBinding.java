/*
 * Connects AlertGroupMessagesActivity to its layout by finding the list with id id_group_msglist
 * and storing it in mPullRecyclerView, and by sending header right-icon clicks to clickRightBtn.
 * Each required lookup throws if its id is absent. unbind may run only once, and it nulls the
 * field and the stored view after removing the click listener.
 */
package cn.obnotra.iov.app.notify.groupmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class AlertGroupMessagesActivity_ViewBinding implements Unbinder {
  private AlertGroupMessagesActivity target;

  private View view2131297679;

  @UiThread
  public AlertGroupMessagesActivity_ViewBinding(AlertGroupMessagesActivity target) {
    // Searching from the decor view requires that setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertGroupMessagesActivity_ViewBinding(final AlertGroupMessagesActivity target, View source) {
    this.target = target;

    View view;
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_msglist, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'clickRightBtn'");
    view2131297679 = view;
    // Bursts of rapid taps trigger clickRightBtn once, not once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertGroupMessagesActivity target = this.target;
    // Guards against a second unbind, which would otherwise detach an already cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRecyclerView = null;

    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
