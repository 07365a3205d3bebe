/*
 * Hooks the edit view of the most-used header to the holder's editMostUsedLocation through a
 * debouncing click listener. No field is assigned, so unbind only removes that listener, and it
 * throws if called a second time.
 */
package cn.obnotra.iov.app.navi.confirmdest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class VHForMostUsedHeader_ViewBinding implements Unbinder {
  private VHForMostUsedHeader target;

  private View view2131297284;

  @UiThread
  public VHForMostUsedHeader_ViewBinding(final VHForMostUsedHeader target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no edit view.
    view = Utils.findRequiredView(source, R.id.edit, "method 'editMostUsedLocation'");
    // Kept so that unbind can clear the listener.
    view2131297284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMostUsedLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VHForMostUsedHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297284.setOnClickListener(null);
    view2131297284 = null;
  }
}
