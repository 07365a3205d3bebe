/*
 * Connects DetailFriendRequestActivity's annotated fields and click methods to views in a given
 * root. Each annotated field is assigned from its view id. btn_left, btn_right and
 * user_info_layout get debounced click listeners that call leftBtnClick, rightBtnClick and
 * userInfoClick. Those three views are kept so unbind can detach their listeners. unbind nulls
 * every bound field and may be called only once.
 */
package cn.obnotra.iov.app.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class DetailFriendRequestActivity_ViewBinding implements Unbinder {
  private DetailFriendRequestActivity target;

  private View view2131296533;

  private View view2131296541;

  private View view2131299662;

  @UiThread
  public DetailFriendRequestActivity_ViewBinding(DetailFriendRequestActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailFriendRequestActivity_ViewBinding(final DetailFriendRequestActivity target,
      View source) {
    this.target = target;

    View view;
    // A lookup fails if the id is absent from the source or the view has the wrong type; nothing
    // here is optional.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", ViewGroup.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.friend_avatar, "field 'mAvatar'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.friend_nickname, "field 'mNickName'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.friend_detail, "field 'mDetail'", TextView.class);
    target.mExtra = Utils.findRequiredViewAsType(source, R.id.request_extra, "field 'mExtra'", TextView.class);
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mBtnLayout'", LinearLayout.class);
    // This view serves both as the mBtnLeft field and as the click target, so one lookup handles
    // both.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'leftBtnClick'");
    target.mBtnLeft = Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    view2131296533 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so one tap does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'rightBtnClick'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightBtnClick();
      }
    });
    target.mResult = Utils.findRequiredViewAsType(source, R.id.deal_result, "field 'mResult'", TextView.class);
    target.mSexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'mSexImg'", ImageView.class);
    // user_info_layout is bound only for its click and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'userInfoClick'");
    view2131299662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFriendRequestActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mAvatar = null;
    target.mNickName = null;
    target.mDetail = null;
    target.mExtra = null;
    target.mBtnLayout = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mResult = null;
    target.mSexImg = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131299662.setOnClickListener(null);
    view2131299662 = null;
  }
}
