/*
 * Shows one tab of the topic feed, with the same paging as the tag list. The tab is chosen by an
 * index given at creation and sent to the server as index + 1. The root view is inflated once and
 * reused, and lazyLoad runs the first full load only when the view is ready and the fragment is
 * visible. Tab 3 first checks that the user has cars; without them it shows a no-car screen and
 * checks again on each resume. A search entry sits as the first adapter row after each full
 * reload, so an adapter holding one item counts as empty. isTabRefreshClick stops programmatic
 * refreshes, from refreshList or from a topic published elsewhere, from overlapping another
 * request.
 */
package cn.obnotra.iov.app.discovery.topic;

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
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CityFindTipEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MainFindTipEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicFindTipEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetTopicsListTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class TopicListFragment extends BaseTopicFragment {
    /**
     * Bundle key under which newInstance stores the tab index and onCreate reads it back.
     */
    private static final String FRAGMENT_INDEX = "fragment_index";

    @InjectView(R.id.main_layout)
    RelativeLayout mMaiLayout;
    @InjectView(R.id.topics_list_view)
    PullToRefreshRecyclerView mPullRecyclerView;

    private TopicsListAdapter mAdapter;
    /**
     * Set after a page with items arrives; while it is false, each lazyLoad call that gets past
     * the guards starts a full reload.
     */
    private boolean mHasLoadedOnce;
    /**
     * Set once onCreateView has bound the views and built the adapter; lazyLoad returns early
     * before that.
     */
    private boolean isPrepared;

    private ViewTipModule mViewTipModule;
    private double mDeviceLat = 0.0;
    private double mDeviceLng = 0.0;
    /**
     * Stays -1 without arguments; compared with 1, 2 and 3 to choose behaviour for each tab, and
     * sent to the server plus one.
     */
    private int mCurIndex = -1;
    /**
     * Kept across onCreateView calls, so the adapter, paging state and list contents survive view
     * recreation.
     */
    private View mRootView;
    private int mCurrentPage = 0;
    private String requestParams;//获取下一页数据
    /**
     * Raised by refreshList or a new-topic event and cleared when that load succeeds or fails;
     * while it is set, pull-down makes no request and further programmatic refreshes are ignored.
     */
    private boolean isTabRefreshClick = false;//是否主动刷新列表

    /**
     * The index goes into arguments rather than a constructor parameter because the framework
     * restores arguments when it recreates the fragment.
     */
    public static TopicListFragment newInstance(int index) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurIndex = bundle.getInt(FRAGMENT_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only on the first call; later calls return the cached root.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.topics_list_fragment, container, false);
            ButterKnife.bind(this, mRootView);

            mViewTipModule = new ViewTipModule(mActivity, mMaiLayout, mPullRecyclerView, false,
                    new ViewTipModule.Callback() {
                        @Override
                        public void getData() {
                            loadTopicList(true, true);
                        }
                    });
            //初始化话题列表
            initRecycler();
            // Must be set before lazyLoad, which otherwise returns at once; if the fragment is not
            // yet visible, the load waits for a later lazyLoad call.
            isPrepared = true;
            lazyLoad();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，否则会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCurIndex == 3) {
            //每次恢复时重新检查车辆数据并按需加载
            lazyLoad();
        }
    }

    /**
     * 初始化话题列表
     */
    private void initRecycler() {
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // List code 0, which onEventMainThread compares with getCurrentAct to ignore like updates
        // raised by this list.
        mAdapter = new TopicsListAdapter((BaseActivity) mActivity, 0);
        mPullRecyclerView.setAdapter(mAdapter);

        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Ignored while a programmatic refresh is pending, so a pull-down at that time
                // adds no second request.
                if (!isTabRefreshClick) {
                    loadTopicList(false, true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadTopicList(false, false);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        //如果只想要第一次可见时加载一次，则只需要在下面添加一个变量控制
        if (mCurIndex == 3) {
            // Cars of the current user; a null or empty list shows the no-car prompt instead of
            // loading topics.
            ArrayList<CarInfo> mMyCarList = getAppHelper().getCarData().getMyCarList(getUserId());
            if ((mMyCarList == null || mMyCarList.size() == 0) && mViewTipModule != null) {
                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.bg_topic, getString(R.string.no_car_data_prompt));
                // Cleared so that a later resume, once a car exists, loads again even if topics
                // had been loaded before.
                mHasLoadedOnce = false;
                return;
            }
        }

        if (!mHasLoadedOnce) {
            if (mViewTipModule != null) {
                // Shown before the full-screen load; loadTopicList's callbacks later switch it to
                // content or failure.
                mViewTipModule.showLodingState();
            }
            loadTopicList(true, true);
        }
    }

    /**
     * 获取话题列表
     *
     * @param isNeedLoadModule 是否显示加载中状态
     * @param isAllNotify      是否重新加载数据
     */
    private void loadTopicList(final boolean isNeedLoadModule, boolean isAllNotify) {
        KartorMapLatLng devicePoint = SharedPreferencesUtils.getLastLoc(mActivity);
        if (devicePoint != null) {
            mDeviceLat = devicePoint.lat;
            mDeviceLng = devicePoint.lng;
        }

        int startPage = isAllNotify ? 0 : mCurrentPage;
        if (startPage == 0) {
            //如果是刷新后的第一页，就将全局请求参数置空
            requestParams = null;
        }
        // Captured so the callback sets mCurrentPage from the page this request asked for.
        final int page = startPage;

        // The category is the tab index plus one (index 1 sends "2"); no tag filter; 12 topics per
        // page with a one-based page number.
        DiscoveryWebService.getInstance().getTopicsList(true, String.valueOf(mCurIndex + 1),
                mDeviceLat, mDeviceLng, null, requestParams, startPage + 1, 12,
                new MyAppServerGetTaskCallback<GetTopicsListTask.QueryParams, GetTopicsListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetTopicsListTask.QueryParams reqP, Void reqO, GetTopicsListTask.ResJO resJO) {
                        if (isNeedLoadModule) {
                            mViewTipModule.showSuccessState();
                        } else {
                            if (mPullRecyclerView != null && mPullRecyclerView.isRefreshing()) {
                                mPullRecyclerView.onRefreshComplete();
                            }
                        }

                        // Any success, empty or not, ends a programmatic refresh, so pull-down and
                        // refreshList work again.
                        if (isTabRefreshClick) {
                            isTabRefreshClick = false;
                        }

                        if (resJO.result != null && resJO.result.items != null && resJO.result.items.size() > 0) {
                            //每次请求成功后+1
                            mCurrentPage = page + 1;
                            //保存本次获取的下一页数据参数
                            requestParams = resJO.result.parm;

                            if (mCurIndex == 1 && page == 0) {
                                //第一页获取成功时，保存请求时间、清零新消息数并发送提醒事件
                                SharedPreferencesUtils.saveTopicLastReqTime(mActivity, AppHelper.getInstance().getUserId(), resJO.result.svrtime);
                                SharedPreferencesUtils.saveTopicNewMsgNumber(mActivity, getUserId(), 0);
                                EventBusManager.global().post(new CityFindTipEvent(0));
                                EventBusManager.global().post(new TopicFindTipEvent(0));
                                // The main badge gets the saved activity count as its second
                                // value, next to the topic count that was just set to zero.
                                EventBusManager.global().post(
                                        new MainFindTipEvent(0, SharedPreferencesUtils.getActivityNewMsgNumber(mActivity, getUserId())));
                            }
                            if (isAllNotify) {
                                // The search entry is added at the head of a full reload only, so
                                // it appears once as the first row and appended pages never carry
                                // it.
                                resJO.result.items.add(0, new TopicsListAdapter.TopicSearch());
                            }
                            mAdapter.setData(resJO.result.items, devicePoint, isAllNotify);
                            mHasLoadedOnce = true;
                        } else {
                            // A count of 1 means only the search row is there, which still counts
                            // as empty. An empty or missing page leaves the adapter, mCurrentPage
                            // and requestParams unchanged.
                            if (mAdapter.getItemCount() == 0 || mAdapter.getItemCount() == 1) {
                                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.bg_topic, mRootView.getContext().getString(R.string.topic_no_data_prompt));
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetTopicsListTask.QueryParams reqP, Void reqO, GetTopicsListTask.ResJO resJO) {
                        failureProcess(isNeedLoadModule);
                        // Besides resetting the view state, failures show a toast; server-reported
                        // failures pass the response to it.
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        failureProcess(isNeedLoadModule);
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    /**
     * 获取数据失败后的处理
     *
     * @param isNeedLoadModule 是否需要全屏加载中状态
     */
    private void failureProcess(boolean isNeedLoadModule) {
        // Cleared on failure too, so a failed programmatic refresh does not leave pull-down
        // blocked.
        if (isTabRefreshClick) {
            isTabRefreshClick = false;
        }
        if (isNeedLoadModule) {
            mViewTipModule.showFailState();
        } else {
            if (mPullRecyclerView != null && mPullRecyclerView.isRefreshing()) {
                mPullRecyclerView.onRefreshComplete();
            }
        }
    }

    public void onEventMainThread(final TopicInfoEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 1:
                    if (event.getCurrentAct() != 0) //事件不是来自本列表时，更新点赞评论数据
                    {
                        mAdapter.updateData(event.getId(), event.getPraise(), event.getPraiseNum(), event.getCommentNum());
                    }
                    break;
                case 2:
                    //删除话题时，更新话题列表数据的
                    mAdapter.daleteData(event.getId());
                    break;
                case 3:
                    //新增话题
                    if (mCurIndex == 1 || mCurIndex == 2) {
                        // When the list is empty or holds only the search row, the empty screen
                        // gives way to content, a missing search row is restored, and mCurrentPage
                        // becomes 1, so a later pull-up asks for server page 2.
                        if (mAdapter.getItemCount() == 0 || mAdapter.getItemCount() == 1) {
                            mViewTipModule.showSuccessState();
                            mCurrentPage = 1;
                            if (mAdapter.getItemCount() == 0) {
                                //列表第一条是搜索项
                                mAdapter.addData(new TopicsListAdapter.TopicSearch());
                            }
                        }
                        // A hidden tab skips both the insert and the reload.
                        if (isVisible) {
                            mAdapter.addData(event.getTopicInfo().toTopicInfo());

                            //新增后刷新列表
                            if (mPullRecyclerView != null && !mPullRecyclerView.isRefreshing()) {
                                // Moves the indicator back to pull-from-start if the last gesture
                                // was a pull-up.
                                if (mPullRecyclerView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                                    mPullRecyclerView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                                if (!isTabRefreshClick) {
                                    // The flag is raised before the reload, so a pull-down
                                    // meanwhile makes no second request; the reload then fetches
                                    // the list from page 0 again.
                                    isTabRefreshClick = true;
                                    mPullRecyclerView.getRefreshableView().scrollToPosition(0);
                                    loadTopicList(false, true);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 主动刷新列表
     */
    public void refreshList() {
        //避免重复请求
        if (mPullRecyclerView != null && !mPullRecyclerView.isRefreshing()) {
            // Moves the indicator back to pull-from-start if the last gesture was a pull-up, so
            // the refresh shows at the top.
            if (mPullRecyclerView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                mPullRecyclerView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if (!isTabRefreshClick) {
                isTabRefreshClick = true;
                mPullRecyclerView.getRefreshableView().scrollToPosition(0);
                // setRefreshing only shows the indicator; the request starts 300 ms later on a
                // posted runnable, after the list has scrolled to the top.
                mPullRecyclerView.setRefreshing();
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTopicList(false, true);
                    }
                }, 300);
            }
        }
    }
}
