/*
 * Binds DestinationActivity's list and save title into its fields and sends clicks on that title
 * to setSaveClick; unbind clears both again.
 */
package cn.obnotra.iov.app.home.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class DestinationActivity_ViewBinding implements Unbinder {
  private DestinationActivity target;

  private View view2131297682;

  /**
   * Uses the window's decor view as the root, so the lookups find views only after the content
   * view has been set.
   */
  @UiThread
  public DestinationActivity_ViewBinding(DestinationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationActivity_ViewBinding(final DestinationActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.destinations_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    // The view is looked up once and used both for the field and for the listener, and it is kept
    // so that unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightTv' and method 'setSaveClick'");
    target.mHeaderRightTv = Utils.castView(view, R.id.header_right_title, "field 'mHeaderRightTv'", TextView.class);
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationActivity target = this.target;
    // A second call to unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHeaderRightTv = null;

    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
