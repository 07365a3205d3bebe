/*
 * Connects CarNewsNotificationSettingActivity's fields to views in its layout and routes the
 * master checkbox's checked-change events to notificationChanged. The checkbox view is kept in a
 * field so unbind can detach that listener. unbind clears all five fields and throws if called
 * twice.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CarNewsNotificationSettingActivity_ViewBinding implements Unbinder {
  private CarNewsNotificationSettingActivity target;

  private View view2131299093;

  @UiThread
  public CarNewsNotificationSettingActivity_ViewBinding(CarNewsNotificationSettingActivity target) {
    // Looks views up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarNewsNotificationSettingActivity_ViewBinding(final CarNewsNotificationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mSettingListArea = Utils.findRequiredView(source, R.id.setting_list_area, "field 'mSettingListArea'");
    view = Utils.findRequiredView(source, R.id.setting_news_notification_switch_notification, "field 'mStrrionNotificationSwitch' and method 'notificationChanged'");
    target.mStrrionNotificationSwitch = Utils.castView(view, R.id.setting_news_notification_switch_notification, "field 'mStrrionNotificationSwitch'", CheckBox.class);
    // This plain checked-change listener has no debouncing, so every change, including setChecked
    // calls from code, reaches notificationChanged.
    view2131299093 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.notificationChanged(p0, p1);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
    target.mEditCarDataLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_data_layout, "field 'mEditCarDataLayout'", ScrollView.class);
    target.mEditCarMainLayout = Utils.findRequiredViewAsType(source, R.id.edit_car_main_layout, "field 'mEditCarMainLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarNewsNotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the checkbox listener is removed; after this, the activity's bound
    // fields are null.
    target.mSettingListArea = null;
    target.mStrrionNotificationSwitch = null;
    target.mListView = null;
    target.mEditCarDataLayout = null;
    target.mEditCarMainLayout = null;

    ((CompoundButton) view2131299093).setOnCheckedChangeListener(null);
    view2131299093 = null;
  }
}
