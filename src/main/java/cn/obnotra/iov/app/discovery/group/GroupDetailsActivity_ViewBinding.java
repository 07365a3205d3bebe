/*
 * Connects the activity's annotated view fields to views in its layout and sets up the click
 * handler for the join button. The one-argument constructor searches under the window's decor
 * view, and the two-argument one assigns each field, failing if a required view is missing or has
 * the wrong type. unbind nulls every field and removes the listener, and a second call throws.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupScrollView;
import cn.cstonline.kartor3.R;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
  private GroupDetailsActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's field is cleared.
   */
  private View enterOrJoinGroupLayoutView;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // The window's decor view is the root, so all lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(final GroupDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mBgImgView = Utils.findRequiredViewAsType(source, R.id.bg_img_view, "field 'mBgImgView'", SquareImageView.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", FrameLayout.class);
    target.mPullHeadLayout = Utils.findRequiredViewAsType(source, R.id.pull_head_layout, "field 'mPullHeadLayout'", GroupPullHeadLayout.class);
    target.mLinGroupScroll = Utils.findRequiredViewAsType(source, R.id.lin_group_scroll, "field 'mLinGroupScroll'", GroupScrollView.class);
    // The description string names both the field and the method, and it appears in the error if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.enter_or_join_group_layout, "field 'mEnterOrJoinGroupLayout' and method 'onClick'");
    target.mEnterOrJoinGroupLayout = Utils.castView(view, R.id.enter_or_join_group_layout, "field 'mEnterOrJoinGroupLayout'", WithImageButton.class);
    enterOrJoinGroupLayoutView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive close together, so one
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeated unbind be detected by the check above.
    this.target = null;

    target.mBgImgView = null;
    target.mContainerLayout = null;
    target.mPullHeadLayout = null;
    target.mLinGroupScroll = null;
    target.mEnterOrJoinGroupLayout = null;
    target.mContentLayout = null;

    enterOrJoinGroupLayoutView.setOnClickListener(null);
    enterOrJoinGroupLayoutView = null;
  }
}
