/*
 * Shows a panel of quote buttons for one of the user's cars. Each button launches another screen
 * for a result, and onActivityResult turns the returned CommentQuoteData into a typed quote,
 * highlights the matching button and posts a CommentAddEvent on the global event bus. onResume
 * reloads and sorts the car list each time, then picks the stored quote car or falls back to the
 * first one. The host activity drives the panel through setHaveQuote, setPageInfo, setBtnAnim,
 * resetBackground and resetQuoteBtn, and reads results back through getQuoteData and getCarId.
 * While isHaveQuote is true, every shown quote action is replaced by a tip toast.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CommentAddEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.QuoteSharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class PublishTopicQuoteFragment extends BaseFragment {


    @BindView(R.id.car_plate_num)
    TextView mCarNickname;
    @BindView(R.id.history_trace_btn)
    Button mHistoryBtn;
    @BindView(R.id.car_report_btn)
    Button mCarReport;
    @BindView(R.id.car_condition_btn)
    Button mCarCondition;
    @BindView(R.id.car_position_btn)
    Button mCarPos;
    @BindView(R.id.select_car_arrow)
    ImageView mRightArrow;
    @BindView(R.id.quote_panel_layout)
    LinearLayout mQuotePlane;

    /**
     * These codes are compared with the string passed to setBtnAnim. Codes 4 and 6 are matched but
     * start no animation.
     */
    private static final String QUOTE_CAR_POSITION = "1"; //车辆当前位置
    private static final String QUOTE_CAR_HISTORY_TRACK = "2";//车辆历史轨迹
    private static final String QUOTE_CAR_REPORT = "3";//车辆驾驶
    private static final String QUOTE_BREAK_RULE = "4";//电子违章
    private static final String QUOTE_CAR_CONDITION = "5";//车辆现状
    private static final String QUOTE_PK = "6";//PK

    /**
     * The car the quotes come from. onResume sets it, and it stays null when the user has no cars,
     * in which case the panel is hidden.
     */
    private CarInfo mCarInfo;

    private List<CarInfo> mCarInfoList = new ArrayList<>();
    private Context mContext;
    /**
     * The latest quote returned by a launched screen. Each OK result replaces it, and the host
     * reads it through getQuoteData.
     */
    private CommentQuoteData mQuoteData;
    /**
     * 是否引用了内容
     */
    private boolean isHaveQuote = false;
    private CommonActionDialog mActionDialog;

    private BlockDialog mBlockDialog;
    /**
     * Item list for the report dialog, cleared and refilled every time the dialog is shown so that
     * entries never pile up.
     */
    private List<ActionDialogAdapter.FontColor> fontColors = new ArrayList<>();
    private List<String> PkType;
    private PageInfo mPageInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_topic_quote_fragment, null);
        // The @BindView fields stay null, and the @OnClick handlers stay inactive, until this
        // binding runs on the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, captured once, serves as the context for the block dialog, the
        // quote-car preference lookup and the report dialog.
        mContext = getActivity();
        mBlockDialog = new BlockDialog(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is re-read on every resume, so changes to the car list or the stored quote car
        // made while another screen was open are picked up.
        mCarInfoList = getAppHelper().getCarData().getMyCarList(getUserId());
        // The list is ordered by the add-time comparator, so get(0) below is the first car in that
        // order.
        ListSortUtils.sort(mCarInfoList, new CarInfo.CarAddTimeComparator());
        String quoteCarId = QuoteSharedPreferencesUtils.getQuoteCarId(mContext, getUserId());
        // Cleared first so that a car chosen on an earlier resume cannot survive if it has left
        // the list.
        mCarInfo = null;
        //  如果空就显示使用第一辆车，如果用户选择过就显示用户选择车辆
        if (mCarInfoList != null && mCarInfoList.size() > 0) {
            if (MyTextUtils.isEmpty(quoteCarId)) {
                mCarInfo = mCarInfoList.get(0);
            } else {
                // The loop keeps scanning after a match, so if two cars share an id the last one
                // wins, and null entries are skipped. For example, a stored id that matches none
                // of three cars leaves mCarInfo null, and the first car is used.
                for (CarInfo car : mCarInfoList) {
                    if (car != null) {
                        if (quoteCarId.equals(car.carId)) {
                            mCarInfo = car;
                        }
                    }
                }
                if (mCarInfo == null) {
                    mCarInfo = mCarInfoList.get(0);
                }
            }

            if (mCarInfo != null) {
                ViewUtils.visible(mQuotePlane);
                mCarNickname.setText(mCarInfo.getDisplayName());
                // The selection arrow is shown only when there is more than one car to switch
                // between.
                if (mCarInfoList.size() == 1) {
                    ViewUtils.gone(mRightArrow);
                } else if (mCarInfoList.size() > 1) {
                    ViewUtils.visible(mRightArrow);
                }
            }
        } else {
            ViewUtils.gone(mQuotePlane);
        }
    }

    @OnClick(R.id.select_car_arrow)
    void selectCar() {
        // The car cannot be changed while a quote is attached; the user gets only a tip toast.
        if (isHaveQuote) {
            ToastUtils.show(mActivity, getString(R.string.quote_tip));
        } else {
            if (mCarInfoList != null && mCarInfoList.size() > 1) {
                ActivityNav.car().startTopicSelectCar(mActivity, mCarInfoList,
                        mCarInfo.carId, ((BaseActivity) mActivity).getPageInfo());
            }
        }
    }

    @OnClick(R.id.history_trace_btn)
    void quoteHistory() {
        // Each quote click logs one event to the stats agent and two through StatisticsUtils
        // before the checks, so taps that end in a toast or a dialog are counted too.
        KartorStatsCommonAgent.onEvent(mActivity, "220501");
        StatisticsUtils.onEvent(mActivity, "find_citation_history");
        StatisticsUtils.onEvent(mActivity, "find_guote");
        if (!isHaveQuote) {
            // Quoting requires a bound device. Without one, a prompt dialog for this car is shown
            // instead of opening the track list.
            if (mCarInfo.isCarDeviceBound()) {
                long currentTime = System.currentTimeMillis();
                // Milliseconds are converted to whole seconds by integer division; for example,
                // 5999 ms becomes 5.
                currentTime /= 1000;
                ActivityNav.car().startTrackListActivity(mActivity, mCarInfo.carId,
                        getUserId(), currentTime, TrackListActivity.StartType.QUOTATION,
                        mPageInfo);
            } else {
                showBoundCarDialog();
            }
        } else {
            ToastUtils.show(mActivity, getString(R.string.quote_tip));
        }
    }

    @OnClick(R.id.car_position_btn)
    public void quoteCarPosition() {
        KartorStatsCommonAgent.onEvent(mActivity, "220502");
        StatisticsUtils.onEvent(mActivity, "find_citation_car_position");
        StatisticsUtils.onEvent(mActivity, "find_guote");
        if (!isHaveQuote) {
            if (mCarInfo.isCarDeviceBound()) {
                // Request code 2044 is the one onActivityResult turns into a location quote.
                ActivityNavChat.getInstance().startMapLocation(mActivity,
                        getString(R.string.car_position),
                        0, 0, 19, mCarInfo.carId,
                        2044, mPageInfo);
            } else {
                showBoundCarDialog();
            }
        } else {
            ToastUtils.show(mActivity, getString(R.string.quote_tip));
        }
    }

    @OnClick(R.id.car_report_btn)
    public void quoteCarReport() {
        KartorStatsCommonAgent.onEvent(mActivity, "220505");
        StatisticsUtils.onEvent(mActivity, "find_citation_report");
        StatisticsUtils.onEvent(mActivity, "find_guote");
        if (!isHaveQuote) {
            if (mCarInfo.isCarDeviceBound()) {
                showCarReportDialog();
            } else {
                showBoundCarDialog();
            }
        } else {
            ToastUtils.show(mActivity, getString(R.string.quote_tip));
        }
    }

    @OnClick(R.id.car_condition_btn)
    void quoteCarCondition() {
        KartorStatsCommonAgent.onEvent(mActivity, "220503");
        StatisticsUtils.onEvent(mActivity, "find_citation_car_condition");
        StatisticsUtils.onEvent(mActivity, "find_guote");
        if (!isHaveQuote) {
            if (mCarInfo.isCarDeviceBound()) {
                // Request code 2047 is the one onActivityResult turns into a condition quote.
                ActivityNavDiscovery.getInstance().startQuoteCarCondition(mActivity,
                        mCarInfo.carId, 2047);
            } else {
                showBoundCarDialog();
            }
        } else {
            ToastUtils.show(mActivity, getString(R.string.quote_tip));
        }
    }

    @OnClick(R.id.quote_pk)
    public void quotePk() {
    }

    @OnClick(R.id.quote_break_rule)
    void quoteBreakRule() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2036, 2045 and 2046 come from the three report-dialog items and are handled
        // together. 2035 is the only case that keeps the returned data.type unchanged.
        switch (requestCode) {
            // 日报、月报、年报
            case 2036:
            case 2045:
            case 2046:
                // Only an OK result that carries an intent counts. A cancelled screen leaves the
                // previous mQuoteData and the button styles as they were.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mQuoteData = (CommentQuoteData) data
                            .getSerializableExtra("data");
                    // The outer type is set to view and data.type to the quote kind before the
                    // event is posted, so subscribers receive the finished object; this case uses
                    // report for all three periods.
                    mQuoteData.type = "view";
                    mQuoteData.data.type = "report";
                    setBtnBackground(mCarReport);
                    EventBusManager.global().post(new CommentAddEvent(mQuoteData));
                }
                break;
            case 2044:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mQuoteData = (CommentQuoteData) data
                            .getSerializableExtra("data");
                    mQuoteData.type = "view";
                    mQuoteData.data.type = "loc";
                    setBtnBackground(mCarPos);
                    EventBusManager.global().post(new CommentAddEvent(mQuoteData));
                }
                break;
            case 2035:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Unlike the other cases, the button is highlighted before the returned data
                    // is read.
                    setBtnBackground(mHistoryBtn);
                    mQuoteData = (CommentQuoteData) data
                            .getSerializableExtra("data");
                    mQuoteData.type = "view";
                    EventBusManager.global().post(new CommentAddEvent(mQuoteData));
                }
                break;
            case 2047:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mQuoteData = (CommentQuoteData) data.getSerializableExtra("data");
                    mQuoteData.type = "view";
                    mQuoteData.data.type = "condition";
                    setBtnBackground(mCarCondition);
                    EventBusManager.global().post(new CommentAddEvent(mQuoteData));
                }
                break;

            default:
                break;
        }
    }

    public void showCarReportDialog() {
        // The dialog object is reused across calls, but its items and its listener are supplied
        // again each time it is shown.
        fontColors.clear();
        fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.day_report)));
        fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.month_report)));
        fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.year_report)));
        if (mActionDialog == null) {
            mActionDialog = new CommonActionDialog(mContext);
        }
        mActionDialog.addDialogContent(fontColors);
        mActionDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int viewId) {
                // The dialog is dismissed before anything else, so it is already closed when the
                // next screen opens. Item 0 opens the daily report with the activity's page info;
                // items 1 and 2 open the month and year web reports with mPageInfo.
                mActionDialog.dismiss();
                switch (viewId) {
                    case 0:
                        ActivityNav.car().startCarInformForResult(mActivity,
                                mCarInfo.carId, 1, 1,
                                2036,
                                ((BaseActivity) mActivity).getPageInfo());
                        break;
                    case 1:
                        ActivityNav.car().startDriveReportWebView(mActivity, mCarInfo.carId,
                                2, 1,
                                2045,
                                mPageInfo);
                        break;
                    case 2:
                        ActivityNav.car().startDriveReportWebView(mActivity, mCarInfo.carId,
                                3, 1,
                                2046,
                                mPageInfo);
                        break;
                }
            }
        });
        mActionDialog.show();
    }

    private void showBoundCarDialog() {
        CarPromptUtils.showNoCarDeviceDialog(mActivity, mCarInfo.carId);
    }

    private void setQuoteAnim(final Button quoteBtn) {
        // The fade runs from opaque to transparent over 300 ms and repeats once, so it plays twice
        // for about 600 ms in total. The pressed style is applied at the start, and the selector
        // style is restored at the end.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                quoteBtn.setBackgroundResource(R.drawable.quote_btn_p);
                quoteBtn.setTextColor(ContextCompat.getColor(mActivity,
                        R.color.white));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                quoteBtn.setBackgroundResource(R.drawable.topic_tag_bg_selecter);
                quoteBtn.setTextColor(ContextCompat.getColorStateList(mActivity,
                        R.color.topic_tag_text_selector));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        quoteBtn.startAnimation(alphaAnimation);
    }

    /**
     * Running highlights are stopped before a new one starts, so only one quote button animates at
     * a time.
     */
    private void cancelAnimation() {
        mHistoryBtn.clearAnimation();
        mCarReport.clearAnimation();
        mCarCondition.clearAnimation();
        mCarPos.clearAnimation();
    }

    /**
     * Returns all four quote buttons to the selector background. Their text turns white while
     * pressed and gray otherwise.
     */
    public void resetBackground() {
        mHistoryBtn.setBackgroundResource(R.drawable.topic_tag_bg_selecter);
        mCarPos.setBackgroundResource(R.drawable.topic_tag_bg_selecter);
        mCarCondition.setBackgroundResource(R.drawable.topic_tag_bg_selecter);
        mCarReport.setBackgroundResource(R.drawable.topic_tag_bg_selecter);

        //设置按钮字体按时按下的颜色
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed}, //按下状态
                        new int[]{0} // 默认状态
                },
                new int[]{
                        ContextCompat.getColor(mActivity, R.color.white), // 按下状态颜色
                        ContextCompat.getColor(mActivity, R.color.gray), // 默认状态颜色
                });
        mHistoryBtn.setTextColor(colorStateList);
        mCarPos.setTextColor(colorStateList);
        mCarCondition.setTextColor(colorStateList);
        mCarReport.setTextColor(colorStateList);
    }

    /**
     * A static highlight with the pressed background and white text, marking the button whose
     * quote was just returned.
     */
    private void setBtnBackground(Button quoteBtn) {
        quoteBtn.setBackgroundResource(R.drawable.quote_btn_p);
        quoteBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
    }

    public void setHaveQuote(boolean haveQuote) {
        // This flag gates the car picker and every shown quote action: while it is true, each of
        // them shows a tip toast instead of proceeding.
        isHaveQuote = haveQuote;
    }

    public void setPageInfo(PageInfo pageInfo) {
        mPageInfo = pageInfo;
    }

    /**
     * A null or empty code does nothing. Any other code first stops every highlight; for example,
     * 2 then animates the history button, while an unknown code just leaves the buttons still.
     */
    public void setBtnAnim(String carQuoteType) {
        if (MyTextUtils.isNotEmpty(carQuoteType)) {
            cancelAnimation();
            switch (carQuoteType) {
                case QUOTE_CAR_POSITION:
                    setQuoteAnim(mCarPos);
                    break;
                case QUOTE_CAR_HISTORY_TRACK:
                    setQuoteAnim(mHistoryBtn);
                    break;
                case QUOTE_CAR_REPORT:
                    setQuoteAnim(mCarReport);
                    break;
                case QUOTE_CAR_CONDITION:
                    setQuoteAnim(mCarCondition);
                    break;
                case QUOTE_BREAK_RULE:
                    break;
                case QUOTE_PK:
                    break;
            }
        }
    }

    /**
     * Null until the first OK result arrives.
     */
    public CommentQuoteData getQuoteData() {
        return mQuoteData;
    }

    /**
     * Re-enables all four quote buttons; no method in this class disables them.
     */
    public void resetQuoteBtn() {
        mHistoryBtn.setEnabled(true);
        mCarPos.setEnabled(true);
        mCarCondition.setEnabled(true);
        mCarReport.setEnabled(true);
    }

    /**
     * Requires mCarInfo to be set by onResume, and it stays null when the user has no cars.
     */
    public String getCarId() {
        return mCarInfo.carId;
    }
}
