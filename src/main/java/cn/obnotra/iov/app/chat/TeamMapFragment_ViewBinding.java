/*
 * Binds the views of a team map fragment's layout to the fragment's fields, routes clicks on eight
 * of them to fragment methods, and later undoes that binding. The constructor looks up every view
 * under the given root, casts it and stores it on the fragment. For each clickable view it also
 * keeps the view and installs a debouncing listener. unbind reverses both steps. Construction must
 * come after the layout is inflated, and unbind may run only once per instance.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.chat.ui.CountdownChronometer;
import cn.obnotra.iov.app.home.team.SwitchShowView;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

public class TeamMapFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null and uses that to tell that the bindings are
   * already cleared.
   */
  private TeamMapFragment target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener. The fragment's own
   * fields are cleared separately, and four of these views have no fragment field at all.
   */
  private View switchShowViewClick;
  private View navBtnClick;
  private View locationWithHeaderClick;
  private View destinationBtnClick;
  private View backChatIconClick;
  private View personNumClick;
  private View sharePhoneLocationClick;
  private View updateTimeClick;

  /**
   * findRequiredView throws if an id is absent under source, and castView throws if the view is
   * not the expected type; the quoted strings name the field or method in that error. The
   * listeners are anonymous classes that capture target, so each click calls the fragment
   * directly.
   */
  @UiThread
  public TeamMapFragment_ViewBinding(final TeamMapFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lin_above_map, "field 'mLinAboveMap'");
    target.mLinAboveMap = Utils.castView(view, R.id.lin_above_map, "field 'mLinAboveMap'", LinearLayout.class);
    // This view is both stored in mSwitchShowView and wired to setSwitchPersonOrCar, so it appears
    // in the fragment field list and in the listener list.
    view = Utils.findRequiredView(source, R.id.team_switch_btn, "field 'mSwitchShowView' and method 'setSwitchPersonOrCar'");
    target.mSwitchShowView = Utils.castView(view, R.id.team_switch_btn, "field 'mSwitchShowView'", SwitchShowView.class);
    switchShowViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSwitchPersonOrCar();
      }
    });
    view = Utils.findRequiredView(source, android.support.v4.R.id.chronometer, "field 'mChronometer'");
    target.mChronometer = Utils.castView(view, android.support.v4.R.id.chronometer, "field 'mChronometer'", CountdownChronometer.class);
    view = Utils.findRequiredView(source, R.id.team_back_nav_btn, "field 'mNavBtn' and method 'setNavBtn'");
    target.mNavBtn = Utils.castView(view, R.id.team_back_nav_btn, "field 'mNavBtn'", ImageButton.class);
    navBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNavBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.team_share_people_number, "field 'mMapPeopleNum'");
    target.mMapPeopleNum = Utils.castView(view, R.id.team_share_people_number, "field 'mMapPeopleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.team_person_header_location, "field 'mLocationWithHeader' and method 'locationWithHeader'");
    target.mLocationWithHeader = Utils.castView(view, R.id.team_person_header_location, "field 'mLocationWithHeader'", ImageView.class);
    locationWithHeaderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationWithHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'");
    target.mMapTrafficSwitchButton = Utils.castView(view, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.destination_iv, "field 'mDestinationBtn' and method 'setDestination'");
    target.mDestinationBtn = Utils.castView(view, R.id.destination_iv, "field 'mDestinationBtn'", ImageView.class);
    destinationBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDestination();
      }
    });
    // From here on the views are bound for clicks only: they are held in the click fields but
    // never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.back_chat_icon, "method 'goBackChat'");
    backChatIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.team_person_num, "method 'lookJoinNum'");
    personNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookJoinNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.team_share_phone_location, "method 'lookLocation'");
    sharePhoneLocationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_time, "method 'setSelectTime'");
    updateTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSelectTime();
      }
    });
  }

  /**
   * target is copied to a local and the field is set to null right away, so any later call hits
   * the exception instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeamMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinAboveMap = null;
    target.mSwitchShowView = null;
    target.mChronometer = null;
    target.mNavBtn = null;
    target.mMapPeopleNum = null;
    target.mLocationWithHeader = null;
    target.mMapTrafficSwitchButton = null;
    target.mDestinationBtn = null;

    // Setting each listener to null drops the anonymous listener, which holds the fragment, from a
    // view that may outlive it. The view fields are then set to null so this object holds no views
    // either.
    switchShowViewClick.setOnClickListener(null);
    switchShowViewClick = null;
    navBtnClick.setOnClickListener(null);
    navBtnClick = null;
    locationWithHeaderClick.setOnClickListener(null);
    locationWithHeaderClick = null;
    destinationBtnClick.setOnClickListener(null);
    destinationBtnClick = null;
    backChatIconClick.setOnClickListener(null);
    backChatIconClick = null;
    personNumClick.setOnClickListener(null);
    personNumClick = null;
    sharePhoneLocationClick.setOnClickListener(null);
    sharePhoneLocationClick = null;
    updateTimeClick.setOnClickListener(null);
    updateTimeClick = null;
  }
}
