/*
 * Copies the time selector and the two time labels of a ShareSelectTimeActivity layout into the
 * activity's fields, and sends confirm-button clicks to setConfirmBtn. Each required view is found
 * by id under the source view and checked for its type. unbind nulls the fields and removes the
 * click listener, and a second unbind call throws.
 */
package cn.obnotra.iov.app.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.cstonline.kartor3.R;

public class ShareSelectTimeActivity_ViewBinding implements Unbinder {
  private ShareSelectTimeActivity target;

  private View view2131299260;

  @UiThread
  public ShareSelectTimeActivity_ViewBinding(ShareSelectTimeActivity target) {
    // For an activity, the window's decor view is the root that the constructor below searches for
    // view ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareSelectTimeActivity_ViewBinding(final ShareSelectTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mTimeSelector = Utils.findRequiredViewAsType(source, R.id.time_selector, "field 'mTimeSelector'", CircularTimeSelector.class);
    target.mTimeStopShare = Utils.findRequiredViewAsType(source, R.id.stop_time, "field 'mTimeStopShare'", TextView.class);
    target.mTimeValue = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'mTimeValue'", TextView.class);
    // The confirm button has a click handler but no field, so it is only looked up and then kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.team_time_select_confirm_btn, "method 'setConfirmBtn'");
    view2131299260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setConfirmBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSelectTimeActivity target = this.target;
    // Nulling the target first makes any repeated unbind fail on the null check instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeSelector = null;
    target.mTimeStopShare = null;
    target.mTimeValue = null;

    // Removing the listener drops the button's reference to the anonymous listener that captured
    // the activity.
    view2131299260.setOnClickListener(null);
    view2131299260 = null;
  }
}
