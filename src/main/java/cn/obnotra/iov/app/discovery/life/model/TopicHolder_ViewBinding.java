/*
 * Binds the view fields of a TopicHolder to views in its item layout and routes four tappable
 * views to the holder's handler methods. The constructor looks up each id in source and stores the
 * typed view in the holder. Views that also take taps are kept in the four click-view fields.
 * unbind reverses this once: it clears the target, nulls every field it set and removes the four
 * click listeners. A second call throws.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.discovery.topic.ui.ListSquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.ui.UserInfoLayout;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.cstonline.kartor3.R;

public class TopicHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind.
   */
  private TopicHolder target;

  /**
   * Views that carry click listeners, held only so unbind can detach them.
   */
  private View topicContentClickView;
  private View commentNumberClickView;
  private View thumbUpClickView;
  private View moreOperateClickView;

  @UiThread
  public TopicHolder_ViewBinding(final TopicHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with the id or, for typed lookups, if the view
    // has a different class. The quoted text names the field in that error.
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.topics_use_info, "field 'mUserInfoLayout'", UserInfoLayout.class);
    View view;
    // The topic text view is both a field and a tap target. Its tap calls topicContentClick with
    // no arguments, unlike RecommendHolder's onClick, which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.topic_content_tv, "field 'mTopicContentTv' and method 'topicContentClick'");
    target.mTopicContentTv = Utils.castView(view, R.id.topic_content_tv, "field 'mTopicContentTv'", CustomTextView.class);
    topicContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topicContentClick();
      }
    });
    target.mTopicPhotosView = Utils.findRequiredViewAsType(source, R.id.topic_photos_view, "field 'mTopicPhotosView'", TopicPhotoGridView.class);
    target.mQuoteTopicContentTv = Utils.findRequiredViewAsType(source, R.id.quote_topic_content_tv, "field 'mQuoteTopicContentTv'", CustomTextView.class);
    target.mQuoteTopicPhotosView = Utils.findRequiredViewAsType(source, R.id.quote_topic_photos_view, "field 'mQuoteTopicPhotosView'", TopicPhotoGridView.class);
    target.mTopicQuoteLayout = Utils.findRequiredViewAsType(source, R.id.quote_topic_layout, "field 'mTopicQuoteLayout'", LinearLayout.class);
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.topic_distance_tv, "field 'mDistanceTv'", TextView.class);
    // The divider is stored as a plain View because no specific type is requested for it.
    target.mDividerView = Utils.findRequiredView(source, R.id.dist_and_time_divider_line, "field 'mDividerView'");
    target.mPublishTopicTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_topic_time_tv, "field 'mPublishTopicTimeTv'", TextView.class);
    target.mBrowseNumberTv = Utils.findRequiredViewAsType(source, R.id.browse_number_tv, "field 'mBrowseNumberTv'", TextView.class);
    // Tapping the comment count calls commentNumClick.
    view = Utils.findRequiredView(source, R.id.comment_number_tv, "field 'mCommentNumberTv' and method 'commentNumClick'");
    target.mCommentNumberTv = Utils.castView(view, R.id.comment_number_tv, "field 'mCommentNumberTv'", TextView.class);
    commentNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentNumClick();
      }
    });
    // The thumb-up icon and count are plain fields. Taps are taken by the enclosing layout bound
    // next, which calls setPraiseClick.
    target.mThumbUpIv = Utils.findRequiredViewAsType(source, R.id.thumb_up_iv, "field 'mThumbUpIv'", ImageView.class);
    target.mThumbUpNumberTv = Utils.findRequiredViewAsType(source, R.id.thumb_up_number_tv, "field 'mThumbUpNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.thumb_up_layout, "field 'mThumbUpLayout' and method 'setPraiseClick'");
    target.mThumbUpLayout = Utils.castView(view, R.id.thumb_up_layout, "field 'mThumbUpLayout'", LinearLayout.class);
    thumbUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPraiseClick();
      }
    });
    target.mTopicQuoteView = Utils.findRequiredViewAsType(source, R.id.square_quote_view, "field 'mTopicQuoteView'", ListSquareQuoteView.class);
    target.mQuoteTopicQuoteView = Utils.findRequiredViewAsType(source, R.id.quote_topic_quote_view, "field 'mQuoteTopicQuoteView'", ListSquareQuoteView.class);
    // The more-operate button routes to topicOperateClick. Lookups run in order and each field is
    // assigned as soon as it is found, so an exception at any step leaves the earlier fields set.
    view = Utils.findRequiredView(source, R.id.more_operate_btn, "field 'mMoreOperateBtn' and method 'topicOperateClick'");
    target.mMoreOperateBtn = Utils.castView(view, R.id.more_operate_btn, "field 'mMoreOperateBtn'", TextView.class);
    moreOperateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topicOperateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call fails the null
    // check.
    this.target = null;

    target.mUserInfoLayout = null;
    target.mTopicContentTv = null;
    target.mTopicPhotosView = null;
    target.mQuoteTopicContentTv = null;
    target.mQuoteTopicPhotosView = null;
    target.mTopicQuoteLayout = null;
    target.mDistanceTv = null;
    target.mDividerView = null;
    target.mPublishTopicTimeTv = null;
    target.mBrowseNumberTv = null;
    target.mCommentNumberTv = null;
    target.mThumbUpIv = null;
    target.mThumbUpNumberTv = null;
    target.mThumbUpLayout = null;
    target.mTopicQuoteView = null;
    target.mQuoteTopicQuoteView = null;
    target.mMoreOperateBtn = null;

    // Each click view is unhooked, then dropped. The holder fields above are already null, so
    // after this step the binding keeps no reference to any bound view.
    topicContentClickView.setOnClickListener(null);
    topicContentClickView = null;
    commentNumberClickView.setOnClickListener(null);
    commentNumberClickView = null;
    thumbUpClickView.setOnClickListener(null);
    thumbUpClickView = null;
    moreOperateClickView.setOnClickListener(null);
    moreOperateClickView = null;
  }
}
