/*
 * Binds ActivityDetailsActivity's views and two header clicks. The constructor finds each view by
 * id under a root, the decor view by default, and assigns it to the target's fields. The right
 * header icon serves as both the collection button field and the trigger for collection(), while
 * the sub icon only triggers invite() and is held just so its listener can be removed later.
 * unbind nulls the fields and detaches both listeners, and it may run only once.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ActivityDetailsActivity_ViewBinding implements Unbinder {
  private ActivityDetailsActivity target;

  private View headerRightIconView;
  private View headerRightSubIconView;

  @UiThread
  public ActivityDetailsActivity_ViewBinding(ActivityDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetailsActivity_ViewBinding(final ActivityDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The view is first looked up, then checked and cast to ImageButton, so that one view fills
    // the mCollectionBtn field and also carries the click handler.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'mCollectionBtn' and method 'collection'");
    target.mCollectionBtn = Utils.castView(view, R.id.header_right_icon, "field 'mCollectionBtn'", ImageButton.class);
    headerRightIconView = view;
    // Debouncing ignores a repeat click that comes very soon after the last one, so a quick double
    // tap calls collection() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collection();
      }
    });
    target.mCollectedIv = Utils.findRequiredViewAsType(source, R.id.iv_collected, "field 'mCollectedIv'", ImageView.class);
    target.mLeftHeartIv = Utils.findRequiredViewAsType(source, R.id.iv_left_star, "field 'mLeftHeartIv'", ImageView.class);
    target.mRightHeartIv = Utils.findRequiredViewAsType(source, R.id.iv_right_star, "field 'mRightHeartIv'", ImageView.class);
    target.mOuterLayout = Utils.findRequiredViewAsType(source, R.id.outer_content_layout, "field 'mOuterLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_info_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    // The sub icon has no field in the target. It is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.header_right_sub_icon, "method 'invite'");
    headerRightSubIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailsActivity target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionBtn = null;
    target.mCollectedIv = null;
    target.mLeftHeartIv = null;
    target.mRightHeartIv = null;
    target.mOuterLayout = null;
    target.mBottomLayout = null;
    target.mRecyclerView = null;

    // Detaching the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity alive.
    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
    headerRightSubIconView.setOnClickListener(null);
    headerRightSubIconView = null;
  }
}
