/*
 * Connects HomePublicHelperItemFragment's six annotated view fields and its onItemClick method to
 * the inflated row layout, and clears them again on unbind. Each id is looked up as required and
 * typed, so a missing or mismatched view makes the constructor fail. The public_helper_item view
 * only receives a debouncing click listener, and it is kept in a field so that unbind can remove
 * that listener.
 */
package cn.obnotra.iov.app.home.publichelper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.makeramen.rounded.RoundedImageView;

public class HomePublicHelperItemFragment_ViewBinding implements Unbinder {
  private HomePublicHelperItemFragment target;

  private View publicHelperItemView;

  @UiThread
  public HomePublicHelperItemFragment_ViewBinding(final HomePublicHelperItemFragment target,
      View source) {
    this.target = target;

    View view;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.home_list_item_name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.home_list_item_time_tv, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.home_list_item_content_tv, "field 'mContentTv'", TextView.class);
    target.mPicV = Utils.findRequiredViewAsType(source, R.id.home_list_item_pic_v, "field 'mPicV'", RoundedImageView.class);
    target.mPicCountV = Utils.findRequiredViewAsType(source, R.id.home_list_item_pic_count_v, "field 'mPicCountV'", TextView.class);
    target.mDotAlertImg = Utils.findRequiredViewAsType(source, R.id.dot_alert, "field 'mDotAlertImg'", ImageView.class);
    // This view backs no field; it is looked up only to route its clicks to onItemClick.
    view = Utils.findRequiredView(source, R.id.public_helper_item, "method 'onItemClick'");
    publicHelperItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePublicHelperItemFragment target = this.target;
    // Unbinding twice throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mTimeTv = null;
    target.mContentTv = null;
    target.mPicV = null;
    target.mPicCountV = null;
    target.mDotAlertImg = null;

    // Detaching the listener removes the view's hold on it, and that listener captures the
    // fragment.
    publicHelperItemView.setOnClickListener(null);
    publicHelperItemView = null;
  }
}
