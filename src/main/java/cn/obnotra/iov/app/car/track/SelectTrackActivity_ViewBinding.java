/*
 * Binds the views of the SelectTrackActivity layout onto that activity's fields, and routes clicks
 * on the header's right title to mergeTrack. SelectTrackActivity.onCreate triggers this binding
 * through ButterKnife.bind before initView, which relies on the search button and time fields
 * bound here. unbind clears every field, removes the listener and may run only once.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SelectTrackActivity_ViewBinding implements Unbinder {
  private SelectTrackActivity target;

  /**
   * Held apart from the target so that unbind can detach the listener after target has been set to
   * null.
   */
  private View headerRightTitleView;

  @UiThread
  public SelectTrackActivity_ViewBinding(SelectTrackActivity target) {
    // The decor view is the root, so each id is searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTrackActivity_ViewBinding(final SelectTrackActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.select_track_list, "field 'mRefreshListView'", PullToRefreshListView.class);
    // One lookup provides both the mHeaderRightTv field and the click target. The string is used
    // only in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightTv' and method 'mergeTrack'");
    target.mHeaderRightTv = Utils.castView(view, R.id.header_right_title, "field 'mHeaderRightTv'", TextView.class);
    headerRightTitleView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls mergeTrack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mergeTrack();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", FrameLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mTimeLine = Utils.findRequiredView(source, R.id.item_vertical_line_v, "field 'mTimeLine'");
    // Required lookups: a layout without these ids fails here instead of leaving null fields for
    // initView.
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.header_view_search_btn, "field 'mSearchBtn'", Button.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.header_view_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.header_view_end_time_tv, "field 'mEndTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTrackActivity target = this.target;
    // Calling unbind a second time finds target already null and throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
    target.mHeaderRightTv = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mTimeLine = null;
    target.mSearchBtn = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;

    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
