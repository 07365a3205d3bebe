/*
 * Connects CarlooperFilterActivity's annotated fields and click methods to views found under a
 * source view, and removes that wiring in unbind. The constructor looks up each required view,
 * casts it when the field is a TextView, and stores it on the target. For clickable views it also
 * keeps the view in a field and attaches a DebouncingOnClickListener that calls the matching
 * activity method. unbind clears the target's fields and those listeners, and can succeed only
 * once.
 */
package cn.obnotra.iov.app.discovery.carloopers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

/**
 * Holds the target until unbind, plus each view that received a listener, so unbind can remove
 * exactly those listeners.
 */
public class CarlooperFilterActivity_ViewBinding implements Unbinder {
  private CarlooperFilterActivity target;

  /**
   * There are eight view fields, one for each view given a listener. Views bound only as fields
   * have no listener to remove, so they are not kept here.
   */
  private View view2131297573;

  private View view2131298205;

  private View view2131299752;

  private View view2131298006;

  private View view2131298844;

  private View view2131296907;

  private View view2131296909;

  private View view2131297682;

  @UiThread
  public CarlooperFilterActivity_ViewBinding(CarlooperFilterActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // as onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarlooperFilterActivity_ViewBinding(final CarlooperFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent under source. The description
    // string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.gender_not_limited_tv, "field 'genderUnlimited' and method 'anyGender'");
    target.genderUnlimited = Utils.castView(view, R.id.gender_not_limited_tv, "field 'genderUnlimited'", TextView.class);
    view2131297573 = view;
    // The debouncing listener ignores rapid repeat clicks and forwards one click through doClick
    // to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.anyGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.man_filter_layout, "field 'manFilterLayout' and method 'chooseMan'");
    // Layout views are stored as plain View, so no cast is needed.
    target.manFilterLayout = view;
    view2131298205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseMan();
      }
    });
    // Bound without a listener. Only its colours change, through setGenderColor.
    target.manFilterTv = Utils.findRequiredViewAsType(source, R.id.man_filter_tv, "field 'manFilterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.woman_filter_layout, "field 'womanFilterLayout' and method 'chooseWoman'");
    target.womanFilterLayout = view;
    view2131299752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseWoman();
      }
    });
    target.womanFilterTv = Utils.findRequiredViewAsType(source, R.id.woman_filter_tv, "field 'womanFilterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.last_online_time, "field 'lastOnlineTime' and method 'chooseTimeSort'");
    target.lastOnlineTime = Utils.castView(view, R.id.last_online_time, "field 'lastOnlineTime'", TextView.class);
    view2131298006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTimeSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.recent_distance, "field 'recentDistance' and method 'chooseDistanceSort'");
    target.recentDistance = Utils.castView(view, R.id.recent_distance, "field 'recentDistance'", TextView.class);
    view2131298844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDistanceSort();
      }
    });
    // These three are fields only. Taps on the age and car rows arrive through choose_age and
    // choose_car below.
    target.filterAgeTv = Utils.findRequiredViewAsType(source, R.id.filter_age_tv, "field 'filterAgeTv'", TextView.class);
    target.filterCarTv = Utils.findRequiredViewAsType(source, R.id.filter_car_tv, "field 'filterCarTv'", TextView.class);
    target.mHeaderLeftTitle = Utils.findRequiredViewAsType(source, R.id.header_left_title, "field 'mHeaderLeftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_age, "method 'startChooseAge'");
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChooseAge();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_car, "method 'startChooseCar'");
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChooseCar();
      }
    });
    // The header's right title triggers onRightTextClick, while the left title above is bound only
    // as a field.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'onRightTextClick'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTextClick();
      }
    });
  }

  /**
   * Overrides must call this method. The null check makes a second unbind throw instead of
   * clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarlooperFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genderUnlimited = null;
    target.manFilterLayout = null;
    target.manFilterTv = null;
    target.womanFilterLayout = null;
    target.womanFilterTv = null;
    target.lastOnlineTime = null;
    target.recentDistance = null;
    target.filterAgeTv = null;
    target.filterCarTv = null;
    target.mHeaderLeftTitle = null;

    // Removing each listener drops the anonymous listener's reference to the target, and nulling
    // the field drops this object's reference to the view.
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
    view2131298205.setOnClickListener(null);
    view2131298205 = null;
    view2131299752.setOnClickListener(null);
    view2131299752 = null;
    view2131298006.setOnClickListener(null);
    view2131298006 = null;
    view2131298844.setOnClickListener(null);
    view2131298844 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
  }
}
