/*
 * Connects GroupSiftingActivity to its layout: the constructor looks up the required list and main
 * layout by id into the activity's fields, and sends debounced taps on the header's right title to
 * GoGroupList; unbind clears those fields and the listener.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GroupSiftingActivity_ViewBinding implements Unbinder {
  private GroupSiftingActivity target;

  private View headerRightTitleView;

  @UiThread
  public GroupSiftingActivity_ViewBinding(GroupSiftingActivity target) {
    // Searches the whole window decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSiftingActivity_ViewBinding(final GroupSiftingActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_sifting_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'GoGroupList'");
    headerRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.GoGroupList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSiftingActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayout = null;

    // Dropping the listener stops the header view from holding the activity.
    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
