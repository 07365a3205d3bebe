/*
 * Fills five ranking cards (fuel, mileage, driving time, speed, comfort) from one RankingResult
 * and reports card taps to the host through OnSelectedListener. A card shows its value and both
 * ranks only when its own value is non-negative and both rank numbers are positive; otherwise it
 * shows a no-data text or hint and hides the ranks. Longer formatted values get smaller text so
 * they fit. Views are bound in onCreateView, so setRanKingView may only be called after the view
 * exists.
 */
package cn.obnotra.iov.app.ranking;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.ranking.ui.RankTextView;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.data.DataUtil;
import cn.obnotra.iov.app.webapi.task.GetUserRankingTask;
import cn.obnotra.iov.app.widget.ScoreView;
import cn.obnotra.iov.app.widget.TimeShowView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import static cn.obnotra.iov.app.util.ViewUtils.gone;
import static cn.obnotra.iov.app.util.ViewUtils.visible;

public class RankingFragment extends Fragment {

    @BindView(R.id.rank_rapid_acceleration_count_tv) TextView mAccelerationCountTv;
    @BindView(R.id.rank_brake_on_count_tv) TextView mBrakeCountTv;
    @BindView(R.id.rank_sharp_turn_count_tv) TextView mTurnCountTv;

    @BindView(R.id.rank_fuel_tv) TextView mFuelTv;
    @BindView(R.id.rank_friend_fuel) RankTextView mFuelFriendRank;
    @BindView(R.id.rank_kartor_fuel) RankTextView mFuelKartorRank;

    @BindView(R.id.rank_mileage_tv) TextView mMileageTv;
    @BindView(R.id.rank_friend_mileage) RankTextView mMileFriendRank;
    @BindView(R.id.rank_kartor_mileage) RankTextView mMileKartorRank;

    @BindView(R.id.rank_time_tv) TimeShowView mTimeShowTv;
    @BindView(R.id.rank_friend_time) RankTextView mTimeFriendRank;
    @BindView(R.id.rank_kartor_time) RankTextView mTimeKartorRank;

    @BindView(R.id.rank_speed_tv) TextView mSpeedTv;
    @BindView(R.id.rank_friend_speed) RankTextView mSpeedFriendRank;
    @BindView(R.id.rank_kartor_speed) RankTextView mSpeedKartorRank;

    @BindView(R.id.rank_comfort_score_layout) View mScoreLayout;
    @BindView(R.id.rank_comfort_score_tv) TextView mScoreTv;
    @BindView(R.id.rank_comfort_star) ScoreView mScoreView;
    @BindView(R.id.rank_comfort_score_data_layout) View mScoreDataView;
    @BindView(R.id.rank_friend_comfort) RankTextView mComfortFriendRank;
    @BindView(R.id.rank_kartor_comfort) RankTextView mComfortKartorRank;

    @BindView(R.id.dotted_line_left) View mDottedLineLeft;
    @BindView(R.id.dotted_line_right) View mDottedLineRight;

    @BindView(R.id.none_data_tv) View mNoneDataShowView;// 为空数据提示

    /**
     * Taken in onCreate and used for color lookups and statistics events.
     */
    private Activity mActivity;

