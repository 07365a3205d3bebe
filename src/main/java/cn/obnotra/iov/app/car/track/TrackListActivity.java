/*
 * Shows a car's driving tracks in three tabbed lists (all, merged, collected) backed by fragments
 * declared in the layout, plus a date and keyword search panel and a "more" action sheet for
 * merging or deleting tracks. onCreate binds views, reads car id, group, start type and report
 * time from the intent, and hands them to each fragment before showing the current tab.
 * mFragmentType is the shared tab state: it decides which fragment is visible, which stats timer
 * runs, which time the delete screen gets and which timer onStop ends. Results from screens
 * started here go first to all three fragments; then request codes 2065, 2062 and 2066 switch
 * tabs, refresh a list or fill the keyword.
 */
package cn.obnotra.iov.app.car.track;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.car.track.data.TrackDetailData;
import cn.obnotra.iov.app.car.track.data.TrackDetailUtils;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TrackListActivity extends BaseActivity {

    @BindView(R.id.car_track_all)
    TextView mAllText;
    @BindView(R.id.car_track_merge)
    TextView mMergeText;
    @BindView(R.id.car_track_collect)
    TextView mCollectText;
    @BindView(R.id.track_operate_layout)
    LinearLayout mTrackOperateLayout;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.track_search_key)
    TextView mKeyWord;
    @BindView(R.id.track_search_start_time)
    TextView mStartTimeTv;
    @BindView(R.id.track_search_end_time)
    TextView mEndTimeTv;
    @BindView(R.id.submit)
    Button mButton;

    /**
     * The keyword picked on the key search screen (request 2066); it stays null when no keyword
     * was chosen, and it is passed as-is to the search result screen.
     */
    private SuggestionResult mSuggestionResult = null;

    private DateActionSheetDialog mDateActionSheet;
    private TrackListFragment mAllTrackListFragment;
    private TrackListFragment mMergeTrackListFragment;
    private TrackListFragment mCollectTrackListFragment;

    /**
     * Current tab, always one of ALL, MERGE or COLLECT; it starts at ALL, so the first
     * showFragment call shows the all-tracks list.
     */
    private int mFragmentType = 0;
    public static final int ALL = 0;
    public static final int MERGE = 1;
    public static final int COLLECT = 2;
    private String mCid;
    private long mReportTime;
    private TrackListActivity.StartType mStartType;
    /**
     * Search range bounds. search() and an empty submit reset them to 0, the date picker sets
     * them, and submit fills a missing one from the other.
     */
    private long mStartTime, mEndTime;
    private String mGroupType;
    private String mGroupId;

    private CommonActionDialog mSheetDialog;
    /**
     * mFontColors and mList are parallel lists: row i of the action sheet shows mFontColors[i] and
     * runs the action type mList[i]. Both are rebuilt on every showMoreAction.
     */
    private List<ActionDialogAdapter.FontColor> mFontColors = new ArrayList<>();
    private final int TYPE_MERGE_TRACK = 1;
    private final int TYPE_DELETE_TRACK = 2;
    private List<Integer> mList = new ArrayList<>();

    public static final String MERGED_TRACK_ID_KEY = "merged_track_id_key";
    /**
     * Loaded from TrackDetailData.queryData in getIntentExtra; each merged track id returned with
     * request 2065 is put in with the id as both key and value.
     */
    public Map<String, Object> mTraceIdMap;

    /**
     * The caller's context. It is passed unchanged to every fragment, the search screen and the
     * delete screen.
     */
    public enum StartType {
        CHAT_PERSON, CHAT_CIRCLE, CHAT_CAR, CHAT_CAR_LIST, DIRECTING_WAY,
        QUOTATION, DAY_REPORT, PREVIEW_QUOTATION, MERGE_PREVIEW;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_list_act);
        bindHeaderView();
        ButterKnife.bind(this);
        // Intent values must be read before initView, because initView passes them straight into
        // the fragments.
        getIntentExtra();
        initView();
        KartorHoneyStatistics.receiveTask(5);
    }

    private void getIntentExtra() {
        Intent intent = getIntent();
        mCid = IntentExtra.getCarId(intent);
        mGroupId = IntentExtra.getGroupId(intent);
        mGroupType = IntentExtra.getGroupType(intent);
        mStartType = IntentExtra.getTrackListStartType(intent);
        mReportTime = IntentExtra.getTraceStartTime(intent);
        mTraceIdMap = TrackDetailData.queryData();
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setRightSubIcon(R.drawable.track_search_icon_bg);
        setRightIcon(R.drawable.friend_home_more_btn);
        FragmentManager fm = getFragmentManager();
        // The fragments come from the layout by id, not from a transaction, so track_list_act must
        // declare all three or setData below throws NullPointerException.
        mAllTrackListFragment = (TrackListFragment) fm.findFragmentById(R.id.all_fragment);
        // Only the all-tracks list gets the report time from the intent; the merged and collected
        // lists get the current time in seconds.
        mAllTrackListFragment.setData(mCid, mGroupId, mGroupType, mStartType, mReportTime, ALL);
        mMergeTrackListFragment = (TrackListFragment) fm.findFragmentById(R.id.merge_fragment);
        mMergeTrackListFragment.setData(mCid, mGroupId, mGroupType, mStartType, System.currentTimeMillis() / 1000, MERGE);
        mCollectTrackListFragment = (TrackListFragment) fm.findFragmentById(R.id.collect_fragment);
        mCollectTrackListFragment.setData(mCid, mGroupId, mGroupType, mStartType, System.currentTimeMillis() / 1000, COLLECT);
        showFragment(mFragmentType);
    }

    @OnClick(R.id.header_right_sub_icon)
    void search() {
        // Opening the panel clears the previous keyword, dates and range, and disables submit
        // until a date is picked (onDone) or a keyword returns (2066).
        mKeyWord.setText("");
        mStartTimeTv.setText("");
        mEndTimeTv.setText("");
        mSuggestionResult = null;
        mStartTime = 0;
        mEndTime = 0;
        mButton.setEnabled(false);
        if (!ViewUtils.isVisible(mSearchLayout)) {
            ViewUtils.visible(mSearchLayout);
            mSearchLayout.setClickable(false);
        }
        KartorStatsCommonAgent.onEvent(mActivity, "1130001001");
    }

    @OnClick(2131298987)
    void display() {
        // Closes the search panel and keeps whatever was typed or picked; only the next search()
        // clears it.
        ViewUtils.gone(mSearchLayout);
    }

    @OnClick(R.id.submit)
    void submit() {
        // Empty fields are treated as unset. Both empty gives the range 0 to 0. A start date alone
        // makes the end now in seconds. An end date alone makes the start three months before it.
        // When both are set, the values the picker stored are kept.
        String startTime = mStartTimeTv.getText().toString();
        String endTime = mEndTimeTv.getText().toString();
        Date startTimeDate = TimeUtils.StringToDate(startTime, "yyyy-MM-dd");
        Date endTimeDate = TimeUtils.StringToDate(endTime, "yyyy-MM-dd");
        if (startTimeDate == null && endTimeDate == null) {
            mStartTime = 0;
            mEndTime = 0;
        } else if (startTimeDate != null && endTimeDate == null) {
            mEndTime = System.currentTimeMillis() / 1000;
        } else if (startTimeDate == null && endTimeDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endTimeDate);
            // If the target month is shorter, Calendar.add clamps the day; a 31st moved back three
            // months into a 30-day month lands on the 30th.
            calendar.add(Calendar.MONTH, -3);
            // The +1 turns Calendar's zero-based month into the one-based month the date picker
            // also passes to setStartTime; an end date in May gives a start in February.
            mStartTime = TrackDetailUtils.setStartTime(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, (calendar.get(Calendar.DAY_OF_MONTH)));
        }
        ActivityNavCar.getInstance().SearchResultActivity(mActivity, mCid, mGroupId, mGroupType
                , mStartType, mStartTime, mEndTime, mSuggestionResult);
        ViewUtils.gone(mSearchLayout);
    }

    @OnClick(R.id.track_edit_key_layout)
    void editKeyWord() {
        // The chosen keyword comes back through onActivityResult under request 2066.
        ActivityNavCar.getInstance()
                .startTrackKeySearch(mActivity, getPageInfo(), 2066);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ends the stats timer of whichever tab is current, matching the timer showFragment
        // started for it.
        if (mFragmentType == 0) {
            KartorStatsCommonAgent.onEndTimeEvent(this, "010311");
        } else if (mFragmentType == 1) {// 合并按钮点击--停止
            KartorStatsCommonAgent.onEndTimeEvent(this, "010312");
        } else if (mFragmentType == 2) {
            KartorStatsCommonAgent.onEndTimeEvent(this, "010313");
        }
    }

    @OnClick(R.id.track_edit_start_time_layout)
    void editStartTime() {
        setTimePicker(mStartTimeTv, true);
    }

    @OnClick(R.id.track_edit_end_time_layout)
    void editEndTime() {
        setTimePicker(mEndTimeTv, false);
    }

    /**
     * One dialog is reused, but its done listener is replaced on every call, so the picked date
     * always goes to the field that was tapped. isStartTime chooses between setStartTime and
     * setEndTime for the range bound.
     */
    private void setTimePicker(final TextView textView, final boolean isStartTime) {
        final Calendar c = Calendar.getInstance();
        String timeString = textView.getText().toString();
        Date date = TimeUtils.StringToDate(timeString, "yyyy-MM-dd");
        // The dialog opens on the date already in the field; if the field is empty or does not
        // parse, it opens on today.
        if (date != null) {
            c.setTimeInMillis(date.getTime());
        }
        if (mDateActionSheet == null) {
            mDateActionSheet = new DateActionSheetDialog(mActivity);
        }
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                mButton.setEnabled(true);
                // The text is built without zero padding, so day 5 of month 3 shows as year-3-5.
                String time = year + "-" + month + "-" + day;
                if (isStartTime) {
                    mStartTimeTv.setText(time);
                    mStartTime = TrackDetailUtils.setStartTime(year, month, day);
                } else {
                    mEndTimeTv.setText(time);
                    mEndTime = TrackDetailUtils.setEndTime(year, month, day);
                }
            }
        });
        // The month is passed one-based, the same form onDone returns and the TrackDetailUtils
        // setters take.
        mDateActionSheet.setNowDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
        mDateActionSheet.show();
    }

    @OnClick(R.id.car_track_all)
    void selectAll() {
        // The fragment is switched only when the tab actually changes, but the tab colours are
        // reset and the event is logged on every tap.
        if (mFragmentType != ALL) {
            showFragment(ALL);
            mFragmentType = ALL;
        }
        setSelectTitleStatus();
        KartorStatsCommonAgent.onEvent(mActivity, "010305");
    }

    @OnClick(R.id.car_track_merge)
    void selectMerge() {
        if (mFragmentType != MERGE) {
            showFragment(MERGE);
            mFragmentType = MERGE;
        }
        setSelectTitleStatus();
        KartorStatsCommonAgent.onEvent(mActivity, "1130001003");
    }

    @OnClick(R.id.car_track_collect)
    void selectCollect() {
        if (mFragmentType != COLLECT) {
            showFragment(COLLECT);
            mFragmentType = COLLECT;
        }
        setSelectTitleStatus();
        KartorStatsCommonAgent.onEvent(mActivity, "1130001004");
    }

    @OnClick(R.id.header_right_icon)
    void more() {
        showMoreAction();
        KartorStatsCommonAgent.onEvent(mActivity, "1130001002");
    }

    private void showMoreAction() {
        // Both lists are cleared first so the rows and actions from the last opening are not
        // repeated.
        mFontColors.clear();
        mList.clear();
        boolean isShowDeleteTrack;
        // Delete is offered only when the car's device type is not enterprise; in that case the
        // sheet has just the merge row at position 0.
        isShowDeleteTrack = !getAppHelper().getCarData().getCarInfo(getUserId_2(), mCid).isCarDeviceTypeEnterprise();
        mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.merge_track)));
        mList.add(TYPE_MERGE_TRACK);
        if (isShowDeleteTrack) {
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.delete_track), R.color.action_dialog_btn_tx));
            mList.add(TYPE_DELETE_TRACK);
        }
        // The dialog and its listener are created once. The listener reads mList when a row is
        // clicked, so it always maps the position through the newest list.
        if (mSheetDialog == null) {
            mSheetDialog = new CommonActionDialog(mActivity);
            mSheetDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mSheetDialog.dismiss();
                    switch (mList.get(position)) {
                        case TYPE_MERGE_TRACK:
                            ActivityNavCar.getInstance().startSelectTrackListForResult(mActivity, mCid
                                    , mAllTrackListFragment.setFirstItemTime(), 2065, getPageInfo());
                            KartorStatsCommonAgent.onEvent(mActivity, "01030801");
                            break;
                        case TYPE_DELETE_TRACK:
                            // The delete screen gets the current tab and the same time each
                            // fragment received in initView: the report time for ALL and now in
                            // seconds for the other two.
                            switch (mFragmentType) {
                                case ALL:
                                    ActivityNavCar.getInstance().startDeleteTrackActivity(mActivity,
                                            mCid, mStartType, mFragmentType, mReportTime, 2062);
                                    break;
                                case MERGE:
                                    ActivityNavCar.getInstance().startDeleteTrackActivity(mActivity,
                                            mCid, mStartType, mFragmentType, System.currentTimeMillis() / 1000, 2062);
                                    break;
                                case COLLECT:
                                    ActivityNavCar.getInstance().startDeleteTrackActivity(mActivity,
                                            mCid, mStartType, mFragmentType, System.currentTimeMillis() / 1000, 2062);
                                    break;
                            }
                            KartorStatsCommonAgent.onEvent(mActivity, "01030802");
                            break;
                    }
                }
            });
        }
        mSheetDialog.addDialogContent(mFontColors);
        mSheetDialog.show();
    }

    private void setSelectTitleStatus() {
        // All three labels go back to white first, so after the switch only the current tab is
        // dark.
        setTextColorDefault();
        switch (mFragmentType) {
            case ALL:
                mAllText.setTextColor(getResources().getColor(R.color.black_33));
                mTrackOperateLayout.setBackgroundResource(R.drawable.track_list_tabbar_all);
                break;
            case MERGE:
                mMergeText.setTextColor(getResources().getColor(R.color.black_33));
                mTrackOperateLayout.setBackgroundResource(R.drawable.track_list_tabbar_merge);
                break;
            case COLLECT:
                mCollectText.setTextColor(getResources().getColor(R.color.black_33));
                mTrackOperateLayout.setBackgroundResource(R.drawable.track_list_tabbar_collect);
                break;
        }
    }

    private void setTextColorDefault() {
        mAllText.setTextColor(getResources().getColor(R.color.white));
        mMergeText.setTextColor(getResources().getColor(R.color.white));
        mCollectText.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Hides the other two fragments, shows the chosen one, starts its stats timer and ends the
     * other two, so one tab timer runs at a time.
     */
    private void showFragment(int position) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (position) {
            case ALL:
                transaction.hide(mMergeTrackListFragment).hide(mCollectTrackListFragment)
                        .show(mAllTrackListFragment);
                KartorStatsCommonAgent.onStartTimeEvent("010311");// 所有按钮点击--开始
                KartorStatsCommonAgent.onEndTimeEvent(mActivity, "010312");// 合并按钮点击--停止
                KartorStatsCommonAgent.onEndTimeEvent(mActivity, "010313");// 撒花按钮点击--停止
                break;
            case MERGE:
                transaction.hide(mAllTrackListFragment).hide(mCollectTrackListFragment)
                        .show(mMergeTrackListFragment);
                KartorStatsCommonAgent.onStartTimeEvent("010312");// 合并按钮点击--开始
                KartorStatsCommonAgent.onEndTimeEvent(mActivity, "010311");// 所有按钮点击--停止
                KartorStatsCommonAgent.onEndTimeEvent(mActivity, "010313");// 撒花按钮点击--停止
                break;
            case COLLECT:
                transaction.hide(mAllTrackListFragment).hide(mMergeTrackListFragment)
                        .show(mCollectTrackListFragment);
                KartorStatsCommonAgent.onStartTimeEvent("010313");// 撒花按钮点击--开始
                KartorStatsCommonAgent.onEndTimeEvent(mActivity, "010311");// 所有按钮点击--停止
                KartorStatsCommonAgent.onEndTimeEvent(mActivity, "010312");// 合并按钮点击--停止
                break;
        }
        // commit only schedules the transaction, so refreshData below runs on the fragment before
        // the show has been applied.
        transaction.commit();
        switch (position) {
            case ALL:
                mAllTrackListFragment.refreshData();
                break;
            case MERGE:
                mMergeTrackListFragment.refreshData();
                break;
            case COLLECT:
                mCollectTrackListFragment.refreshData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result before the result code is checked, so fragments also
        // see cancelled results and requests they did not start.
        mAllTrackListFragment.onActivityResult(requestCode, resultCode, data);
        mMergeTrackListFragment.onActivityResult(requestCode, resultCode, data);
        mCollectTrackListFragment.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // After a merge, the new id is handed to the merged list and recorded in mTraceIdMap.
            // The tab then moves to MERGE, and mFragmentType is set first because
            // setSelectTitleStatus and showFragment both read it.
            case 2065:
                if (data != null) {
                    String id = data.getStringExtra(MERGED_TRACK_ID_KEY);
                    mMergeTrackListFragment.setTraceId(id);
                    mTraceIdMap.put(id, id);
                }
                mFragmentType = MERGE;
                setSelectTitleStatus();
                showFragment(mFragmentType);
                mMergeTrackListFragment.showListSuccessData();
                break;
            // After a delete, the current tab is shown again so its list reloads through
            // refreshData.
            case 2062:
                setSelectTitleStatus();
                showFragment(mFragmentType);
                break;
            case 2066:
                // The keyword result enables submit even when no dates are set; submit then
                // searches with range 0 to 0 and this suggestion.
                mSuggestionResult = IntentExtra.getSearchSuggestion(data);
                if (mKeyWord != null) {
                    mKeyWord.setText(mSuggestionResult.getKey());
                    mButton.setEnabled(true);
                }
                break;

            default:
                break;
        }
    }
}
