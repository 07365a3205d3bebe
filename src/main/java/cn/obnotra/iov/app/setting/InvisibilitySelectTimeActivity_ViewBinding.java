/*
 * Binds InvisibilitySelectTimeActivity's annotated fields and its one click method. It looks up
 * each required view by id in the source, assigns the activity's fields, and attaches a debouncing
 * listener to the start button. unbind clears the fields and the listener exactly once.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.cstonline.kartor3.R;

public class InvisibilitySelectTimeActivity_ViewBinding implements Unbinder {
  private InvisibilitySelectTimeActivity target;

  private View starButtonView;

  @UiThread
  public InvisibilitySelectTimeActivity_ViewBinding(InvisibilitySelectTimeActivity target) {
    // With no source given, the views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvisibilitySelectTimeActivity_ViewBinding(final InvisibilitySelectTimeActivity target, View source) {
    this.target = target;

    View view;
    // The send button is only bound as a field; it gets no click listener here.
    target.ensureButton = Utils.findRequiredViewAsType(source, R.id.track_share_time_send_btn, "field 'ensureButton'", Button.class);
    // The start button is both a field and the click target for starInvisibility, so the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.track_share_time_star_btn, "field 'mStarBtn' and method 'starInvisibility'");
    target.mStarBtn = Utils.castView(view, R.id.track_share_time_star_btn, "field 'mStarBtn'", Button.class);
    starButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.starInvisibility();
      }
    });
    // The selector and the two text views are fields only; a missing id fails the bind with the
    // given description.
    target.mTimeSelector = Utils.findRequiredViewAsType(source, R.id.time_selector, "field 'mTimeSelector'", CircularTimeSelector.class);
    target.mTimeStopShare = Utils.findRequiredViewAsType(source, R.id.time_stop_share, "field 'mTimeStopShare'", TextView.class);
    target.mTimeValue = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'mTimeValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvisibilitySelectTimeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ensureButton = null;
    target.mStarBtn = null;
    target.mTimeSelector = null;
    target.mTimeStopShare = null;
    target.mTimeValue = null;

    // Only the start button had a listener, so it is the only one removed.
    starButtonView.setOnClickListener(null);
    starButtonView = null;
  }
}
