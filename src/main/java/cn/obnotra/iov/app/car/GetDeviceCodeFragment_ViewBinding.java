/*
 * Connects a GetDeviceCodeFragment to its view. It fills the device ID and serial number EditText
 * fields and sends clicks on the tips row through a debounced listener to deviceTipsClick. unbind
 * clears both fields and the listener, and throws if it has already run.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class GetDeviceCodeFragment_ViewBinding implements Unbinder {
  private GetDeviceCodeFragment target;

  private View viewTips;

  @UiThread
  public GetDeviceCodeFragment_ViewBinding(final GetDeviceCodeFragment target, View source) {
    this.target = target;

    View view;
    // If either id is missing from the layout, binding throws with a message naming the field.
    target.mCarDeviceID = Utils.findRequiredViewAsType(source, R.id.car_device_id, "field 'mCarDeviceID'", EditText.class);
    target.mCarDeviceSN = Utils.findRequiredViewAsType(source, R.id.car_device_sn, "field 'mCarDeviceSN'", EditText.class);
    view = Utils.findRequiredView(source, R.id.relative_tips, "method 'deviceTipsClick'");
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceTipsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetDeviceCodeFragment target = this.target;
    // A second unbind throws here instead of touching the listener view, which is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarDeviceID = null;
    target.mCarDeviceSN = null;

    // Removing the listener drops the anonymous class that holds target, so the tips row no longer
    // references the fragment.
    viewTips.setOnClickListener(null);
    viewTips = null;
  }
}
