/*
 * Generated binding that looks up the wifi switch, stores it in the fragment's field and forwards
 * its clicks to wifiAutoDownload; unbind clears both and throws if called twice.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class DownloadManageFragment_ViewBinding implements Unbinder {
  private DownloadManageFragment target;

  @UiThread
  public DownloadManageFragment_ViewBinding(DownloadManageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw with the given description if the view is missing or is
    // not a CheckBox.
    target.mWifiSwitchCheck = Utils.castView(view = Utils.findRequiredView(source, R.id.wifi_switch_btn, "field 'mWifiSwitchCheck' and method 'wifiAutoDownload'"), R.id.wifi_switch_btn, "field 'mWifiSwitchCheck'", CheckBox.class);
    // Kept so unbind can detach the click listener.
    view48 = view;
    // The debouncing listener drops a second click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wifiAutoDownload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiSwitchCheck = null;

    view48.setOnClickListener(null);
    view48 = null;
  }

  private View view48;
}
