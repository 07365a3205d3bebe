/*
 * Connects an ActivityHolder to the views in its item layout. The constructor looks up each view
 * by id, casts it to the field's type, stores it in the holder, and routes clicks on three views
 * to the holder's handler methods. ButterKnife.bind in the holder's init builds this object, so
 * every holder field is filled before init goes on to use them. unbind reverses the work by
 * clearing the holder's fields and detaching the three listeners, and it may run only once.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.makeramen.rounded.RoundedImageView;

public class ActivityHolder_ViewBinding implements Unbinder {
  private ActivityHolder target;

  /**
   * Kept only so unbind can later remove the click listeners from these three views.
   */
  private View activityTagView;
  private View commentView;
  private View thumbUpView;

  @UiThread
  public ActivityHolder_ViewBinding(final ActivityHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id makes it fail with an error naming the field given in
    // the description string.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_type, "field 'typeTv'", TextView.class);
    target.mActivityCoverIv = Utils.findRequiredViewAsType(source, R.id.activity_cover_iv, "field 'mActivityCoverIv'", RoundedImageView.class);
    // For clickable views the view is found once, then cast for the field and given a listener, so
    // the field and the listener share one view object.
    view = Utils.findRequiredView(source, R.id.activity_tag_tv, "field 'mActivityTagTv' and method 'showActivitiesList'");
    target.mActivityTagTv = Utils.castView(view, R.id.activity_tag_tv, "field 'mActivityTagTv'", TextView.class);
    activityTagView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on the tag
    // does not call showActivitiesList twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showActivitiesList();
      }
    });
    target.mActivityTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'mActivityTitleTv'", TextView.class);
    target.mActivityTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_time_tv, "field 'mActivityTimeTv'", TextView.class);
    target.mActivityAddrTv = Utils.findRequiredViewAsType(source, R.id.activity_addr_tv, "field 'mActivityAddrTv'", TextView.class);
    target.mActivityParticipantsTv = Utils.findRequiredViewAsType(source, R.id.activity_participants_tv, "field 'mActivityParticipantsTv'", TextView.class);
    target.mAppliedNumberTv = Utils.findRequiredViewAsType(source, R.id.applied_number_tv, "field 'mAppliedNumberTv'", TextView.class);
    target.mAppliedUserAvatarsView = Utils.findRequiredViewAsType(source, R.id.applied_user_avators_view, "field 'mAppliedUserAvatarsView'", RecyclerView.class);
    target.mAppliedLayout = Utils.findRequiredViewAsType(source, R.id.applied_layout, "field 'mAppliedLayout'", RelativeLayout.class);
    target.mBrowseNumberTv = Utils.findRequiredViewAsType(source, R.id.browse_number_tv, "field 'mBrowseNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_number_tv, "field 'mCommentNumberTv' and method 'commentActivity'");
    target.mCommentNumberTv = Utils.castView(view, R.id.comment_number_tv, "field 'mCommentNumberTv'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.thumb_up_layout, "field 'mThumbUpLayout' and method 'thumbUp'");
    target.mThumbUpLayout = Utils.castView(view, R.id.thumb_up_layout, "field 'mThumbUpLayout'", LinearLayout.class);
    thumbUpView = view;
    // Like taps go through the same debouncing, on top of thumbUp disabling the layout itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thumbUp();
      }
    });
    target.mThumbUpIv = Utils.findRequiredViewAsType(source, R.id.thumb_up_iv, "field 'mThumbUpIv'", ImageView.class);
    target.mThumbUpNumberTv = Utils.findRequiredViewAsType(source, R.id.thumb_up_number_tv, "field 'mThumbUpNumberTv'", TextView.class);
    target.mRecordsLayout = Utils.findRequiredViewAsType(source, R.id.life_item_records_layout, "field 'mRecordsLayout'", RelativeLayout.class);
    target.topDividerLine = Utils.findRequiredView(source, R.id.top_divider_line, "field 'topDividerLine'");
    target.bottomSpace = Utils.findRequiredView(source, R.id.activity_bottom_space, "field 'bottomSpace'");
    target.mIssueTimeTv = Utils.findRequiredViewAsType(source, R.id.issue_time_tv, "field 'mIssueTimeTv'", TextView.class);
    target.mOverIv = Utils.findRequiredViewAsType(source, R.id.iv_activity_or_apply_over, "field 'mOverIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the view tree.
    target.typeTv = null;
    target.mActivityCoverIv = null;
    target.mActivityTagTv = null;
    target.mActivityTitleTv = null;
    target.mActivityTimeTv = null;
    target.mActivityAddrTv = null;
    target.mActivityParticipantsTv = null;
    target.mAppliedNumberTv = null;
    target.mAppliedUserAvatarsView = null;
    target.mAppliedLayout = null;
    target.mBrowseNumberTv = null;
    target.mCommentNumberTv = null;
    target.mThumbUpLayout = null;
    target.mThumbUpIv = null;
    target.mThumbUpNumberTv = null;
    target.mRecordsLayout = null;
    target.topDividerLine = null;
    target.bottomSpace = null;
    target.mIssueTimeTv = null;
    target.mOverIv = null;

    // Listeners are removed through the stored views, which stay set even after the holder fields
    // above are cleared.
    activityTagView.setOnClickListener(null);
    activityTagView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    thumbUpView.setOnClickListener(null);
    thumbUpView = null;
  }
}
