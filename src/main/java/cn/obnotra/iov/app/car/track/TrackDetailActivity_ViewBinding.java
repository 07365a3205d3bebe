/*
 * Fills a TrackDetailActivity's view fields from a root view and wires six of those views to click
 * handlers on the activity, then undoes both in unbind. The constructor finds each required view
 * by resource id, casts it to the field's type and stores it on the target. Views that also take a
 * click keep a reference here and get a debouncing listener that calls one method on the activity.
 * unbind may run only once per instance: it clears the activity's view fields, removes the six
 * listeners and drops the stored views.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.edmodo.rangebar.RangeBar;

public class TrackDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null in unbind, and that null is how a second unbind call
   * is detected.
   */
  private TrackDetailActivity target;

  /**
   * This and the next five view fields hold only the views that received click listeners, so
   * unbind can detach those listeners later.
   */
  private View view2131297681;

  private View view2131297679;

  private View view2131297259;

  private View view2131297682;

  private View view2131299104;

  private View view2131298561;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the content view must already be set, or the required lookups throw.
   */
  @UiThread
  public TrackDetailActivity_ViewBinding(TrackDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackDetailActivity_ViewBinding(final TrackDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view under source and casts it to the given class; the quoted text
    // names the field in the exception thrown when the view is absent or of the wrong type.
    target.mRangeBarLayout = Utils.findRequiredViewAsType(source, R.id.track_range_bar_ll, "field 'mRangeBarLayout'", RelativeLayout.class);
    target.mRangeBarEmptyLayout = Utils.findRequiredViewAsType(source, R.id.track_range_bar_empty, "field 'mRangeBarEmptyLayout'", RelativeLayout.class);
    target.mRangeBar = Utils.findRequiredViewAsType(source, R.id.track_range_bar, "field 'mRangeBar'", RangeBar.class);
    target.mBeginPlaceTv = Utils.findRequiredViewAsType(source, R.id.begin_place_tv, "field 'mBeginPlaceTv'", TextView.class);
    target.mBeginTimeTv = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'mBeginTimeTv'", TextView.class);
    target.mEndPlaceTv = Utils.findRequiredViewAsType(source, R.id.end_place_tv, "field 'mEndPlaceTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mTrackMileTv = Utils.findRequiredViewAsType(source, R.id.track_mile_tv, "field 'mTrackMileTv'", TextView.class);
    target.mTrackOilTv = Utils.findRequiredViewAsType(source, R.id.track_oil_tv, "field 'mTrackOilTv'", TextView.class);
    target.mTrackTimeTv = Utils.findRequiredViewAsType(source, R.id.track_time_tv, "field 'mTrackTimeTv'", TextView.class);
    target.mTimeUnit = Utils.findRequiredViewAsType(source, R.id.time_unit, "field 'mTimeUnit'", TextView.class);
    target.mAveSpeed = Utils.findRequiredViewAsType(source, R.id.average_speed_tv, "field 'mAveSpeed'", TextView.class);
    target.mMaxSpeed = Utils.findRequiredViewAsType(source, R.id.max_speed_tv, "field 'mMaxSpeed'", TextView.class);
    target.mDriveActionDes = Utils.findRequiredViewAsType(source, R.id.drive_action_des, "field 'mDriveActionDes'", TextView.class);
    // Finding and casting are separate steps here because one view feeds both a field and a click
    // binding; the description names both so an error points at either use.
    view = Utils.findRequiredView(source, R.id.header_right_sub_icon, "field 'mHeadShareBtn' and method 'setShareBtn'");
    target.mHeadShareBtn = Utils.castView(view, R.id.header_right_sub_icon, "field 'mHeadShareBtn'", ImageButton.class);
    view2131297681 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has run on the main thread, so a fast double tap calls setShareBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final constructor parameter rather than this.target, so it can
        // still reach the activity after unbind nulls the field; removing the listener in unbind
        // is what cuts that link.
        target.setShareBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'mHeadConfirmBtn' and method 'setShareConfirmBtn'");
    target.mHeadConfirmBtn = Utils.castView(view, R.id.header_right_icon, "field 'mHeadConfirmBtn'", ImageButton.class);
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShareConfirmBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_action_btn, "field 'mDriveActionBtn' and method 'clickDriveAction'");
    target.mDriveActionBtn = Utils.castView(view, R.id.drive_action_btn, "field 'mDriveActionBtn'", ImageButton.class);
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDriveAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mHeadCompleteTv' and method 'setComplete'");
    target.mHeadCompleteTv = Utils.castView(view, R.id.header_right_title, "field 'mHeadCompleteTv'", TextView.class);
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setComplete();
      }
    });
    // The root data layout is bound as a field only, so it gets no listener and has no stored view
    // field.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.shade_view, "field 'mShadeView' and method 'cancelShadeView'");
    target.mShadeView = Utils.castView(view, R.id.shade_view, "field 'mShadeView'", LinearLayout.class);
    view2131299104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelShadeView();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_nav_btn, "field 'mNaviSelfBtn' and method 'setPersonCenter'");
    target.mNaviSelfBtn = Utils.castView(view, R.id.person_nav_btn, "field 'mNaviSelfBtn'", ImageButton.class);
    view2131298561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPersonCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the clearing below still
    // works and any later unbind call fails with the exception instead of doing nothing.
    TrackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its view references; the list must match
    // the fields assigned in the constructor.
    target.mRangeBarLayout = null;
    target.mRangeBarEmptyLayout = null;
    target.mRangeBar = null;
    target.mBeginPlaceTv = null;
    target.mBeginTimeTv = null;
    target.mEndPlaceTv = null;
    target.mEndTimeTv = null;
    target.mTrackMileTv = null;
    target.mTrackOilTv = null;
    target.mTrackTimeTv = null;
    target.mTimeUnit = null;
    target.mAveSpeed = null;
    target.mMaxSpeed = null;
    target.mDriveActionDes = null;
    target.mHeadShareBtn = null;
    target.mHeadConfirmBtn = null;
    target.mDriveActionBtn = null;
    target.mHeadCompleteTv = null;
    target.mRootView = null;
    target.mShadeView = null;
    target.mNaviSelfBtn = null;

    // Each listener is removed before the reference is dropped, so the view no longer holds the
    // anonymous class that points back at the activity.
    view2131297681.setOnClickListener(null);
    view2131297681 = null;
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
    view2131299104.setOnClickListener(null);
    view2131299104 = null;
    view2131298561.setOnClickListener(null);
    view2131298561 = null;
  }
}
