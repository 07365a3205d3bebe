/*
 * Shows paged topic search results for the term and tag read from the launching Intent, fetching
 * them through DiscoveryWebService into a pull-to-refresh list backed by TopicsListAdapter.
 * loadTopicList serves the first load, the ViewTipModule retry, pull-down refresh and pull-up
 * load-more. mCurrentPage and requestParams carry paging state from one response to the next
 * request. While the activity lives between onCreate and onDestroy it listens on the global event
 * bus, removing or updating rows for topics changed on other screens.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetTopicsListTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class TopicSearchResultActivity extends BaseActivity {

    @InjectView(R.id.topics_list_view)
    PullToRefreshRecyclerView mPullRecyclerView;

    @InjectView(R.id.main_layout)
    RelativeLayout mMaiLayout;

    @InjectView(R.id.search_text)
    TextView mSearchText;

    /**
     * Defaults to 0 and keeps the last stored location when a later lookup returns null.
     */
    protected double mDeviceLat = 0;
    protected double mDeviceLng = 0;

    private ViewTipModule mViewTipModule;

    private String mSearchContent;
    /**
     * Count of pages loaded so far; a load-more asks for mCurrentPage + 1.
     */
    private int mCurrentPage = 0;

    private TopicsListAdapter mAdapter;
    /**
     * Token returned by the server with each page and sent back with the next request; it is
     * cleared whenever page 0 is requested.
     */
    private String requestParams;
    private String mSearchTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.topic_search_result_activity);

        ButterKnife.bind(this);

        // Intent data is read first because initView shows mSearchContent and starts the first
        // request with it.
        getIntentData();
        initView();
        EventBusManager.global().register(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();

        mSearchContent = IntentExtra.getSearchContent(intent);
        mSearchTag = IntentExtra.getSearchTag(intent);
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setHeaderTitle("搜索结果");

        mSearchText.setText(mSearchContent);

        initRecycler();
        loadTopicList(true, true);

        // A retry from the tip view reloads from the first page and uses the full-screen states.
        mViewTipModule = new ViewTipModule(mActivity, mMaiLayout, mPullRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadTopicList(true, true);
            }
        });
    }

    private void initRecycler() {
        // BOTH enables pull-down to refresh and pull-up to load more.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The 1 passed here is matched in onEventMainThread, which skips update events whose
        // current act is 1.
        mAdapter = new TopicsListAdapter((BaseActivity) mActivity, 1);
        mPullRecyclerView.setAdapter(mAdapter);

        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page 0 and replaces the list; pull-up asks for the next
                // page and appends it.
                loadTopicList(false, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadTopicList(false, false);
            }
        });
    }

    @OnClick(R.id.header_left_text_button)
    void setCleanClick() {
        finish();
    }

    private void loadTopicList(final boolean isNeedLoadModule, final boolean isAllNotify) {
        // The last saved location is read on every load and handed to the adapter along with the
        // results.
        final KartorMapLatLng devicePoint = SharedPreferencesUtils.getLastLoc(mActivity);
        if (devicePoint != null) {
            mDeviceLat = devicePoint.lat;
            mDeviceLng = devicePoint.lng;
        }

        // A full reload always starts from 0. Example: after two successful pages mCurrentPage is
        // 2, so pull-up sends page 3 while pull-down sends page 1.
        final int page = isAllNotify ? 0 : mCurrentPage;

        if (page == 0) {
            requestParams = null;
        }

        DiscoveryWebService
                .getInstance()
                .getTopicsList(
                        true,
                        mSearchTag,
                        mDeviceLat,
                        mDeviceLng,
                        mSearchContent,
                        requestParams,
                        page + 1,
                        12,
                        new MyAppServerGetTaskCallback<GetTopicsListTask.QueryParams, GetTopicsListTask.ResJO>() {

                            @Override
                            public void onSuccess(GetTopicsListTask.QueryParams queryParams,
                                    Void aVoid, GetTopicsListTask.ResJO resJO) {
                                // First loads and retries switch the full-screen tip state; pull
                                // gestures only stop the refresh indicator.
                                if (isNeedLoadModule) {
                                    mViewTipModule.showSuccessState();
                                } else if (mPullRecyclerView != null && mPullRecyclerView.isRefreshing()) {
                                    mPullRecyclerView.onRefreshComplete();
                                }

                                // Only a non-empty page advances mCurrentPage and stores the new
                                // token. After an empty page both stay unchanged, so the next
                                // pull-up asks for the same page again.
                                if (resJO.result != null && resJO.result.items != null && resJO.result.items.size() > 0) {

                                    mCurrentPage = page + 1;
                                    requestParams = resJO.result.parm;

                                    mAdapter.setData(resJO.result.items, devicePoint, isAllNotify);
                                } else {
                                    // The no-data view appears only when the list holds nothing,
                                    // so an empty later page keeps the rows already shown.
                                    if (mAdapter.getItemCount() == 0) {
                                        mViewTipModule.showNoDataStateWithImgAndText(R.drawable.search_no_data_image, getString(R.string.search_no_data));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(GetTopicsListTask.QueryParams queryParams,
                                    Void aVoid, GetTopicsListTask.ResJO resJO) {
                                failureProcess(isNeedLoadModule);
                            }

                            @Override
                            public void onError(Throwable error) {
                                failureProcess(isNeedLoadModule);
                            }
                        }
                );
    }

    /**
     * Failures leave the paging state untouched. They show the fail state for a first load or
     * retry, and otherwise only end the refresh animation.
     */
    private void failureProcess(boolean isNeedLoadModule) {
        if (isNeedLoadModule) {
            mViewTipModule.showFailState();
        } else if (mPullRecyclerView != null && mPullRecyclerView.isRefreshing()) {
            mPullRecyclerView.onRefreshComplete();
        }
    }

    /**
     * Type 2 removes the topic by id. Type 1 refreshes its praise flag and counts unless the
     * event's current act is 1, the value this screen gives its adapter.
     */
    public void onEventMainThread(TopicInfoEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 2:
                    mAdapter.daleteData(event.getId());
                    break;
                case 1:
                    if (event.getCurrentAct() != 1) {
                        mAdapter.updateData(event.getId(), event.getPraise(), event.getPraiseNum(), event.getCommentNum());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this destroyed activity.
        EventBusManager.global().unregister(this);
    }
}
