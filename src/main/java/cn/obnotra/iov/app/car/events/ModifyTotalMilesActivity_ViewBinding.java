/*
 * Connects ModifyTotalMilesActivity's view fields and its save handler to the layout. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up the
 * input and the last-modified label by id, failing if either is missing or has the wrong type, and
 * wires the header save title to doSave through a debouncing click listener. unbind undoes all of
 * this once.
 */
package cn.obnotra.iov.app.car.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class ModifyTotalMilesActivity_ViewBinding implements Unbinder {
  private ModifyTotalMilesActivity target;

  private View headerRightTitleView;

  @UiThread
  public ModifyTotalMilesActivity_ViewBinding(ModifyTotalMilesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyTotalMilesActivity_ViewBinding(final ModifyTotalMilesActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonItemInput = Utils.findRequiredViewAsType(source, R.id.events_maintain_info_total_mileage_tv, "field 'mCommonItemInput'", EditText.class);
    target.lastModifyTime = Utils.findRequiredViewAsType(source, R.id.total_mile_last_modify_time, "field 'lastModifyTime'", TextView.class);
    // The header view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'doSave'");
    headerRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyTotalMilesActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonItemInput = null;
    target.lastModifyTime = null;

    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
