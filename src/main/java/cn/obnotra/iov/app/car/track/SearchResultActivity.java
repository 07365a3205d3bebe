/*
 * Lists, page by page, the tracks the server returns for one car, time range and place, all read
 * from the intent. getTrackList builds the place from the search suggestion and sends it as JSON
 * with the range and the paging cursor mParam. It replaces or appends to mTrackList depending on
 * whether the cursor was empty. The tip module shows the loading, empty and failure states, and
 * its retry clears the cursor to start again from the first page. Taps open the track detail in
 * one of three ways chosen by mStartType, and results from the detail and rename screens come back
 * through onActivityResult.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.car.track.data.Address;
import cn.obnotra.iov.app.car.track.data.TrackListData;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetSearchTrackResultTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * The car's tracks between two times that pass the place chosen in the track search. A tap opens
 * the track detail for the start type the track list was opened with; pulling up loads the next
 * page (server cursor).
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Request code for the quote flow; its result is passed straight back to the screen that
     * opened this one.
     */
    private static final int REQUEST_CODE_QUOTE = 2035;
    /**
     * Request code whose result carries a track id and a new name, used to patch the matching row.
     */
    private static final int REQUEST_CODE_EDIT_NAME = 2063;

    private PullToRefreshListView mListView;
    private View mTimeLine;
    private ViewTipModule mViewTipModule;
    private TrackListAdapter mAdapter;
    /**
     * Backs the adapter by reference, so it is cleared and appended in place and never replaced.
     */
    private final LinkedList<TrackListData> mTrackList = new LinkedList<>();

    private String mCid;
    private String mGroupId;
    private String mGroupType;
    private TrackListActivity.StartType mStartType;
    private long mStartTime;
    private long mEndTime;
    private SuggestionResult mSuggestion;
    /**
     * Paging cursor from the last response. Null or empty means the next request fetches the first
     * page.
     */
    private String mParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_search_result);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.search_result));
        setPageInfoStatic();

        Intent intent = getIntent();
        mCid = IntentExtra.getCarId(intent);
        mGroupId = IntentExtra.getGroupId(intent);
        mGroupType = IntentExtra.getGroupType(intent);
        mStartType = IntentExtra.getTrackListStartType(intent);
        mStartTime = IntentExtra.getTraceStartTime(intent);
        mEndTime = IntentExtra.getTraceEndTime(intent);
        mSuggestion = IntentExtra.getSearchSuggestion(intent);

        mListView = (PullToRefreshListView) findViewById(R.id.track_rule_list);
        mTimeLine = findViewById(R.id.item_vertical_line_v);
        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.main_layout);
        RelativeLayout dataLayout = (RelativeLayout) findViewById(R.id.data_layout);
        mViewTipModule = new ViewTipModule(mActivity, mainLayout, dataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                // A retry from the tip module starts over, so the cursor is dropped first.
                mParam = null;
                getTrackList();
            }
        });
        initListView();
        getTrackList();
    }

    private void initListView() {
        // Passing false gives each row a rename button instead of a delete button.
        mAdapter = new TrackListAdapter(mActivity, mCid, mTrackList, false);
        mAdapter.setItemOnClick(new TrackListAdapter.ItemListener() {
            @Override
            public void onDeleteClick(LinkedList<TrackListData> trackListData, int position) {
            }

            @Override
            public void onEditClick(TrackListData trackListData, int position) {
                ActivityNav.car().startEditTrackNameActivity(mActivity, trackListData.traceid, 0, position,
                        trackListData.trackname);
            }
        });
        mListView.setAdapter(mAdapter);
        // Only pulling from the end is allowed, so a pull loads more rows and never reloads the
        // top.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the current mParam, so this fetches the page after the last one loaded.
                getTrackList();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts one header row before the data.
                int index = position - 1;
                if (index < 0 || index >= mTrackList.size()) {
                    return;
                }
                openTrack(mTrackList.get(index));
            }
        });
    }

    private void openTrack(TrackListData track) {
        // sti and eti must hold whole numbers; otherwise Long.valueOf throws
        // NumberFormatException.
        long start = Long.valueOf(track.sti);
        long end = Long.valueOf(track.eti);
        // Quoting needs the chosen quote returned, so only this case starts the detail for a
        // result. The chat cases also pass the group id and type.
        if (mStartType == TrackListActivity.StartType.QUOTATION) {
            ActivityNav.car().startTackDetailForResult(mActivity, mCid, start, end, track.traceid, mStartType,
                    track.isMergeTrack(), REQUEST_CODE_QUOTE, getPageInfo());
        } else if (mStartType == TrackListActivity.StartType.CHAT_PERSON
                || mStartType == TrackListActivity.StartType.CHAT_CIRCLE) {
            ActivityNav.car().startTackDetail(mActivity, mCid, start, end, mGroupId, mGroupType, track.traceid,
                    mStartType, track.isMergeTrack(), getPageInfo());
        } else {
            ActivityNav.car().startTackDetail(mActivity, mCid, start, end, track.traceid, mStartType,
                    track.isMergeTrack(), false, getPageInfo());
        }
    }

    private void getTrackList() {
        // A place is sent even without a suggestion, as an Address with unset fields. Coordinates
        // are copied only when the suggestion has a location.
        Address origin = new Address();
        if (mSuggestion != null) {
            origin.name = mSuggestion.getName();
            origin.address = mSuggestion.getAddress();
            origin.city = mSuggestion.getCity();
            if (mSuggestion.getLocation() != null) {
                origin.lat = mSuggestion.getLocation().lat;
                origin.lng = mSuggestion.getLocation().lng;
            }
        }
        // Captured before the request so each callback knows whether it answers a first-page or a
        // later-page request, even if mParam changes meanwhile.
        final boolean isFirstPage = MyTextUtils.isEmpty(mParam);
        CarWebService.getInstance().getSearchResultList(true, mCid, MyJsonUtils.beanToJson(origin), mStartTime, mEndTime,
                mParam, new MyAppServerGetTaskCallback<GetSearchTrackResultTask.QueryParams, GetSearchTrackResultTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetSearchTrackResultTask.QueryParams p, Void v, GetSearchTrackResultTask.ResJO resJO) {
                        // Ends the pull-to-refresh spinner on every outcome so the list can be
                        // pulled again.
                        onViewRefreshComplete();
                        // A null result leaves the cursor unchanged. On a later page it only stops
                        // the spinner.
                        if (resJO.result == null) {
                            if (isFirstPage) {
                                showNoData();
                            }
                            return;
                        }
                        // The cursor is stored before the list is checked, so the next pull
                        // continues from the server's new position.
                        mParam = resJO.result.param;
                        List<TrackListData> tracelist = resJO.result.tracelist;
                        if (isFirstPage) {
                            // Cleared only once a first-page response arrives, so the old rows
                            // stay until then.
                            mTrackList.clear();
                        }
                        // An empty first page leaves mTrackList empty and shows the no-data tip.
                        // An empty later page keeps the loaded rows, toasts that there are no
                        // more, and disables pulling.
                        if (tracelist == null || tracelist.isEmpty()) {
                            if (mTrackList.isEmpty()) {
                                showNoData();
                            } else {
                                ToastUtils.show(mActivity, getString(R.string.car_trace_no_more));
                                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            return;
                        }
                        mTrackList.addAll(tracelist);
                        // Search results are not a merged list, so the merge mark is not forced
                        // onto every row.
                        mAdapter.setIsMergeTrace(false);
                        mAdapter.notifyDataSetChanged();
                        ViewUtils.visible(mTimeLine);
                        mViewTipModule.showSuccessState();
                    }

                    @Override
                    public void onFailure(GetSearchTrackResultTask.QueryParams p, Void v, GetSearchTrackResultTask.ResJO resJO) {
                        onViewRefreshComplete();
                        // The failure is toasted on any page. The full-screen fail state replaces
                        // the list only on the first page.
                        ToastUtils.showFailure(mActivity, resJO);
                        if (isFirstPage) {
                            mViewTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        onViewRefreshComplete();
                        if (isFirstPage) {
                            mViewTipModule.showFailState("error_2");
                        }
                    }
                });
    }

    private void showNoData() {
        // The timeline is hidden together with the rows, since there is nothing for it to run
        // beside.
        ViewUtils.gone(mTimeLine);
        mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getString(R.string.empty_data_no_search_result));
    }

    private void onViewRefreshComplete() {
        // onRefreshComplete is called only while a refresh is running, because the first load is
        // not started by a pull.
        if (mListView != null && mListView.isRefreshing()) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_QUOTE) {
            if (resultCode == RESULT_OK && data != null) {
                // Forwards the quote unchanged under the same "data" key and closes this screen,
                // returning to the caller that asked for it.
                CommentQuoteData quoteData = (CommentQuoteData) data.getSerializableExtra("data");
                Intent intent = new Intent();
                intent.putExtra("data", quoteData);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_EDIT_NAME && resultCode == RESULT_OK && data != null) {
            String traceId = IntentExtra.getTraceId(data);
            String trackName = IntentExtra.getTrackName(data);
            // Only the first track with the matching id is renamed. If no id matches, the list is
            // only redrawn.
            for (TrackListData track : mTrackList) {
                if (track.traceid != null && track.traceid.equals(traceId)) {
                    track.trackname = trackName;
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
