/*
 * Binds ActivitiesActivity's annotated views and its filter click. The constructor looks up each
 * view by id under a root view, the window's decor view by default, stores the views in the
 * target's fields and sends clicks on the header's right title to filter(). unbind clears those
 * fields and the listener, and can run only once.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ActivitiesActivity_ViewBinding implements Unbinder {
  private ActivitiesActivity target;

  private View headerRightTitleView;

  @UiThread
  public ActivitiesActivity_ViewBinding(ActivitiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesActivity_ViewBinding(final ActivitiesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activities_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mHeaderLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_title, "field 'mHeaderLeftTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'filter'");
    headerRightTitleView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap opens the filter screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesActivity target = this.target;
    // A second unbind throws, because the first one already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mContentLayout = null;
    target.mHeaderLeftTv = null;

    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
