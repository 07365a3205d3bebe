/*
 * Binds the notification settings screen's views to fields on its NewsNotificationActivity and
 * sends clicks on five of those views to the activity's handler methods. The constructor looks up
 * every view under one root view and assigns the required ones to the activity's fields. It also
 * keeps its own reference to each clickable view so that unbind can detach the listeners later.
 * Construction has to happen after the activity's layout is set, because every lookup is required.
 * unbind may run only once; it clears both the activity's fields and the stored views.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.app.widget.ListViewNoVScroll;
import cn.cstonline.kartor3.R;

public class NewsNotificationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released, which unbind uses to reject a second call.
   */
  private NewsNotificationActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other four view fields below do the
   * same for their own views.
   */
  private View newsNotificationLayoutView;

  private View disturbView;

  private View soundView;

  private View vibrateView;

  private View disturbTimeView;

  @UiThread
  public NewsNotificationActivity_ViewBinding(NewsNotificationActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsNotificationActivity_ViewBinding(final NewsNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes this lookup throw, and the quoted
    // description names the field in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroolView, "field 'mScrollView'", ScrollView.class);
    // The same view is both the mNewSwitchBtn field and the click target for
    // newsNotificationClick, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.setting_news_notification_layout, "field 'mNewSwitchBtn' and method 'newsNotificationClick'");
    target.mNewSwitchBtn = Utils.castView(view, R.id.setting_news_notification_layout, "field 'mNewSwitchBtn'", CheckBox.class);
    newsNotificationLayoutView = view;
    // The debouncing listener suppresses a second click that arrives in quick succession, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newsNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_news_notification_disturb, "field 'mDisturbSwitchBtn' and method 'disturbBtnClick'");
    target.mDisturbSwitchBtn = Utils.castView(view, R.id.setting_news_notification_disturb, "field 'mDisturbSwitchBtn'", CheckBox.class);
    disturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disturbBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_news_notification_switch_sound, "field 'mSoundSwitchBtn' and method 'soundBtnClick'");
    target.mSoundSwitchBtn = Utils.castView(view, R.id.setting_news_notification_switch_sound, "field 'mSoundSwitchBtn'", CheckBox.class);
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.soundBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_news_notification_switch_vibrate, "field 'mVibrateSwitchBtn' and method 'vibrateBtnClick'");
    target.mVibrateSwitchBtn = Utils.castView(view, R.id.setting_news_notification_switch_vibrate, "field 'mVibrateSwitchBtn'", CheckBox.class);
    vibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vibrateBtnClick();
      }
    });
    // These three views and the list view below are bound as fields only, with no click handler,
    // so this class keeps no reference to them for unbind.
    target.mSoundVibrateHint = Utils.findRequiredViewAsType(source, R.id.sound_vibrate_hint, "field 'mSoundVibrateHint'", TextView.class);
    target.mNewsNotificationHint = Utils.findRequiredViewAsType(source, R.id.news_notification_hint, "field 'mNewsNotificationHint'", TextView.class);
    target.mCarMessageManagerLayout = Utils.findRequiredViewAsType(source, R.id.car_message_manager_layout, "field 'mCarMessageManagerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_news_notification_disturb_time, "field 'mDisturbTimeBtn' and method 'disturbTImeBtnClick'");
    target.mDisturbTimeBtn = Utils.castView(view, R.id.setting_news_notification_disturb_time, "field 'mDisturbTimeBtn'", FullHorizontalButton.class);
    disturbTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disturbTImeBtnClick();
      }
    });
    target.mCarListView = Utils.findRequiredViewAsType(source, R.id.car_list_view, "field 'mCarListView'", ListViewNoVScroll.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsNotificationActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields are reset.
    this.target = null;

    target.mScrollView = null;
    target.mNewSwitchBtn = null;
    target.mDisturbSwitchBtn = null;
    target.mSoundSwitchBtn = null;
    target.mVibrateSwitchBtn = null;
    target.mSoundVibrateHint = null;
    target.mNewsNotificationHint = null;
    target.mCarMessageManagerLayout = null;
    target.mDisturbTimeBtn = null;
    target.mCarListView = null;

    // Removing each listener drops the view's reference to the activity through the handler, so
    // the views no longer hold the activity after unbinding.
    newsNotificationLayoutView.setOnClickListener(null);
    newsNotificationLayoutView = null;
    disturbView.setOnClickListener(null);
    disturbView = null;
    soundView.setOnClickListener(null);
    soundView = null;
    vibrateView.setOnClickListener(null);
    vibrateView = null;
    disturbTimeView.setOnClickListener(null);
    disturbTimeView = null;
  }
}