    /**
     * Must be set by the host before any card is tapped, because every click handler calls it
     * directly.
     */
    private OnSelectedListener mCallBack;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mCallBack = onSelectedListener;
    }

    /**
     * Always one decimal and at least one integer digit: 1234.56 becomes "1234.6", 0.5 stays
     * "0.5".
     */
    private DecimalFormat mDecimalFormat1 = new DecimalFormat("#0.0");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ranking_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * A null result leaves every view as it was. Each card is decided on its own, so one card can
     * show data while another shows the no-data state.
     */
    public void setRanKingView(GetUserRankingTask.ResJO.RankingResult result) {
        if (result != null) {
            // 油耗
            if (result.fuel >= 0 && result.fuelfriend > 0 && result.fuelkartor > 0) {
                String str = DataUtil.formatHundredFuel(result.fuel, false);
                // Length below 5 gives 26dip and length 5 gives 20dip; for length 6 or more the
                // size is not set here and stays at whatever it was last, such as 15dip after a
                // no-data state.
                if (str.length() < 6) {
                    if (str.length() < 5) {
                        mFuelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                    } else {
                        mFuelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    }
                }
                mFuelTv.setText(str);
                visible(mFuelFriendRank, mFuelKartorRank);
                mFuelFriendRank.setRankingChange(result.fuelfrienddiff);
                mFuelFriendRank.setContentText(result.fuelfriend);
                mFuelKartorRank.setRankingChange(result.fuelkartordiff);
                mFuelKartorRank.setContentText(result.fuelkartor);
            } else {// 数据为空
                mFuelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mFuelTv.setText(getString(R.string.common_text_net_data_no));
                gone(mFuelFriendRank, mFuelKartorRank);
            }
            // 里程
            if (result.mile >= 0 && result.milefriend > 0 && result.milekartor > 0) {
                String str = mDecimalFormat1.format(result.mile);
                // Sizes by length: 7 characters ("12345.6") give 24dip, 6 ("1234.6") give 28dip, 5
                // or fewer give 32dip, and 8 or more keep the current size.
                if (str.length() < 8) {
                    switch (str.length()) {
                        case 7:
                            mMileageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                            break;
                        case 6:
                            mMileageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                            break;
                        default:
                            mMileageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
                            break;
                    }
                }
                mMileageTv.setText(str);
                visible(mMileFriendRank, mMileKartorRank);
                mMileFriendRank.setRankingChange(result.milefrienddiff);
                mMileFriendRank.setContentText(result.milefriend);
                mMileKartorRank.setRankingChange(result.milekartordiff);
                mMileKartorRank.setContentText(result.milekartor);
            } else {// 数据为空
                mMileageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mMileageTv.setText(getString(R.string.common_text_net_data_no));
                gone(mMileFriendRank, mMileKartorRank);
            }
            // 时长
            if (result.duration >= 0 && result.durationfriend > 0 && result.durationkartor > 0) {
                mTimeShowTv.setData(true, result.duration);
                visible(mTimeFriendRank, mTimeKartorRank);
                mTimeFriendRank.setRankingChange(result.durationfrienddiff);
                mTimeFriendRank.setContentText(result.durationfriend);
                mTimeKartorRank.setRankingChange(result.durationkartordiff);
                mTimeKartorRank.setContentText(result.durationkartor);
            } else {// 数据为空
                // With no data, the time view gets false and 0.0 in place of the duration.
                mTimeShowTv.setData(false, 0.0);
                gone(mTimeFriendRank, mTimeKartorRank);
            }
            // 车速
            if (result.kmph >= 0 && result.kmphfriend > 0 && result.kmphkartor > 0) {
                String str = DataUtil.formatSpeed(result.kmph, false);
                // Formatted speeds shorter than 5 characters get 40dip, all longer ones 36dip.
                if (str.length() < 5) {
                    mSpeedTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                } else {
                    mSpeedTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                }
                mSpeedTv.setText(str);
                visible(mSpeedFriendRank, mSpeedKartorRank);
                mSpeedFriendRank.setRankingChange(result.kmphfrienddiff);
                mSpeedFriendRank.setContentText(result.kmphfriend);
                mSpeedKartorRank.setRankingChange(result.kmphkartordiff);
                mSpeedKartorRank.setContentText(result.kmphkartor);
            } else {// 数据为空
                mSpeedTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mSpeedTv.setText(getString(R.string.common_text_net_data_no));
                gone(mSpeedFriendRank, mSpeedKartorRank);
            }

            // 舒适度
            if (result.comfort >= 0 && result.comfortfriend > 0 && result.comfortkartor > 0) {
                gone(mNoneDataShowView);
                mScoreView.setStar(result.comfort);
                // When comfortdrive is null, the score layout's visibility is not changed here.
                if (result.comfortdrive != null) {
                    mScoreTv.setText(mDecimalFormat1.format(result.comfortdrive));
                    visible(mScoreLayout);
                }
                mDottedLineLeft.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mDottedLineRight.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                visible(mScoreDataView);
                mComfortFriendRank.setRankingChange(result.comfortfrienddiff);
                mComfortFriendRank.setContentText(result.comfortfriend);
                mComfortKartorRank.setRankingChange(result.comfortkartordiff);
                mComfortKartorRank.setContentText(result.comfortkartor);

                ArrayList<GetUserRankingTask.ResJO.RankingResult.Events> events = result.events;
                // Event 1 is rapid acceleration, 2 hard braking and 3 sharp turns; other codes are
                // ignored. A count is shown and highlighted only if it is non-empty and not "00",
                // so a "00" count leaves the text view as it was.
                if (events != null && events.size() > 0) {
                    for (GetUserRankingTask.ResJO.RankingResult.Events e : events) {
                        switch (e.event) {
                            case 1://急加速
                                if (MyTextUtils.isNotEmpty(e.count) && !"00".equals(e.count)) {
                                    mAccelerationCountTv.setTextColor(ContextCompat.getColor(mActivity,R.color.yellow_sys_tv));
                                    mAccelerationCountTv.setText(e.count);
                                }
                                break;
                            case 2://急刹车
                                if (MyTextUtils.isNotEmpty(e.count) && !"00".equals(e.count)) {
                                    mBrakeCountTv.setTextColor(ContextCompat.getColor(mActivity,R.color.yellow_sys_tv));
                                    mBrakeCountTv.setText(e.count);
                                }
                                break;
                            case 3://急转弯
                                if (MyTextUtils.isNotEmpty(e.count)&&!"00".equals(e.count)) {
                                    mTurnCountTv.setTextColor(ContextCompat.getColor(mActivity,R.color.yellow_sys_tv));
                                    mTurnCountTv.setText(e.count);
                                }
                                break;
                        }
                    }
                }
            } else {// 数据为空
                // No comfort data hides both the score and the rank block and shows the shared
                // no-data hint.
                gone(mScoreLayout, mScoreDataView);
                visible(mNoneDataShowView);
            }
        }
    }

    /**
     * Each card's click handler logs event "1801" with the card's number and passes the same
     * number to the host: 1 fuel, 2 mileage, 3 time, 4 speed, 5 comfort.
     */
    @OnClick(R.id.rank_fuel_wrap)
    void onFuelClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "1801", "1");
        mCallBack.onArticleSelected("1");
    }

    @OnClick(R.id.rank_mileage_wrap)
    void onMilClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "1801", "2");
        mCallBack.onArticleSelected("2");
    }

    @OnClick(R.id.rank_time_wrap)
    void onTimeClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "1801", "3");
        mCallBack.onArticleSelected("3");
    }

    @OnClick(R.id.rank_speed_wrap)
    void onSpeedClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "1801", "4");
        mCallBack.onArticleSelected("4");
    }

    @OnClick(R.id.rank_comfort_layout)
    void onComfortClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "1801", "5");
        mCallBack.onArticleSelected("5");
    }

    /**
     * type is the card number string "1" to "5" sent by the click handlers above.
     */
    public interface OnSelectedListener {
        void onArticleSelected(String type);
    }
}
