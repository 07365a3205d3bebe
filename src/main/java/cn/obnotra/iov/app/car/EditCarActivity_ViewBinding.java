/*
 * Binds EditCarActivity to its layout through ButterKnife. The constructor looks up each view by
 * id and sets 17 activity fields, two of them custom widget types. It forwards one checkbox change
 * and ten clicks to activity methods, keeping each listened-to view in a field here. unbind() must
 * be called at most once on the UI thread: it nulls the 17 activity fields and removes all 11
 * listeners, and a second call throws.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.cstonline.kartor3.R;

public class EditCarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind() reads and clears it to detect a second call.
   */
  private EditCarActivity target;

  /**
   * Eleven listener-holding views, one per listener attached in the constructor, kept only so
   * unbind() can detach them.
   */
  private View defaultBoxView;
  private View wifiSettingView;
  private View msgNotificationLayoutView;
  private View baseInfoLayoutView;
  private View carLicenseInfoLayoutView;
  private View carInsuranceInfoLayoutView;
  private View carMaintainInfoLayoutView;
  private View bindDeviceLayoutView;
  private View queryCityLayoutView;
  private View annualLayoutView;
  private View headerRightIconView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  @UiThread
  public EditCarActivity_ViewBinding(EditCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required view missing from source, or of the wrong class, throws during construction and
   * leaves earlier fields already assigned.
   */
  @UiThread
  public EditCarActivity_ViewBinding(final EditCarActivity target, View source) {
    this.target = target;

    View view;
    target.mEditCarMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_main_layout, "field 'mEditCarMainLayout'", RelativeLayout.class);
    target.mEditCarDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_data_layout, "field 'mEditCarDataLayout'", ScrollView.class);
    // castView checks against the custom CircularImage class, so the layout must use that widget
    // or a subclass of it.
    target.mMenuLeftUserAvatar = Utils.findRequiredViewAsType(source, R.id.menu_left_user_avatar, "field 'mMenuLeftUserAvatar'", CircularImage.class);
    target.mEditCarCarNickNameText = Utils.findRequiredViewAsType(source, R.id.edit_car_car_nick_name_text, "field 'mEditCarCarNickNameText'", TextView.class);
    target.mCarShapeImage = Utils.findRequiredViewAsType(source, R.id.edit_car_shape_image, "field 'mCarShapeImage'", ImageView.class);
    target.mMsgNotification = Utils.findRequiredViewAsType(source, R.id.edit_car_msg_notification_text, "field 'mMsgNotification'", TextView.class);
    target.mEditCarCarTypeText = Utils.findRequiredViewAsType(source, R.id.edit_car_car_type_text, "field 'mEditCarCarTypeText'", TextView.class);
    target.mEditCarPlateText = Utils.findRequiredViewAsType(source, R.id.edit_car_plate_text, "field 'mEditCarPlateText'", TextView.class);
    target.mEditCarCarDeviceText = Utils.findRequiredViewAsType(source, R.id.edit_car_car_device_text, "field 'mEditCarCarDeviceText'", TextView.class);
    target.mEditCarQueryCityText = Utils.findRequiredViewAsType(source, R.id.edit_car_query_city_text, "field 'mEditCarQueryCityText'", TextView.class);
    target.mCarLicenseComplete = Utils.findRequiredViewAsType(source, R.id.car_license_info_complete, "field 'mCarLicenseComplete'", TextView.class);
    target.mCarInsuranceComplete = Utils.findRequiredViewAsType(source, R.id.car_insurance_info_complete, "field 'mCarInsuranceComplete'", TextView.class);
    target.mCarMaintainComplete = Utils.findRequiredViewAsType(source, R.id.car_maintain_info_complete, "field 'mCarMaintainComplete'", TextView.class);
    target.mCarAnnualComplete = Utils.findRequiredViewAsType(source, R.id.car_annual_info_complete, "field 'mCarAnnualComplete'", TextView.class);
    target.mCarAttributionLabel = Utils.findRequiredViewAsType(source, R.id.car_attribution_label, "field 'mCarAttributionLabel'", TextView.class);
    // Bound both as the mCarDefault field and as the source of checked-change events, from one
    // lookup.
    view = Utils.findRequiredView(source, R.id.edit_car_default_box, "field 'mCarDefault' and method 'getCheckDefault'");
    target.mCarDefault = Utils.castView(view, R.id.edit_car_default_box, "field 'mCarDefault'", CheckBox.class);
    // Stored for unbind(); this listener also fires when activity code changes the state with
    // setChecked, not only on taps.
    defaultBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // getCheckDefault receives neither the button nor the new state, so it has to read them
        // from mCarDefault, which was assigned above.
        target.getCheckDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_wifi_setting, "field 'mWifiSetting' and method 'wifiSetting'");
    // The Wi-Fi row must be a FullHorizontalButton in the layout, or binding throws here.
    target.mWifiSetting = Utils.castView(view, R.id.car_wifi_setting, "field 'mWifiSetting'", FullHorizontalButton.class);
    wifiSettingView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before its posted
    // re-enable, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wifiSetting();
      }
    });
    // From here on the bindings are method-only: the activity holds no field for these views, and
    // this class keeps the only reference.
    view = Utils.findRequiredView(source, R.id.edit_car_msg_notification_layout, "method 'toNewMsgNotification'");
    msgNotificationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNewMsgNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.base_info_layout, "method 'startInfo'");
    baseInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_license_info_layout, "method 'startLicense'");
    carLicenseInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_insurance_info_layout, "method 'startInsurance'");
    carInsuranceInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_maintain_info_layout, "method 'startMaintain'");
    carMaintainInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMaintain();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_bind_device_ll, "method 'bindDevice'");
    bindDeviceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_query_city_layout, "method 'toQueryCity'");
    queryCityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toQueryCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_car_annual_layout, "method 'toAnnualInfo'");
    annualLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAnnualInfo();
      }
    });
    // The header's right icon must exist in the activity's layout, because findRequiredView throws
    // if it is absent.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'showDialog'");
    headerRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDialog();
      }
    });
  }

  /**
   * A subclass overriding this must call super.unbind(), or the fields and listeners below are
   * never cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditCarActivity target = this.target;
    // A second call fails here, because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the guard above catches any later call, even one made from code that runs
    // during cleanup.
    this.target = null;

    // All 17 fields set by the constructor are nulled, so activity code running after unbind()
    // must handle null views.
    target.mEditCarMainLayout = null;
    target.mEditCarDataLayout = null;
    target.mMenuLeftUserAvatar = null;
    target.mEditCarCarNickNameText = null;
    target.mCarShapeImage = null;
    target.mMsgNotification = null;
    target.mEditCarCarTypeText = null;
    target.mEditCarPlateText = null;
    target.mEditCarCarDeviceText = null;
    target.mEditCarQueryCityText = null;
    target.mCarLicenseComplete = null;
    target.mCarInsuranceComplete = null;
    target.mCarMaintainComplete = null;
    target.mCarAnnualComplete = null;
    target.mCarAttributionLabel = null;
    target.mCarDefault = null;
    target.mWifiSetting = null;

    ((CompoundButton) defaultBoxView).setOnCheckedChangeListener(null);
    // The listener was removed first, which needs the CompoundButton cast because the field is
    // typed View, and only then is the reference dropped.
    defaultBoxView = null;
    // Click listeners are cleared in the order they were added; each field must still be non-null
    // here, which holds because unbind() runs only once.
    wifiSettingView.setOnClickListener(null);
    wifiSettingView = null;
    msgNotificationLayoutView.setOnClickListener(null);
    msgNotificationLayoutView = null;
    baseInfoLayoutView.setOnClickListener(null);
    baseInfoLayoutView = null;
    carLicenseInfoLayoutView.setOnClickListener(null);
    carLicenseInfoLayoutView = null;
    carInsuranceInfoLayoutView.setOnClickListener(null);
    carInsuranceInfoLayoutView = null;
    carMaintainInfoLayoutView.setOnClickListener(null);
    carMaintainInfoLayoutView = null;
    bindDeviceLayoutView.setOnClickListener(null);
    bindDeviceLayoutView = null;
    queryCityLayoutView.setOnClickListener(null);
    queryCityLayoutView = null;
    annualLayoutView.setOnClickListener(null);
    annualLayoutView = null;
    headerRightIconView.setOnClickListener(null);
    // Last listener field; after this the binding holds no reference to any view or to the
    // activity.
    headerRightIconView = null;
  }
}
