/*
 * Shows a pull-to-refresh list of life content for one filter type at a time: a search row,
 * optional banner and recommend rows, a filter row, then topics and activities. It keeps that list
 * in step with a local database cache and with the server. When the view is created, the list is
 * first filled from cached rows for the stored filter, then getLifeList asks the server for the
 * first page. Its success callback rebuilds the header rows, appends the items, places a marker
 * row after the newly arrived items and writes the first three pages back to the cache. Pulling
 * up, or scrolling near the end after a successful load, requests the next page with the same
 * filter, and topic events patch, insert or remove single rows and mirror the change into the
 * cache. The filter dialog, event bus events and the tip module's retry all lead into
 * loadDataFromCache or getLifeList, and all of them share mLifeData, mStickyFilterIndex and
 * mLastFilterType.
 */
package cn.obnotra.iov.app.discovery.life;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.data.content.FindCache;
import cn.obnotra.iov.app.data.database.DbHelperFindCache;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.life.adapter.LifeAdapter;
import cn.obnotra.iov.app.discovery.life.entity.BannerEntity;
import cn.obnotra.iov.app.discovery.life.entity.EmptyEntity;
import cn.obnotra.iov.app.discovery.life.entity.FilterEntity;
import cn.obnotra.iov.app.discovery.life.entity.RecommendEntity;
import cn.obnotra.iov.app.discovery.life.entity.RefreshEntity;
import cn.obnotra.iov.app.discovery.life.entity.SearchEntity;
import cn.obnotra.iov.app.discovery.life.widget.PullToRefreshAutoLoadRecyclerView;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.LifeFilterEvent;
import cn.obnotra.iov.app.sys.eventbus.events.OnClickRefreshViewEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.AnimationUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.ActivityResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as its own OnRefreshListener2: pulling down reloads the first page and pulling up loads the
 * next one, both with the current filter type.
 */
