/*
 * Binds TeamShareTimeSelectActivity's views: inject looks up three required views by id, stores
 * them in the activity's fields, and wires the confirm button's click to setConfirmBtn. reset sets
 * the three fields back to null.
 */
package cn.obnotra.iov.app.home.team;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.ui.CircularTimeSelector;
import cn.cstonline.kartor3.R;

public class TeamShareTimeSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeamShareTimeSelectActivity target, Object source) {
    View view;
    // The description string names the field or method in the error ButterKnife raises when the id
    // is missing from the source.
    view = finder.findRequiredView(source, R.id.time_selector, "field 'mTimeSelector'");
    target.mTimeSelector = (CircularTimeSelector) view;
    view = finder.findRequiredView(source, R.id.time_stop_share, "field 'mTimeStopShare'");
    target.mTimeStopShare = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_value, "field 'mTimeValue'");
    target.mTimeValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.team_time_select_confirm_btn, "method 'setConfirmBtn'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
            android.view.View p0
        ) {
          target.setConfirmBtn();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener set on the confirm button stays attached to
   * that view.
   */
  public static void reset(TeamShareTimeSelectActivity target) {
    target.mTimeSelector = null;
    target.mTimeStopShare = null;
    target.mTimeValue = null;
  }
}
