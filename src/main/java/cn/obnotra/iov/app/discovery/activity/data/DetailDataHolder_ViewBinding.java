/*
 * Looks up each view the data holder declares by resource id and stores it in the holder's fields.
 * It attaches debounced click listeners that call the holder's commentActivity and thumbUp. The
 * comment count view and the thumb-up layout are also kept here so unbind can remove their
 * listeners. unbind clears the holder's view fields and both listeners and can run only once; a
 * second call throws IllegalStateException.
 */
package cn.obnotra.iov.app.discovery.activity.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class DetailDataHolder_ViewBinding implements Unbinder {
  private DetailDataHolder target;

  private View commentView;
  private View thumbUpLayoutView;

  @UiThread
  public DetailDataHolder_ViewBinding(final DetailDataHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is not in the layout; the description
    // string names the field and method for that message.
    view = Utils.findRequiredView(source, R.id.comment_number_tv, "field 'mCommentsTv' and method 'commentActivity'");
    target.mCommentsTv = Utils.castView(view, R.id.comment_number_tv, "field 'mCommentsTv'", TextView.class);
    commentView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls commentActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.thumb_up_layout, "field 'mThumbUpLayout' and method 'thumbUp'");
    target.mThumbUpLayout = Utils.castView(view, R.id.thumb_up_layout, "field 'mThumbUpLayout'", LinearLayout.class);
    thumbUpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thumbUp();
      }
    });
    // These views only need lookup and a type check, so no listener or extra reference is kept for
    // them.
    target.mThumbUpNumTv = Utils.findRequiredViewAsType(source, R.id.thumb_up_number_tv, "field 'mThumbUpNumTv'", TextView.class);
    target.mThumbUpIv = Utils.findRequiredViewAsType(source, R.id.thumb_up_iv, "field 'mThumbUpIv'", ImageView.class);
    target.mScannsTv = Utils.findRequiredViewAsType(source, R.id.browse_number_tv, "field 'mScannsTv'", TextView.class);
    target.mEmptyTopView = Utils.findRequiredView(source, R.id.empty_top_view, "field 'mEmptyTopView'");
    target.mEmptyBottomView = Utils.findRequiredView(source, R.id.empty_bottom_view, "field 'mEmptyBottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDataHolder target = this.target;
    // A null target marks the binding as already cleared, so a second call fails at once instead
    // of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mCommentsTv = null;
    target.mThumbUpLayout = null;
    target.mThumbUpNumTv = null;
    target.mThumbUpIv = null;
    target.mScannsTv = null;
    target.mEmptyTopView = null;
    target.mEmptyBottomView = null;

    // Listeners are detached from the kept views so those views no longer reach the holder through
    // them.
    commentView.setOnClickListener(null);
    commentView = null;
    thumbUpLayoutView.setOnClickListener(null);
    thumbUpLayoutView = null;
  }
}
