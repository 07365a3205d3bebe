/*
 * Shows one activity's detail page as a pull-to-refresh list whose first three rows are the
 * activity entity, its web detail and its view, like and comment counts, followed by pages of
 * comments. onCreate reads the id and type from the intent and loads the details; each successful
 * detail load rebuilds the header rows and then requests the first page of comments, while pull-up
 * asks for the next page with the paging token kept from the last reply. New comments come from
 * the quote fragment or the event bus, may upload a quoted image first, and are published and
 * inserted under the header rows. Counts stay in step with other pages through TopicInfoEvents on
 * the global event bus, which this page joins in onCreate and leaves in onDestroy.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.adapter.ActivityDetailsAdapter;
import cn.obnotra.iov.app.discovery.activity.callback.CancelCollectTaskCallBack;
import cn.obnotra.iov.app.discovery.activity.callback.CollectTaskCallBack;
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.discovery.activity.model.DetailCountEntity;
import cn.obnotra.iov.app.discovery.activity.model.DetailWebEntity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.quote.QuoteFragment;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.share.data.ActivityShareMessage;
import cn.obnotra.iov.app.share.data.ActivityShareMessage.ActivityTypeEnum;
import cn.obnotra.iov.app.share.listener.ActivityShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ApplyActivityEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CommentActivityEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CommentAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CommentDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CommentInfoEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActivityDialogUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;
import cn.obnotra.iov.app.webapi.task.GetActivityDetailTask;
import cn.obnotra.iov.app.webapi.task.GetCommentListTask;
import cn.obnotra.iov.app.webapi.task.PublishCommentsTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.webview.data.BaseDetailData;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailsActivity extends BaseActivity implements QuoteFragment.MyCallback,
        PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.activity_info_list)
    PullToRefreshRecyclerView mRecyclerView;
    /**
     * The button's tag holds the collected flag that collection() reads: 0 from initView until
     * details arrive, then the server's collected value.
     */
    @BindView(R.id.header_right_icon)
    ImageButton mCollectionBtn;
    @BindView(R.id.iv_left_star)
    ImageView mLeftHeartIv;
    @BindView(R.id.iv_right_star)
    ImageView mRightHeartIv;
    @BindView(R.id.iv_collected)
    ImageView mCollectedIv;
    @BindView(R.id.outer_content_layout)
    RelativeLayout mOuterLayout;
    @BindView(R.id.bottom_layout)
    FrameLayout mBottomLayout;
    private ViewTipModule mTipModule;
    private ActivityShareMessage message;

    private QuoteFragment mQuoteFragment;

    private ActivityEntity mActInfo;

    /**
     * True when the loaded activity has a non-blank group id; decides whether the apply-success
     * dialog can lead to the group page.
     */
    private boolean mShowGroup = false;
    private String mGroupId;
    private String mActivityName;
    private String mActivityTime;

    /**
     * Extra keys shared by newIntent and getIntentData; both must use the same strings or the id
     * and type read back as 0.
     */
    private static final String INTENT_KEY_ACTIVITY_ID = "intent_key_activity_id";
    private static final String INTENT_KEY_ACTIVITY_TYPE = "intent_key_activity_type";
    private long mActivityId;
    private int mActivityType;
    /**
     * Paging token from the last non-empty comments reply. It is sent back to get the next page,
     * and null asks for the first page.
     */
    private String mRequestParams;
    private BaseDetailData mBaseDetailData;
    private String mActPublisherId;

    private ActivityDetailsAdapter mDetailsAdapter = null;
    /**
     * Row model for the adapter. After a detail load it holds index 0 ActivityEntity, 1
     * DetailWebEntity and 2 DetailCountEntity, then comments from index 3. Several methods depend
     * on this layout: a last item that is a DetailCountEntity means no comments are loaded.
     */
    private List<Object> mDetailsData = new ArrayList();
    /**
     * Set by pull-up and cleared by pull-down. getActivityComments reads it to choose between the
     * next page and the first page.
     */
    private boolean isLoadMore = false;

    /**
     * Builds the launch intent. The id and type land under the private keys, and the page info is
     * stored under "pageInfo".
     */
    public static Intent newIntent(final Context ctx, final long id, final int type, final PageInfo pageInfo) {
        final Intent intent = new Intent(ctx, ActivityDetailsActivity.class);
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, id);
        intent.putExtra(INTENT_KEY_ACTIVITY_TYPE, type);
        intent.putExtra("pageInfo", pageInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife binds, or the @BindView fields would find no
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_details);
        bindHeaderView();
        ButterKnife.bind(mActivity);

        // Intent data is read before the view statistics call and before initView, since both use
        // mActivityId.
        getIntentData();
        DiscoveryWebService.getInstance()
                .statisticsView(true, String.valueOf(mActivityId), "1", null);
        // Registration comes before initView starts the first request, so the events the load
        // posts back to this page (TopicInfoEvent, CommentInfoEvent) are received.
        EventBusManager.global().register(this);

        initView();
    }

    private void getIntentData() {
        final Intent intent = getIntent();
        // A missing extra gives id 0 and type 0, which are still sent to the server as they are.
        mActivityId = intent.getLongExtra(INTENT_KEY_ACTIVITY_ID, 0);
        mActivityType = intent.getIntExtra(INTENT_KEY_ACTIVITY_TYPE, 0);
        mBaseDetailData = IntentExtra.getBaseDetailData(intent);
        // Comments reply to the activity itself until a CommentInfoEvent points the reply at a
        // user.
        mReplyObjectId = String.valueOf(mActivityId);
    }


    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setRightSubIcon(R.drawable.head_share_btn);
        // Tag 0 means "not collected" until the server says otherwise, so an early tap sends a
        // collect request.
        mCollectionBtn.setTag(0);
        mCollectionBtn.setImageResource(R.drawable.collection_btn_selector);
        mBlockDialog = new BlockDialog(mActivity);
        mQuoteFragment = (QuoteFragment) getFragmentManager().findFragmentById(R.id.comment_input_fragment);
        mQuoteFragment.addMyCallback(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // BOTH allows pull-down to reload everything and pull-up to load more comments.
        // getActivityComments narrows this once no comments are left.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnRefreshListener(this);
        mDetailsAdapter = new ActivityDetailsAdapter(mActivity, mDetailsData);
        mRecyclerView.setAdapter(mDetailsAdapter);
        // A drag on the list hides the comment keyboard. Returning false leaves the event to the
        // list, so scrolling still works.
        mRecyclerView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mQuoteFragment != null) {
                        mQuoteFragment.setShowOrHideSoftInput(false);
                    }
                }
                return false;
            }
        });

        getActivityDetails(true);

        // The tip module switches between content, failure and retry views. Its retry reloads the
        // details and clears the rows first.
        mTipModule = new ViewTipModule(mActivity, mOuterLayout, mRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getActivityDetails(true);
            }
        });
    }

    /**
     * isClearData decides whether old rows are dropped before the three header rows are added, and
     * which state a failure shows. Every call in this class passes true.
     */
    private void getActivityDetails(final boolean isClearData) {
        DiscoveryWebService.getInstance()
                .getActivityDetails(true, mActivityId, mActivityType, new
                        MyAppServerGetTaskCallback<GetActivityDetailTask.QueryParams, GetActivityDetailTask.ResJO>
                                () {
                            @Override
                            public boolean acceptResp() {
                                // Replies that arrive after the page is destroyed are dropped, so
                                // no callback touches released views.
                                return !isDestroyedCompat();
                            }

                            @Override
                            public void onSuccess(GetActivityDetailTask.QueryParams queryParams, Void aVoid,
                                                  GetActivityDetailTask.ResJO resJO) {
                                ViewUtils.visible(mBottomLayout);
                                if (resJO.result != null) {
                                    mTipModule.showSuccessState();
                                    // Clearing comes before the three header rows are re-added.
                                    // Without it, each reload would stack another header block
                                    // above the old comments.
                                    if (isClearData) {
                                        mDetailsData.clear();
                                    }

                                    mActInfo = resJO.result;

                                    // Broadcasts the fresh counts to other pages. This page's own
                                    // TopicInfoEvent handler also receives it and writes the same
                                    // values back into mActInfo.
                                    EventBusManager.global().post(new TopicInfoEvent(
                                            8, 1,
                                            String.valueOf(mActInfo.actid), mActInfo.zan, mActInfo.zcount,
                                            mActInfo.ccount, mActInfo.vcount));

                                    mGroupId = resJO.result.gid;

                                    mActivityName = resJO.result.title;
                                    mActivityTime = MyDateUtils.toActivityTime(
                                            resJO.result.stime, resJO.result.etime);
                                    mActPublisherId = resJO.result.publisherid;
                                    mShowGroup = MyTextUtils.isNotBlank(mGroupId);
                                    // When the page was opened with a reply target, posting
                                    // CommentInfoEvent reaches this page's own handler, which aims
                                    // the reply at that target and opens the keyboard.
                                    if (mBaseDetailData != null && mBaseDetailData.reply_data != null
                                            && MyTextUtils.isNotEmpty(mBaseDetailData.reply_data.obj_id)) {
                                        EventBusManager.global().post(new CommentInfoEvent(mBaseDetailData
                                                .reply_data.obj_name, mBaseDetailData.reply_data.obj_id,
                                                mBaseDetailData.reply_data.obj_type));
                                    }

                                    mCollectionBtn.setTag(resJO.result.collected);
                                    // Collected 0 shows the "collect" icon; any other value shows
                                    // the "already collected" icon.
                                    mCollectionBtn.setImageResource(resJO.result.collected == 0
                                            ? R.drawable.collection_btn_selector :
                                            R.drawable.already_collection_btn_selector);

                                    // The three rows are added in this fixed order because later
                                    // code finds the counts at index 2 and inserts new comments at
                                    // index 3.
                                    ActivityEntity actInfo = resJO.result;
                                    mDetailsData.add(actInfo);

                                    DetailWebEntity detailWebEntity = new DetailWebEntity();
                                    detailWebEntity.detailUrl = resJO.result.detailurl;
                                    mDetailsData.add(detailWebEntity);

                                    DetailCountEntity detailCountEntity = new DetailCountEntity();
                                    detailCountEntity.scanNumber = resJO.result.vcount;
                                    detailCountEntity.thumbUpNumber = resJO.result.zcount;
                                    detailCountEntity.commentNumber = resJO.result.ccount;
                                    detailCountEntity.thumbUpStatus = resJO.result.zan;
                                    detailCountEntity.activityId = resJO.result.actid;
                                    mDetailsData.add(detailCountEntity);

                                    mDetailsAdapter.notifyDataSetChanged();
                                    // Comments are requested only after the header rows are in
                                    // place, so comment rows always follow them.
                                    getActivityComments();
                                } else {
                                    mTipModule.showFailState("error_1");
                                }
                            }

                            @Override
                            public void onFailure(GetActivityDetailTask.QueryParams queryParams, Void aVoid,
                                                  GetActivityDetailTask.ResJO resJO) {
                                ToastUtils.showFailure(mActivity, resJO);
                                // Error code 9998 closes the page. Any other failure, including a
                                // null reply, keeps the content view when isClearData is true and
                                // otherwise shows failure tip "error_1".
                                if (resJO == null || resJO.getError() != 9998) {
                                    if (isClearData) {
                                        mTipModule.showSuccessState();
                                    } else {
                                        mTipModule.showFailState("error_1");
                                    }
                                } else {
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A thrown error follows the same isClearData rule but uses tip
                                // "error_2".
                                ToastUtils.showError(mActivity);
                                if (isClearData) {
                                    mTipModule.showSuccessState();
                                } else {
                                    mTipModule.showFailState("error_2");
                                }
                            }
                        });
    }

    private void getActivityComments() {
        // Unless this is a load-more, the token is dropped so the server returns the first page.
        // This matches the freshly cleared rows after a detail reload.
        if (!isLoadMore) {
            mRequestParams = null;
        }

        DiscoveryWebService.getInstance()
                .getCommentsList(true, String.valueOf(mActivityId), "1", mRequestParams, new
                        MyAppServerGetTaskCallback<GetCommentListTask.QueryParams, GetCommentListTask.ResJO>() {
                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }

                            @Override
                            public void onSuccess(GetCommentListTask.QueryParams queryParams, Void aVoid,
                                                  GetCommentListTask.ResJO resJO) {
                                // Each outcome ends the pull indicator first, or the list would
                                // stay in its refreshing state.
                                mRecyclerView.onRefreshComplete();
                                if (resJO.result != null && resJO.result.commentlist != null && !resJO.result
                                        .commentlist.isEmpty()) {
                                    // The token from this page is kept for the next pull-up. An
                                    // empty or missing list leaves the old token and switches to
                                    // pull-from-start only, which turns pull-up off until
                                    // pull-down sets BOTH again.
                                    mRequestParams = resJO.result.param;
                                    mDetailsData.addAll(resJO.result.commentlist);
                                    mDetailsAdapter.notifyDataSetChanged();

                                } else {
                                    /*没有更多评论时关闭上拉加载*/
                                    mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            }

                            @Override
                            public void onFailure(GetCommentListTask.QueryParams queryParams, Void aVoid,
                                                  GetCommentListTask.ResJO resJO) {
                                mRecyclerView.onRefreshComplete();
                                ToastUtils.showFailure(mActivity, resJO);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                mRecyclerView.onRefreshComplete();
                                ToastUtils.showError(mActivity);
                            }
                        });
    }

    @OnClick(R.id.header_right_icon)
    void collection() {
        mCollectionBtn.setEnabled(false);
        // The tag is unboxed to an int. A value other than 0 or 1 makes no request, re-enables the
        // button and shows a collect error.
        int mCollectionFlag = (int) mCollectionBtn.getTag();
        if (mCollectionFlag == 1) {
            DiscoveryWebService.getInstance()
                    .cancelCollectActivity(true, mActivityId, new CancelCollectTaskCallBack(mActivity,
                            mActivityId, mCollectionBtn, mLeftHeartIv, mRightHeartIv));
        } else if (mCollectionFlag == 0) {
            DiscoveryWebService.getInstance()
                    .collectActivity(true, mActivityId, new CollectTaskCallBack(mActivity,
                            mActivityId, mCollectionBtn, mCollectedIv));
        } else {
            mCollectionBtn.setEnabled(true);
            ToastUtils.showFailure(mActivity, getString(R.string.activity_toast_collect_error));
        }
    }

    @OnClick(R.id.header_right_sub_icon)
    void invite() {
        // Sharing needs the loaded entity; before the first successful detail load, the user is
        // asked to wait instead.
        if (mActInfo == null) {
            ToastUtils.show(mActivity, getString(R.string.activity_toast_wait_moment));
            return;
        }

        StatisticsUtils.onEvent(mActivity, "find_activity_share");
        KartorStatsCommonAgent.onEvent(mActivity, "051111");
        ActivityTypeEnum activityTypeEnum = null;
        // acttype 1, 2 and 3 map to the offline, custom and online intro types. Any other value
        // leaves the type null.
        if (mActInfo.acttype == 1) {
            activityTypeEnum = ActivityTypeEnum.OFFLINE_ACTIVITY_INTRO;
        } else if (mActInfo.acttype == 2) {
            activityTypeEnum = ActivityTypeEnum.CUSTOM_ACTIVITY_INTRO;
        } else if (mActInfo.acttype == 3) {
            activityTypeEnum = ActivityTypeEnum.ONLINE_ACTIVITY_INTRO;
        }
        message = new ActivityShareMessage(String.valueOf(mActivityId), mActInfo.title, mActInfo.pic,
                mActInfo.addr, mActInfo.stime, mActInfo.etime,
                activityTypeEnum, String.valueOf(mActivityId));
        ActivityShareListener listener = new ActivityShareListener(mActivity, message);
        ShareUtils.showSharePlatformDialog(mActivity, 200, listener, null, null);
    }

    @Override
    public void addCallback(CommentInfoResJo commentInfoResJo) {
        // Shows the blocking dialog for the whole publish. comment() dismisses it or, on upload
        // failure, uploadQuoteImage does.
        if (commentInfoResJo == null) {
            return;
        }

        mBlockDialog.show();

        // Publishes at once when there is no quote or the first quote has no image. Otherwise the
        // image is uploaded first and its server path replaces the local one.
        if (commentInfoResJo.quotes == null || commentInfoResJo.quotes.size() == 0 || !MyTextUtils.isNotEmpty
                (commentInfoResJo.quotes.get(0).img)) {
            comment(commentInfoResJo);
            return;
        }

        uploadQuoteImage(commentInfoResJo);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Comments are requested only from the details success callback, so clearing isLoadMore
        // here makes that request start from the first page. Resetting the mode undoes the
        // pull-from-start-only mode set when comments ran out.
        getActivityDetails(true);
        isLoadMore = false;
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The flag keeps the saved token in getActivityComments, so the next page is appended
        // after the loaded ones.
        isLoadMore = true;
        getActivityComments();
    }

    /**
     * Reply target sent with each published comment. It starts as the activity id and is changed
     * by CommentInfoEvent and CommentActivityEvent.
     */
    private String mReplyObjectId;
    private String mReplyUserType;

    public void onEventMainThread(CommentAddEvent event) {
        if (event == null) {
            return;
        }

        SharedPreferencesUtils.getLastLoc(mActivity);
        // Builds a local comment from the current user's info, with usertype "1" and type "0".
        // comment() inserts this object into the list when the publish succeeds.
        CommentInfoResJo qj = new CommentInfoResJo();
        qj.usertype = "1";
        qj.type = "0";
        // Creation time is in seconds: 12345 ms becomes 12 s after integer division.
        qj.ctime = System.currentTimeMillis() / 1000L;
        // The quote from the event, if any, becomes the only entry in quotes. A quote with an
        // image is published here without the upload step that addCallback uses.
        if (event.getQupteInfo() != null) {
            ArrayList<CommentQuoteData> commentQuoteDatas = new ArrayList<>();
            commentQuoteDatas.add(event.getQupteInfo());
            qj.quotes = commentQuoteDatas;
        }
        qj.userinfo = TopicDataUtil.getTopicMyInfo();

        comment(qj);
    }

    public void onEventMainThread(CommentDeleteEvent event) {
        if (event == null) {
            return;
        }

        // The event position must be the index in mDetailsData, because the adapter shows this
        // list in order.
        mDetailsData.remove(event.getPosition());
        int listSize = mDetailsData.size();
        // The count row is expected at index 2. After the removal its comment number drops by one,
        // and the new count is broadcast with mActInfo's other counts.
        if (listSize >= 3) {
            Object itemObj = mDetailsData.get(2);
            if (itemObj instanceof DetailCountEntity) {
                DetailCountEntity commentCountEntity = (DetailCountEntity) itemObj;
                --commentCountEntity.commentNumber;

                EventBusManager.global().post(new TopicInfoEvent(
                        8, 1,
                        String.valueOf(mActInfo.actid), mActInfo.zan, mActInfo.zcount,
                        commentCountEntity.commentNumber, mActInfo.vcount));
            }
        }

        mDetailsAdapter.notifyDataSetChanged();
        // If the last row left is the count row, no comments remain, so the token is cleared and
        // the next load starts from the first page.
        if (mDetailsData.get(listSize - 1) instanceof DetailCountEntity) {
            mRequestParams = null;
        }
    }

    public void onEventMainThread(CommentInfoEvent event) {
        // Aims the next published comment at the event's user and type, then puts that name in the
        // input and opens the keyboard.
        mReplyObjectId = event.getUserId();
        mReplyUserType = event.getUserType();
        if (mQuoteFragment != null) {
            mQuoteFragment.setReply(event.getName());
            mQuoteFragment.showKeyboards();
        }
    }

    public void onEventMainThread(CommentActivityEvent event) {
        // Only an event with isComment true points the reply back at the activity itself and opens
        // the keyboard.
        boolean isComment = event.isComment();
        if (isComment) {
            mReplyObjectId = String.valueOf(mActivityId);
            if (mQuoteFragment != null) {
                mQuoteFragment.showKeyboards();
            }
        }
    }

    private void comment(final CommentInfoResJo info) {
        if (info == null) {
            return;
        }

        // The reply object id and user type are read when the request is built, so a
        // CommentInfoEvent arriving later applies only to the next comment.
        DiscoveryWebService.getInstance().publishComments(true, "1", String.valueOf(mActivityId),
                mActPublisherId, "8", mReplyObjectId, mReplyUserType, info, new
                        MyAppServerTaskCallback<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO>() {
                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }

                            @Override
                            public void onSuccess(PublishCommentsTask.QueryParams queryParams, PublishCommentsTask
                                    .BodyJO bodyJO, PublishCommentsTask.ResJO resJO) {
                                mBlockDialog.dismiss();
                                // A reply without a result is a failure. The count and list stay
                                // unchanged.
                                if (resJO == null || resJO.result == null) {
                                    ToastUtils.showFailure(mActivity, resJO);
                                    return;
                                }

                                // The count row at index 2 gains one comment whether the new
                                // comment is inserted locally or reloaded.
                                if (mDetailsData.size() >= 3) {
                                    Object itemObj = mDetailsData.get(2);
                                    if (itemObj instanceof DetailCountEntity) {
                                        DetailCountEntity commentCountEntity = (DetailCountEntity) itemObj;
                                        ++commentCountEntity.commentNumber;
                                    }
                                }

                                // With no comments loaded the list is reloaded from the server.
                                // Otherwise the comment gets its server id and goes in at index 3,
                                // the top of the comments. With 3 header rows and 5 comments, size
                                // 8 becomes 9 and the view scrolls to it.
                                if (mDetailsData.get(mDetailsData.size() - 1) instanceof DetailCountEntity) {
                                    getActivityComments();
                                } else {
                                    info.commentid = resJO.result.id;
                                    mDetailsData.add(3, info);
                                    mDetailsAdapter.notifyDataSetChanged();
                                    mRecyclerView.scrollToPosition(3);
                                }

                                KartorStatsCommonAgent.onADEvent(mActivity, "ad3030",
                                        String.valueOf(mActivityId), info.commentid);
                                // The pre-increment also stores the new comment count in mActInfo
                                // before it is broadcast.
                                EventBusManager.global().post(new TopicInfoEvent(
                                        8, 1,
                                        String.valueOf(mActInfo.actid), mActInfo.zan, mActInfo.zcount,
                                        ++mActInfo.ccount, mActInfo.vcount));
                            }

                            @Override
                            public void onFailure(PublishCommentsTask.QueryParams queryParams, PublishCommentsTask
                                    .BodyJO bodyJO, PublishCommentsTask.ResJO resJO) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, resJO);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mActivity);
                            }
                        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16 is handled here. RESULT_OK reloads the details and shows the
        // apply-success dialog, result code 1 shows the failure dialog with the "message" extra,
        // and other results are ignored.
        if (requestCode == 16) {

            if (resultCode == Activity.RESULT_OK) {
                getActivityDetails(true);

                ActivityDialogUtils.showApplySuccessDialog(mActivity, mActivityName, mActivityTime, mShowGroup,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                EventBusManager.global().post(new ApplyActivityEvent(mActivityId, 0));

                                // Marks the entity at row 0 as applied and redraws just that row,
                                // so the page shows the applied state without waiting for the
                                // reload.
                                if (mDetailsData.size() > 0) {
                                    Object obj = mDetailsData.get(0);
                                    if (obj instanceof ActivityEntity) {
                                        ActivityEntity entity = (ActivityEntity) obj;
                                        entity.applied = 1;
                                    }
                                }
                                mDetailsAdapter.notifyItemChanged(0);
                                // The group page opens only when the activity has a group and the
                                // positive button was pressed.
                                if (mShowGroup && which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityNavDiscovery.getInstance().startGroupDetailActivity(mActivity, mGroupId,
                                            mPageInfo);
                                }
                            }
                        });
            } else if (resultCode == 1) {
                ActivityDialogUtils.showApplyFailedDialog(mActivity, data.getStringExtra
                        ("message"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        } else if (mQuoteFragment != null) {
            mQuoteFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void uploadQuoteImage(final CommentInfoResJo info) {
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.IMAGE,
                info.quotes.get(0).img, new UploadFileTaskCallback() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        // The server path replaces the local file path before publishing, so the
                        // comment refers to the uploaded copy.
                        info.quotes.get(0).img = filePath;
                        comment(info);
                    }

                    @Override
                    public void onFailure() {
                        // Failure and cancel both end the publish here: the blocking dialog is
                        // dismissed and comment() is never called.
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string
                                .activity_toast_upload_picture_fail));
                    }

                    @Override
                    public void onCancelled() {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string
                                .activity_toast_upload_picture_fail));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event handlers from running against the destroyed page.
        EventBusManager.global().unregister(this);
    }

    /**
     * This also receives the TopicInfoEvents this class posts itself. Those are built with 8 and 1
     * as their first two arguments, and those are the values checked here, with the id of the
     * activity this page has loaded.
     */
    public void onEventMainThread(TopicInfoEvent event) {
        // Each count field is replaced only when the event carries a non-null value. An event with
        // only a comment count of 5 sets ccount to 5 and keeps the view, like count and like flag.
        if (1 == event.getType() && 8 == event
                .getCurrentAct() && mActInfo != null && String.valueOf(mActInfo.actid).equals(event.getId())) {
            mActInfo.vcount = event.getSeeNum() != null ? event.getSeeNum() : mActInfo.vcount;
            mActInfo.zcount = event.getPraiseNum() != null ? event.getPraiseNum() : mActInfo.zcount;
            mActInfo.zan = event.getPraise() != null ? event.getPraise() : mActInfo.zan;
            mActInfo.ccount = event.getCommentNum() != null ? event.getCommentNum() : mActInfo.ccount;
            Log.d(tag, ":活动详情页面数据更新。vnum=" + mActInfo.vcount + "; znum=" + mActInfo.zcount
                    + "; iszan=" + mActInfo.zan
                    + "; rnum=" + mActInfo.ccount);
        }
    }

}
