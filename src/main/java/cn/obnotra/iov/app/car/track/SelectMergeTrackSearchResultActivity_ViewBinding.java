/*
 * Binds the views of a SelectMergeTrackSearchResultActivity layout onto that activity's fields,
 * and sends clicks on the header's right title to its mergeTrack method. The constructor must run
 * before the activity reads those fields. unbind undoes every assignment and detaches the click
 * listener, and it may be called only once.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SelectMergeTrackSearchResultActivity_ViewBinding implements Unbinder {
  private SelectMergeTrackSearchResultActivity target;

  /**
   * Kept apart from the target so that unbind can still detach the click listener after the target
   * reference has been cleared.
   */
  private View headerRightTitleView;

  @UiThread
  public SelectMergeTrackSearchResultActivity_ViewBinding(SelectMergeTrackSearchResultActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMergeTrackSearchResultActivity_ViewBinding(final SelectMergeTrackSearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTimeLine = Utils.findRequiredView(source, R.id.item_vertical_line_v, "field 'mTimeLine'");
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.track_rule_list, "field 'mRefreshListView'", PullToRefreshListView.class);
    // The description string only goes into the exception thrown when the id is missing from
    // source. This single lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightTv' and method 'mergeTrack'");
    target.mHeaderRightTv = Utils.castView(view, R.id.header_right_title, "field 'mHeaderRightTv'", TextView.class);
    headerRightTitleView = view;
    // The debouncing listener ignores clicks that follow each other in quick succession, so one
    // tap leads to one mergeTrack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mergeTrack();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMergeTrackSearchResultActivity target = this.target;
    // A second call finds target already null and fails here, so the fields are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeLine = null;
    target.mRefreshListView = null;
    target.mHeaderRightTv = null;
    target.mMainLayout = null;
    target.mDataLayout = null;

    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
