/*
 * Shows a car's trips as a paged pull-to-refresh list, from which the user picks trips to merge or
 * narrows the trips down by a date range for a search. Pages come from getTrackList. The first
 * request starts just past the trace end time given in the intent, pull-up continues from the last
 * item's sti, and pull-down goes on from the first item's eti. Every result lands in
 * mTrackArrayList, which is then handed to the adapter. While the activity is started, a selection
 * count arrives over the event bus and decides whether the header's confirm title can be clicked.
 * A result under request code 2064 or 2068 that carries a merged track id is passed back to the
 * caller, and the activity then finishes.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.car.track.data.TrackDetailUtils;
import cn.obnotra.iov.app.car.track.data.TrackListData;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.SelectPositionSizeEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetTrackListTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectTrackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.select_track_list)
    PullToRefreshListView mRefreshListView;

    @BindView(R.id.item_vertical_line_v)
    View mTimeLine;

    @BindView(R.id.header_right_title)
    TextView mHeaderRightTv;

    @BindView(R.id.main_layout)
    FrameLayout mMainLayout;

    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;

    @BindView(R.id.header_view_search_btn)
    Button mSearchBtn;

    @BindView(R.id.header_view_start_time_tv)
    TextView mStartTimeTv;

    @BindView(R.id.header_view_end_time_tv)
    TextView mEndTimeTv;

    private ViewTipModule mViewTipModule;
    /**
     * All loaded trips, in display order. Every page is merged in here, and the first and last
     * entries give the starting points for pull-down and pull-up.
     */
    private ArrayList<SelectTrackListAdapter.TrackSelectItem> mTrackArrayList;
    /**
     * Only the initial list given to the adapter's constructor. Nothing adds to it, and each
     * successful load hands mTrackArrayList to the adapter instead.
     */
    private ArrayList<SelectTrackListAdapter.TrackSelectItem> mTrackSelectItemsList;
    private SelectTrackListAdapter mAdapter;
    /**
     * Count from the latest SelectPositionSizeEvent. It stays -1 until one arrives, and
     * setHeaderRightTv treats that the same as 0.
     */
    private int size = -1;
    private String mCarId;
    private DateActionSheetDialog mDateActionSheet;
    /**
     * Bounds of the date search. They are set by the picker or filled in by the search button, and
     * both stay 0 until something sets them.
     */
    private long mStartTime;
    private long mEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_track_activity);
        bindHeaderView();
        // Binding must come before initView, which configures mSearchBtn and the two time fields
        // bound here.
        ButterKnife.bind(this);
        // One past the given trace end time. It is final so the retry callback can repeat this
        // first-page request while nothing is loaded.
        final long requestEndTime = IntentExtra.getTraceEndTime(getIntent()) + 1;

        initView();
        // Read before initListView and getTrackList, because the adapter and every request use the
        // car id.
        this.mCarId = IntentExtra.getCarId(getIntent());

        mTrackArrayList = new ArrayList<>();
        mTrackSelectItemsList = new ArrayList<>();
        initListView();
        // Type 1, as with pull-up, so the results are appended after the current items.
        getTrackList(requestEndTime, 1);

        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                if (mTrackArrayList.isEmpty()) {
                    getTrackList(requestEndTime, 1);
                } else {
                    // Once items are shown, a retry continues from the last item's sti with type 1
                    // instead of reloading the first page.
                    getTrackList(Long.valueOf(mTrackArrayList.get(mTrackArrayList.size() - 1).trackListData.sti), 1);
                }
            }
        });

        mBlockDialog = new BlockDialog(mActivity);
    }

    private void initView() {
        setLeftTitle();
        setRightTitle(getString(R.string.confirm));
        setPageInfoStatic();

        // The search button stays disabled, in the menu colour, until a date is picked in
        // setTimePicker.
        mSearchBtn.setBackgroundColor(getResources().getColor(R.color.menu_left_text_color));
        mSearchBtn.setEnabled(false);

        mSearchBtn.setOnClickListener(this);
        mStartTimeTv.setOnClickListener(this);
        mEndTimeTv.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard is needed because onStart runs again after each onStop, which unregisters.
        // Events are therefore received only while the activity is started.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the confirm title from the last received size each time the activity returns
        // to the foreground.
        setHeaderRightTv();
    }

    private void initListView() {
        mAdapter = new SelectTrackListAdapter(mActivity, mCarId, mTrackSelectItemsList);
        mRefreshListView.setAdapter(mAdapter);
        // BOTH allows pulling from either end. onSuccess narrows this to PULL_FROM_START when a
        // type 1 page comes back empty.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRefreshLable(refreshView);

                // Pull-down asks with type 2, starting from the first item's eti, and onSuccess
                // puts the results in front.
                TrackListData trackListData = mTrackArrayList.get(0).trackListData;
                getTrackList(Long.valueOf(trackListData.eti), 2);

                // Ends the refresh animation after 1.5 s even if the request has not answered yet.
                // The callbacks also end it when a response comes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshListView.onRefreshComplete();
                    }
                }, 1500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRefreshLable(refreshView);

                // Pull-up asks with type 1, starting from the last item's sti, and onSuccess
                // appends the results.
                TrackListData trackListData = mTrackArrayList.get(mTrackArrayList.size() - 1).trackListData;
                getTrackList(Long.valueOf(trackListData.sti), 1);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshListView.onRefreshComplete();
                    }
                }, 1500);
            }
        });
    }

    private void setRefreshLable(PullToRefreshBase<ListView> refreshView) {
        // Shows the current date and time, abbreviated, as the last-updated text of the view being
        // pulled.
        final String lastUpdatedLabel = DateUtils.formatDateTime(
                KartorApplication.getInstance(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
    }

    /**
     * 获取轨迹
     */
    private void getTrackList(long date, final int type) {
        // Fetches one page starting from date. Type decides where onSuccess places the results: 1
        // appends them and 2 puts them in front. Only the callbacks below update the list, the
        // adapter, the tip state and the block dialog.
        CarWebService.getInstance().getCarTrackList(true, mCarId, date, 1, 10, type, new MyAppServerGetTaskCallback<GetTrackListTask.QueryParams, GetTrackListTask.ResJO>() {
            @Override
            public void onSuccess(GetTrackListTask.QueryParams queryParams, Void o, GetTrackListTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // A success turns pull-up back on if an earlier empty page had turned it off. The
                // empty check below may turn it off again.
                if (mRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mViewTipModule.showSuccessState();
                mRefreshListView.onRefreshComplete();
                // An empty page with nothing loaded hides the time line and shows the no-data
                // state. An empty type 1 page after items are loaded only reports that there is no
                // more and disables pull-up. An empty type 2 page changes nothing.
                if (resJO.result == null || resJO.result.size() == 0) {
                    if (mTrackArrayList.size() == 0) {
                        ViewUtils.gone(mTimeLine);
                        mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getString(R.string.empty_data_suggest1));
                    } else if (type == 1) {
                        ToastUtils.show(mActivity, getString(R.string.car_trace_no_more));
                        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    switch (type) {
                        case 1:
                            // Appends in response order, and each item starts unchecked.
                            for (TrackListData trackListData : resJO.result) {
                                SelectTrackListAdapter.TrackSelectItem item = new SelectTrackListAdapter.TrackSelectItem();
                                item.isCheck = false;
                                item.trackListData = trackListData;
                                mTrackArrayList.add(item);
                            }
                            break;
                        case 2:
                            for (TrackListData trackListData : resJO.result) {
                                SelectTrackListAdapter.TrackSelectItem item = new SelectTrackListAdapter.TrackSelectItem();
                                item.isCheck = false;
                                item.trackListData = trackListData;
                                // Inserting each item at index 0 puts the page in front of the old
                                // items in reverse response order. For example, a page A, B, C
                                // becomes C, B, A, followed by the old list.
                                mTrackArrayList.add(0, item);
                            }
                            break;
                    }
                    // The adapter always receives the whole mTrackArrayList, not only the new
                    // page.
                    mAdapter.setList(mTrackArrayList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(GetTrackListTask.QueryParams queryParams, Void o, GetTrackListTask.ResJO resJO) {
                mRefreshListView.onRefreshComplete();
                mBlockDialog.dismiss();
                // The failure path and the error path differ only in the tag passed to
                // showFailState.
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable t) {
                mRefreshListView.onRefreshComplete();
                mBlockDialog.dismiss();
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // Reports false once isDestroyedCompat is true.
                return !isDestroyedCompat();
            }
        });
    }

    public void onEventMainThread(SelectPositionSizeEvent event) {
        // A null event is ignored, and the previous size stays in effect.
        if (event == null) {
            return;
        }

        size = event.getSize();
        setHeaderRightTv();
    }

    private void setHeaderRightTv() {
        // The title can be clicked only when more than one trip is selected. With 3 it shows the
        // confirm text plus (3) in the normal colour. With 1 it shows (1), greyed and not
        // clickable. With 0 or the initial -1 it shows the bare text, also not clickable.
        if (size > 1) {
            setRightTitle(getString(R.string.confirm) + "(" + size + ")");
            mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text));
            mHeaderRightTv.setClickable(true);
        } else if (size == 1) {
            setRightTitle(getString(R.string.confirm) + "(1)");
            mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
            mHeaderRightTv.setClickable(false);
        } else {
            setRightTitle(getString(R.string.confirm));
            mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
            mHeaderRightTv.setClickable(false);
        }
    }

    /**
     * 合并轨迹
     */
    @OnClick(R.id.header_right_title)
    void mergeTrack() {
        // Passes the adapter, whose items carry the isCheck flags, with request code 2064, which
        // onActivityResult accepts.
        TrackDetailUtils.selectMergeTrack(mActivity, mAdapter, mCarId, 2064, getPageInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from 2064 and 2068 are handled the same way. Without RESULT_OK, data and a
        // non-empty merged id, the activity stays open.
        if ((requestCode == 2064 || requestCode == 2068) && resultCode == RESULT_OK && data != null) {
            String trackId = data.getStringExtra("merged_track_id_key");
            if (MyTextUtils.isNotEmpty(trackId)) {
                // Passes the merged track id on under the same key to whoever started this
                // activity, then closes it.
                Intent intent = new Intent();
                intent.putExtra("merged_track_id_key", trackId);
                setResult(RESULT_OK, intent);
                SelectTrackActivity.this.finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1330004"};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_view_end_time_tv:
                setTimePicker(mEndTimeTv, false);
                break;
            case R.id.header_view_search_btn:
                String strStartTime = mStartTimeTv.getText().toString();
                String strEndtime = mEndTimeTv.getText().toString();
                // A null from StringToDate counts as no date chosen in the cases below.
                Date startDate = TimeUtils.StringToDate(strStartTime, "yyyy-MM-dd");
                Date endTime = TimeUtils.StringToDate(strEndtime, "yyyy-MM-dd");
                // With neither date, both bounds are 0. With only a start, the end becomes the
                // current time in seconds. With only an end, the start becomes three months
                // earlier. With both, the values stored by the picker are used unchanged.
                if (startDate == null && endTime == null) {
                    mStartTime = 0;
                    mEndTime = 0;
                } else if (startDate != null && endTime == null) {
                    mEndTime = System.currentTimeMillis() / 1000;
                } else if (startDate == null && endTime != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(endTime);
                    c.add(Calendar.MONTH, -3);// 向前推3个月
                    // Calendar.MONTH is zero-based, hence the +1. An end date in May gives a start
                    // in February of the same year.
                    mStartTime = TrackDetailUtils.setStartTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                }
                // Opens the search results for this range under request code 2068, which
                // onActivityResult handles.
                ActivityNav.car().startSelectMergeSearchResultActivityForResult(mActivity, mCarId, mStartTime, mEndTime, 2068, getPageInfo());
                break;
            case R.id.header_view_start_time_tv:
                setTimePicker(mStartTimeTv, true);
                break;
        }
    }

    private void setTimePicker(final TextView tv, final boolean isStartTime) {
        Calendar nowCal = Calendar.getInstance();
        // The picker opens on the date already shown in the field if it parses, and otherwise on
        // today.
        String nowDate = tv.getText().toString();
        Date nowTime = TimeUtils.StringToDate(nowDate, "yyyy-MM-dd");
        if (nowTime != null) {
            nowCal.setTimeInMillis(nowTime.getTime());
        }

        if (mDateActionSheet == null) {
            mDateActionSheet = new DateActionSheetDialog(mActivity);
        }
        // The shared dialog gets a new listener each time it opens, so isStartTime always matches
        // the field that was tapped.
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int yearI, int monthI, int dayI) {
                // Any pick, start or end, enables the search button and gives it the highlighted
                // background.
                mSearchBtn.setEnabled(true);
                // Written without zero padding, so month 3 and day 7 end in -3-7.
                String date = yearI + "-" + monthI + "-" + dayI;
                if (isStartTime) {
                    mStartTimeTv.setText(date);
                    mStartTimeTv.setTextColor(getResources().getColor(R.color.black_33));
                    mSearchBtn.setBackgroundResource(R.drawable.page_middle_important_btn_bg);
                    mStartTime = TrackDetailUtils.setStartTime(yearI, monthI, dayI);
                } else {
                    mEndTimeTv.setText(date);
                    mEndTimeTv.setTextColor(getResources().getColor(R.color.black_33));
                    mSearchBtn.setBackgroundResource(R.drawable.page_middle_important_btn_bg);
                    mEndTime = TrackDetailUtils.setEndTime(yearI, monthI, dayI);
                }
            }
        });
        // Calendar.MONTH is zero-based, so +1 gives the month number shown in the field.
        mDateActionSheet.setNowDate(nowCal.get(Calendar.YEAR), nowCal.get(Calendar.MONTH) + 1, nowCal.get(Calendar.DAY_OF_MONTH));
        mDateActionSheet.show();
    }
}
