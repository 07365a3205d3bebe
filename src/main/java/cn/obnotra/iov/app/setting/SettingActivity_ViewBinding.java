/*
 * Generated binding that wires SettingActivity to its layout: the constructor looks up nine
 * required views by id, stores the About button in the activity's aboutBtn field, and gives each
 * view a debouncing click listener that calls the matching activity method. unbind reverses this
 * once, clearing that field, every listener and every held view; calling it a second time throws.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.cstonline.kartor3.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the already-unbound flag.
   */
  private SettingActivity target;

  /**
   * Each view is held only so unbind can remove its click listener.
   */
  private View aboutView;
  private View myAccountView;
  private View messageView;
  private View privacyView;
  private View clearChatRecordView;
  private View clearTempDataView;
  private View kplaySettingView;
  private View offlineMapView;
  private View signOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with this description naming the field and
    // method; castView fails the same way if the view is not a FullHorizontalButton.
    view = Utils.findRequiredView(source, R.id.about, "field 'aboutBtn' and method 'aboutClick'");
    target.aboutBtn = Utils.castView(view, R.id.about, "field 'aboutBtn'", FullHorizontalButton.class);
    aboutView = view;
    // The debouncing listener ignores a second click posted before the first finishes, so a double
    // tap cannot open two screens or start two clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutClick();
      }
    });
    // The remaining views carry only click handlers and set no activity field.
    view = Utils.findRequiredView(source, R.id.setting_my_account, "method 'onSetMyAccount'");
    myAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMyAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_message, "method 'onSetMessage'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy, "method 'onSetPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clean_chat_record, "method 'cleanChatRecord'");
    clearChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanChatRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clean_temp_data, "method 'cleanTempData'");
    clearTempDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanTempData();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_kplay_setting, "method 'kplaySetting'");
    kplaySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kplaySetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_map, "method 'offlineMap'");
    offlineMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offlineMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sign_out_btn, "method 'onSignOutBtn'");
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOutBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's field drops its reference to the About button after unbinding.
    target.aboutBtn = null;

    aboutView.setOnClickListener(null);
    aboutView = null;
    myAccountView.setOnClickListener(null);
    myAccountView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    clearChatRecordView.setOnClickListener(null);
    clearChatRecordView = null;
    clearTempDataView.setOnClickListener(null);
    clearTempDataView = null;
    kplaySettingView.setOnClickListener(null);
    kplaySettingView = null;
    offlineMapView.setOnClickListener(null);
    offlineMapView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
  }
}
