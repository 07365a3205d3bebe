/*
 * Connects BasePhotoViewActivity's view fields to the layout and routes function-button clicks to
 * onFuncBtnClick. unbind clears both again.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.photogallery.PhotoViewPager;
import cn.cstonline.kartor3.R;

public class BasePhotoViewActivity_ViewBinding implements Unbinder {
  private BasePhotoViewActivity target;

  private View funcBtnView;

  @UiThread
  public BasePhotoViewActivity_ViewBinding(BasePhotoViewActivity target) {
    // Looks up the views in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePhotoViewActivity_ViewBinding(final BasePhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong view type throws, and the message names the field that could not
    // be bound.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", PhotoViewPager.class);
    view = Utils.findRequiredView(source, R.id.func_btn, "field 'mFuncBtn' and method 'onFuncBtnClick'");
    target.mFuncBtn = view;
    funcBtnView = view;
    // The debouncing listener ignores clicks that arrive in quick succession.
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
    BasePhotoViewActivity target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mFuncBtn = null;

    funcBtnView.setOnClickListener(null);
    funcBtnView = null;
  }
}