public class LifeFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Bound by ButterKnife in onViewCreated and released in onDestroyView, so these views can only
     * be used between those two calls.
     */
    @BindView(R.id.recycler_view)
    PullToRefreshAutoLoadRecyclerView mRecyclerView;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.filter_result_tv)
    TextView mFilterTv;
    @BindView(R.id.filter_sticky_header_layout)
    RelativeLayout mFilterStickyHeaderLayout;
    @BindView(R.id.prompt_text)
    TextView mRefreshPromptTxt;

    /**
     * Receives mLifeData in initRecyclerView; the code below only mutates mLifeData and then calls
     * a notify method, and never hands over a new list.
     */
    private LifeAdapter mAdapter;

    /**
     * Switches the screen between loading, success and fail states; its retry callback reloads the
     * first page for the current filter.
     */
    private ViewTipModule mTipModule;
    /**
     * Created lazily on the first showFilterDialog call and reused afterwards, so its item
     * listener is attached only once.
     */
    private CommonActionDialog dialog;//筛选对话框
    /**
     * Counts successful loads since the last first-page load: it is reset to 0 on each first page
     * and incremented after each success. Cache rows are written only while it is below 3, that is
     * for pages 0, 1 and 2.
     */
    private int mCachePageIndex;
    /**
     * Shown when the user picks a different filter and dismissed in each getLifeList callback
     * (success, failure or error) if it is still showing.
     */
    private BlockDialog mBlockDialog;

    /**
     * Passed together with the user id to every cache query, insert, update and delete made here.
     */
    private String mAppVersion;
    /**
     * Current filter type, one of 0, 1, 2, 3 or 20 as set from the dialog. Being static, it is
     * shared by all instances; it is reloaded from preferences in onViewCreated and saved back on
     * every getLifeList call.
     */
    private static int mLastFilterType;

    /**
     * Rows in display order, of mixed types: SearchEntity, BannerEntity, RecommendEntity,
     * FilterEntity, TopicResJo, ActivityResJo, RefreshEntity and EmptyEntity.
     */
    private List<Object> mLifeData = new ArrayList<>();
    /**
     * Position of the FilterEntity row: 1 for the search row alone, plus one for each banner or
     * recommend row above it. Example: search at 0 and banner at 1 give 2, so the filter row sits
     * at 2 and the first item at 3. The scroll listener pins the sticky header from this position
     * on, and addItem inserts right after it.
     */
    private int mStickyFilterIndex = 1;
    /**
     * Steps from the filter row to the slot just after the last new item: one step from the filter
     * row to item 0, and one step past the last new item.
     */
    private final int INDEX = 2;

    private Unbinder unbinder;
    /**
     * True when the last loadDataFromCache found cached rows; the failure and error callbacks then
     * leave those rows on screen instead of showing the fail state.
     */
    private boolean mHasCacheData;

    private boolean isSuccess;//获取服务器数据是否成功的标志

    public static LifeFragment newInstance() {
        return new LifeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_life, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before anything below reads the bound view fields.
        unbinder = ButterKnife.bind(LifeFragment.this, view);
        // The isRegistered check stops a recreated view from registering the fragment a second
        // time; onDestroyView unregisters it.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
        // The callback reads mLastFilterType only when a retry happens, so it sees the value
        // restored a few lines below.
        mTipModule = new ViewTipModule(mActivity, mMainLayout, mRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getLifeList(mLastFilterType, true);
            }
        });
        mTipModule.showLodingState();
        // The adapter has to exist before loadDataFromCache, which notifies it when cached rows
        // are found.
        initRecyclerView();

        mAppVersion = AppHelper.getInstance().getVersionName();
        // Restores the last chosen filter; this must come before loadDataFromCache, which keys its
        // cache lookup on it.
        mLastFilterType = SharedPreferencesUtils.getLifeLastFilterType();
        mBlockDialog = new BlockDialog(mActivity);
        loadDataFromCache();
    }

    /**
     * Runs once per view: it sets the refresh modes, layout manager and adapter, and adds a scroll
     * listener that pins the filter header and triggers auto-loading.
     */
    private void initRecyclerView() {
        // BOTH allows pulling down and pulling up. getLifeList narrows this to PULL_FROM_START
        // when a first page returns no items, and widens it again once items arrive.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setOnPauseParams(ImageLoader.getInstance(), true, true);

        mAdapter = new LifeAdapter(mLifeData, 1);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because a LinearLayoutManager is set above.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 获取第一个可见view的位置
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();

                // The filter row scrolls with the list, so the pinned copy is shown only once the
                // first visible index is at or past mStickyFilterIndex, and is hidden again above
                // that.
                int totalItemCount = manager.getItemCount();

                //设置过滤栏是否固定显示
                mFilterStickyHeaderLayout.setVisibility(firstVisibleItemPosition >= mStickyFilterIndex ? View.VISIBLE : View.GONE);


                Log.v(tag, "onScrolled() firstVisibleItemPosition(" + firstVisibleItemPosition
                        + "), lastVisibleItemPosition(" + lastVisibleItemPosition
                        + "), totalItemCount(" + totalItemCount + "), dy(" + dy + ")");
                // 距离列表末尾第4项可见且向下滑动时，自动加载下一页
                if (lastVisibleItemPosition == (totalItemCount - 4) && dy > 0 && isSuccess && !mRecyclerView.isRefreshing()) {
                    Log.d(tag, "onScrolled()  开始自动加载下一页数据。。。");
                    // isSuccess gates auto-loading. It is cleared here before the request and set
                    // again only by a successful response, so scrolling starts no second load
                    // while one is pending, and after a failed one it starts none until a later
                    // load succeeds. The test uses ==, so it fires only when the last visible
                    // index equals the total minus 4; example: 24 rows, last visible 20, scrolling
                    // down.
                    isSuccess = false;
                    getLifeList(mLastFilterType, false);
                }
            }
        });
    }

    /**
     * Rebuilds the list from cached rows for the current user, app version and filter, then asks
     * the server for a fresh first page in both branches. With no cached rows, the server request
     * is the only step. A row that fails to parse is logged and skipped, and unknown types are
     * ignored.
     */
    private void loadDataFromCache() {
        // Reset first, so that after a filter switch with no cache a failed request shows the fail
        // state.
        mHasCacheData = false;
        List<FindCache> cacheList = DbHelperFindCache.getLifeCaches(
                getUserId(), mAppVersion, String.valueOf(mLastFilterType));
        Log.d(tag, "loadDataFromCache() mLastFilterType=" + mLastFilterType
                + "；当前获取数据类型为：" + getFilterString(mLastFilterType));
        if (cacheList.isEmpty()) {
            Log.d(tag, "loadDataFromCache() 数据库【无】生活缓存，从服务器获取该类型数据。");
            getLifeList(mLastFilterType, true);
        } else {
            Log.d(tag, "loadDataFromCache() 数据库【有】生活缓存，先读取数据库缓存数据，再请求服务器数据。");
            mHasCacheData = true;
            mLifeData.clear();
            // The search row always takes index 0, which is why mStickyFilterIndex starts at 1.
            mLifeData.add(new SearchEntity());
            mStickyFilterIndex = 1;
            for (FindCache item : cacheList) {
                try {
                    switch (item.type) {
                        case "banner":
                            BannerEntity bannerEntity = MyJsonUtils.jsonToBean(item.dataStr, BannerEntity.class);
                            // Inserted at 1, just below the search row, wherever the banner
                            // appears in the cached order.
                            mLifeData.add(1, bannerEntity);
                            mStickyFilterIndex++;
                            break;
                        case "recommend":
                            RecommendEntity recommendEntity = MyJsonUtils.jsonToBean(item.dataStr, RecommendEntity.class);
                            mLifeData.add(recommendEntity);
                            mStickyFilterIndex++;
                            break;
                        case "topic":
                        // Topics cached by addItem or updateItem are stored as localTopic and read
                        // back like ordinary topics.
                        case "localTopic":
                            TopicResJo topicResJo = MyJsonUtils.jsonToBean(item.dataStr, TopicResJo.class);
                            mLifeData.add(topicResJo);
                            break;
                        case "activity":
                            ActivityResJo activityResJo = MyJsonUtils.jsonToBean(item.dataStr, ActivityResJo.class);
                            mLifeData.add(activityResJo);
                            break;
                    }
                } catch (Exception e) {
                    Log.e(tag, "loadDataFromCache() 转换数据库数据出错：" + e.getMessage());
                }
            }

            String filterStr = getFilterString(mLastFilterType);
            mFilterTv.setText(filterStr);
            FilterEntity filterEntity = new FilterEntity();
            filterEntity.setFilter(filterStr);
            // Inserted after the loop, at the index the loop counted. Example: a cache with one
            // banner and one recommend gives 3: search 0, banner 1, recommend 2, filter 3, cached
            // items from 4.
            mLifeData.add(mStickyFilterIndex, filterEntity);

            mTipModule.showSuccessState();
            mAdapter.notifyDataSetChanged();


            // Puts row 1 at the top, leaving the search row above it.
            mRecyclerView.scrollToPosition(1);

            //获取最新数据
            getLifeList(mLastFilterType, true);
        }

    }

    //fragment的生命周期，当view销毁的情况
    @Override
    public void onDestroyView() {
        // Views are unbound before the superclass call. Unregistering here stops the
        // onEventMainThread handlers from receiving events once the view is gone.
        unbinder.unbind();
        super.onDestroyView();
        EventBusManager.global().unregister(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down: loads the first page, which replaces the list on success.
        getLifeList(mLastFilterType, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up: loads the next page, which is appended after the current rows.
        getLifeList(mLastFilterType, false);
    }

    @OnClick(R.id.filter_result_tv)
    void filter() {
        showFilterDialog();
    }

    /**
     * Reloads the first page when called from outside the fragment. A PULL_FROM_END current mode
     * is switched back to PULL_FROM_START, then the list jumps to the top before the request is
     * sent.
     */
    public void manualRefresh() {
        Log.d(tag, "manualRefresh() 点击发现按钮触发的刷新事件。");
        if (mRecyclerView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            mRecyclerView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        mRecyclerView.scrollToPosition(0);
        getLifeList(mLastFilterType, true);
        KartorStatsCommonAgent.onEvent(mActivity, "1500001007");
    }

    /**
     * Position mapping from the life_filter array: 0 to type 0, 1 to 20, 2 to 1, 3 to 2, 4 to 3;
     * position 5 opens a web page and keeps the filter. Picking the filter already in use only
     * records the statistics event. Any other type sets mLastFilterType, shows the blocking dialog
     * and reloads through loadDataFromCache.
     */
    private void showFilterDialog() {
        KartorHoneyStatistics.receiveTask(18);

        KartorStatsCommonAgent.onEvent(mActivity, "1500001003");
        // Built on the first call only; later calls just show it again.
        if (dialog == null) {
            dialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> dialogContent = new ArrayList<>();
            // Dialog rows follow the order of the life_filter string array, and the position
            // switch below depends on that order.
            String[] filters = getResources().getStringArray(R.array.life_filter);
            for (int i = 0; i < filters.length; i++) {
                dialogContent.add(new ActionDialogAdapter.FontColor(filters[i]));
            }
            dialog.addDialogContent(dialogContent);

            dialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    switch (position) {
                        case 0://全部
                            KartorStatsCommonAgent.onEvent(mActivity, "1500003001", "1");
                            if (mLastFilterType != 0) {
                                Log.d(tag, "showFilterDialog() 通过筛选对话框，即将获取【全部】类型数据");
                                mLastFilterType = 0;
                                mBlockDialog.show();
                                // mLastFilterType is set before the reload because
                                // loadDataFromCache and getLifeList both read it.
                                loadDataFromCache();
                            }
                            break;
                        case 1://活动
                            KartorStatsCommonAgent.onEvent(mActivity, "1500003001", "5");
                            if (mLastFilterType != 20) {
                                Log.d(tag, "showFilterDialog() 通过筛选对话框，即将获取【活动】类型数据");
                                mLastFilterType = 20;
                                mBlockDialog.show();
                                loadDataFromCache();
                            }
                            break;

                        case 2://热门话题
                            KartorStatsCommonAgent.onEvent(mActivity, "1500003001", "3");
                            if (mLastFilterType != 1) {
                                Log.d(tag, "showFilterDialog() 通过筛选对话框，即将获取【热门话题】类型数据");
                                mLastFilterType = 1;
                                mBlockDialog.show();
                                loadDataFromCache();
                            }
                            break;
                        case 3://最新话题
                            KartorHoneyStatistics.receiveTask(19);
                            KartorStatsCommonAgent.onEvent(mActivity, "1500003001", "2");
                            if (mLastFilterType != 2) {
                                Log.d(tag, "showFilterDialog() 通过筛选对话框，即将获取【最新话题】类型数据");
                                mLastFilterType = 2;
                                mBlockDialog.show();
                                loadDataFromCache();
                            }
                            break;
                        case 4://附近话题
                            KartorStatsCommonAgent.onEvent(mActivity, "1500003001", "4");
                            if (mLastFilterType != 3) {
                                Log.d(tag, "showFilterDialog() 通过筛选对话框，即将获取【附近话题】类型数据");
                                mLastFilterType = 3;
                                mBlockDialog.show();
                                loadDataFromCache();
                            }
                            break;
                        case 5://更多话题
                            Log.d(tag, "showFilterDialog() 通过筛选对话框，即将跳转【更多话题】页面");
                            KartorStatsCommonAgent.onEvent(mActivity, "1500003001", "6");
                            // Leaves the filter and the list as they are.
                            KartorDataUtils.openUrl(mActivity, WebViewUrl.getTopicMoreUrl(),
                                    "jump_mode_normal");
                            break;
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * Opens the same dialog as tapping the filter row.
     */
    public void onEventMainThread(LifeFilterEvent event) {
        if (event != null) {
            showFilterDialog();
        }
    }

    /**
     * Works like pull-down but also jumps to the top; unlike manualRefresh, it keeps the current
     * mode and sends no statistics event.
     */
    public void onEventMainThread(OnClickRefreshViewEvent event) {
        if (event != null) {
            mRecyclerView.scrollToPosition(0);
            getLifeList(mLastFilterType, true);
        }
    }

    /**
     * Requests one page for a filter type. isFirst true asks for the first page, which on success
     * replaces the whole list; false asks for the next page, which is appended. The filter is
     * saved as the last one used, and the parameter the server returned last time for this filter
     * is sent back. Every callback dismisses the blocking dialog and ends the pull animation
     * before handling the result.
     */
    private void getLifeList(int filter, boolean isFirst) {
        SharedPreferencesUtils.saveLifeLastFilterType(filter);
        String param = SharedPreferencesUtils.getLifeLastRequestParam(filter);
        Log.d(tag, "getLifeList() type(" + filter + "), isRefresh("+isFirst+"), param(" + param + ")");

        DiscoveryWebService.getInstance().getLifeList(
                true, filter, param, isFirst,
                new MyAppServerGetTaskCallback<GetLifeListTask.QueryParams, GetLifeListTask.ResJO>() {

                    @Override
                    public void onSuccess(GetLifeListTask.QueryParams queryParams,
                                          Void aVoid, GetLifeListTask.ResJO resJO) {
                        if (mBlockDialog.isShowing()) {
                            mBlockDialog.dismiss();
                        }
                        onViewRefreshComplete();

                        GetLifeListTask.ResJO.ResultItem result = resJO.result;
                        // A response whose isSuccess is false, or that has no result, goes to the
                        // else branch. Only a first-page request then shows the fail state; a
                        // failed next page leaves the list untouched.
                        if (resJO.isSuccess() && result != null) {
                            mTipModule.showSuccessState();

                            // Re-enables the scroll-triggered auto-load.
                            isSuccess = true;
                            List<FindCache> caches = new ArrayList<>();

                            // First page: the list, the filter row position and the cache page
                            // counter start over. This filter's cached rows for the user and
                            // version are deleted before the new rows collected below are
                            // inserted.
                            if (isFirst) {
                                SharedPreferencesUtils.saveLifeLastRefreshTime(result.freshtime);
                                mLifeData.clear();
                                mLifeData.add(new SearchEntity());
                                mStickyFilterIndex = 1;
                                mCachePageIndex = 0;
                                DbHelperFindCache.deleteFindCaches(getUserId(), mAppVersion,
                                        1, String.valueOf(filter));
                                // The update prompt is shown only for filter 0. Entries 0 to
                                // lastIndex of lifelist count as new, and a negative value means
                                // none; example: lastIndex 4 shows a count of 5.
                                if (filter == 0){
                                    if (result.lastIndex >= 0 ){
                                        String str = String.format(getString(R.string.update_num_tip),
                                                result.lastIndex + 1);
                                        mRefreshPromptTxt.setText(str);
                                    } else {
                                        mRefreshPromptTxt.setText(getString(R.string.no_update));
                                    }
                                    AnimationUtils.showDownloadPrompt(mRefreshPromptTxt);
                                }
                            }

                            // Size after any reset; it is compared at the end to decide whether
                            // the adapter needs notifying.
                            int originalSize = mLifeData.size();
                            // Stored per filter and sent with the next request for this filter.
                            SharedPreferencesUtils.saveLifeLastRequestParam(result.param, filter);
                            if (isFirst && result.banners != null && !result.banners.isEmpty()) {
                                BannerEntity bannerEntity = new BannerEntity();
                                bannerEntity.banners = result.banners;
                                mLifeData.add(bannerEntity);
                                mStickyFilterIndex++;
                                // Cache rows are collected only for the first three pages; see
                                // mCachePageIndex.
                                if (mCachePageIndex < 3) {
                                    FindCache item = new FindCache();
                                    item.appVersion = mAppVersion;
                                    item.category = 1;
                                    item.filter = String.valueOf(filter);
                                    item.type = "banner";
                                    item.dataStr = MyJsonUtils.beanToJson(bannerEntity);

                                    caches.add(item);
                                }
                            }

                            RecommendEntity recommendEntity = new RecommendEntity();
                            // The recommend row is added only when exactly two recommends arrive.
                            if (isFirst && result.recommends != null && result.recommends.size() == 2) {
                                recommendEntity.recommends = result.recommends;
                                mLifeData.add(recommendEntity);
                                mStickyFilterIndex++;
                            }
                            if (isFirst && !TextUtils.isEmpty(result.sign_url)) {
                                // isEmpty is read before signUrl is set, so whether the entity is
                                // appended here depends only on its state after the recommends
                                // step. A sign url without recommends still produces a recommend
                                // row.
                                boolean isEmpty = recommendEntity.isEmpty();
                                recommendEntity.signUrl = result.sign_url;
                                if (isEmpty) {
                                    mLifeData.add(recommendEntity);
                                    mStickyFilterIndex++;
                                }
                            }
                            // Cached only on a first page, because the header rows are built only
                            // then.
                            if (isFirst && mCachePageIndex < 3 && !recommendEntity.isEmpty()) {
                                FindCache item = new FindCache();
                                item.appVersion = mAppVersion;
                                item.category = 1;
                                item.filter = String.valueOf(filter);
                                item.type = "recommend";
                                item.dataStr = MyJsonUtils.beanToJson(recommendEntity);

                                caches.add(item);
                            }
                            Log.i(tag, "getLifeList#onSuccess() StickyFilterIndex=" + mStickyFilterIndex
                                    + "; mCachePageIndex=" + mCachePageIndex);
                            // Appended at index mStickyFilterIndex, because the search, banner and
                            // recommend rows are exactly the rows before it.
                            if (isFirst) {
                                String filterStr = getFilterString(filter);
                                mFilterTv.setText(filterStr);
                                FilterEntity filterEntity = new FilterEntity();
                                filterEntity.setFilter(filterStr);
                                mLifeData.add(filterEntity);
                            }
                            if (result.lifelist != null && !result.lifelist.isEmpty()) {
                                // Items arrived, so pull-up is restored if an earlier empty first
                                // page had limited the mode to PULL_FROM_START.
                                if (mRecyclerView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                    mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                // Topics whose subid is in this set are skipped: they are neither
                                // shown nor cached.
                                HashSet<String> shieldedTopics = SharedPreferencesUtils.getShieldedTopics(mActivity);
                                // Counts every entry of lifelist, shielded ones included, so that
                                // it can be compared with lastIndex.
                                int itemIndex = -1;
                                int shieldedNewCount = 0;
                                for (GetLifeListTask.ResJO.LifeList item : result.lifelist) {
                                    itemIndex++;
                                    FindCache findCache = new FindCache();
                                    findCache.appVersion = mAppVersion;
                                    findCache.category = 1;
                                    findCache.filter = String.valueOf(filter);
                                    if (item.subject != null) {
                                        // A skipped entry within the new range raises
                                        // shieldedNewCount, which moves the marker row up by that
                                        // many places.
                                        if (shieldedTopics != null && !shieldedTopics.isEmpty() &&
                                                shieldedTopics.contains(item.subject.subid)) {
                                            if (itemIndex <= result.lastIndex) {
                                                shieldedNewCount++;
                                            }
                                            continue;
                                        }
                                        // A topic is used whenever subject is set; activity is
                                        // checked only when subject is null.
                                        mLifeData.add(item.subject);
                                        findCache.type = "topic";
                                        findCache.dataStr = MyJsonUtils.beanToJson(item.subject);
                                        findCache.dataId = item.subject.subid;
                                        findCache.browseNumber = item.subject.vnum;
                                        findCache.praisedNumber = item.subject.znum;
                                        findCache.commentNumber = item.subject.rnum;
                                    } else if (item.activity != null) {
                                        mLifeData.add(item.activity);
                                        findCache.type = "activity";
                                        findCache.dataStr = MyJsonUtils.beanToJson(item.activity);
                                        findCache.dataId = String.valueOf(item.activity.actid);
                                        findCache.browseNumber = item.activity.vnum;
                                        findCache.praisedNumber = item.activity.znum;
                                        findCache.commentNumber = item.activity.rnum;
                                    }
                                    if (mCachePageIndex < 3) {
                                        caches.add(findCache);
                                    }
                                }
                                if (isFirst && result.lastIndex >= 0) {
                                    // Places the RefreshEntity marker just after the last new,
                                    // unshielded item, on the first page only. Example: search 0,
                                    // banner 1, filter 2 gives mStickyFilterIndex 2, so items
                                    // start at 3. With lastIndex 4 and nothing shielded, the five
                                    // new items fill 3 to 7 and the marker goes to 2+4+2-0=8. With
                                    // one new item shielded, they fill 3 to 6 and it goes to 7.
                                    mLifeData.add(mStickyFilterIndex + result.lastIndex + INDEX - shieldedNewCount,
                                            new RefreshEntity());
                                }
                            } else if (mRecyclerView != null && isFirst) {
                                // Empty first page: pull-up is turned off, and an EmptyEntity row
                                // is appended whose height fills the rest of the list.
                                mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                int otherItemHeight = 0;
                                // Sums the dimension resources of the header rows now in the list;
                                // the compound assignment truncates the float sum to int after
                                // each addition.
                                for (Object object : mLifeData) {
                                    if (object instanceof SearchEntity) {
                                        otherItemHeight += getResources().
                                                getDimension(R.dimen.search_bar_height);
                                    } else if (object instanceof BannerEntity) {
                                        otherItemHeight += getResources().
                                                getDimension(R.dimen.life_banner_height);
                                    } else if (object instanceof RecommendEntity) {
                                        otherItemHeight += getResources().
                                                getDimension(R.dimen.life_recommend_height);
                                    } else if (object instanceof FilterEntity) {
                                        otherItemHeight += getResources().
                                                getDimension(R.dimen.life_filter_height);
                                    }
                                }
                                // Example: a measured list height of 1600 with header rows summing
                                // to 600 gives an empty row 1000 high.
                                int minHeight = mRecyclerView.getMeasuredHeight() - otherItemHeight;
                                mAdapter.setEmptyViewHeight(minHeight);
                                mLifeData.add(new EmptyEntity());
                            }
                            Log.i(tag, "getLifeList#onSuccess() originalSize="
                                    + originalSize + "; size=" + mLifeData.size());
                            // Notifies only when rows were added, so a next page whose entries
                            // were all shielded leaves the adapter untouched.
                            if (mLifeData.size() > originalSize) {
                                mAdapter.notifyDataSetChanged();
                                if (isFirst) {
                                    // Row 1 at the top keeps the search row above it, as in
                                    // loadDataFromCache.
                                    mRecyclerView.scrollToPosition(1);
                                }
                            }
                            // Writes the collected rows while within the first three pages, then
                            // advances the page count even when nothing was written.
                            if (mCachePageIndex < 3) {
                                DbHelperFindCache.insertFindCache(getUserId(), mAppVersion, caches);
                            }
                            mCachePageIndex++;
                        } else {
                            if (isFirst) {
                                mTipModule.showFailState("error_1");
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetLifeListTask.QueryParams queryParams,
                                          Void aVoid, GetLifeListTask.ResJO resJO) {
                        if (mBlockDialog.isShowing()) {
                            mBlockDialog.dismiss();
                        }
                        onViewRefreshComplete();

                        // Without cached rows nothing is on screen, so a failed first page shows
                        // the fail state; with a cache, the old rows stay. A failed next page only
                        // ends the pull animation and leaves isSuccess as it was.
                        if (isFirst && !mHasCacheData) {
                            mTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (mBlockDialog.isShowing()) {
                            mBlockDialog.dismiss();
                        }
                        onViewRefreshComplete();

                        if (isFirst && !mHasCacheData) {
                            // error_2 marks the thrown-error path, and error_1 marks a failure
                            // response or an unsuccessful result.
                            mTipModule.showFailState("error_2");
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }


    /**
     * Called on every response; the null check covers a response that arrives after ButterKnife
     * has unbound the views.
     */
    private void onViewRefreshComplete() {
        if (mRecyclerView != null && mRecyclerView.isRefreshing()) {
            mRecyclerView.onRefreshComplete();
        }
    }

    /**
     * Label for the filter row and the sticky header; type 0 and any unknown type give an empty
     * string.
     */
    private String getFilterString(int filter) {
        String filterStr = "";
        switch (filter) {
            case 20:
                filterStr = getString(R.string.filter_activity);
                break;
            case 1:
                filterStr = getString(R.string.filter_hot_topic);
                break;
            case 2:
                filterStr = getString(R.string.filter_latest_topic);
                break;
            case 3:
                filterStr = getString(R.string.filter_near_topic);
                break;
        }

        return filterStr;
    }

    //局部更新
    public void onEventMainThread(TopicInfoEvent event) {
        if (event == null) return;
        switch (event.getType()) {
            case 1:
                Log.d(tag, "[执行 update 操作]");
                updateItem(event);

                break;
            case 2:
            case 4:
                Log.d(tag, "[执行 delete 操作]  注：目前只有用户自己发表的话题有delete操作");
                deleteItem(event);

                break;
            case 3:
                Log.d(tag, "[执行 add 操作] 注：目前只有用户发表的话题有add操作");
                addItem(event);
                break;
        }

    }

    /**
     * Inserts a topic just below the filter row unless the activity filter (20) is active.
     * Example: with mStickyFilterIndex 2, the topic lands at 3, above the first loaded item. On an
     * empty list it becomes the only row and the success state is shown. In either case it is
     * cached as a localTopic for the current filter.
     */
    private void addItem(TopicInfoEvent event) {
        if (event.getTopicInfo() != null && mLastFilterType != 20) {
            Log.d(tag, "[处理新增本地发表话题事件]");
            TopicResJo topic = event.getTopicInfo();
            if (!mLifeData.isEmpty()) {
                mLifeData.add(mStickyFilterIndex + 1, topic);
                mAdapter.notifyItemInserted(mStickyFilterIndex + 1);
                Log.d(tag, ":本地发表话题插入List位置：" + (mStickyFilterIndex + 1));
            } else {
                mLifeData.add(topic);
                mAdapter.notifyDataSetChanged();
                mTipModule.showSuccessState();
            }
            List<FindCache> caches = new ArrayList<>();
            caches.add(createFindCache(topic));
            DbHelperFindCache.insertFindCache(getUserId(), mAppVersion, caches);
        }
    }

    /**
     * Removes only the first topic row whose subid matches the event id, notifies that position
     * and deletes the cached rows for that id; nothing changes when no row matches.
     */
    private void deleteItem(TopicInfoEvent event) {
        for (int i = 0; i < mLifeData.size(); i++) {
            if (TopicResJo.class.isInstance(mLifeData.get(i)) &&
                    ((TopicResJo) mLifeData.get(i)).subid.equals(event.getId())) {
                mLifeData.remove(i);
                mAdapter.notifyItemRemoved(i);
                DbHelperFindCache.deleteLifeCaches(getUserId(), mAppVersion, event.getId());
                break;
            }
        }
    }

    /**
     * Copies counts and praise state from the event onto the matching row, keeping any field the
     * event leaves null, then refreshes that row and its cache entry. currentAct 8 targets
     * activities by actid and stops at the first match, and 1 does nothing. Any other value
     * targets topics by subid and updates every matching row.
     */
    private void updateItem(TopicInfoEvent event) {
        int current_act = event.getCurrentAct();
        switch (current_act) {
            case 1:
                break;
            case 8:
                for (int i = 0; i < mLifeData.size(); i++) {
                    Object item = mLifeData.get(i);
                    if (item instanceof ActivityResJo) {
                        ActivityResJo jo = (ActivityResJo) item;
                        if (String.valueOf(jo.actid).equals(event.getId())) {
                            jo.vnum = event.getSeeNum() != null ? event.getSeeNum() : jo.vnum;
                            jo.znum = event.getPraiseNum() != null ? event.getPraiseNum() : jo.znum;
                            jo.iszan = event.getPraise() != null ? event.getPraise() : jo.iszan;
                            jo.rnum = event.getCommentNum() != null ? event.getCommentNum() : jo.rnum;
                            Log.d(tag, "[活动] from：活动详情页面数据更新。vnum=" + jo.vnum
                                    + "; znum=" + jo.znum + "; iszan=" + jo.iszan + "; rnum=" + jo.rnum);

                            mAdapter.notifyItemChanged(i);
                            FindCache findCache = createFindCache(jo);
                            DbHelperFindCache.updateLifeCaches(getUserId(), mAppVersion, String.valueOf(jo.actid), findCache);
                            break;
                        }
                    }
                }
                break;
            default:
                for (int i = 0; i < mLifeData.size(); i++) {
                    if (TopicResJo.class.isInstance(mLifeData.get(i)) &&
                            ((TopicResJo) mLifeData.get(i)).subid.equals(event.getId())) {
                        TopicResJo jo = ((TopicResJo) mLifeData.get(i));
                        jo.vnum = event.getSeeNum() != null ? event.getSeeNum() : jo.vnum;
                        jo.znum = event.getPraiseNum() != null ? event.getPraiseNum() : jo.znum;
                        jo.iszan = event.getPraise() != null ? event.getPraise() : jo.iszan;
                        jo.rnum = event.getCommentNum() != null ? event.getCommentNum() : jo.rnum;

                        mAdapter.notifyItemChanged(i);
                        FindCache findCache = createFindCache(jo);
                        DbHelperFindCache.updateLifeCaches(getUserId(), mAppVersion, jo.subid, findCache);
                    }
                }
                break;
        }
    }

    @NonNull
    private FindCache createFindCache(TopicResJo topic) {
        FindCache findCache = new FindCache();
        findCache.appVersion = mAppVersion;
        findCache.category = 1;
        findCache.filter = String.valueOf(mLastFilterType);
        findCache.dataStr = MyJsonUtils.beanToJson(topic);
        findCache.type = "localTopic";
        findCache.dataId = topic.subid;
        findCache.browseNumber = topic.vnum;
        findCache.praisedNumber = topic.znum;
        findCache.commentNumber = topic.rnum;
        findCache.praiseState = topic.iszan;
        return findCache;
    }
    @NonNull
    private FindCache createFindCache(ActivityResJo activity) {
        FindCache findCache = new FindCache();
        findCache.appVersion = mAppVersion;
        findCache.category = 1;
        findCache.filter = String.valueOf(mLastFilterType);
        findCache.dataStr = MyJsonUtils.beanToJson(activity);
        findCache.type = "activity";
        findCache.dataId = String.valueOf(activity.actid);
        findCache.browseNumber = activity.vnum;
        findCache.praisedNumber = activity.znum;
        findCache.commentNumber = activity.rnum;
        findCache.praiseState = activity.iszan;
        return findCache;
    }
    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1500001"};
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a timed statistics event; onStop ends it with the id for the current filter.
        KartorStatsCommonAgent.onStartTimeEvent("2203");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The filter at stop time decides the reported id; getTypeId gives null for an unknown
        // type, and the end call is then skipped.
        String id = getTypeId();
        if (!TextUtils.isEmpty(id)) {
            KartorStatsCommonAgent.onEndTimeEvent(mActivity, false, "2203", new String[]{id});
        }
    }

    /**
     * Maps filter types to statistics ids: 0 to 1, 2 to 2, 1 to 3, 3 to 4 and 20 to 5; any other
     * type gives null.
     */
    private String getTypeId() {
        String id = null;
        switch (mLastFilterType) {
            case 0:
                id="1";
                break;
            case 2:
                id="2";
                break;
            case 1:
                id="3";
                break;
            case 3:
                id="4";
                break;
            case 20:
                id="5";
                break;
        }
        return id;
    }

}
