/*
 * Shows a pull-to-refresh, paged list of topics fetched through DiscoveryWebService, using a
 * search condition and a title taken from the launching Intent. onCreate reads the Intent, and
 * initView then builds the list, wires the pull gestures and a retry view, and starts the first
 * load. loadTopicList carries a paging cursor in requestParams between calls, drops topics the
 * user has shielded, and hands each page to TopicListAdapter. EventBus events patch or remove rows
 * already shown, and onResume and onStop bracket a timed statistics event keyed by the page title.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.GetTopicListTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class TopicListActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields only when ButterKnife.bind runs in onCreate, so they stay
     * null before that call.
     */
    @BindView(R.id.topic_list_view)
    PullToRefreshRecyclerView mPullRecyclerView;

    @BindView(R.id.main_layout)
    RelativeLayout mMaiLayout;

    private TopicListAdapter mAdapter;
    private ViewTipModule mViewTipModule;

    /**
     * Search condition from the Intent, sent unchanged with every page request; when it is null
     * the title is left as it came.
     */
    private HashMap mCondition;
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the param value returned by
     * the last non-empty response.
     */
    private String requestParams;
    private String mTitleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the header bound before ButterKnife.bind, so that the bound
        // views exist when it looks them up.
        setContentView(R.layout.topic_list_activity);
        bindHeaderView();
        ButterKnife.bind(this);

        // The check keeps this activity from being registered with the bus a second time.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }

        Intent intent = getIntent();
        mTitleStr = IntentExtra.getTitle(intent);
        mCondition = IntentExtra.getSearchCondition(intent);
        if (null != mCondition) {
            // For condition type "6" the title is wrapped in '#' unless it both starts and ends
            // with one: "abc" becomes "#abc#", "#abc#" stays as it is, and "#abc" becomes
            // "##abc#".
            if ("6".equals(mCondition.get("type"))) {
                if (!mTitleStr.startsWith("#") || !mTitleStr.endsWith("#")) {
                    mTitleStr = "#" + mTitleStr + "#";
                }
            }
        }

        initView();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(mTitleStr);
        setPageInfoStatic();
        // BOTH enables pull-down refresh and pull-up paging; loadTopicList narrows this to
        // PULL_FROM_START once a pull-up page comes back empty.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new TopicListAdapter(mActivity, 0);
        mPullRecyclerView.setAdapter(mAdapter);

        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down reloads from the first page, and pull-up fetches the next page with
                // the stored cursor. Neither goes through the tip module, so each only ends the
                // refresh animation when done.
                loadTopicList(false, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadTopicList(false, false);
            }
        });
        loadTopicList(true, true);

        // The tip module's retry repeats the full initial load, so its loading, fail and empty
        // states are shown again.
        mViewTipModule = new ViewTipModule(mActivity, mMaiLayout, mPullRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadTopicList(true, true);
            }
        });
    }

    /**
     * isNeedLoadModule picks how completion is shown: through mViewTipModule states for the
     * initial load and retry, or by ending the pull-to-refresh animation for gestures. isAllNotify
     * is true for a fresh first page; it clears the cursor before the request and is passed to the
     * adapter with the data.
     */
    private void loadTopicList(final boolean isNeedLoadModule, final boolean isAllNotify) {
        if (isAllNotify) {
            requestParams = null;
        }
        final boolean isNetProxy = true;
        DiscoveryWebService.getInstance()
                .getTopicList(isNetProxy, mCondition, requestParams,
                        new MyAppServerGetTaskCallback<GetTopicListTask.QueryParams, GetTopicListTask.ResJO>() {
                            @Override
                            public void onSuccess(GetTopicListTask.QueryParams requestJO, Void response,
                                    GetTopicListTask.ResJO responseJO) {
                                if (isNeedLoadModule) {
                                    mViewTipModule.showSuccessState();
                                } else {
                                    if (null != mPullRecyclerView && mPullRecyclerView.isRefreshing()) {
                                        mPullRecyclerView.onRefreshComplete();
                                    }
                                }

                                // Only a non-empty page advances the cursor. An empty or missing
                                // result leaves requestParams unchanged, so a later pull-up asks
                                // for the same position again.
                                if (responseJO.result != null && responseJO.result.subjectlists != null
                                        && responseJO.result.subjectlists.size() > 0) {
                                    requestParams = responseJO.result.param;
                                    HashSet<String> shieledTopics = SharedPreferencesUtils
                                            .getShieldedTopics(mActivity);
                                    // The loop walks a copy while removing from the original list,
                                    // which avoids a ConcurrentModificationException from changing
                                    // a list during its own iteration. Example: a page [a, b, c]
                                    // with b shielded reaches the adapter as [a, c].
                                    ArrayList<TopicResJo> arrayList = new ArrayList<TopicResJo>(responseJO.result.subjectlists);
                                    for (TopicResJo topicResJo : arrayList) {
                                        if (topicResJo != null && shieledTopics != null
                                                && shieledTopics.contains(topicResJo.subid)) {
                                            responseJO.result.subjectlists.remove(topicResJo);
                                        }
                                    }
                                    mAdapter.setData(responseJO.result.subjectlists, isAllNotify);
                                    // A non-empty page that arrives after paging was narrowed
                                    // turns pull-up back on.
                                    if (mPullRecyclerView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                } else {
                                    // The empty-state view appears only when no rows are loaded at
                                    // all; an empty later page keeps the rows already shown.
                                    if (mAdapter.getItemCount() == 0) {
                                        mViewTipModule.showNoDataStateWithImgAndText(R.drawable.bg_topic,
                                                getString(R.string.topic_no_data_prompt));
                                    }
                                    // An empty page during pull-up paging disables further pull-up
                                    // and leaves only pull-down refresh.
                                    if (responseJO.result != null && !isAllNotify) {
                                        if (null != mPullRecyclerView) {
                                            mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(GetTopicListTask.QueryParams requestJO, Void response,
                                    GetTopicListTask.ResJO responseJO) {
                                // A server-reported failure and a thrown error both go through
                                // failureProcess and differ only in the label passed to the fail
                                // state.
                                failureProcess(isNeedLoadModule, "error_1");
                            }

                            @Override
                            public void onError(Throwable e) {
                                failureProcess(isNeedLoadModule, "error_2");
                            }

                            @Override
                            public boolean acceptResp() {
                                // Answers false once the activity is destroyed, which tells the
                                // callback not to accept the response.
                                return !isDestroyedCompat();
                            }
                        });
    }

    /**
     * Mirrors the success path: a tip-module load shows the fail state with str, while a gesture
     * load only stops the refresh spinner.
     */
    private void failureProcess(boolean isNeedLoadModule, String str) {
        if (isNeedLoadModule) {
            mViewTipModule.showFailState(str);
        } else {
            if (null != mPullRecyclerView && mPullRecyclerView.isRefreshing()) {
                mPullRecyclerView.onRefreshComplete();
            }
        }
    }

    /**
     * Receives TopicInfoEvent on the main thread through the registration made in onCreate. Type 1
     * updates the praise, comment and view counts of the row with that id, but is skipped when
     * getCurrentAct() is 0; types 2 and 4 remove the row with that id; other types are ignored.
     */
    public void onEventMainThread(TopicInfoEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 1:
                if (event.getCurrentAct() != 0) {
                    mAdapter.updateData(event.getId(), event.getPraise(), event.getPraiseNum(), event.getCommentNum(),
                            event.getSeeNum());
                }
                break;
            case 2:
            case 4:
                mAdapter.daleteData(event.getId());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a timed statistics event; onStop ends it only when the page title maps to a
        // value.
        KartorStatsCommonAgent.onStartTimeEvent("220301");
    }

    @Override
    protected void onStop() {
        super.onStop();
        String eventValue = getEventValue();
        if (!TextUtils.isEmpty(eventValue)) {
            KartorStatsCommonAgent.onEndTimeEvent(mActivity, false, "220301", new String[] {
                eventValue });
        }
    }

    /**
     * Maps the page-info title to "1" through "5" for five fixed titles; any other or empty title
     * gives null, and onStop then sends no end event.
     */
    private String getEventValue() {
        String title = getPageInfo().getTitle();
        if (!TextUtils.isEmpty(title)) {
            switch (title) {
                case "热门":
                    return "1";
                case "最新":
                    return "2";
                case "附近":
                    return "3";
                case "同品牌":
                    return "4";
                case "好友":
                    return "5";
            }
        }
        return null;
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns a one-element page id for the same five titles, checked against mTitleStr rather
        // than the page-info title; any other title falls back to the base class.
        if (MyTextUtils.isNotEmpty(mTitleStr)) {
            switch (mTitleStr) {
                case "热门":
                    return new String[] { "1500011" };
                case "最新":
                    return new String[] { "1500012" };
                case "附近":
                    return new String[] { "1500013" };
                case "同品牌":
                    return new String[] { "1500014" };
                case "好友":
                    return new String[] { "1500015" };
            }
        }
        return super.getStatsPageInfo();
    }
}
