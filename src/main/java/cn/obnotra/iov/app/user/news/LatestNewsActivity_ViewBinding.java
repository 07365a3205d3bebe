/*
 * Connects LatestNewsActivity to its layout. The constructor fills the two annotated view fields
 * and routes a debounced click on header_right_title to publishImage and a long click to
 * publishText, and unbind reverses all of it.
 */
package cn.obnotra.iov.app.user.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class LatestNewsActivity_ViewBinding implements Unbinder {
  private LatestNewsActivity target;

  private View headerRightTitleView;

  @UiThread
  public LatestNewsActivity_ViewBinding(LatestNewsActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LatestNewsActivity_ViewBinding(final LatestNewsActivity target, View source) {
    this.target = target;

    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_news_recycler, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    View view;
    // A required lookup fails at once if the layout lacks header_right_title, instead of leaving a
    // null listener target.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'publishImage' and method 'publishText'");
    headerRightTitleView = view;
    // The debouncing listener ignores rapid repeat clicks, so the upload dialog is not opened
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.publishImage();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        // Passes on publishText's return value, which is true, so the long press is consumed.
        return target.publishText();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestNewsActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mPullRecyclerView = null;

    // Clearing both listeners keeps the view from holding references to the activity after
    // unbinding.
    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView.setOnLongClickListener(null);
    headerRightTitleView = null;
  }
}
