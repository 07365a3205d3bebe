/*
 * Connects QuotePreviewTrackActivity's fourteen annotated fields to views under a root view:
 * eleven TextViews, two ImageButtons and one LinearLayout. Three of them get debouncing click
 * listeners: the drive-action button calls clickDriveAction, the person nav button calls
 * setPersonCenter, and the shade layout calls cancelShadeView. The one-argument constructor uses
 * the window's decor view, so it needs the content view already in place. unbind nulls all
 * fourteen fields, then detaches the three listeners through the kept view references, and it may
 * run only once.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class QuotePreviewTrackActivity_ViewBinding implements Unbinder {
  private QuotePreviewTrackActivity target;

  /**
   * One kept view per click binding, three in all, so unbind can detach each listener.
   */
  private View view2131297259;

  private View view2131298561;

  private View view2131299104;

  @UiThread
  public QuotePreviewTrackActivity_ViewBinding(QuotePreviewTrackActivity target) {
    // Passes the decor view as root, so every id below must be present in the activity's current
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotePreviewTrackActivity_ViewBinding(final QuotePreviewTrackActivity target, View source) {
    this.target = target;

    View view;
    // These text fields are display-only bindings; any missing id or non-TextView type throws at
    // once.
    target.mBeginPlaceTv = Utils.findRequiredViewAsType(source, R.id.begin_place_tv, "field 'mBeginPlaceTv'", TextView.class);
    target.mBeginTimeTv = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'mBeginTimeTv'", TextView.class);
    target.mEndPlaceTv = Utils.findRequiredViewAsType(source, R.id.end_place_tv, "field 'mEndPlaceTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mTrackMileTv = Utils.findRequiredViewAsType(source, R.id.track_mile_tv, "field 'mTrackMileTv'", TextView.class);
    target.mTrackOilTv = Utils.findRequiredViewAsType(source, R.id.track_oil_tv, "field 'mTrackOilTv'", TextView.class);
    target.mTrackTimeTv = Utils.findRequiredViewAsType(source, R.id.track_time_tv, "field 'mTrackTimeTv'", TextView.class);
    target.mTimeUnit = Utils.findRequiredViewAsType(source, R.id.time_unit, "field 'mTimeUnit'", TextView.class);
    target.mAverageSpeed = Utils.findRequiredViewAsType(source, R.id.average_speed_tv, "field 'mAverageSpeed'", TextView.class);
    target.mMaxSpeed = Utils.findRequiredViewAsType(source, R.id.max_speed_tv, "field 'mMaxSpeed'", TextView.class);
    target.mDriveActionDes = Utils.findRequiredViewAsType(source, R.id.drive_action_des, "field 'mDriveActionDes'", TextView.class);
    // The view is looked up untyped and cast, so the same reference can hold the listener and be
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.drive_action_btn, "field 'mDriveActionBtn' and method 'clickDriveAction'");
    target.mDriveActionBtn = Utils.castView(view, R.id.drive_action_btn, "field 'mDriveActionBtn'", ImageButton.class);
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDriveAction();
      }
    });
    // The person nav button triggers setPersonCenter.
    view = Utils.findRequiredView(source, R.id.person_nav_btn, "field 'mNaviSelfBtn' and method 'setPersonCenter'");
    target.mNaviSelfBtn = Utils.castView(view, R.id.person_nav_btn, "field 'mNaviSelfBtn'", ImageButton.class);
    view2131298561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPersonCenter();
      }
    });
    // The shade is bound as a LinearLayout, so a layout change to another view type fails this
    // cast; tapping it calls cancelShadeView.
    view = Utils.findRequiredView(source, R.id.shade_view, "field 'mShadeView' and method 'cancelShadeView'");
    target.mShadeView = Utils.castView(view, R.id.shade_view, "field 'mShadeView'", LinearLayout.class);
    view2131299104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelShadeView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotePreviewTrackActivity target = this.target;
    // A null target means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeginPlaceTv = null;
    target.mBeginTimeTv = null;
    target.mEndPlaceTv = null;
    target.mEndTimeTv = null;
    target.mTrackMileTv = null;
    target.mTrackOilTv = null;
    target.mTrackTimeTv = null;
    target.mTimeUnit = null;
    target.mAverageSpeed = null;
    target.mMaxSpeed = null;
    target.mDriveActionDes = null;
    target.mDriveActionBtn = null;
    target.mNaviSelfBtn = null;
    target.mShadeView = null;

    // Listeners are detached after the fields are nulled; the stored views still hold them, so no
    // lookup is needed.
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131298561.setOnClickListener(null);
    view2131298561 = null;
    view2131299104.setOnClickListener(null);
    view2131299104 = null;
  }
}
