/*
 * Links VHForDetailBottom's annotated fields to the views inside source. Clicks on the comment
 * count go to setCommentClick and clicks on the like count go to setPraiseClick. unbind undoes all
 * of this and can run only once per binding object.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class VHForDetailBottom_ViewBinding implements Unbinder {
  private VHForDetailBottom target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296999;

  private View view2131299316;

  @UiThread
  public VHForDetailBottom_ViewBinding(final VHForDetailBottom target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong type, and the quoted
    // text names the field in that error.
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.topic_distance_tv, "field 'mDistanceTv'", TextView.class);
    target.mDividerView = Utils.findRequiredView(source, R.id.dist_and_time_divider_line, "field 'mDividerView'");
    target.mPublishTopicTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_topic_time_tv, "field 'mPublishTopicTimeTv'", TextView.class);
    target.mSeeNumberTv = Utils.findRequiredViewAsType(source, R.id.browse_number_tv, "field 'mSeeNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_number_tv, "field 'mCommentNumberTv' and method 'setCommentClick'");
    target.mCommentNumberTv = Utils.castView(view, R.id.comment_number_tv, "field 'mCommentNumberTv'", TextView.class);
    view2131296999 = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs. For likes,
    // this comes on top of the holder's own clickable guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCommentClick();
      }
    });
    target.mPraiseImage = Utils.findRequiredViewAsType(source, R.id.thumb_up_iv, "field 'mPraiseImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.thumb_up_number_tv, "field 'mPraiseNumberTv' and method 'setPraiseClick'");
    target.mPraiseNumberTv = Utils.castView(view, R.id.thumb_up_number_tv, "field 'mPraiseNumberTv'", TextView.class);
    view2131299316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPraiseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VHForDetailBottom target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the listeners drops the references between the holder and its views.
    target.mDistanceTv = null;
    target.mDividerView = null;
    target.mPublishTopicTimeTv = null;
    target.mSeeNumberTv = null;
    target.mCommentNumberTv = null;
    target.mPraiseImage = null;
    target.mPraiseNumberTv = null;

    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131299316.setOnClickListener(null);
    view2131299316 = null;
  }
}
