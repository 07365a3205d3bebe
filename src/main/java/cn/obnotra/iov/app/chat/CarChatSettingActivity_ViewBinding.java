/*
 * Connects CarChatSettingActivity's annotated fields and click methods to the views in its layout.
 * The constructor looks up each view by id, stores it in the activity, and attaches debounced
 * click listeners that call the matching activity method. unbind reverses this by clearing the
 * fields and the listeners, and it may run only once per instance.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.cstonline.kartor3.R;

public class CarChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the bindings as already released.
   */
  private CarChatSettingActivity target;

  /**
   * Kept so that unbind can remove the notification row's listener. The next three fields do the
   * same for the Wi-Fi, car and clear-history views.
   */
  private View view2131298443;

  private View view2131296849;

  private View view2131296745;

  private View view2131296971;

  @UiThread
  public CarChatSettingActivity_ViewBinding(CarChatSettingActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarChatSettingActivity_ViewBinding(final CarChatSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mCarHeadIcon = Utils.findRequiredViewAsType(source, R.id.car_head_icon, "field 'mCarHeadIcon'", CircularImage.class);
    target.mCommonCarDeviceTypeEnterprise = Utils.findRequiredViewAsType(source, R.id.common_car_device_type_enterprise, "field 'mCommonCarDeviceTypeEnterprise'", ImageView.class);
    target.mCarDialayName = Utils.findRequiredViewAsType(source, R.id.car_display_name, "field 'mCarDialayName'", TextView.class);
    target.mCarPlateText = Utils.findRequiredViewAsType(source, R.id.car_plate_text, "field 'mCarPlateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_notification, "field 'mNewsNotification' and method 'newsNotification'");
    target.mNewsNotification = Utils.castView(view, R.id.news_notification, "field 'mNewsNotification'", FullHorizontalButton.class);
    view2131298443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newsNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_wifi_setting, "field 'mWifiSetting' and method 'wifiSetting'");
    target.mWifiSetting = Utils.castView(view, R.id.car_wifi_setting, "field 'mWifiSetting'", FullHorizontalButton.class);
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wifiSetting();
      }
    });
    // car_layout and clear_chat_record_layout have click handlers but no activity field, so only
    // their listeners are kept.
    view = Utils.findRequiredView(source, R.id.car_layout, "method 'carHeadIconClick'");
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carHeadIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_chat_record_layout, "method 'setClearBtn'");
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClearBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a second unbind hits the IllegalStateException
    // above.
    this.target = null;

    target.mCarHeadIcon = null;
    target.mCommonCarDeviceTypeEnterprise = null;
    target.mCarDialayName = null;
    target.mCarPlateText = null;
    target.mNewsNotification = null;
    target.mWifiSetting = null;

    view2131298443.setOnClickListener(null);
    view2131298443 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
  }
}
