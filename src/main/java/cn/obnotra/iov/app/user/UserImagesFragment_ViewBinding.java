/*
 * Connects UserImagesFragment to its layout. The constructor looks up the grid, the background
 * button and the ratio text in the given root view and assigns them to the fragment's fields. It
 * also routes button clicks to onSetImageBgClick through a debouncing listener. unbind reverses
 * this by clearing the fields and the click listener, and may run only once per binding.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CustomRecyclerView;
import cn.cstonline.kartor3.R;

public class UserImagesFragment_ViewBinding implements Unbinder {
  private UserImagesFragment target;

  private View bgSetBtnView;

  @UiThread
  public UserImagesFragment_ViewBinding(final UserImagesFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bg_set_btn, "field 'mBackgroundSetBtn' and method 'onSetImageBgClick'");
    target.mBackgroundSetBtn = Utils.castView(view, R.id.bg_set_btn, "field 'mBackgroundSetBtn'", TextView.class);
    bgSetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetImageBgClick();
      }
    });
    target.mFullRatioTv = Utils.findRequiredViewAsType(source, R.id.full_ratio_tv, "field 'mFullRatioTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserImagesFragment target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mRecyclerView = null;
    target.mBackgroundSetBtn = null;
    target.mFullRatioTv = null;

    // Removing the listener drops its reference to the fragment.
    bgSetBtnView.setOnClickListener(null);
    bgSetBtnView = null;
  }
}
