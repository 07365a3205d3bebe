/*
 * Connects a UserCarHomeActivity to its layout: the constructor looks up each required view under
 * a root view, stores typed references in the activity's fields, and attaches click listeners that
 * call the activity's handler methods. Views that carry a listener are also kept in this object's
 * own fields so that unbind can detach them later. Construction must run on the UI thread after
 * the activity's layout is in place. unbind may run once: it clears the activity's view fields and
 * removes every listener, and a second call throws.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.cstonline.kartor3.R;

import uk.co.chrisjenx.paralloid.views.ParallaxScrollView;

public class UserCarHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private UserCarHomeActivity target;

  /**
   * Each view… field below holds a view that received a click listener. It is kept only so unbind
   * can clear that listener, and no other code in this class reads it.
   */
  private View view2131296810;

  private View view2131299621;

  private View view2131296702;

  private View view2131296711;

  private View view2131296698;

  private View view2131299044;

  private View view2131297682;

  private View view2131299681;

  private View view2131296705;

  private View view2131296724;

  private View view2131296697;

  private View view2131296650;

  @UiThread
  public UserCarHomeActivity_ViewBinding(UserCarHomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCarHomeActivity_ViewBinding(final UserCarHomeActivity target, View source) {
    // Stored so unbind can reach the activity later. The anonymous listeners capture the final
    // target parameter directly, not this field.
    this.target = target;

    // Scratch reference, reused for each view that gets a click listener, with or without a field
    // as well.
    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error. The same view is then cast to the field's type, kept in
    // view2131296810 and given a listener, so a tap on car_position_btn ends in
    // target.toCarCenter().
    view = Utils.findRequiredView(source, R.id.car_position_btn, "field 'mCarPositionBtn' and method 'toCarCenter'");
    target.mCarPositionBtn = Utils.castView(view, R.id.car_position_btn, "field 'mCarPositionBtn'", CheckBox.class);
    view2131296810 = view;
    // The library's debouncing listener calls doClick, which forwards to the activity. Because the
    // listener holds target, unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarCenter();
      }
    });
    // Views with no click handler are found and typed in one call. A different widget class at
    // that id makes this throw here, rather than fail later in the activity.
    target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    target.mMapFunLayout = Utils.findRequiredViewAsType(source, R.id.map_fun_layout, "field 'mMapFunLayout'", LinearLayout.class);
    // The view at user_car_home_pic_v is typed as CircularImage, and its clicks run showDetail.
    view = Utils.findRequiredView(source, R.id.user_car_home_pic_v, "field 'mUserCarHomePicV' and method 'showDetail'");
    target.mUserCarHomePicV = Utils.castView(view, R.id.user_car_home_pic_v, "field 'mUserCarHomePicV'", CircularImage.class);
    view2131299621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetail();
      }
    });
    // The header image is a second CircularImage. It opens toCarCondition, not the showDetail
    // handler of the image above.
    view = Utils.findRequiredView(source, R.id.car_home_car_header_img, "field 'mUserCarHomeHeaderImg' and method 'toCarCondition'");
    target.mUserCarHomeHeaderImg = Utils.castView(view, R.id.car_home_car_header_img, "field 'mUserCarHomeHeaderImg'", CircularImage.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarCondition();
      }
    });
    target.mCarHomeStatusCb = Utils.findRequiredViewAsType(source, R.id.car_home_status_cb, "field 'mCarHomeStatusCb'", CheckBox.class);
    target.mCarHomeMapStatusCb = Utils.findRequiredViewAsType(source, R.id.car_home_map_status_cb, "field 'mCarHomeMapStatusCb'", CheckBox.class);
    target.mNavigateModeLayout = Utils.findRequiredViewAsType(source, R.id.navigate_mode_layout, "field 'mNavigateModeLayout'", RelativeLayout.class);
    target.mCarHomeCarPlateTv = Utils.findRequiredViewAsType(source, R.id.user_car_home_car_plate_tv, "field 'mCarHomeCarPlateTv'", TextView.class);
    target.mCarHomeMapMainLayout = Utils.findRequiredViewAsType(source, R.id.car_home_map_main_layout, "field 'mCarHomeMapMainLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ParallaxScrollView.class);
    target.mCarHomeUnbindLayout = Utils.findRequiredViewAsType(source, R.id.car_home_unbind_layout, "field 'mCarHomeUnbindLayout'", RelativeLayout.class);
    target.mCarHomeCarAddressLayout = Utils.findRequiredViewAsType(source, R.id.car_home_car_addresss_layout, "field 'mCarHomeCarAddressLayout'", LinearLayout.class);
    target.mCarHomeCarAddressText = Utils.findRequiredViewAsType(source, R.id.car_home_car_addresss_text, "field 'mCarHomeCarAddressText'", TextView.class);
    target.mCarHomePlateText = Utils.findRequiredViewAsType(source, R.id.car_home_plate_text, "field 'mCarHomePlateText'", TextView.class);
    target.mCarHomeInformTv = Utils.findRequiredViewAsType(source, R.id.car_home_inform_text, "field 'mCarHomeInformTv'", TextView.class);
    // The inform layout is both a field and a click target. Its text child was bound separately on
    // the line above.
    view = Utils.findRequiredView(source, R.id.car_home_inform_layout, "field 'mCarHomeInformLl' and method 'toCarInform'");
    target.mCarHomeInformLl = Utils.castView(view, R.id.car_home_inform_layout, "field 'mCarHomeInformLl'", LinearLayout.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarInform();
      }
    });
    target.mCarHomeNextMaintainMileText = Utils.findRequiredViewAsType(source, R.id.car_home_next_maintain_mile_text, "field 'mCarHomeNextMaintainMileText'", TextView.class);
    target.mCarHomeHfuel = Utils.findRequiredViewAsType(source, R.id.car_home_hfuel_text, "field 'mCarHomeHfuel'", TextView.class);
    target.mCarHomeBreakruleTv = Utils.findRequiredViewAsType(source, R.id.car_home_breakrule_text, "field 'mCarHomeBreakruleTv'", TextView.class);
    target.mCarConditionTv = Utils.findRequiredViewAsType(source, R.id.car_condition_text, "field 'mCarConditionTv'", TextView.class);
    // The break-rule layout follows the same field-plus-listener pattern as the inform layout,
    // routing clicks to toBreakRule.
    view = Utils.findRequiredView(source, R.id.car_home_breakrule_layout, "field 'mCarHomeBreakruleLl' and method 'toBreakRule'");
    target.mCarHomeBreakruleLl = Utils.castView(view, R.id.car_home_breakrule_layout, "field 'mCarHomeBreakruleLl'", LinearLayout.class);
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBreakRule();
      }
    });
    target.mCarHomeTrackLayout = Utils.findRequiredViewAsType(source, R.id.car_home_track_layout, "field 'mCarHomeTrackLayout'", LinearLayout.class);
    // mSendBtn is typed as WithImageButton, and its clicks go to toCarChat.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'toCarChat'");
    target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'", WithImageButton.class);
    view2131299044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarChat();
      }
    });
    target.mCarHomeMainLayout = Utils.findRequiredViewAsType(source, R.id.car_home_main_layout, "field 'mCarHomeMainLayout'", FrameLayout.class);
    target.mCarHomeDataLayout = Utils.findRequiredViewAsType(source, R.id.car_home_data_layout, "field 'mCarHomeDataLayout'", LinearLayout.class);
    target.mCommonCarDeviceTypeEnterprise1 = Utils.findRequiredViewAsType(source, R.id.common_car_device_type_enterprise1, "field 'mCommonCarDeviceTypeEnterprise1'", ImageView.class);
    target.mCommonCarDeviceTypeEnterprise = Utils.findRequiredViewAsType(source, R.id.common_car_device_type_enterprise, "field 'mCommonCarDeviceTypeEnterprise'", ImageView.class);
    // From here on the views are bound only for clicks. No activity field receives them, so each
    // one is reachable afterwards only through its view… field in this class.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'toSetting'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_position_btn, "method 'toUserCenter'");
    view2131299681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserCenter();
      }
    });
    // The handler name toCarCirle is used exactly as the activity spells it. Renaming one side
    // without the other stops the build.
    view = Utils.findRequiredView(source, R.id.car_home_circle_layout, "method 'toCarCirle'");
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarCirle();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_home_open_map, "method 'doOpenMap'");
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOpenMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_home_account_layout, "method 'toAccount'");
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccount();
      }
    });
    // car_condition_layout goes to toNewCarCondition, while car_home_car_header_img goes to
    // toCarCondition. These are two distinct handlers.
    view = Utils.findRequiredView(source, R.id.car_condition_layout, "method 'toNewCarCondition'");
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNewCarCondition();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing, so the check below throws on any call after the first.
    UserCarHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a later or re-entrant call sees null and fails fast.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree. Activity code that
    // dereferences them after unbind gets a NullPointerException.
    target.mCarPositionBtn = null;
    target.mMapTrafficSwitchButton = null;
    target.mMapFunLayout = null;
    target.mUserCarHomePicV = null;
    target.mUserCarHomeHeaderImg = null;
    target.mCarHomeStatusCb = null;
    target.mCarHomeMapStatusCb = null;
    target.mNavigateModeLayout = null;
    target.mCarHomeCarPlateTv = null;
    target.mCarHomeMapMainLayout = null;
    target.mScrollView = null;
    target.mCarHomeUnbindLayout = null;
    target.mCarHomeCarAddressLayout = null;
    target.mCarHomeCarAddressText = null;
    target.mCarHomePlateText = null;
    target.mCarHomeInformTv = null;
    target.mCarHomeInformLl = null;
    target.mCarHomeNextMaintainMileText = null;
    target.mCarHomeHfuel = null;
    target.mCarHomeBreakruleTv = null;
    target.mCarConditionTv = null;
    target.mCarHomeBreakruleLl = null;
    target.mCarHomeTrackLayout = null;
    target.mSendBtn = null;
    target.mCarHomeMainLayout = null;
    target.mCarHomeDataLayout = null;
    target.mCommonCarDeviceTypeEnterprise1 = null;
    target.mCommonCarDeviceTypeEnterprise = null;

    // Each listener is removed before its field is dropped, because the listener captures the
    // activity and the view may outlive this binding. These twelve pairs match the twelve
    // listeners set in the constructor, so a click view added there needs a matching pair here.
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131299621.setOnClickListener(null);
    view2131299621 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131299044.setOnClickListener(null);
    view2131299044 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
    view2131299681.setOnClickListener(null);
    view2131299681 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
  }
}
