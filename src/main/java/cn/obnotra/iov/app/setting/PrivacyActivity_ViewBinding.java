/*
 * Connects PrivacyActivity's three view fields to their views and sends clicks on four views to
 * its handlers: the friend switch, track protection, invisibility and the authorized-app list.
 * Each clickable view is kept in a field of this class so that unbind can detach its listener
 * after clearing the activity's fields. unbind throws if it is called a second time.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.cstonline.kartor3.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View friendSwitchView;

  private View trackProtectView;

  private View invisibleView;

  /**
   * The app-list view has a click handler but no activity field, so this is the only reference to
   * it.
   */
  private View authListView;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // Searches from the window's decor view, so ids anywhere in the window can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is absent from the layout, the constructor throws, and the
    // quoted text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.privacy_friend_switch, "field 'friendSwitchButton' and method 'isCheckedFriend'");
    target.friendSwitchButton = Utils.castView(view, R.id.privacy_friend_switch, "field 'friendSwitchButton'", CheckBox.class);
    friendSwitchView = view;
    // Debounced, so a quick second click is ignored; the CheckBox has still toggled itself by the
    // time isCheckedFriend reads it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isCheckedFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_layout, "field 'mSettingPrivacy' and method 'trackProtect'");
    target.mSettingPrivacy = Utils.castView(view, R.id.setting_privacy_layout, "field 'mSettingPrivacy'", FullHorizontalButton.class);
    trackProtectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackProtect();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_invisibility_layout, "field 'mSettingInvisibility' and method 'isInvisible'");
    target.mSettingInvisibility = Utils.castView(view, R.id.setting_invisibility_layout, "field 'mSettingInvisibility'", FullHorizontalButton.class);
    invisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isInvisible();
      }
    });
    // Bound by method only; the lookup still requires the view, and a view that is present but
    // hidden satisfies it, so the row the activity may keep hidden causes no error.
    view = Utils.findRequiredView(source, R.id.auth_app_list, "method 'authList'");
    authListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendSwitchButton = null;
    target.mSettingPrivacy = null;
    target.mSettingInvisibility = null;

    // Detaching the listeners removes the views' references to the activity through the handlers.
    friendSwitchView.setOnClickListener(null);
    friendSwitchView = null;
    trackProtectView.setOnClickListener(null);
    trackProtectView = null;
    invisibleView.setOnClickListener(null);
    invisibleView = null;
    authListView.setOnClickListener(null);
    authListView = null;
  }
}
