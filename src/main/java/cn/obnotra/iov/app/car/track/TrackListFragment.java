/*
 * Shows a car's trips in one of three modes chosen by mType: every trip, paged by time, or merged
 * or collected trips, paged by a token the server returns. The host must call setData before
 * onActivityCreated runs, because initListView and every request read the mode, car id and start
 * time it stores. Pull gestures, the date picker and the tip module's retry all lead into
 * getAllTrackList, getMergeTrackList or getCollectTrackList. Their callbacks edit the shared
 * mTrackArrayList, refresh the adapter and switch ViewTipModule between its data, empty and
 * failure states. Tapping a row opens trip detail, and results from detail and name editing come
 * back through onActivityResult.
 */
package cn.obnotra.iov.app.car.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.car.track.data.TrackDetailData;
import cn.obnotra.iov.app.car.track.data.TrackListData;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.data.content.NewLabelData;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCollectTrackListTask;
import cn.obnotra.iov.app.webapi.task.GetMergeTrackListTask;
import cn.obnotra.iov.app.webapi.task.GetTrackListTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TrackListFragment extends BaseFragment {
    @BindView(R.id.track_rule_list)
    PullToRefreshListView mListView;
    @BindView(R.id.select_date_layout)
    LinearLayout mDateLayout;
    @BindView(R.id.item_vertical_line_v)
    View mTimeLine;
    @BindView(R.id.main_layout)
    FrameLayout mMainLayout;
    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.date_text)
    TextView mDateText;

    private Unbinder unbinder;
    /**
     * Backing list shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged. A LinkedList is used so a pull-down can push newer trips onto the
     * front with addFirst.
     */
    LinkedList<TrackListData> mTrackArrayList = new LinkedList<TrackListData>();
    TrackListAdapter mAdapter;
    private String mCid;
    private String mGroupId;
    private String mGroupType;
    /**
     * Time in seconds since the epoch. It anchors the first all-trips query and is the date
     * picker's fallback when the date label cannot be parsed.
     */
    private long mQueryStartTime;
    /**
     * Read by the all-trips callback to choose how a page is merged: 1 appends older trips, 2
     * pushes newer trips onto the front, 3 replaces the list after a date is picked.
     */
    private int mQueryType = 1;
    private DateActionSheetDialog dateActionSheet;
    private TrackListActivity.StartType mStartType;

    private int mType = 0; //0:全部 1:合并轨迹 2:收藏轨迹
    /**
     * End time, in seconds, of the first visible all-trips row, or of the first trip of the last
     * appended page. Updated by onScroll and by query type 1.
     */
    private long mAllListFirstItemTime;
    /**
     * Paging token taken from the last merged-list reply and sent back to fetch the next page. A
     * null or empty token asks for the first page.
     */
    private String mMergeParam;
    /**
     * Same paging token as mMergeParam, but for the collected-trips list.
     */
    private String mCollectParam;
    private ViewTipModule mViewTipModule;
    /**
     * Same map object as the host activity's mTraceIdMap, so keys removed here are gone there too.
     * Keys are trace ids that the adapter marks.
     */
    private Map<String, Object> mTraceIdMap;
    /**
     * Trace id to scroll to once it shows up in a merged page. It is cleared after the first
     * match, so the jump happens only once.
     */
    private String mTraceId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_list_layout, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initListView so that every request callback can switch its states. Its
        // retry callback reloads the current mode from scratch through refreshData.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                refreshData();
            }
        });
        initListView();
        initDatePicker();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Must run while the fragment is attached to a TrackListActivity, because of the cast below,
     * and before onActivityCreated. Only the DAY_REPORT start type keeps the caller's
     * queryStartTime; every other type, and a null type, starts from the current time in seconds.
     */
    public void setData(String cid, String groupId, String groupType, TrackListActivity.StartType startType, long queryStartTime, int type) {
        mCid = cid;
        mGroupId = groupId;
        mGroupType = groupType;
        mStartType = startType;
        mType = type;
        if (mStartType != null && mStartType == TrackListActivity.StartType.DAY_REPORT) {
            mQueryStartTime = queryStartTime;
        } else {
            mQueryStartTime = System.currentTimeMillis() / 1000;
        }
        mTraceIdMap = ((TrackListActivity) mActivity).mTraceIdMap;
    }

    public void setTraceId(String traceId) {
        this.mTraceId = traceId;
    }

    private void initListView() {
        // Only the all-trips mode starts with the date selector shown.
        if (mType == 0) {
            ViewUtils.visible(mDateLayout);
        } else {
            ViewUtils.gone(mDataLayout);
        }
        mAdapter = new TrackListAdapter(mActivity, mCid, mTrackArrayList, false);
        mAdapter.setItemOnClick(new TrackListAdapter.ItemListener() {

            @Override
            public void onDeleteClick(LinkedList<TrackListData> trackListData, int position) {

            }

            @Override
            public void onEditClick(TrackListData trackListData, int position) {
                KartorStatsCommonAgent.onEvent(mActivity, "1130001005");
                ActivityNav.car().startEditTrackNameActivity(mActivity, trackListData.traceid, mType, position, trackListData.trackname);
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KartorStatsCommonAgent.onEvent(mActivity, "1130001006");
                // One is subtracted because this listener's row position runs one ahead of the
                // data index. A null entry ends the tap.
                final TrackListData track = mTrackArrayList.get(position - 1);
                if (track == null) return;
                // QUOTATION opens detail for a result with request code 2035; onActivityResult
                // passes the chosen quote back to the host activity. The chat start types also
                // pass on the group id and type.
                if (mStartType == TrackListActivity.StartType.QUOTATION) {
                    ActivityNav.car().startTackDetailForResult(TrackListFragment.this.getActivity(), mCid, Long.valueOf(track.sti),
                            Long.valueOf(track.eti), track.traceid, mStartType, track.isMergeTrack()
                            , 2035
                            , ((BaseActivity) mActivity).getPageInfo());
                } else if (mStartType == TrackListActivity.StartType.CHAT_PERSON || mStartType == TrackListActivity.StartType.CHAT_CIRCLE) {
                    ActivityNav.car().startTackDetail(TrackListFragment.this.mActivity, mCid, Long.valueOf(track.sti),
                            Long.valueOf(track.eti), mGroupId, mGroupType, track.traceid, mStartType, track.isMergeTrack()
                            , ((BaseActivity) mActivity).getPageInfo());
                } else {
                    ActivityNav.car().startTackDetail(TrackListFragment.this.mActivity, mCid, Long.valueOf(track.sti),
                            Long.valueOf(track.eti), track.traceid, mStartType, track.isMergeTrack(), false
                            , ((BaseActivity) mActivity).getPageInfo());
                    // Half a second after opening detail, a marked trace id is deleted through
                    // TrackDetailData.deleteData and dropped from the shared map, and the adapter
                    // is refreshed. Nothing happens if the id is not in the map.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mTraceIdMap.containsKey(track.traceid)) {
                                NewLabelData newLabelData = new NewLabelData();
                                newLabelData.traceId = track.traceid;
                                TrackDetailData.deleteData(newLabelData);
                                mTraceIdMap.remove(track.traceid);
                                mAdapter.setMap(mTraceIdMap);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }, 500);

                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps the date label and mAllListFirstItemTime in step with the top visible row
                // while scrolling. sti and eti are seconds, hence the factor of 1000.
                if (mTrackArrayList != null && mTrackArrayList.size() > 0) {
                    TrackListData trackListData = mTrackArrayList.get(firstVisibleItem);
                    mDateText.setText(TimeUtils.getDate(Long.valueOf(trackListData.sti) * 1000, "MM\u6708dd\u65e5"));
                    mAllListFirstItemTime = Long.valueOf(trackListData.eti);
                }
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(KartorApplication.getInstance(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mQueryType = 2;
                // For all trips, the newest known end time (eti of the first row) anchors a type 2
                // query for newer trips; an empty list uses the current time instead. Merged and
                // collected lists have no "newer" query, so they reload the first page with a null
                // token.
                if (mType == 0) { // 全部轨迹
                    long startTime = mTrackArrayList.isEmpty() ? (System.currentTimeMillis() / 1000) : Long.valueOf(mTrackArrayList.get(0).eti);
                    getAllTrackList(startTime, mQueryType);
                } else if (mType == 1) { //合并轨迹
                    getMergeTrackList(null);
                } else if (mType == 2) {
                    getCollectTrackList(null);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mActivity.getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mQueryType = 1;
                // Pull-up is paging. All trips continue from the start time (sti) of the last row
                // with query type 1; the other modes send their saved token. An empty list has
                // nothing to continue from, so the indicator just stops.
                if (mTrackArrayList != null && mTrackArrayList.size() > 0) {
                    TrackListData trackListData = mTrackArrayList.get(mTrackArrayList.size() - 1);
                    if (mType == 0) {   //全部轨迹
                        getAllTrackList(Long.valueOf(trackListData.sti), mQueryType);
                    } else if (mType == 1) { //合并轨迹
                        getMergeTrackList(mMergeParam);
                    } else if (mType == 2) {//收藏轨迹
                        getCollectTrackList(mCollectParam);
                    }
                } else
                    mListView.onRefreshComplete();
            }
        });
    }

    /**
     * Clears the list before any reply arrives, so the empty-result branches see size zero and
     * show the empty state instead of a "no more" toast.
     */
    public void refreshData() {
        mTrackArrayList.clear();
        if (mType == 0) {
            mQueryType = 1;
            getAllTrackList(mQueryStartTime, mQueryType);
        } else if (mType == 1) {
            getMergeTrackList(null);
        } else if (mType == 2) {
            getCollectTrackList(null);
        }
    }

    /**
     * Returns mAllListFirstItemTime; it stores nothing.
     */
    public long setFirstItemTime() {
        return mAllListFirstItemTime;
    }

    /**
     * The callback branches on the field mQueryType, not on queryType. The date picker relies on
     * this: it sets the field to 3 but sends 1 to the server.
     */
    private void getAllTrackList(final long queryStartTime, final int queryType) {
        CarWebService.getInstance().getCarTrackList(true, mCid,
                queryStartTime, 1, 10, queryType,
                new MyAppServerGetTaskCallback<GetTrackListTask.QueryParams, GetTrackListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetTrackListTask.QueryParams requestParams, Void requestData, GetTrackListTask.ResJO resJO) {
                        onViewRefreshComplete();
                        // A success reply of any size lifts the pull-up block set by an earlier
                        // "no more" reply.
                        if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START)
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        // An empty reply to a date search shows a toast naming that day. Paging
                        // with no rows yet shows the empty state. Paging with rows present toasts
                        // "no more" and allows only pull-down. An empty type 2 reply changes
                        // nothing.
                        if (resJO.result == null || resJO.result.size() < 1) {
                            if (mQueryType == 3) {
                                ToastUtils.show(mActivity, getString(R.string.trace_search_no_data_prompt, TimeUtils.getMDCN(queryStartTime * 1000)));
                            } else if (mQueryType == 1) {
                                if (mTrackArrayList.size() == 0) {
                                    showAllNoData();
                                } else {
                                    ToastUtils.show(mActivity, getString(R.string.car_trace_no_more));
                                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            }
                            return;
                        }
                        switch (mQueryType) {
                            case 1:
                                mTrackArrayList.addAll(resJO.result);
                                // Records the end time of the first row of the page just appended.
                                mAllListFirstItemTime = Long.valueOf(resJO.result.get(0).eti);
                                break;
                            case 2:
                                // addFirst reverses the page at the head: a reply a, b, c leaves
                                // c, b, a in front of the old rows.
                                for (TrackListData trackdata : resJO.result) {
                                    mTrackArrayList.addFirst(trackdata);
                                }
                                break;
                            case 3:
                                mDateText.setText(TimeUtils.getDate(queryStartTime * 1000, "MM\u6708dd\u65e5"));
                                mTrackArrayList.clear();
                                mTrackArrayList.addAll(resJO.result);
                                break;
                            default:
                                break;
                        }
                        mAdapter.setIsMergeTrace(false);
                        mAdapter.notifyDataSetChanged();
                        if (mQueryType == 3) {
                            mListView.getRefreshListView().setSelection(0);
                        } else if (mQueryType == 2) {
                            if (resJO.result.size() == 1) {
                                mListView.getRefreshListView().setSelection(0);
                            } else {
                                mListView.getRefreshListView().setSelection(resJO.result.size());
                            }
                        }
                        if (resJO.result.size() > 0)
                            showSuccessData();
                    }

                    @Override
                    public void onFailure(GetTrackListTask.QueryParams requestParams, Void requestData, GetTrackListTask.ResJO resJO) {
                        onViewRefreshComplete();
                        // The all-trips callbacks show the failure state even while paging, unlike
                        // the merged and collected lists, which do so only on a first-page load.
                        mViewTipModule.showFailState("error_1");
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        onViewRefreshComplete();
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Replies are dropped once isDestroyedCompat reports the fragment
                        // destroyed, so the callbacks do not touch views that are gone.
                        return !isDestroyedCompat();
                    }
                });
    }

    private void getMergeTrackList(String param) {
        // An empty token means a first-page load (pull-down or refresh). That decides whether the
        // list is cleared, whether an empty reply shows the empty layout, and whether failures
        // show the failure state.
        final boolean isPullDownToRefresh = TextUtils.isEmpty(param);
        CarWebService.getInstance().getMergeTrackList(true, mCid, param,
                new MyAppServerTaskCallback<GetMergeTrackListTask.QueryParams, Void, GetMergeTrackListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetMergeTrackListTask.QueryParams requestParams, Void requestData, GetMergeTrackListTask.ResJO resJO) {
                        onViewRefreshComplete();
                        if (resJO.result != null) {
                            // The new token is saved before the empty checks, so even an empty
                            // page moves the paging position.
                            mMergeParam = resJO.result.param;
                            List<TrackListData> tracelist = resJO.result.tracelist;
                            if (isPullDownToRefresh && (tracelist == null || tracelist.isEmpty())) {
                                showMergeSuccessNoData();
                                return;
                            }
                            if (isPullDownToRefresh) {
                                mTrackArrayList.clear();
                            }
                            // An empty later page toasts "no more" and blocks pull-up until a
                            // non-empty page arrives.
                            if (tracelist == null || tracelist.isEmpty()) {
                                ToastUtils.show(mActivity, getString(R.string.car_trace_no_more));
                                if (mListView != null)
                                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                mTrackArrayList.addAll(tracelist);
                                mAdapter.setMap(mTraceIdMap);
                                mAdapter.setIsMergeTrace(true);
                                int index = -1;
                                if (MyTextUtils.isNotEmpty(mTraceId)) {
                                    for (int i = 0; i < tracelist.size(); i++) {
                                        TrackListData trackListData = tracelist.get(i);
                                        if (mTraceId.equals(trackListData.traceid)) {
                                            mTraceId = "";
                                            // Worked example: 20 rows before, a 10-row page
                                            // appended (size 30), match at i = 3 gives 30 - 10 + 3
                                            // = 23.
                                            index = mTrackArrayList.size() - tracelist.size() + i;
                                            break;
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                // index counts within the whole list, offset by the rows that were
                                // there before this page was appended.
                                if (index != -1) {
                                    mListView.getRefreshListView().setSelection(index);
                                }

                            }
                            if (tracelist != null && tracelist.size() > 0)
                                showSuccessData();
                        } else {
                            if (isPullDownToRefresh)
                                showMergeSuccessNoData();
                        }
                    }

                    @Override
                    public void onFailure(GetMergeTrackListTask.QueryParams requestParams, Void requestData, GetMergeTrackListTask.ResJO resJO) {
                        onViewRefreshComplete();
                        ToastUtils.showFailure(mActivity, resJO);
                        if (isPullDownToRefresh)
                            mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable error) {
                        onViewRefreshComplete();
                        if (isPullDownToRefresh)
                            mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }


    @Override
    public String[] getStatsPageInfo() {
        // Each mode reports its own page code. Any other mType falls back to the base class.
        switch (mType) {
            case 0:
                return new String[]{"1330001"};
            case 1:
                return new String[]{"1330002"};
            case 2:
                return new String[]{"1330003"};
        }
        return super.getStatsPageInfo();
    }

    private void getCollectTrackList(String param) {
        // Same first-page rule as getMergeTrackList; the saved token is mCollectParam.
        final boolean isPullDownToRefresh = TextUtils.isEmpty(param);
        CarWebService.getInstance().getCollectTrackList(true, mCid, param,
                new MyAppServerGetTaskCallback<GetCollectTrackListTask.QueryParams, GetCollectTrackListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCollectTrackListTask.QueryParams requestParams, Void requestData, GetCollectTrackListTask.ResJO resJO) {
                        onViewRefreshComplete();
                        if (resJO.result != null) {
                            mCollectParam = resJO.result.param;
                            List<TrackListData> tracelist = resJO.result.tracelist;
                            if (isPullDownToRefresh && (tracelist == null || tracelist.isEmpty())) {
                                showCollectNoData();
                                return;
                            }
                            if (isPullDownToRefresh) {
                                mTrackArrayList.clear();
                            }
                            // Taken after any clear but before the append, so the selection below
                            // lands on the first new row: 0 on a first page, the old size on a
                            // later page.
                            int listSize = mTrackArrayList.size();
                            if (tracelist == null || tracelist.isEmpty()) {
                                ToastUtils.show(mActivity, getString(R.string.car_trace_no_more));
                                if (mListView != null)
                                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                mTrackArrayList.addAll(tracelist);
                                mAdapter.setIsMergeTrace(false);
                                mAdapter.notifyDataSetChanged();
                                mListView.getRefreshListView().setSelection(listSize);
                            }
                            if (tracelist != null && tracelist.size() > 0)
                                showSuccessData();
                        } else {
                            if (isPullDownToRefresh)
                                showCollectNoData();
                        }
                    }

                    @Override
                    public void onFailure(GetCollectTrackListTask.QueryParams requestParams, Void requestData, GetCollectTrackListTask.ResJO resJO) {
                        onViewRefreshComplete();
                        ToastUtils.showFailure(mActivity, resJO);
                        if (isPullDownToRefresh)
                            mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable error) {
                        onViewRefreshComplete();
                        if (isPullDownToRefresh)
                            mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * The success and empty states also show or hide the vertical timeline, which only makes sense
     * when there are rows.
     */
    private void showSuccessData() {
        ViewUtils.visible(mTimeLine);
        mViewTipModule.showSuccessState();
    }

    private void showAllNoData() {
        ViewUtils.gone(mTimeLine);
        mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getString(R.string.empty_data_suggest1));
    }

    private void showMergeSuccessNoData() {
        ViewUtils.gone(mTimeLine);
        mViewTipModule.showEmptyCustomLayout(R.layout.merge_trace_empty_layout);
    }

    private void showCollectNoData() {
        ViewUtils.gone(mTimeLine);
        mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_sweat, getString(R.string.trace_no_data_prompt));
    }

    public void showListSuccessData() {
        showSuccessData();
    }

    /**
     * Every request callback calls this first, so the pull indicator stops on success, failure and
     * error alike. The null check covers a list that is not bound.
     */
    private void onViewRefreshComplete() {
        if (mListView != null) {
            if (mListView.isRefreshing()) {
                mListView.onRefreshComplete();
            }
        }
    }

    private void initDatePicker() {
        // The selectable range runs from a fixed first day to today. If the device clock is
        // earlier than that first day, today is clamped to it so the range stays valid.
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.set(2013, 0, 1, 0, 0, 0); /*可选起始日期*/
        Calendar myCalendar = Calendar.getInstance();
        Date myDate = new Date();
        myCalendar.setTime(myDate);
        if (myCalendar.before(beginCalendar)) { 	/*当前时间早于起始日期则取起始日期*/
            myCalendar.set(2013, 0, 1, 0, 0, 0);
        }
        /*设置可选的年月日范围*/
        dateActionSheet = new DateActionSheetDialog(mActivity, beginCalendar.get(Calendar.YEAR),
                beginCalendar.get(Calendar.MONTH), beginCalendar.get(Calendar.DAY_OF_MONTH),
                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        // setNowDate is given a one-based month, hence the + 1. The range bounds above are passed
        // as Calendar's zero-based month fields.
        dateActionSheet.setNowDate(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH) + 1, myCalendar.get(Calendar.DAY_OF_MONTH));
        dateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                Date startDate = TimeUtils.StringToDate(year + "-" + month + "-" + day, "yyyy-MM-dd");
                // Moves the query to the last second of the chosen day: a local midnight of S
                // seconds gives S + 86400 - 1 = S + 86399. Type 3 makes the callback replace the
                // list and relabel the date.
                long startTime = startDate.getTime() / 1000 + (24 * 60 * 60 * 1000) / 1000 - 1;    //选择的日期 加上一天 减去一秒
                mQueryType = 3;
                getAllTrackList(startTime, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen started with code 2035 returns quote data. It is forwarded to this
        // activity's caller under the same "data" key, and the activity then finishes.
        if (requestCode == 2035) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                CommentQuoteData quoteData = (CommentQuoteData) data.getSerializableExtra("data");
                Intent intent = new Intent();
                intent.putExtra("data", quoteData);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        } else if (requestCode == 2063) {
            // A finished rename updates the first row with the same trace id in place, so no
            // reload is needed.
            if (resultCode == Activity.RESULT_OK) {
                final String traceId = IntentExtra.getTraceId(data);
                final String trackName = IntentExtra.getTrackName(data);
                for (int i = 0; i < mTrackArrayList.size(); i++) {
                    TrackListData trackListData = mTrackArrayList.get(i);
                    if (trackListData.traceid.equals(traceId)) {
                        trackListData.trackname = trackName;
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.select_date_layout)
    void setDatePicker() {
        // The label is parsed as yyyy-MM-dd. When that gives null, the picker opens on
        // mQueryStartTime, converted from seconds to milliseconds.
        Date date = TimeUtils.StringToDate(mDateText.getText().toString(), "yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        if (date == null) {
            cd.setTimeInMillis(mQueryStartTime * 1000);
        } else {
            cd.setTimeInMillis(date.getTime());
        }
        dateActionSheet.setNowDate(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH) + 1, cd.get(Calendar.DAY_OF_MONTH));
        dateActionSheet.show();
    }
}
