/*
 * Connects EventNotifyActivity to its layout by looking up the pull-to-refresh list by id into
 * mRefreshView and sending header right-icon clicks to clickRightBtn. The clicked view is kept in
 * a field so unbind can remove its listener, and unbind clears both references.
 */
package cn.obnotra.iov.app.notify.eventmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class EventNotifyActivity_ViewBinding implements Unbinder {
  private EventNotifyActivity target;

  private View view2131297679;

  @UiThread
  public EventNotifyActivity_ViewBinding(EventNotifyActivity target) {
    // The window's decor view serves as the search root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventNotifyActivity_ViewBinding(final EventNotifyActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.notify_lv, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'clickRightBtn'");
    view2131297679 = view;
    // The debouncing listener drops repeat clicks that come in quick succession before forwarding
    // one to the activity.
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
    EventNotifyActivity target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;

    view2131297679.setOnClickListener(null);
    view2131297679 = null;
  }
}
