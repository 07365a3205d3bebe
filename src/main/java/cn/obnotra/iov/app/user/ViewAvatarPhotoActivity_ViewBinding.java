/*
 * Connects ViewAvatarPhotoActivity's @BindView fields and @OnClick methods to the views of its
 * layout. The constructor looks up each required view by id and stores it in the matching field.
 * For the three clickable views it sets a listener that calls the annotated method and keeps that
 * view so unbind can remove the listener later. unbind clears the target's fields and those
 * listeners, and it may run only once.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.chat.ui.PhotoView;
import cn.cstonline.kartor3.R;

public class ViewAvatarPhotoActivity_ViewBinding implements Unbinder {
  private ViewAvatarPhotoActivity target;

  private View view2131296974;

  private View view2131298566;

  private View view2131297566;

  @UiThread
  public ViewAvatarPhotoActivity_ViewBinding(ViewAvatarPhotoActivity target) {
    // With only an activity, views are searched from its window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAvatarPhotoActivity_ViewBinding(final ViewAvatarPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found under source, and the string names the field
    // for that failure message.
    target.mFailView = Utils.findRequiredView(source, R.id.fail_view, "field 'mFailView'");
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    view = Utils.findRequiredView(source, R.id.click_mask_view, "field 'mClickMaskView' and method 'onMaskViewClick'");
    target.mClickMaskView = view;
    view2131296974 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaskViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'mPhotoView' and method 'onAvatarViewClick'");
    // photo_view must also be a PhotoView, which castView checks.
    target.mPhotoView = Utils.castView(view, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    view2131298566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.func_btn, "field 'mFuncBtn' and method 'onFuncBtnClick'");
    target.mFuncBtn = view;
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAvatarPhotoActivity target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFailView = null;
    target.mLoadingView = null;
    target.mClickMaskView = null;
    target.mPhotoView = null;
    target.mFuncBtn = null;

    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131298566.setOnClickListener(null);
    view2131298566 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
  }
}
