/*
 * Shows the user's group chat, system and public-account message cards in a list and keeps it in
 * step with database changes and a periodic team-status poll. A UpdateCardsListDataTask builds the
 * card data from the database on a shared single-thread executor. The result is handed to
 * UpdateCardsListRunnable and applied on the main thread through mMainHandler. While a build is
 * running, new refresh requests only set mIsCardsListNeedUpdate, so a burst of changes collapses
 * into one follow-up build. Views are bound in onCreateView, the event subscriber is registered
 * and the first build started in onActivityCreated, and onDestroyView undoes these; the poll runs
 * between onStart and onStop.
 */
package cn.obnotra.iov.app.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.data.database.DbHelperCircleTeam;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.data.database.DbHelperNotifySummary;
import cn.obnotra.iov.app.home.card.CardsAdapter;
import cn.obnotra.iov.app.home.card.CardsController;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.team.util.TeamStatusCallback;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.manager.TimerTaskManager;
import cn.obnotra.iov.app.service.UpdateGroupInfoService;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.HomeCardsUnreadRefreshEvent;
import cn.obnotra.iov.app.sys.eventbus.subscribers.HomeCardsSubscriber;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.AsyncProcessListener;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.bean.PublicConfigureInfo;
import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 群组消息列表界面
 *
 */
