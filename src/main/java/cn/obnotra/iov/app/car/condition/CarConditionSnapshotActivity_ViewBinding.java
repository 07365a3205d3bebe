/*
 * Wires a CarConditionSnapshotActivity to its view tree. The two-argument constructor looks up
 * every annotated view under a root, casts it to the field's type and stores it in the activity.
 * It also attaches a click listener on the detail text that calls changeTodetail. unbind clears
 * all those fields and the listener. The activity's content view must be set before construction
 * or the required lookups throw.
 */
package cn.obnotra.iov.app.car.condition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class CarConditionSnapshotActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private CarConditionSnapshotActivity target;

  /**
   * Kept separately because the activity's field is nulled during unbind, while the listener still
   * has to be removed from this view.
   */
  private View detailTextView;

  @UiThread
  public CarConditionSnapshotActivity_ViewBinding(CarConditionSnapshotActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so any id in the
    // content layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarConditionSnapshotActivity_ViewBinding(final CarConditionSnapshotActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the description string when the id is absent
    // from source; the AsType form also fails when the view is not of the given class.
    target.mCarConditionDetectView = Utils.findRequiredViewAsType(source, R.id.car_condition_detect_view, "field 'mCarConditionDetectView'", DetectView.class);
    target.mCarConditionDlProgress = Utils.findRequiredViewAsType(source, R.id.car_condition_dl_progress, "field 'mCarConditionDlProgress'", ProgressBar.class);
    // Result image fields are typed as plain View, so they are bound without a cast.
    target.mCarConditionDlResultImg = Utils.findRequiredView(source, R.id.car_condition_dl_result_img, "field 'mCarConditionDlResultImg'");
    target.mCarConditionCsProgress = Utils.findRequiredViewAsType(source, R.id.car_condition_cs_progress, "field 'mCarConditionCsProgress'", ProgressBar.class);
    target.mCarConditionCsResultImg = Utils.findRequiredView(source, R.id.car_condition_cs_result_img, "field 'mCarConditionCsResultImg'");
    target.mCarConditionXhProgress = Utils.findRequiredViewAsType(source, R.id.car_condition_xh_progress, "field 'mCarConditionXhProgress'", ProgressBar.class);
    target.mCarConditionXhResultImg = Utils.findRequiredView(source, R.id.car_condition_xh_result_img, "field 'mCarConditionXhResultImg'");
    target.mCarConditionDpProgress = Utils.findRequiredViewAsType(source, R.id.car_condition_dp_progress, "field 'mCarConditionDpProgress'", ProgressBar.class);
    target.mCarConditionDpResultImg = Utils.findRequiredView(source, R.id.car_condition_dp_result_img, "field 'mCarConditionDpResultImg'");
    target.mCarConditionDtProgress = Utils.findRequiredViewAsType(source, R.id.car_condition_dt_progress, "field 'mCarConditionDtProgress'", ProgressBar.class);
    target.mCarConditionDtResultImg = Utils.findRequiredView(source, R.id.car_condition_dt_result_img, "field 'mCarConditionDtResultImg'");
    target.mCarConditionSjProgress = Utils.findRequiredViewAsType(source, R.id.car_condition_sj_progress, "field 'mCarConditionSjProgress'", ProgressBar.class);
    target.mCarConditionSjResultImg = Utils.findRequiredView(source, R.id.car_condition_sj_result_img, "field 'mCarConditionSjResultImg'");
    target.mCarConditionCheckingView = Utils.findRequiredView(source, R.id.car_condition_checking_view, "field 'mCarConditionCheckingView'");
    target.mCarConditionResultScoreText = Utils.findRequiredViewAsType(source, R.id.car_condition_result_score_text, "field 'mCarConditionResultScoreText'", TextView.class);
    target.mCarConditionRetryText = Utils.findRequiredViewAsType(source, R.id.car_condition_retry_text, "field 'mCarConditionRetryText'", TextView.class);
    target.mCarConditionResultLayout = Utils.findRequiredViewAsType(source, R.id.car_condition_result_layout, "field 'mCarConditionResultLayout'", RelativeLayout.class);
    target.mCarConditionResultFailText = Utils.findRequiredViewAsType(source, R.id.car_condition_result_fail_text, "field 'mCarConditionResultFailText'", TextView.class);
    target.mCarConditionResultFailLayout = Utils.findRequiredViewAsType(source, R.id.car_condition_result_fail_layout, "field 'mCarConditionResultFailLayout'", RelativeLayout.class);
    target.mCarConditionDetectMainLayout = Utils.findRequiredViewAsType(source, R.id.car_condition_detect_main_layout, "field 'mCarConditionDetectMainLayout'", LinearLayout.class);
    target.mCarConditionSecurityBtn = Utils.findRequiredViewAsType(source, R.id.car_condition_security_btn, "field 'mCarConditionSecurityBtn'", Button.class);
    target.mCarConditionErrorCountText = Utils.findRequiredViewAsType(source, R.id.car_condition_error_count_text, "field 'mCarConditionErrorCountText'", TextView.class);
    // The detail text is looked up once and used both for the field and for the click handler, so
    // the description names both.
    view = Utils.findRequiredView(source, R.id.car_condition_detail_text, "field 'mCarConditionDetailText' and method 'changeTodetail'");
    target.mCarConditionDetailText = Utils.castView(view, R.id.car_condition_detail_text, "field 'mCarConditionDetailText'", TextView.class);
    detailTextView = view;
    // Debouncing drops taps that follow an accepted tap too closely, so one burst of taps does not
    // open the detail screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTodetail();
      }
    });
    target.mCarConditionErrorHeaderLayout = Utils.findRequiredViewAsType(source, R.id.car_condition_error_header_layout, "field 'mCarConditionErrorHeaderLayout'", LinearLayout.class);
    target.mCarConditionErrorList = Utils.findRequiredViewAsType(source, R.id.car_condition_error_list, "field 'mCarConditionErrorList'", ListView.class);
    target.mCarConditionTimeText = Utils.findRequiredViewAsType(source, R.id.car_condition_time_text, "field 'mCarConditionTimeText'", TextView.class);
    target.mCommonScroll = Utils.findRequiredViewAsType(source, R.id.common_scroll, "field 'mCommonScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind call fail with the
    // exception instead of clearing fields again.
    CarConditionSnapshotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be collected even if the activity object lives on.
    target.mCarConditionDetectView = null;
    target.mCarConditionDlProgress = null;
    target.mCarConditionDlResultImg = null;
    target.mCarConditionCsProgress = null;
    target.mCarConditionCsResultImg = null;
    target.mCarConditionXhProgress = null;
    target.mCarConditionXhResultImg = null;
    target.mCarConditionDpProgress = null;
    target.mCarConditionDpResultImg = null;
    target.mCarConditionDtProgress = null;
    target.mCarConditionDtResultImg = null;
    target.mCarConditionSjProgress = null;
    target.mCarConditionSjResultImg = null;
    target.mCarConditionCheckingView = null;
    target.mCarConditionResultScoreText = null;
    target.mCarConditionRetryText = null;
    target.mCarConditionResultLayout = null;
    target.mCarConditionResultFailText = null;
    target.mCarConditionResultFailLayout = null;
    target.mCarConditionDetectMainLayout = null;
    target.mCarConditionSecurityBtn = null;
    target.mCarConditionErrorCountText = null;
    target.mCarConditionDetailText = null;
    target.mCarConditionErrorHeaderLayout = null;
    target.mCarConditionErrorList = null;
    target.mCarConditionTimeText = null;
    target.mCommonScroll = null;

    // Detaching the listener removes the view's reference to the anonymous class that holds the
    // activity.
    detailTextView.setOnClickListener(null);
    detailTextView = null;
  }
}
