/*
 * Attaches the clear and cannot_clear views to the holder's fields and puts a debouncing click
 * listener on clear that calls onClear. unbind nulls both fields and removes the listener, and
 * throws if it is called again.
 */
package cn.obnotra.iov.app.navi.confirmdest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class VHForClear_ViewBinding implements Unbinder {
  private VHForClear target;

  private View view2131296969;

  @UiThread
  public VHForClear_ViewBinding(final VHForClear target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onClear'");
    target.mClear = view;
    // Kept so that unbind can remove the listener.
    view2131296969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear();
      }
    });
    // This view is only stored and gets no listener.
    target.mNotClear = Utils.findRequiredView(source, R.id.cannot_clear, "field 'mNotClear'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VHForClear target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClear = null;
    target.mNotClear = null;

    view2131296969.setOnClickListener(null);
    view2131296969 = null;
  }
}
