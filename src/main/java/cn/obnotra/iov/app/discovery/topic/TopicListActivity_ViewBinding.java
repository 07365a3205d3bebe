/*
 * Finds the list and the root layout, by id, in the activity's window or in a given view, and
 * stores them in the activity's fields. unbind nulls both fields and can run only once.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Binds the TopicListActivity fields by view id (ButterKnife.bind looks this class up by name).
 */
public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    // Uses the decor view, so the whole window is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    this.target = target;

    // Both views are required. A missing id or wrong type throws at bind time, and the message
    // names the field.
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_list_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    target.mMaiLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMaiLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRecyclerView = null;
    target.mMaiLayout = null;
  }
}
