/*
 * Wires the views of a KartorMenuFragment layout into that fragment's fields and routes clicks on
 * nine views to its handler methods, then undoes all of it in unbind. The constructor looks each
 * view up by resource id in the given source view, casts it to the field's type and stores it on
 * the target. Clickable views are also kept in this class's own fields so that unbind can detach
 * their listeners. The constructor must run before unbind, and unbind works only once per
 * instance, since a second call throws.
 */
package cn.obnotra.iov.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.car.dynamic.MapDetailFunctionView;
import cn.obnotra.iov.app.home.map.HomeMapTitleLayout;
import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.widget.CustomHomeAppRecyclerView;
import cn.obnotra.iov.app.widget.MainTipView;
import cn.obnotra.iov.app.widget.NonrollingScrollView;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.cstonline.kartor3.R;

public class KartorMenuFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set in the constructor and cleared by unbind, which
   * treats null here as the "already unbound" marker.
   */
  private KartorMenuFragment target;

  /**
   * Each of the following nine fields holds a view that got a click listener, so unbind can remove
   * it, even though three of these views (report, driving track, map click) are never stored on
   * the target.
   */
  private View carChatClickView;
  private View carCheckClickView;
  private View carCheckBtnClickView;
  private View carAppDefaultClickView;
  private View homeAdLeftClickView;
  private View homeAdRightClickView;
  private View carReportClickView;
  private View drivingTrackClickView;
  private View mainMapClickView;

  /**
   * Runs on the UI thread because it touches views and sets listeners. An id missing from source,
   * or a view of the wrong type, makes the required-lookup helpers throw with the quoted field or
   * method description, so the layout must contain every id used below.
   */
  @UiThread
  public KartorMenuFragment_ViewBinding(final KartorMenuFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call; the string only names the
    // field in the error message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.home_main_layout, "field 'mScrollView'", NonrollingScrollView.class);
    target.mMapTitleLayout = Utils.findRequiredViewAsType(source, R.id.home_map_title, "field 'mMapTitleLayout'", HomeMapTitleLayout.class);
    target.mHeaderTitleLoading = Utils.findRequiredViewAsType(source, R.id.header_title_loading, "field 'mHeaderTitleLoading'", ProgressBar.class);
    target.mFunctionView = Utils.findRequiredViewAsType(source, R.id.function_layout, "field 'mFunctionView'", MapDetailFunctionView.class);
    target.mAllScreenLayout = Utils.findRequiredView(source, R.id.home_map_all_screen_layout, "field 'mAllScreenLayout'");
    target.mMainTipView = Utils.findRequiredViewAsType(source, R.id.main_tip, "field 'mMainTipView'", MainTipView.class);
    target.mCarAppView = Utils.findRequiredViewAsType(source, R.id.home_car_app_view, "field 'mCarAppView'", CustomHomeAppRecyclerView.class);
    // Reused scratch variable for views that need both a field and a click listener: looked up
    // once, cast for the field, then remembered for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.home_car_chat_view, "field 'mCarChatView' and method 'onCarChatClick'");
    target.mCarChatView = Utils.castView(view, R.id.home_car_chat_view, "field 'mCarChatView'", RelativeLayout.class);
    carChatClickView = view;
    // The debouncing listener hands clicks to doClick; p0 is ignored because each listener calls
    // one fixed handler on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarChatClick();
      }
    });
    target.mCarNickname = Utils.findRequiredViewAsType(source, R.id.car_nickname_tv, "field 'mCarNickname'", TextView.class);
    target.mCarMsgTimeTv = Utils.findRequiredViewAsType(source, R.id.car_chat_msg_time_tv, "field 'mCarMsgTimeTv'", TextView.class);
    target.mCarChatContentTv = Utils.findRequiredViewAsType(source, R.id.car_chat_content_tv, "field 'mCarChatContentTv'", TextView.class);
    target.mCountIcon = Utils.findRequiredViewAsType(source, R.id.home_car_msg_count, "field 'mCountIcon'", CountIcon.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.home_car_msg_dot_alert, "field 'mDot'", SmallDotView.class);
    view = Utils.findRequiredView(source, R.id.home_car_check_view, "field 'mCarCheckView' and method 'onCheckViewClick'");
    target.mCarCheckView = Utils.castView(view, R.id.home_car_check_view, "field 'mCarCheckView'", ViewGroup.class);
    carCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckViewClick();
      }
    });
    target.mCarCheckContentTv = Utils.findRequiredViewAsType(source, R.id.car_check_content_tv, "field 'mCarCheckContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_check_btn, "field 'mCarCheckBtn' and method 'onCheckBtnClick'");
    target.mCarCheckBtn = Utils.castView(view, R.id.car_check_btn, "field 'mCarCheckBtn'", TextView.class);
    carCheckBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckBtnClick();
      }
    });
    target.mCarCheckBg = Utils.findRequiredViewAsType(source, R.id.car_check_score_bg, "field 'mCarCheckBg'", ImageView.class);
    target.mCarCheckScoreTv = Utils.findRequiredViewAsType(source, R.id.car_check_score_tv, "field 'mCarCheckScoreTv'", TextView.class);
    target.mCheckScoreUnitTv = Utils.findRequiredViewAsType(source, R.id.check_score_unit_tv, "field 'mCheckScoreUnitTv'", TextView.class);
    target.mCarCheckTimeTv = Utils.findRequiredViewAsType(source, R.id.car_check_time_tv, "field 'mCarCheckTimeTv'", TextView.class);
    target.mCarDrivingTimeTv = Utils.findRequiredViewAsType(source, R.id.car_drive_time_tv, "field 'mCarDrivingTimeTv'", TextView.class);
    target.mDrivingTimeUnitTv = Utils.findRequiredViewAsType(source, R.id.drive_time_unit_tv, "field 'mDrivingTimeUnitTv'", TextView.class);
    target.mCarMileageTv = Utils.findRequiredViewAsType(source, R.id.car_mileage_tv, "field 'mCarMileageTv'", TextView.class);
    target.mCarFuelTv = Utils.findRequiredViewAsType(source, R.id.car_fuel_tv, "field 'mCarFuelTv'", TextView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", ViewGroup.class);
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mMapLayout'", ViewGroup.class);
    target.mMapMaskLayout = Utils.findRequiredViewAsType(source, R.id.map_mask_layout, "field 'mMapMaskLayout'", ViewGroup.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.home_car_app_default_view, "field 'mCarAppDefaultLayout' and method 'onCarAppClick'");
    target.mCarAppDefaultLayout = Utils.castView(view, R.id.home_car_app_default_view, "field 'mCarAppDefaultLayout'", ViewGroup.class);
    carAppDefaultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarAppClick();
      }
    });
    target.mHomeAdLayout = Utils.findRequiredViewAsType(source, R.id.home_ad_view, "field 'mHomeAdLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.home_ad_left, "field 'mHomeAdLeft' and method 'onAdLeftClick'");
    target.mHomeAdLeft = Utils.castView(view, R.id.home_ad_left, "field 'mHomeAdLeft'", ImageView.class);
    homeAdLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ad_right, "field 'mHomeAdRight' and method 'onAdRightClick'");
    target.mHomeAdRight = Utils.castView(view, R.id.home_ad_right, "field 'mHomeAdRight'", ImageView.class);
    homeAdRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdRightClick();
      }
    });
    // These three views only get a click handler and go into no target field, so their description
    // string names only the method.
    view = Utils.findRequiredView(source, R.id.home_car_report_view, "method 'onCarReportClick'");
    carReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarReportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_driving_track_view, "method 'onDrivingTrackClick'");
    drivingTrackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrivingTrackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_main_map_click, "method 'clickMap'");
    mainMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMap();
      }
    });
  }

  /**
   * CallSuper means a subclass overriding unbind must call this, so the target fields and
   * listeners still get released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a repeated call fail at once with
    // IllegalStateException instead of clearing twice.
    KartorMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor, so the fragment stops holding views of a
    // layout that is being torn down.
    target.mScrollView = null;
    target.mMapTitleLayout = null;
    target.mHeaderTitleLoading = null;
    target.mFunctionView = null;
    target.mAllScreenLayout = null;
    target.mMainTipView = null;
    target.mCarAppView = null;
    target.mCarChatView = null;
    target.mCarNickname = null;
    target.mCarMsgTimeTv = null;
    target.mCarChatContentTv = null;
    target.mCountIcon = null;
    target.mDot = null;
    target.mCarCheckView = null;
    target.mCarCheckContentTv = null;
    target.mCarCheckBtn = null;
    target.mCarCheckBg = null;
    target.mCarCheckScoreTv = null;
    target.mCheckScoreUnitTv = null;
    target.mCarCheckTimeTv = null;
    target.mCarDrivingTimeTv = null;
    target.mDrivingTimeUnitTv = null;
    target.mCarMileageTv = null;
    target.mCarFuelTv = null;
    target.mDataLayout = null;
    target.mMapLayout = null;
    target.mMapMaskLayout = null;
    target.mEmptyView = null;
    target.mCarAppDefaultLayout = null;
    target.mHomeAdLayout = null;
    target.mHomeAdLeft = null;
    target.mHomeAdRight = null;

    // Detaches each click listener before dropping the reference; every anonymous listener
    // captured target, so leaving it on the view would keep the fragment reachable through that
    // view.
    carChatClickView.setOnClickListener(null);
    carChatClickView = null;
    carCheckClickView.setOnClickListener(null);
    carCheckClickView = null;
    carCheckBtnClickView.setOnClickListener(null);
    carCheckBtnClickView = null;
    carAppDefaultClickView.setOnClickListener(null);
    carAppDefaultClickView = null;
    homeAdLeftClickView.setOnClickListener(null);
    homeAdLeftClickView = null;
    homeAdRightClickView.setOnClickListener(null);
    homeAdRightClickView = null;
    carReportClickView.setOnClickListener(null);
    carReportClickView = null;
    drivingTrackClickView.setOnClickListener(null);
    drivingTrackClickView = null;
    mainMapClickView.setOnClickListener(null);
    mainMapClickView = null;
  }
}
