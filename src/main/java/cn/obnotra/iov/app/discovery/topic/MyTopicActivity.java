/*
 * Shows the topics the user commented on in a pull-to-refresh list, and pages through them with a
 * cursor string that the server returns. The first load, both pull gestures and the tip module's
 * retry all call loadData. Its success callback then chooses among four outcomes: replace the
 * list, append to it, show the empty tip, or turn off pull-up. mRequestParams carries state
 * between requests. It is cleared for a first page and overwritten by each non-empty reply. Bus
 * events remove deleted comments by id, so the activity stays registered from onCreate until
 * onDestroy.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MyCommentDeleteEvent;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetMyCommentTopicTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

/**
 * The user's own topic activity: the topics the user commented on, each with the user's comment.
 * Pulling down reloads from the first page; pulling up appends the next page, with the paging
 * cursor the server returned last.
 */
public class MyTopicActivity extends BaseActivity {

    private PullToRefreshRecyclerView mPullRecyclerView;
    private ViewTipModule mViewTipModule;
    /**
     * The adapter is made with the activity, so an event delivered right after registration
     * already finds it. On an empty list, remove only redraws.
     */
    private final MyCommentTopicsAdapter mAdapter = new MyCommentTopicsAdapter();
    /**
     * Paging cursor. Null asks for the first page. After each non-empty page it holds
     * result.param, which the next pull-up sends back. An empty or failed reply leaves it as it
     * was, so another pull-up asks for the same page.
     */
    private String mRequestParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_topic_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.my_topic_title));
        setPageInfoStatic();
        // Registered here and unregistered in onDestroy: a row's delete posts the deleted comment.
        EventBusManager.global().register(this);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        mPullRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.my_topic_list);
        // Starts with both pulls. onSuccess narrows this to pull-from-start when a later page
        // comes back empty, and sets BOTH again when rows arrive.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down reloads page one but is not a first load, so a failure only shows a
                // toast and the current rows stay on screen.
                loadData(false, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up sends the stored cursor, and firstPage false makes the rows append.
                loadData(false, false);
            }
        });
        mViewTipModule = new ViewTipModule(mActivity, mainLayout, mPullRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                // The tip module's getData repeats the first load, so a failed retry shows the
                // fail tip again.
                loadData(true, true);
            }
        });
        // The loading tip stays until a reply swaps it for the list, the empty tip or the fail
        // tip.
        mViewTipModule.showLodingState();
        loadData(true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    /**
     * The comment a row deleted leaves the list.
     */
    public void onEventMainThread(MyCommentDeleteEvent event) {
        // Rows are matched on commentid. A null id matches nothing, but the list still redraws.
        mAdapter.remove(event.getCommentId());
    }

    /**
     * isFirstLoad reports the outcome through the full page tip states; firstPage starts again at
     * the first page and replaces the list.
     */
    private void loadData(final boolean isFirstLoad, final boolean firstPage) {
        // The cursor is cleared before the request is sent, so it stays null even if this request
        // fails.
        if (firstPage) {
            mRequestParams = null;
        }
        DiscoveryWebService.getInstance().getMyCommentTopic(true, mRequestParams,
                new MyAppServerGetTaskCallback<GetMyCommentTopicTask.QueryParams, GetMyCommentTopicTask.ResJO>() {
                    @Override
                    public void onSuccess(GetMyCommentTopicTask.QueryParams queryParams, Void aVoid,
                                          GetMyCommentTopicTask.ResJO resJO) {
                        // Every outcome stops the pull spinner first, whichever pull or load
                        // started the request.
                        mPullRecyclerView.onRefreshComplete();
                        // Only a non-empty comment list counts as data. It restores the list,
                        // pull-up and the cursor before adding rows. Example: a first load of 10
                        // replaces the list, then a pull-up of 10 appends them, giving 20.
                        if (resJO.result != null && resJO.result.commentlist != null
                                && !resJO.result.commentlist.isEmpty()) {
                            mViewTipModule.showSuccessState();
                            mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                            mRequestParams = resJO.result.param;
                            mAdapter.setData(resJO.result.commentlist, resJO.result.userinfo, firstPage);
                        } else if (firstPage) {
                            // An empty first page clears the rows. A null user info keeps the
                            // former one. Then the empty tip is shown.
                            mAdapter.setData(null, null, true);
                            mViewTipModule.showNoDataStateWithImgAndText(R.drawable.bg_topic,
                                    getString(R.string.topic_no_data_prompt));
                        } else {
                            // An empty later page means the end. Pull-up is turned off, and the
                            // rows and cursor stay as they are.
                            mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }

                    @Override
                    public void onFailure(GetMyCommentTopicTask.QueryParams queryParams, Void aVoid,
                                          GetMyCommentTopicTask.ResJO resJO) {
                        mPullRecyclerView.onRefreshComplete();
                        // Failures always show a toast. Only a first load or retry swaps the page
                        // for the fail tip, so a failed pull keeps the rows.
                        ToastUtils.showFailure(mActivity, resJO);
                        if (isFirstLoad) {
                            mViewTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mPullRecyclerView.onRefreshComplete();
                        ToastUtils.showError(mActivity);
                        if (isFirstLoad) {
                            mViewTipModule.showFailState("error_2");
                        }
                    }

                    // True while the activity is not destroyed, since the callbacks above touch
                    // its views.
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Rows are the comments in the order the server sent them. Every row is bound with the same
     * user info: the last non-null one a page carried.
     */
    private class MyCommentTopicsAdapter extends RecyclerView.Adapter<VHForMyCommentTopics> {
        private final ArrayList<GetMyCommentTopicTask.ResJO.MyCommentInfo> mList = new ArrayList<>();
        private GetMyCommentTopicTask.ResJO.UserInfoRes mMyInfo;

        void setData(ArrayList<GetMyCommentTopicTask.ResJO.MyCommentInfo> list,
                     GetMyCommentTopicTask.ResJO.UserInfoRes myInfo, boolean replace) {
            if (replace) {
                mList.clear();
            }
            // A page without user info keeps the previous one, so rows bound later still show the
            // user.
            if (myInfo != null) {
                mMyInfo = myInfo;
            }
            if (list != null) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }

        void remove(String commentId) {
            // The loop walks backwards, so removing index i does not shift rows still to check.
            // Every row with that id goes, not only the first.
            for (int i = mList.size() - 1; i >= 0; i--) {
                if (commentId != null && commentId.equals(mList.get(i).commentid)) {
                    mList.remove(i);
                }
            }
            // The whole list is redrawn, even when nothing matched.
            notifyDataSetChanged();
        }

        @Override
        public VHForMyCommentTopics onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.my_comment_topics_item, parent, false);
            return new VHForMyCommentTopics(MyTopicActivity.this, itemView);
        }

        @Override
        public void onBindViewHolder(VHForMyCommentTopics holder, int position) {
            holder.bindData(mList.get(position), mMyInfo);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
