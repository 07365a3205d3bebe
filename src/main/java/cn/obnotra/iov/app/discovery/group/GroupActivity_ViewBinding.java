/*
 * Binds GroupActivity's list and main layout fields from a root view and sends clicks on
 * header_right_title to startSifting. unbind clears the fields and the listener, and may run only
 * once.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  /**
   * Holds the header title view so unbind can detach its listener.
   */
  private View view2131297682;

  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target) {
    // Uses the window decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivity_ViewBinding(final GroupActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mDateView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'startSifting'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSifting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivity target = this.target;
    // A second unbind throws rather than touching the already-nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDateView = null;

    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
