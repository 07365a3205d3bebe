/*
 * Shows a pull-to-refresh list of a user's latest topics and activities, fetched page by page from
 * the discovery web service. getLatestData either restarts from the first page, clearing
 * mRequestParam, or continues from the cursor of the last response. It drops topics the user has
 * shielded and hands mDataList to the adapter through refreshView. Event-bus events later patch,
 * prepend or remove entries, applying each removal or insert to both mDataList and the adapter so
 * list indexes keep matching adapter positions. When mUserId equals getUserId_2(), the header
 * shows a publish action that opens photo, album or text publishing.
 */
package cn.obnotra.iov.app.user.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ApplyActivityEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;
import cn.obnotra.iov.app.webapi.task.GetLatestTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LatestNewsActivity extends BaseActivity {

    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.id_news_recycler)
    PullToRefreshRecyclerView mPullRecyclerView;
    private ViewTipModule mViewTipModule;
    private LatestNewsAdapter mAdapter;
    /**
     * Holds TopicResJo subjects and ActivityEntity items in display order; the click, delete and
     * apply handlers all index into it by adapter position, so it must stay in step with the
     * adapter.
     */
    private List<Object> mDataList = new ArrayList<>();
    private Context mContext;
    private String mUserId;
    /**
     * Paging cursor taken from result.param of the last non-empty response; null asks the service
     * for the first page.
     */
    private String mRequestParam;

    private CommonActionDialog chooseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.user_latest_news_layout);
        bindHeaderView();
        // Binding has to follow setContentView, because it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // The module's retry callback reloads from the first page, just like a pull-down.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mPullRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getLatestData(true);
            }
        });
        initRecycler();
        // Must run before the first request and the owner check below, since both read mUserId.
        getIntentData();
        getLatestData(true);
        setHeaderTitle(R.string.latest_news_title);
        setLeftTitle();
        setPageInfoStatic();
        // A null mUserId compares unequal here, so the publish label stays hidden.
        if (getUserId_2().equals(mUserId)) {
            setRightTitle(getString(R.string.latest_news_issuance));
        }
        // Registration lets the two onEventMainThread handlers receive topic and activity events
        // until onDestroy unregisters them.
        EventBusManager.global().register(this);
    }

    private void getIntentData() {
        mUserId = IntentExtra.getUserId(getIntent());
    }

    @OnClick(R.id.header_right_title)
    void publishImage() {
        KartorStatsCommonAgent.onEvent(mActivity, "1920003001");
        showUploadImageDialog();
    }

    @OnLongClick(R.id.header_right_title)
    boolean publishText() {
        KartorStatsCommonAgent.onEvent(mActivity, "040911");
        StatisticsUtils.onEvent(mActivity, "find_topic_long_press");
        // The third argument is 0 for text publishing, while the dialog passes 1 for take photo
        // and 2 for album.
        ActivityNav.discovery().startPublishTopic(mActivity, null, 0, getPageInfo());
        return true;
    }

    private void showUploadImageDialog() {
        // The dialog is built once and reused; positions 0 and 1 follow the order the two entries
        // are added below.
        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.takephoto)));
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
            chooseDialog.addDialogContent(list);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    chooseDialog.dismiss();

                    KartorStatsCommonAgent.onEvent(mActivity, "040811");
                    StatisticsUtils.onEvent(mActivity, "find_topic_publish");
                    switch (position) {
                        case 0:
                            ActivityNav.discovery().startPublishTopic(mActivity, null, 1,
                                    ((BaseActivity) mActivity).getPageInfo());
                            break;
                        case 1:
                            ActivityNav.discovery().startPublishTopic(mActivity, null, 2,
                                    ((BaseActivity) mActivity).getPageInfo());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        chooseDialog.show();
    }

    private void initRecycler() {
        mAdapter = new LatestNewsAdapter((BaseActivity) mActivity, 5, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                try {
                    // Only activity rows open an intro page; for a topic row the cast throws and
                    // the catch below swallows it.
                    ActivityEntity entity = (ActivityEntity) (mDataList.get(position));
                    ActivityNav.discovery().startActivityIntro(mContext, entity.actid, entity.acttype,
                            getPageInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mPullRecyclerView.setAdapter(mAdapter);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getLatestData(true);
                // Restores pull-up, which the success handler turns off after an empty page.
                mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getLatestData(false);
            }
        });
    }

    /**
     * With isAllNotify true the list restarts from the first page and is replaced; with false the
     * next page is appended using mRequestParam.
     */
    public void getLatestData(final boolean isAllNotify) {
        if (isAllNotify) {
            mRequestParam = null;
        }
        // The user id is sent as null when mUserId equals getUserId_2(), and as mUserId otherwise.
        DiscoveryWebService.getInstance().getLatestNews(true,
                getUserId_2().equals(mUserId) ? null : mUserId, mRequestParam,
                new MyAppServerGetTaskCallback<GetLatestTask.QueryParams, GetLatestTask.ResJO>() {
                    @Override
                    public void onSuccess(GetLatestTask.QueryParams requestValues,
                                          Void callerData,
                                          GetLatestTask.ResJO responseValue) {
                        try {
                            if (isAllNotify) {
                                // The list is cleared only once a response succeeds, so a failed
                                // reload keeps the items already shown.
                                mDataList.clear();
                            }
                            List<GetLatestTask.Dynamics> data = responseValue.result.dynamiclist;
                            if (data != null && data.size() > 0) {
                                HashSet<String> shieldTopicList =
                                        SharedPreferencesUtils.getShieldedTopics(mActivity);
                                // A shielded topic is skipped, and an entry with neither subject
                                // nor activity adds nothing; a page can therefore add fewer items
                                // than it returned.
                                for (GetLatestTask.Dynamics dynamics : data) {
                                    if (dynamics.subject != null) {
                                        if (shieldTopicList != null
                                                && shieldTopicList.contains(dynamics.subject.subid)) {
                                            continue;
                                        }
                                        mDataList.add(dynamics.subject);
                                    } else if (dynamics.activity != null) {
                                        mDataList.add(dynamics.activity);
                                    }
                                }
                                // The cursor advances only on a non-empty page; an empty page
                                // keeps the old cursor and limits the list to pull-down, e.g.
                                // after the last page.
                                mRequestParam = responseValue.result.param;
                            } else {
                                mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This call sits outside the try, so the adapter and refresh spinner are
                        // updated even when building the list threw.
                        refreshView(responseValue.result.userinfo);
                    }

                    @Override
                    public void onFailure(GetLatestTask.QueryParams requestValues,
                                          Void callerData,
                                          GetLatestTask.ResJO responseValue) {
                        // Neither failure path changes mDataList or the cursor; they only switch
                        // the tip module to its failure view.
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable t) {
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped.
                        return !isDestroyedCompat();
                    }
                });
    }

    private void refreshView(UserInfoCommonResJo userInfo) {
        // The adapter receives mDataList together with the response's userinfo.
        mAdapter.setData(mDataList, userInfo);
        mPullRecyclerView.onRefreshComplete();
        // An empty list, including one where every topic was shielded, shows the no-data view.
        if (mDataList.size() > 0) {
            mViewTipModule.showSuccessState();
        } else {
            mViewTipModule.showNoDataState();
        }
    }

    /**
     * Applies topic changes posted on the event bus to the list: type 1 updates praise and comment
     * counts, 2 and 4 delete by id, 3 prepends a new topic, and other types are ignored.
     */
    public void onEventMainThread(TopicInfoEvent event) {
        if (event != null) {
            // Types 2 and 4 both remove by id and type 3 prepends the new topic, each in both the
            // adapter and mDataList, so click positions stay aligned.
            switch (event.getType()) {
                case 1:
                    // When getCurrentAct() is 5, counts are not updated; type 1 only ever touches
                    // the adapter, since mDataList holds the same entries by position.
                    if (event.getCurrentAct() != 5) {
                        mAdapter.updateData(event.getId(), event.getPraise(), event.getPraiseNum(), event.getCommentNum());
                    }
                    break;
                case 2:
                    mAdapter.deleteTopicData(event.getId());
                    deleteTopic(event.getId());
                    break;
                case 3:
                    mAdapter.addData(event.getTopicInfo(), event.getTopicInfo().userinfo);
                    // The list scrolls to the top so the prepended topic is visible.
                    mPullRecyclerView.getRefreshableView().scrollToPosition(0);
                    mDataList.add(0, event.getTopicInfo());
                    break;
                case 4:
                    mAdapter.deleteTopicData(event.getId());
                    deleteTopic(event.getId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes the first topic with this id from mDataList, as deleteTopicData does in the adapter.
     */
    private void deleteTopic(String id) {
        for (int i = 0; i < mDataList.size(); i++) {
            // A null id removes nothing, and non-topic entries are skipped.
            if (id != null && mDataList.get(i) instanceof TopicResJo && id.equals(((TopicResJo) mDataList.get(i)).subid)) {
                mDataList.remove(i);
                return;
            }
        }
    }

    /**
     * Removes the first ActivityEntity whose actid matches the event, but only for act type 1; a
     * null event or empty list changes nothing.
     */
    public void onEventMainThread(ApplyActivityEvent event) {
        if (event != null) {
            if (mDataList != null && mDataList.size() != 0) {
                if (1 == event.getActType()) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        Object data = mDataList.get(i);
                        if (data != null && data instanceof ActivityEntity) {
                            if (event.getActivityId() == ((ActivityEntity) data).actid) {
                                // Removing from mDataList and the adapter at the same index keeps
                                // both aligned, and returning right away avoids reading indexes
                                // that have shifted.
                                mDataList.remove(i);
                                mAdapter.deleteByPosition(i);
                                return;
                            }
                        }
                    }
                }
            } else {
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event handlers from running against a destroyed activity.
        EventBusManager.global().unregister(this);
    }

    @Override
    public String[] getStatsPageInfo() {
        // The stats page id depends only on whether mUserId equals getUserId_2().
        if (getUserId_2().equals(mUserId)) {
            return new String[]{"1920003"};
        } else {
            return new String[]{"1920004"};
        }
    }
}