public class MessageFragment extends BaseFragment
        implements HomeCardsSubscriber.EventsListener {

    private final static String TAG = MessageFragment.class.getSimpleName();

    /**
     * Main-looper handler used to move card data and team-status results from background threads
     * onto the UI thread; onDestroyView removes all its pending callbacks.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Unbinder unbinder;

    @BindView(R.id.header_layout)
    CommonHeaderView mHeaderView;
    @BindView(R.id.message_list_lv)
    RecyclerView mHomeListLv;

    private ViewTipModule mViewTipModule;

    private HomeCardsSubscriber mCardsSubscriber;
    private BlockDialog mBlockDialog;

    private CardsAdapter mCardsListAdapter;

    /**
     * Most recent build task, kept only so cancelUpdateCardsList can cancel it.
     */
    private UpdateCardsListDataTask mUpdateCardsListDataTask;
    /**
     * One reusable runnable: each build stores its CardsData in it before posting, so a later
     * build replaces the data that an earlier, still-pending post would apply.
     */
    private final UpdateCardsListRunnable mUpdateCardsListRunnable = new UpdateCardsListRunnable();

    /**
     * Poll task; a new instance is made in each onStart and cancelled in onStop.
     */
    private TimerTask task;

    /**
     * mIsCardsListOnUpdating stays true from the start of a build until its result is applied or
     * the delayed follow-up begins; mIsCardsListNeedUpdate records that a request came in
     * meanwhile.
     */
    private boolean mIsCardsListNeedUpdate = false;
    private boolean mIsCardsListOnUpdating = false;

    /**
     * A single thread, so card builds run one after another; being static, it is shared by every
     * instance of this fragment.
     */
    private final static ExecutorService UPDATE_CARDS_LIST_EXCUTOR =
            Executors.newSingleThreadExecutor();
    /**
     * Pinned public-account configuration, read once from shared preferences by the first build
     * and reused afterwards; mStickPublicIds holds its non-empty public ids and also serves as the
     * "already loaded" marker.
     */
    private ArrayList<PublicConfigureInfo> mStickPublicConfigureInfos;
    private HashSet<String> mStickPublicIds;

    /**
     * Group ids from the last built card list, read by the poll task when it asks for team status.
     */
    private ArrayList<String> mGroupIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps a single subscriber across repeated onCreate calls on the same
        // instance.
        if (mCardsSubscriber == null) {
            mCardsSubscriber = new HomeCardsSubscriber(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.home_message_fragment, container, false);

        // Binds the @BindView fields; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        mHeaderView.setHeaderRightTitle(getString(R.string.address_list));
        // Tapping the header's right title logs a stats event and opens the friend list.
        mHeaderView.findViewById(R.id.header_right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KartorStatsCommonAgent.onEvent(mActivity, "1900001002");
                ActivityNavUser.getInstance().startFriendList(mActivity, ((BaseActivity) mActivity).getPageInfo());
            }
        });

        mBlockDialog = new BlockDialog(mActivity);
        mHomeListLv.setHasFixedSize(true);
        mHomeListLv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        // The tip module switches between the list and a default image, driven by the adapter
        // observer set up in initCardsListView.
        mViewTipModule = new ViewTipModule(mActivity, (ViewGroup) rootView.findViewById(R.id.message_main_layout), mHomeListLv, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBusManager.global().register(mCardsSubscriber);
        initCardsListView();
        updateCardsList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polls at once and then every 10000 ms (10 s).
        task = new GetGroupTeamStatusTask();
        TimerTaskManager.getInstance().schedule(task, 0, 10000);
    }

    @Override
    public void onStop() {
        super.onStop();
        task.cancel();
    }


    private class GetGroupTeamStatusTask extends TimerTask {

        @Override
        public void run() {
            // No request is sent until a build has produced at least one group id. The callback
            // ignores the returned teams and only posts a full card refresh to the main thread.
            if (mGroupIds != null && !mGroupIds.isEmpty()) {
                TeamUtils.getGroupTeamStatus(mActivity, null, mGroupIds, new TeamStatusCallback() {
                    @Override
                    public void teamStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> teams) {
                        mMainHandler.post(mTeamUpdateCardsListRunnable);
                    }
                });
            }
        }
    }

    /**
     * Drops the dialog and tip module; the list reference is cleared here, after onDestroyView has
     * already unbound the views.
     */
    @Override
    public void onDestroy() {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
            mBlockDialog = null;
        }

        mViewTipModule = null;
        mHomeListLv = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unregistering and cancelling, so no queued refresh reaches the views
        // after they are unbound.
        mMainHandler.removeCallbacksAndMessages(null);
        EventBusManager.global().unregister(mCardsSubscriber);
        cancelUpdateCardsList();
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
        }
        unbinder.unbind();
    }

    private void initCardsListView() {
        // The adapter reports long-running actions through this listener, and the block dialog is
        // shown for their duration; the null checks matter because onDestroy clears the dialog.
        mCardsListAdapter = new CardsAdapter((BaseActivity) mActivity, new AsyncProcessListener() {
            @Override
            public void onProcessStart() {
                if (mBlockDialog != null) {
                    mBlockDialog.show();
                }
            }

            @Override
            public void onProcessEnd() {
                if (mBlockDialog != null) {
                    mBlockDialog.dismiss();
                }
            }
        });
        // Only onChanged is overridden, which matches the notifyDataSetChanged call in
        // UpdateCardsListRunnable; other kinds of notification do not switch the tip state here.
        mCardsListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mCardsListAdapter.getItemCount() > 0) {
                    if (mViewTipModule != null) {
                        mViewTipModule.showSuccessState();
                    }
                } else {
                    if (mViewTipModule != null) {
                        mViewTipModule.showDefaultImage();
                    }
                }
            }
        });
        mHomeListLv.setAdapter(mCardsListAdapter);
    }

    @Override
    public void onCardsChanged() {
        updateCardsList();
    }

    /**
     * Coalesces requests: if a build is running, it only marks that another is needed and returns.
     * For example, three onCardsChanged calls during one build lead to a single extra build,
     * started 500 ms after the first result is applied.
     */
    private void updateCardsList() {
        if (mIsCardsListOnUpdating) {
            mIsCardsListNeedUpdate = true;
            return;
        }

        mIsCardsListOnUpdating = true;
        mIsCardsListNeedUpdate = false;

        mUpdateCardsListDataTask = new UpdateCardsListDataTask();
        mUpdateCardsListDataTask.executeOnExecutor(UPDATE_CARDS_LIST_EXCUTOR);
    }

    /**
     * Cancels the running build, drops every pending main-thread refresh and resets both flags, so
     * the next updateCardsList starts a build right away.
     */
    private void cancelUpdateCardsList() {
        if (mUpdateCardsListDataTask != null) {
            mUpdateCardsListDataTask.cancel(true);
        }

        mMainHandler.removeCallbacks(mUpdateCardsListRunnable);
        mMainHandler.removeCallbacks(mDelayKeepOnUpdateCardsListRunnable);
        mMainHandler.removeCallbacks(mTeamUpdateCardsListRunnable);

        mIsCardsListOnUpdating = false;
        mIsCardsListNeedUpdate = false;
    }

    /**
     * Posted 500 ms after a result when more changes came in during the build. It must clear the
     * flag first, or updateCardsList would just set the need-update flag again and return.
     */
    private final Runnable mDelayKeepOnUpdateCardsListRunnable = new Runnable() {
        @Override
        public void run() {
            //清除更新中标记后重新触发更新
            mIsCardsListOnUpdating = false;
            updateCardsList();
        }
    };

    /**
     * Refresh started by the team-status poll; it goes through updateCardsList so it merges with
     * any build already under way.
     */
    private final Runnable mTeamUpdateCardsListRunnable = new Runnable() {
        @Override
        public void run() {
            updateCardsList();
        }
    };

    private class UpdateCardsListDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Skips the build when the view is already destroyed.
            if (isViewDestroyed()) {
                return null;
            }

            // Pinned config is loaded only on the first build; entries that are null or have a
            // null or empty publicid are left out of the id set.
            if (mStickPublicIds == null) {
                mStickPublicIds = new HashSet<>();
                mStickPublicConfigureInfos = SharedPreferencesUtils.getPublicConfigureInfoList(mActivity);
                if (mStickPublicConfigureInfos != null) {
                    for (PublicConfigureInfo publicConfigureInfo : mStickPublicConfigureInfos) {
                        if (publicConfigureInfo != null && publicConfigureInfo.publicid != null && !publicConfigureInfo.publicid.isEmpty()) {
                            mStickPublicIds.add(publicConfigureInfo.publicid);
                        }
                    }
                }
            }

            // Each helper fills the same CardsData: group chat cards (given the pinned public
            // ids), notification summaries, then group-in-team information.
            final CardsData cardsData = new CardsData();
            DbHelperGroupChat.getGroupChats(cardsData, getUserId(), mStickPublicIds);//消息卡片数据
            DbHelperNotifySummary.getNotifySumarys(cardsData, getUserId());//系统，公众号消息数据
            DbHelperCircleTeam.getGroupIdInTeamList(cardsData, getUserId());
            // Snapshot of group ids for the poll task, taken from the keys of the group chat card
            // map.
            mGroupIds = new ArrayList<>(cardsData.groupIdToGroupChatCard.keySet());

            // Groups flagged as needing sync are handed to UpdateGroupInfoService; nothing is sent
            // when the set is empty.
            final Set<String> groupIdsForNeedSync = cardsData.groupIdsForNeedSync;
            if (!groupIdsForNeedSync.isEmpty()) {
                // Start the service to update the group info
                UpdateGroupInfoService.putGroupIds(getAppHelper().getContext(), getUserId(), groupIdsForNeedSync);
            }

            // Publishes both unread totals as a sticky event before the list itself is updated.
            EventBusManager.global().postSticky(new HomeCardsUnreadRefreshEvent(
                    cardsData.cardsTotalUnreadCount, cardsData.cardsTotalUnreadCountNoCar));

            //更新列表
            mUpdateCardsListRunnable.setCardsData(cardsData);
            // The list is not touched on this thread; the UI update happens when the main thread
            // runs the posted runnable.
            mMainHandler.post(mUpdateCardsListRunnable);
            Log.d(TAG, "start update cards list");
            return null;
        }
    }

    private class UpdateCardsListRunnable implements Runnable {

        private CardsData mCardsData;

        public void setCardsData(CardsData cardsData) {
            mCardsData = cardsData;
        }

        @Override
        public void run() {
            // Skips applying the data when the view is already gone.
            if (isViewDestroyed()) {
                return;
            }
            // Replaces the controller's data with the new cards and the pinned config, then
            // redraws the whole list.
            CardsController.getInstance().resetAllData(mCardsData, mStickPublicConfigureInfos);
            mCardsListAdapter.notifyDataSetChanged();
            // Requests that came in during this build get one follow-up build after 500 ms;
            // otherwise the busy flag is cleared here, ending the cycle begun in updateCardsList.
            if (mIsCardsListNeedUpdate) {
                mMainHandler.postDelayed(mDelayKeepOnUpdateCardsListRunnable, 500);
            } else {
                mIsCardsListOnUpdating = false;
            }
        }
    }

}
