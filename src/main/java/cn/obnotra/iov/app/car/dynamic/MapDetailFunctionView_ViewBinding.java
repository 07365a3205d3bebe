/*
 * Connects a MapDetailFunctionView to the views under a source view. The constructor looks up 21
 * required child views by resource id and stores them in the target's fields. It then attaches
 * debounced click listeners to 8 more views, each forwarding to one handler method on the target.
 * Each clickable view is kept in a field of this binding so unbind() can detach its listener
 * later. unbind() works once: it nulls the target's view fields, clears every listener and drops
 * the stored views, and a second call throws.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.cstonline.kartor3.R;

public class MapDetailFunctionView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind() sets it to null; a null value is how a repeated unbind is
   * detected.
   */
  private MapDetailFunctionView target;

  /**
   * Each of these fields keeps one view that received a click listener, so unbind() can remove
   * that listener; they are not assigned to the target.
   */
  private View view2131298419;

  private View view2131298426;

  private View view2131298657;

  private View view2131298424;

  private View view2131298139;

  private View view2131298287;

  private View view2131296459;

  private View view2131296429;

  @UiThread
  public MapDetailFunctionView_ViewBinding(MapDetailFunctionView target) {
    // The target is itself the root of the search, so only its own child hierarchy is looked up.
    this(target, target);
  }

  /**
   * Every lookup uses ButterKnife's required helpers, which throw if the id is absent under source
   * or the view has the wrong type; the quoted text names the field or method in that error.
   * Lookups run in order, so a missing view stops binding partway with the earlier fields already
   * set.
   */
  @UiThread
  public MapDetailFunctionView_ViewBinding(final MapDetailFunctionView target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before that view is copied into its own field.
    View view;
    target.mTrackDataLayout = Utils.findRequiredViewAsType(source, R.id.trace_data_layout, "field 'mTrackDataLayout'", LinearLayout.class);
    target.mTrackMileTv = Utils.findRequiredViewAsType(source, R.id.track_mile_tv, "field 'mTrackMileTv'", TextView.class);
    target.mTrackTimeTv = Utils.findRequiredViewAsType(source, R.id.track_time_tv, "field 'mTrackTimeTv'", TextView.class);
    target.mTrackOilTv = Utils.findRequiredViewAsType(source, R.id.track_oil_tv, "field 'mTrackOilTv'", TextView.class);
    target.mFunctionBtnLayout = Utils.findRequiredViewAsType(source, R.id.function_btn_layout, "field 'mFunctionBtnLayout'", LinearLayout.class);
    target.mMapTrafficBtn = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficBtn'", MapTrafficSwitchButton.class);
    // Bound as a plain View, so no type check is made for this field or mLocBtnMarginSpace.
    target.mMapBottomBg = Utils.findRequiredView(source, R.id.map_bottom_bg, "field 'mMapBottomBg'");
    target.mUserChatLayout = Utils.findRequiredViewAsType(source, R.id.user_chat_layout, "field 'mUserChatLayout'", LinearLayout.class);
    target.mUserChatTv = Utils.findRequiredViewAsType(source, R.id.user_chat_tv, "field 'mUserChatTv'", TextView.class);
    target.mVoiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'mVoiceLayout'", RelativeLayout.class);
    target.mVoiceBtn = Utils.findRequiredViewAsType(source, R.id.voice_btn, "field 'mVoiceBtn'", ImageButton.class);
    target.mMessageBtnLayout = Utils.findRequiredViewAsType(source, R.id.message_btn_layout, "field 'mMessageBtnLayout'", RelativeLayout.class);
    target.mCountIcon = Utils.findRequiredViewAsType(source, R.id.message_count_tv, "field 'mCountIcon'", CountIcon.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.message_dot_alert, "field 'mDot'", SmallDotView.class);
    target.mLocBtnMarginSpace = Utils.findRequiredView(source, R.id.loc_btn_margin_space, "field 'mLocBtnMarginSpace'");
    target.mKplayBarLayout = Utils.findRequiredViewAsType(source, R.id.kplay_bar_layout, "field 'mKplayBarLayout'", KplayBarLayout.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'mAddressLayout'", LinearLayout.class);
    target.mKeyTv = Utils.findRequiredViewAsType(source, R.id.key, "field 'mKeyTv'", TextView.class);
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistanceTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressTv'", TextView.class);
    target.mAddressIcon = Utils.findRequiredViewAsType(source, R.id.address_icon, "field 'mAddressIcon'", ImageView.class);
    // From here on, views are bound only to handler methods, not to any target field.
    view = Utils.findRequiredView(source, R.id.nav_btn, "method 'onNavClick'");
    view2131298419 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread re-enables clicking, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.near_btn, "method 'onNearClick'");
    view2131298426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.position_share_btn, "method 'onPositionShareClick'");
    view2131298657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositionShareClick();
      }
    });
    // navigation_btn is a different view from nav_btn and calls a different handler,
    // onNavigationClick rather than onNavClick.
    view = Utils.findRequiredView(source, R.id.navigation_btn, "method 'onNavigationClick'");
    view2131298424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_btn, "method 'onLocationClick'");
    view2131298139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_btn, "method 'onMessageClick'");
    view2131298287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow_down_btn, "method 'onArrowCloseClick'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing, so a second
    // call fails fast instead of touching the views again.
    MapDetailFunctionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to every view bound above.
    target.mTrackDataLayout = null;
    target.mTrackMileTv = null;
    target.mTrackTimeTv = null;
    target.mTrackOilTv = null;
    target.mFunctionBtnLayout = null;
    target.mMapTrafficBtn = null;
    target.mMapBottomBg = null;
    target.mUserChatLayout = null;
    target.mUserChatTv = null;
    target.mVoiceLayout = null;
    target.mVoiceBtn = null;
    target.mMessageBtnLayout = null;
    target.mCountIcon = null;
    target.mDot = null;
    target.mLocBtnMarginSpace = null;
    target.mKplayBarLayout = null;
    target.mAddressLayout = null;
    target.mKeyTv = null;
    target.mDistanceTv = null;
    target.mAddressTv = null;
    target.mAddressIcon = null;

    // Each anonymous listener captures target, so listeners are removed before the stored views
    // are dropped; otherwise the views would keep the target reachable.
    view2131298419.setOnClickListener(null);
    view2131298419 = null;
    view2131298426.setOnClickListener(null);
    view2131298426 = null;
    view2131298657.setOnClickListener(null);
    view2131298657 = null;
    view2131298424.setOnClickListener(null);
    view2131298424 = null;
    view2131298139.setOnClickListener(null);
    view2131298139 = null;
    view2131298287.setOnClickListener(null);
    view2131298287 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
