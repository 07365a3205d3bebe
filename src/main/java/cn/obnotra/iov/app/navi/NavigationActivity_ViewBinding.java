/*
 * Connects NavigationActivity to its layout: it looks up the views by id, stores four of them in
 * the activity's fields and attaches a click listener that calls the matching activity method for
 * eleven views. Each clickable view is kept in its own field so that unbind can remove its
 * listener later. unbind clears the activity's view fields and every listener, and may run only
 * once per binding.
 */
package cn.obnotra.iov.app.navi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

public class NavigationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what makes a second unbind fail.
   */
  private NavigationActivity target;

  /**
   * The clickable views are held here only so that unbind can detach their listeners.
   */
  private View nearLayoutView;
  private View nearBtnView;
  private View recordingBtnView;
  private View nearDetailCloseBtnView;
  private View backBtnView;
  private View gasStationLayoutView;
  private View parkLayoutView;
  private View deliciousFoodLayoutView;
  private View hotelLayoutView;
  private View bankLayoutView;
  private View teamSharePhoneLocationView;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // With no source view given, views are searched from the window's decor view, which spans the
    // whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id fails right here, with the quoted field or method name
    // in the error.
    target.mSearchEdt = Utils.findRequiredView(source, R.id.search_input, "field 'mSearchEdt'");
    target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    // near_layout serves as both the mNearDetailView field and the click target for
    // cancleNearView, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.near_layout, "field 'mNearDetailView' and method 'cancleNearView'");
    target.mNearDetailView = view;
    nearLayoutView = view;
    // A debouncing listener drops a repeated click that arrives too soon after one already being
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleNearView();
      }
    });
    view = Utils.findRequiredView(source, R.id.near_btn, "field 'mNearBtn' and method 'onNearBtn'");
    target.mNearBtn = view;
    nearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearBtn();
      }
    });
    // recording_btn is stored in no activity field; it exists here only to route clicks to
    // toVoiceFragment.
    view = Utils.findRequiredView(source, R.id.recording_btn, "method 'toVoiceFragment'");
    recordingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVoiceFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.near_detail_close_btn, "method 'onNearDetailClose'");
    nearDetailCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearDetailClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.gas_station_layout, "method 'toSearchGasStation'");
    gasStationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchGasStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.park_layout, "method 'toSearchPark'");
    parkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchPark();
      }
    });
    view = Utils.findRequiredView(source, R.id.delicious_food_layout, "method 'toSearchFood'");
    deliciousFoodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchFood();
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_layout, "method 'toSearchHotel'");
    hotelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchHotel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_layout, "method 'toSearchBank'");
    bankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchBank();
      }
    });
    // team_share_phone_location routes to lookLocation, which reads the activity's map manager
    // when tapped.
    view = Utils.findRequiredView(source, R.id.team_share_phone_location, "method 'lookLocation'");
    teamSharePhoneLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // Fails fast when bindings were already cleared, so a double unbind shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released, so a second call finds null and throws.
    this.target = null;

    target.mSearchEdt = null;
    target.mMapTrafficSwitchButton = null;
    target.mNearDetailView = null;
    target.mNearBtn = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so views that
    // outlive it no longer keep it reachable.
    nearLayoutView.setOnClickListener(null);
    nearLayoutView = null;
    nearBtnView.setOnClickListener(null);
    nearBtnView = null;
    recordingBtnView.setOnClickListener(null);
    recordingBtnView = null;
    nearDetailCloseBtnView.setOnClickListener(null);
    nearDetailCloseBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    gasStationLayoutView.setOnClickListener(null);
    gasStationLayoutView = null;
    parkLayoutView.setOnClickListener(null);
    parkLayoutView = null;
    deliciousFoodLayoutView.setOnClickListener(null);
    deliciousFoodLayoutView = null;
    hotelLayoutView.setOnClickListener(null);
    hotelLayoutView = null;
    bankLayoutView.setOnClickListener(null);
    bankLayoutView = null;
    teamSharePhoneLocationView.setOnClickListener(null);
    teamSharePhoneLocationView = null;
  }
}
