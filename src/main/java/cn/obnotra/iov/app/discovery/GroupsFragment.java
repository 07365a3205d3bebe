/*
 * Shows a pull-to-refresh list of selected groups fetched from GroupWebService, and opens a
 * group's detail screen when a row is tapped. onActivityCreated wires the adapter, layout manager,
 * refresh listener and event bus, then makes the first fetch. Pull-down, the ViewTipModule retry
 * callback and a FindTabRefreshEvent for tab index 3 all fetch again through getGroupsListDate. A
 * successful response rebuilds the hot and recommended lists and the combined mList that click
 * positions index into. The isTabRefreshClick flag is set by refreshList and cleared by every
 * callback, so one tab-triggered refresh cannot overlap another.
 */
package cn.obnotra.iov.app.discovery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.group.adapter.GroupSearchFirstAdapter;
import cn.obnotra.iov.app.discovery.group.bean.GroupInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.FindTabRefreshEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetSelectionGroupTask;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class GroupsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    @InjectView(R.id.public_account_listview)
    PullToRefreshRecyclerView mListView;
    @InjectView(R.id.search_group_main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.search_group_data_layout)
    RelativeLayout mDateLayout;
    @InjectView(R.id.common_list_empty_layout)
    RelativeLayout mEmptyLayout;
    private ViewTipModule mViewTipModule;
    private GroupSearchFirstAdapter mAdapter;
    private RecyclerView.LayoutManager mManager;

    /**
     * The adapter receives the hot and recommended lists, while mList holds the flattened order
     * used to resolve a clicked position.
     */
    private ArrayList<GroupInfo> mHotList = new ArrayList<>();
    private ArrayList<GroupInfo> mRecommendList = new ArrayList<>();
    private ArrayList<GroupInfo> mList = new ArrayList<>();
    /**
     * True from the moment refreshList schedules a fetch until that fetch's callback runs; while
     * it is set, further tab refreshes are ignored.
     */
    private boolean isTabRefreshClick = false;

    public static GroupsFragment newInstance() {
        return new GroupsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.groups_fragment, container, false);
        // The @InjectView fields must be filled here, before onActivityCreated uses mListView and
        // the layouts.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A click position is looked up in mList, not in the adapter's own data, so mList must
        // stay in the row order the adapter draws; the cast requires the host activity to be a
        // BaseActivity.
        mAdapter = new GroupSearchFirstAdapter(mActivity, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                ActivityNavDiscovery.getInstance().startGroupDetailActivity(mActivity,
                        mList.get(position).gid, ((BaseActivity) mActivity).getPageInfo());
            }
        });
        mListView.setAdapter(mAdapter);
        mManager = new LinearLayoutManager(mActivity);
        mListView.setLayoutManager(mManager);
        mListView.setOnRefreshListener(this);
        // Registration lasts until onDestroy; the isRegistered check keeps a repeated
        // onActivityCreated from registering the same subscriber twice.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
        // ViewTipModule must exist before the first fetch, because the callbacks call into it.
        setViewTipModule();
        getGroupsListDate(true);
    }

    /**
     * isFirstRequest only matters on failure: when true, onFailure and onError switch the page to
     * ViewTipModule's fail state; when false, as for pull-down or a tab refresh, the current list
     * stays on screen and only a toast appears.
     */
    private void getGroupsListDate(final boolean isFirstRequest) {
        GroupWebService.getInstance().getSelectionGroupList(new MyAppServerGetTaskCallback<GetSelectionGroupTask.QueryParams, GetSelectionGroupTask.ResJO>() {
            @Override
            public void onSuccess(GetSelectionGroupTask.QueryParams queryParams, Void attachment, GetSelectionGroupTask.ResJO response) {
                // The refresh header stops and the tab-refresh guard clears before any data work,
                // so a later refreshList call is accepted again.
                mListView.onRefreshComplete();
                mViewTipModule.showSuccessState();
                if (isTabRefreshClick) {
                    isTabRefreshClick = false;
                }
                // Each section is replaced only when the response has items for it; an empty hot
                // list leaves the previous mHotList in place. Example: with 2 hot and 3
                // recommended groups, both lists are rebuilt and mList is cleared.
                if (response.result != null && response.result.hot.size() > 0) {
                    mList.clear();
                    mHotList.clear();
                    for (GetSelectionGroupTask.ResJO.Result.Hot hot : response.result.hot) {
                        GroupInfo groupInfo = new GroupInfo();
                        groupInfo.gid = hot.gid;
                        groupInfo.gpic = hot.gpic;
                        groupInfo.members = hot.members;
                        groupInfo.total = hot.total;
                        groupInfo.gdes = hot.gdes;
                        groupInfo.gname = hot.gname;
                        groupInfo.gnumber = hot.gnumber;
                        mHotList.add(groupInfo);
                    }
                }
                if (response.result != null && response.result.recommend.size() > 0) {
                    mList.clear();
                    mRecommendList.clear();
                    for (GetSelectionGroupTask.ResJO.Result.Recommend recommend : response.result.recommend) {
                        GroupInfo groupInfo = new GroupInfo();
                        groupInfo.gid = recommend.gid;
                        groupInfo.gpic = recommend.gpic;
                        groupInfo.members = recommend.members;
                        groupInfo.total = recommend.total;
                        groupInfo.gdes = recommend.gdes;
                        groupInfo.gname = recommend.gname;
                        groupInfo.gnumber = recommend.gnumber;
                        mRecommendList.add(groupInfo);
                    }
                }
                // An empty GroupInfo goes first, so mList ends as placeholder, recommended, hot;
                // with 3 recommended and 2 hot groups, position 0 is the placeholder, 1 to 3 the
                // recommended groups and 4 to 5 the hot ones.
                GroupInfo searchEntity = new GroupInfo();
                mList.add(searchEntity);
                mList.addAll(mRecommendList);
                mList.addAll(mHotList);
                // The adapter gets the hot and recommended lists separately, in that argument
                // order, rather than mList.
                mAdapter.setDate(mHotList, mRecommendList);
            }

            @Override
            public void onFailure(GetSelectionGroupTask.QueryParams queryParams, Void attachment, GetSelectionGroupTask.ResJO response) {
                ToastUtils.showFailure(mActivity, response);
                mListView.onRefreshComplete();
                if (isTabRefreshClick) {
                    isTabRefreshClick = false;
                }
                if (isFirstRequest) {
                    mViewTipModule.showFailState();
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.showError(mActivity);
                mListView.onRefreshComplete();
                if (isTabRefreshClick) {
                    isTabRefreshClick = false;
                }
                if (isFirstRequest) {
                    mViewTipModule.showFailState();
                }
            }
        });
    }

    private void setViewTipModule() {
        // The retry callback reloads as a first request, so a second failure shows the fail state
        // again.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDateLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getGroupsListDate(true);
            }
        });
    }

    /**
     * Delivered by the event bus on the main thread; only tab index 3 records a statistics event
     * and triggers a refresh.
     */
    public void onEventMainThread(FindTabRefreshEvent event) {
        if (event != null) {
            if (event.getTabIndex() == 3) {
                KartorStatsAgent.onEvent(mActivity, "060111");
                refreshList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a timed statistics event that onStop ends under the same id.
        KartorStatsAgent.onStartTimeEvent("020411");
    }

    @Override
    public void onStop() {
        super.onStop();
        KartorStatsAgent.onEndTimeEvent(mActivity, "020411");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getGroupsListDate(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Skipped while the view is not bound or a refresh is already running, and at most one fetch
     * is scheduled until its callback clears isTabRefreshClick.
     */
    public void refreshList() {
        if (mListView != null && !mListView.isRefreshing()) {
            // Forces the start mode so that setRefreshing shows the top header, matching the
            // scroll to position 0.
            if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                mListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if (!isTabRefreshClick) {
                isTabRefreshClick = true;
                mListView.getRefreshableView().scrollToPosition(0);
                mListView.setRefreshing();
                // The fetch runs 300 ms later, posted through the list view, after the scroll and
                // the refresh header have started; isFirstRequest is false, so a failure keeps the
                // current list.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGroupsListDate(false);
                    }
                }, 300);
            }
        }
    }
}
