/*
 * Stores the fragment's pull-to-refresh recycler and main layout, found under the given root view,
 * in the fragment's fields. No listeners are attached, so unbind only nulls the two fields and the
 * target.
 */
package cn.obnotra.iov.app.user.favorites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.cstonline.kartor3.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FavoriteEventsFragment_ViewBinding implements Unbinder {
  private FavoriteEventsFragment target;

  @UiThread
  public FavoriteEventsFragment_ViewBinding(FavoriteEventsFragment target, View source) {
    this.target = target;

    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_favorite_recycler, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteEventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRecyclerView = null;
    target.mMainLayout = null;
  }
}
