/*
 * Looks up the title text and the user-info view inside a VHForDetailTop's item view and stores
 * them on the holder. unbind() nulls both and refuses a second call.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.topic.ui.UserInfoLayout;
import cn.cstonline.kartor3.R;

/**
 * Binds the VHForDetailTop fields by view id (ButterKnife.bind looks this class up by name).
 */
public class VHForDetailTop_ViewBinding implements Unbinder {
  /**
   * Null once unbound, which is what the check in unbind() tests.
   */
  private VHForDetailTop target;

  @UiThread
  public VHForDetailTop_ViewBinding(VHForDetailTop target, View source) {
    this.target = target;

    // Throws if topic_title_tv is absent from source or is not a TextView; topics_use_info must
    // likewise be a UserInfoLayout.
    target.mTopicTitleTv = Utils.findRequiredViewAsType(source, R.id.topic_title_tv, "field 'mTopicTitleTv'", TextView.class);
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.topics_use_info, "field 'mUserInfoLayout'", UserInfoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHForDetailTop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicTitleTv = null;
    target.mUserInfoLayout = null;
  }
}
