/*
 * Wires a RankingFragment to its inflated layout. The constructor looks up each required child
 * view by id, casts it where a class is given, and stores it in the fragment's fields. It then
 * attaches click listeners to five ranking rows (fuel, mileage, time, speed, comfort), each
 * forwarding to the fragment's matching handler. The five clickable views are kept in fields only
 * so that unbind can later detach their listeners. unbind may run once; after it the fragment's
 * view fields are null and the rows no longer call back into it.
 */
package cn.obnotra.iov.app.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ranking.ui.RankTextView;
import cn.obnotra.iov.app.widget.ScoreView;
import cn.obnotra.iov.app.widget.TimeShowView;
import cn.cstonline.kartor3.R;

public class RankingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private RankingFragment target;

  private View view2131298827;

  private View view2131298829;

  private View view2131298836;

  private View view2131298835;

  private View view2131298824;

  @UiThread
  public RankingFragment_ViewBinding(final RankingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, or, for the typed form, if the view is
    // of another class; the quoted string names the field in that error.
    target.mFuelFriendRank = Utils.findRequiredViewAsType(source, R.id.rank_friend_fuel, "field 'mFuelFriendRank'", RankTextView.class);
    target.mFuelKartorRank = Utils.findRequiredViewAsType(source, R.id.rank_kartor_fuel, "field 'mFuelKartorRank'", RankTextView.class);
    target.mFuelTv = Utils.findRequiredViewAsType(source, R.id.rank_fuel_tv, "field 'mFuelTv'", TextView.class);
    target.mMileFriendRank = Utils.findRequiredViewAsType(source, R.id.rank_friend_mileage, "field 'mMileFriendRank'", RankTextView.class);
    target.mMileKartorRank = Utils.findRequiredViewAsType(source, R.id.rank_kartor_mileage, "field 'mMileKartorRank'", RankTextView.class);
    target.mMileageTv = Utils.findRequiredViewAsType(source, R.id.rank_mileage_tv, "field 'mMileageTv'", TextView.class);
    target.mTimeFriendRank = Utils.findRequiredViewAsType(source, R.id.rank_friend_time, "field 'mTimeFriendRank'", RankTextView.class);
    target.mTimeKartorRank = Utils.findRequiredViewAsType(source, R.id.rank_kartor_time, "field 'mTimeKartorRank'", RankTextView.class);
    target.mTimeShowTv = Utils.findRequiredViewAsType(source, R.id.rank_time_tv, "field 'mTimeShowTv'", TimeShowView.class);
    target.mSpeedFriendRank = Utils.findRequiredViewAsType(source, R.id.rank_friend_speed, "field 'mSpeedFriendRank'", RankTextView.class);
    target.mSpeedKartorRank = Utils.findRequiredViewAsType(source, R.id.rank_kartor_speed, "field 'mSpeedKartorRank'", RankTextView.class);
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.rank_speed_tv, "field 'mSpeedTv'", TextView.class);
    target.mComfortFriendRank = Utils.findRequiredViewAsType(source, R.id.rank_friend_comfort, "field 'mComfortFriendRank'", RankTextView.class);
    target.mComfortKartorRank = Utils.findRequiredViewAsType(source, R.id.rank_kartor_comfort, "field 'mComfortKartorRank'", RankTextView.class);
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.rank_comfort_star, "field 'mScoreView'", ScoreView.class);
    // Views bound without a class argument are kept as plain View: this score layout, the
    // empty-data view, the score data layout and the two dotted lines.
    target.mScoreLayout = Utils.findRequiredView(source, R.id.rank_comfort_score_layout, "field 'mScoreLayout'");
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.rank_comfort_score_tv, "field 'mScoreTv'", TextView.class);
    target.mNoneDataShowView = Utils.findRequiredView(source, R.id.none_data_tv, "field 'mNoneDataShowView'");
    target.mScoreDataView = Utils.findRequiredView(source, R.id.rank_comfort_score_data_layout, "field 'mScoreDataView'");
    target.mDottedLineLeft = Utils.findRequiredView(source, R.id.dotted_line_left, "field 'mDottedLineLeft'");
    target.mDottedLineRight = Utils.findRequiredView(source, R.id.dotted_line_right, "field 'mDottedLineRight'");
    target.mBrakeCountTv = Utils.findRequiredViewAsType(source, R.id.rank_brake_on_count_tv, "field 'mBrakeCountTv'", TextView.class);
    target.mAccelerationCountTv = Utils.findRequiredViewAsType(source, R.id.rank_rapid_acceleration_count_tv, "field 'mAccelerationCountTv'", TextView.class);
    target.mTurnCountTv = Utils.findRequiredViewAsType(source, R.id.rank_sharp_turn_count_tv, "field 'mTurnCountTv'", TextView.class);
    // One local is reused for every clickable row; the field assignment after each lookup is what
    // keeps a reference for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.ranking_fuel_layout, "method 'onFuelClick'");
    view2131298827 = view;
    // The debouncing listener ignores further clicks that arrive before the main thread has
    // handled the first, so a fast double tap on the row calls onFuelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_mil_layout, "method 'onMilClick'");
    view2131298829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMilClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_time_layout, "method 'onTimeClick'");
    view2131298836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_speed_layout, "method 'onSpeedClick'");
    view2131298835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedClick();
      }
    });
    // Each row's listener captures the final target parameter, not this.target, so it keeps
    // calling the fragment until unbind removes the listener.
    view = Utils.findRequiredView(source, R.id.ranking_comfort_layout, "method 'onComfortClick'");
    view2131298824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComfortClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local so the fragment's fields can still be nulled after
    // this.target is cleared; a second call finds null and throws.
    RankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree, so code that
    // reads these fields after unbind sees null.
    target.mFuelFriendRank = null;
    target.mFuelKartorRank = null;
    target.mFuelTv = null;
    target.mMileFriendRank = null;
    target.mMileKartorRank = null;
    target.mMileageTv = null;
    target.mTimeFriendRank = null;
    target.mTimeKartorRank = null;
    target.mTimeShowTv = null;
    target.mSpeedFriendRank = null;
    target.mSpeedKartorRank = null;
    target.mSpeedTv = null;
    target.mComfortFriendRank = null;
    target.mComfortKartorRank = null;
    target.mScoreView = null;
    target.mScoreLayout = null;
    target.mScoreTv = null;
    target.mNoneDataShowView = null;
    target.mScoreDataView = null;
    target.mDottedLineLeft = null;
    target.mDottedLineRight = null;
    target.mBrakeCountTv = null;
    target.mAccelerationCountTv = null;
    target.mTurnCountTv = null;

    // Listeners are removed explicitly because each one holds the fragment through the captured
    // constructor parameter; nulling the field afterwards releases the view itself.
    view2131298827.setOnClickListener(null);
    view2131298827 = null;
    view2131298829.setOnClickListener(null);
    view2131298829 = null;
    view2131298836.setOnClickListener(null);
    view2131298836 = null;
    view2131298835.setOnClickListener(null);
    view2131298835 = null;
    view2131298824.setOnClickListener(null);
    view2131298824 = null;
  }
}
