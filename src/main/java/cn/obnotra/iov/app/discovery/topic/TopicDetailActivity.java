/*
 * Shows one discovery topic with its paged comments in a pull-to-refresh list, and lets the user
 * comment, reply, collect and share it. After a 300 ms delay, initView wires up the list and the
 * comment input fragment and calls loadTopicData. On success, loadTopicData builds the header rows
 * in topicInfoHandle and then chains loadCommentData; these calls share mDetailData and the paging
 * cursor mRequestParams. A finished comment from the input fragment goes through uploadQuoteImage
 * when its quote has an image, and then through commentTopic, with mBlockDialog showing meanwhile.
 * The screen registers on the global event bus in onCreate and unregisters in onDestroy; bus
 * events drive replies, deletions, counter updates and closing the screen, and the screen posts
 * counter changes back to the bus.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.model.DetailWebEntity;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailBottom;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailContent;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailTop;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.quote.QuoteFragment;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.share.data.TopicShareMessage;
import cn.obnotra.iov.app.share.listener.TopicShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CommentAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CommentClickEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CommentDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CommentInfoEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.entity.BindCarResJo;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;
import cn.obnotra.iov.app.webapi.task.CancelCollectTask;
import cn.obnotra.iov.app.webapi.task.CollectTopicTask;
import cn.obnotra.iov.app.webapi.task.GetCommentListTask;
import cn.obnotra.iov.app.webapi.task.GetTopicDetailTask;
import cn.obnotra.iov.app.webapi.task.PublishCommentsTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.webview.data.BaseDetailData;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseActivity {

    /**
     * Passed with the topic id to the quote fragment's setCurrentAct in initView.
     */
    public static final int TOPIC_DETAIL_ACTIVITY = 104;
    public static final int NOT_RECORDE_JUMP_TYPE = -1;
    @BindView(R.id.comment_list_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.iv_collected)
    ImageView mCollectedIv;
    @BindView(R.id.header_right_sub_icon)
    ImageButton mShareBtn;
    @BindView(R.id.header_right_icon)
    ImageButton mCollectionBtn;
    @BindView(R.id.iv_left_star)
    ImageView mLeftHeartIv;
    @BindView(R.id.iv_right_star)
    ImageView mRightHeartIv;
    @BindView(R.id.bottom_layout)
    FrameLayout mBottomLayout;
    /**
     * Comment input fragment looked up in initView. It is null until then, and also when the
     * lookup finds nothing, so every use checks it first.
     */
    private QuoteFragment mQuoteFragment;
    private TopicDetailAdapter mListAdapter;
    /**
     * Set from the server's iscoll flag, where 1 means collected, after each successful load. Only
     * the collect and cancel-collect success callbacks flip it, and setCollectClick reads it to
     * choose which request to send.
     */
    private boolean mIsCollectedState;
    private String mTopicId;
    private String mTopicTitle;
    /**
     * Paging cursor for comments. Null asks for the first page; each non-empty comment page stores
     * the server's param here for the next pull-up request.
     */
    private String mRequestParams;
    /**
     * Topic from the last successful loadTopicData, null until then. The share, comment, delete
     * and destroy paths read it, and its rnum comment counter is adjusted locally when comments
     * are added or deleted.
     */
    private TopicResJo mTopicInfo;
    /**
     * Taken from the intent and applied only on the first load; pull-down refreshes always hide
     * the keyboard.
     */
    private boolean isShowSoftInput;
    /**
     * Reply target that is sent with every later comment. It is assigned only in the
     * CommentInfoEvent handler, so it stays set until the next such event.
     */
    private String mReplyUserId;
    private String mReplyUserType;
    private boolean isFromMyCollected;
    private ViewTipModule mViewTipModule;
    private BaseDetailData mBaseDetailData;
    /**
     * Rows for the adapter: the topic rows built by topicInfoHandle, followed by comments only on
     * the pull-down refresh path of loadCommentData.
     */
    private ArrayList<Object> mDetailData = new ArrayList<>();
    /**
     * Jump type from the intent; commentTopic sends ad event ad3022 when it is 0 and ad3026
     * otherwise.
     */
    private int mCurrentAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topics_detail_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        getIntentData();
        // Registration comes before any loading because loadTopicData itself posts a
        // CommentInfoEvent that this activity must receive to set the reply target.
        EventBusManager.global().register(this);
        // Records a view of this topic as soon as the screen is created, before any data has
        // loaded.
        DiscoveryWebService.getInstance().statisticsView(true, mTopicId, "0", null);
        // The Handler is created on the main thread, so initView runs there 300 ms later. The list
        // adapter, quote fragment and tip module stay null until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        }, 300);
    }

    /**
     * Copies each launch extra into a field once; later code reads only the fields.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mTopicId = IntentExtra.getTopicId(intent);
        mTopicTitle = IntentExtra.getTitle(intent);
        isShowSoftInput = IntentExtra.getIsShowSoftInput(intent);
        isFromMyCollected = IntentExtra.getIsFromMyCollected(intent);
        mBaseDetailData = IntentExtra.getBaseDetailData(intent);
        mCurrentAct = IntentExtra.getAdEventJumpType(intent);
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setRightSubIcon(R.drawable.head_share_btn);
        setRightIcon(R.drawable.collection_btn_selector);
        mBlockDialog = new BlockDialog(mActivity);
        mQuoteFragment = (QuoteFragment) getFragmentManager().findFragmentById(R.id.comment_input_fragment);
        if (mQuoteFragment != null) {
            // The fragment hands each finished comment to this callback, which shows the blocking
            // dialog and routes the comment either through the image upload or straight to
            // commentTopic.
            mQuoteFragment.addMyCallback(new QuoteFragment.MyCallback() {
                @Override
                public void addCallback(final CommentInfoResJo commentOBJO) {
                    // A null comment is dropped before the blocking dialog appears, so nothing has
                    // to dismiss it.
                    if (commentOBJO == null) {
                        return;
                    }
                    mBlockDialog.show();
                    //先传图片
                    if (commentOBJO.quotes != null && commentOBJO.quotes.size() != 0
                        && (MyTextUtils.isNotEmpty(commentOBJO.quotes.get(0).img))) {
                        // Only the first quote's image is checked and uploaded. commentTopic then
                        // runs from the upload's success callback, and the return skips the direct
                        // call below.
                        uploadQuoteImage(commentOBJO);
                        return;
                    }
                    // Without a quote image the comment is published at once; commentTopic
                    // dismisses the dialog on every outcome.
                    commentTopic(commentOBJO);
                }

            });
            mQuoteFragment.setCurrentAct(TOPIC_DETAIL_ACTIVITY, mTopicId);
        }
        mBlockDialog = new BlockDialog(mActivity);
        // Both directions are enabled: pulling down reloads the topic and the first comment page,
        // and pulling up loads the next comment page.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mListAdapter = new TopicDetailAdapter(mActivity, mTopicTitle);
        mPullRecyclerView.setAdapter(mListAdapter);
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Reloads the topic without the tip module and re-enables pull-up, which
                // loadCommentData turns off once the end of the comments is reached.
                loadTopicData(false);
                mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The arguments false, false keep mRequestParams, so the next page is requested
                // and appended to the list.
                loadCommentData(false, false);
            }

        });
        mPullRecyclerView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Action value 2 is MotionEvent.ACTION_MOVE, so scrolling the list hides the
                // keyboard. Returning false leaves the touch to the list, so scrolling still
                // works.
                if (event.getAction() == 2 && mQuoteFragment != null) {
                    mQuoteFragment.setShowOrHideSoftInput(false);
                }
                return false;
            }

        });
        // First load, with the full-screen tip module; the module's retry callback below repeats
        // the same call.
        loadTopicData(true);
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mPullRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadTopicData(true);
            }
        });
    }

    /**
     * isNeedLoadModule is true for the first load and for tip-module retries, and false for
     * pull-down refresh. It decides whether the tip module changes state, whether the intent's
     * keyboard flag applies, and whether topicInfoHandle pushes rows to the adapter at once.
     */
    private void loadTopicData(final boolean isNeedLoadModule) {
        DiscoveryWebService.getInstance().getTopicDetail(true, mTopicId,
                new MyAppServerGetTaskCallback<GetTopicDetailTask.QueryParams, GetTopicDetailTask.ResJO>() {

            @Override
            public void onSuccess(GetTopicDetailTask.QueryParams in, Void resultData, GetTopicDetailTask.ResJO out) {
                // A response without a subid is treated like a server failure.
                if (out == null || out.result == null || MyTextUtils.isEmpty(out.result.subid)) {
                    failureProcess(isNeedLoadModule, "error_1");
                } else {
                    if (isNeedLoadModule) {
                        mViewTipModule.showSuccessState();
                    }
                    if (mQuoteFragment != null) {
                        mQuoteFragment.setShowOrHideSoftInput(isNeedLoadModule ? isShowSoftInput : false);
                    }
                    // When the launch data names an object to reply to, a CommentInfoEvent is
                    // posted to set the reply target and open the input. This happens after every
                    // successful load, refreshes included.
                    if (mBaseDetailData != null && mBaseDetailData.reply_data != null
                        && MyTextUtils.isNotEmpty(mBaseDetailData.reply_data.obj_id)) {
                        EventBusManager.global().post(new CommentInfoEvent(mBaseDetailData.reply_data.obj_name, mBaseDetailData
                                .reply_data.obj_id, mBaseDetailData.reply_data.obj_type));
                    }
                    mTopicInfo = out.result;
                    // The share button is hidden when the topic's first quote carries data of type
                    // "topic", and shown otherwise.
                    if (mTopicInfo.quotes != null && mTopicInfo.quotes.size() > 0 && mTopicInfo.quotes.get(0).data
                        != null && "topic".equals(mTopicInfo.quotes.get(0).data.type)) {
                        ViewUtils.gone(mShareBtn);
                    } else {
                        ViewUtils.visible(mShareBtn);
                    }
                    ViewUtils.visible(mBottomLayout);
                    // Only the collected state changes the icon here; the uncollected icon is the
                    // one set in initView.
                    mIsCollectedState = 1 == out.result.iscoll;
                    if (mIsCollectedState) {
                        mCollectionBtn.setImageResource(R.drawable.already_collection_btn_selector);
                    }
                    ViewUtils.visible(mCollectionBtn);
                    topicInfoHandle(out.result, isNeedLoadModule);
                    // Comments load only after the topic has loaded. The second argument, true,
                    // resets the cursor. On the first load the topic rows are already in the
                    // adapter; on a refresh, loadCommentData sets them together with the comments.
                    loadCommentData(isNeedLoadModule, true);
                }
            }

            @Override
            public void onFailure(GetTopicDetailTask.QueryParams in, Void resultData, GetTopicDetailTask.ResJO out) {
                // Error code 9998 shows the server's failure message and closes the screen instead
                // of showing a retry state.
                if (out.getError() == 9998) {
                    ToastUtils.showFailure(mActivity, out);
                    finish();
                } else {
                    failureProcess(isNeedLoadModule, "error_1");
                }
            }

            @Override
            public void onError(Throwable t) {
                failureProcess(isNeedLoadModule, "error_2");
            }

            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are dropped.
                return !isDestroyedCompat();
            }

        });
    }

    /**
     * Rebuilds mDetailData as top, content, bottom. Subtype "8" gets a web entity holding the
     * detail URL as content, plus the merchant's publisher data. Subtype "1" gets a
     * TopicDetailContent plus the user's publisher data. Any other subtype gets only the top and
     * bottom rows, with default publisher fields.
     */
    private void topicInfoHandle(TopicResJo topicResJo, boolean isNormalUpdate) {
        if (topicResJo == null)
            return;
        mDetailData.clear();
        UserInfoCommonResJo userinfo = topicResJo.userinfo;
        PublicColumResJo merchant = topicResJo.merchant;
        // Defaults used when the publisher object is missing or the subtype is neither "8" nor
        // "1": empty strings, vip "0", zero numbers and no cars.
        String promulgatorId = "";
        String nickName = "";
        String path = "";
        int sex = 0;
        String vip = "0";
        int lv = 0;
        List<BindCarResJo> cars = null;
        if ("8".equals(topicResJo.subtype)) {
            if (merchant != null) {
                promulgatorId = merchant.id;
                nickName = merchant.name;
                path = merchant.pic;
            }
            DetailWebEntity entity = new DetailWebEntity();
            entity.detailUrl = topicResJo.detailurl;
            mDetailData.add(entity);
        } else if ("1".equals(topicResJo.subtype)) {
            if (userinfo != null) {
                promulgatorId = userinfo.uid;
                nickName = userinfo.nickname;
                path = userinfo.path;
                sex = userinfo.sex;
                vip = userinfo.vip;
                lv = userinfo.lv;
                cars = userinfo.cars;
            }

            TopicDetailContent topicDetailContent = new TopicDetailContent();
            topicDetailContent.topicId = topicResJo.subid;
            topicDetailContent.quoteInfo = topicResJo.quotes;
            topicDetailContent.topicContent = topicResJo.subcontent;
            topicDetailContent.topicImages = topicResJo.subpics;

            topicDetailContent.top = topicResJo.istop;
            topicDetailContent.perf = topicResJo.isperf;
            topicDetailContent.vote = topicResJo.isvote;
            mDetailData.add(topicDetailContent);
        }
        TopicDetailTop topicDetailTop = new TopicDetailTop();
        topicDetailTop.topicId = topicResJo.subid;
        topicDetailTop.promulgatorId = promulgatorId;
        topicDetailTop.promulgatorType = topicResJo.subtype;
        topicDetailTop.nickName = nickName;
        topicDetailTop.sex = sex;
        topicDetailTop.path = path;
        topicDetailTop.vip = vip;
        topicDetailTop.lv = lv;
        topicDetailTop.cars = cars;
        topicDetailTop.labels = topicResJo.labels;
        // Inserted at index 0, after the content row was added, so the header always comes first.
        mDetailData.add(0, topicDetailTop);

        TopicDetailBottom topicDetailBottom = new TopicDetailBottom();
        topicDetailBottom.topicId = topicResJo.subid;
        topicDetailBottom.promulgatorId = promulgatorId;
        topicDetailBottom.promulgatorType = topicResJo.subtype;
        topicDetailBottom.promulgateTime = topicResJo.subtime;
        topicDetailBottom.lat = topicResJo.lat;
        topicDetailBottom.lng = topicResJo.lng;
        topicDetailBottom.zan = topicResJo.iszan;
        topicDetailBottom.praiseNum = topicResJo.znum;
        topicDetailBottom.seeNum = topicResJo.vnum;
        topicDetailBottom.commentNum = topicResJo.rnum;
        mDetailData.add(topicDetailBottom);

        // When this is false (a pull-down refresh), the rows are only staged; loadCommentData sets
        // them on the adapter once comments arrive or fail.
        if (isNormalUpdate) {
            mListAdapter.setData(mDetailData);
        }
    }

    /**
     * The calls follow three patterns. True, true after the first topic load appends comments to
     * rows already shown. False, true after a pull-down refresh puts comments into mDetailData and
     * sets the whole list. False, false for pull-up appends the next page.
     */
    private void loadCommentData(final boolean isNeedFirst, final boolean isNeedLoadModule) {
        if (isNeedLoadModule) {
            // A fresh load starts from the first page again.
            mRequestParams = null;
        }
        DiscoveryWebService.getInstance().getCommentsList(true, mTopicId, "0", mRequestParams, new
                MyAppServerGetTaskCallback<GetCommentListTask.QueryParams, GetCommentListTask.ResJO>() {

                    @Override
                    public void onSuccess(GetCommentListTask.QueryParams in, Void resultData, GetCommentListTask
                            .ResJO out) {
                        // Ends the pull-to-refresh spinner before the result is applied.
                        if (mPullRecyclerView != null && mPullRecyclerView.isRefreshing()) {
                            mPullRecyclerView.onRefreshComplete();
                        }
                        if (out.result != null && out.result.commentlist != null && out.result
                                .commentlist.size() > 0) {
                            // The server's param becomes the cursor for the next pull-up.
                            mRequestParams = out.result.param;
                            // The first load and pull-up append to the adapter. Only the refresh
                            // case rebuilds the list, because topicInfoHandle left the refreshed
                            // rows unset.
                            if (isNeedFirst || !isNeedLoadModule) {
                                mListAdapter.addCommentData(out.result.commentlist);
                            } else {
                                mDetailData.addAll(out.result.commentlist);
                                mListAdapter.setData(mDetailData);
                            }
                        } else {
                            // On a refresh with no comments, the staged topic rows are still
                            // shown.
                            if (!isNeedFirst && isNeedLoadModule) {
                                mListAdapter.setData(mDetailData);
                            }
                            // An empty comment list in a present result means there are no more
                            // pages. Pull-up stays off until the next pull-down restores both
                            // modes; a null result leaves the mode unchanged.
                            if (out.result != null) {
                                mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetCommentListTask.QueryParams in, Void resultData,
                                          GetCommentListTask.ResJO out) {
                        // A failed refresh still shows the staged topic rows and then only stops
                        // the spinner; a comment failure never shows the full-screen fail state.
                        if (!isNeedFirst && isNeedLoadModule) {
                            mListAdapter.setData(mDetailData);
                        }
                        failureProcess(false, "error_1");
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isNeedFirst && isNeedLoadModule) {
                            mListAdapter.setData(mDetailData);
                        }
                        failureProcess(false, "error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                });
    }

    /**
     * True shows the tip module's fail state with the error code, and the module's retry reloads
     * everything. False only ends a running pull-to-refresh.
     */
    private void failureProcess(boolean isNeedFirst, String errorCode) {
        if (isNeedFirst) {
            mViewTipModule.showFailState(errorCode);
        } else {
            if (mPullRecyclerView != null && mPullRecyclerView.isRefreshing()) {
                mPullRecyclerView.onRefreshComplete();
            }
        }
    }

    @OnClick(R.id.header_right_sub_icon)
    void setShareClick() {
        StatisticsUtils.onEvent(mActivity, "find_topic_share");
        KartorStatsCommonAgent.onEvent(mActivity, "042011");
        if (mTopicInfo == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.share_failure));
            return;
        }
        // Subtype "8" is shared as a merchant topic, and any other subtype as a user topic.
        TopicShareMessage.TopicTypeEnum topicTypeEnum = "8".equals
                (mTopicInfo.subtype) ? TopicShareMessage.TopicTypeEnum.MERCHANT_TOPIC_DETAIL
                : TopicShareMessage.TopicTypeEnum.USER_TOPIC_DETAIL;
        // The text and the title both start as the topic content. The text then gets a bracketed
        // picture label when there are pictures, and the first quote's description in brackets.
        // Example: content "Hi", one picture and quote description "Road" give the text
        // "Hi[图片][Road]", while the title stays "Hi".
        String shareContent = mTopicInfo.subcontent;
        String title = mTopicInfo.subcontent;
        String imageUrl = null;
        if (mTopicInfo.subpics != null && mTopicInfo.subpics.size() > 0) {
            // The first picture's path becomes the share image; without pictures imageUrl stays
            // null.
            imageUrl = mTopicInfo.subpics.get(0).path;
            shareContent += "[" + "图片" + "]";
        }
        if (mTopicInfo.quotes != null && mTopicInfo.quotes.size() > 0 && mTopicInfo.quotes.get(0) !=
                null &&
                MyTextUtils.isNotEmpty(mTopicInfo.quotes.get(0).des)) {
            shareContent += "[" + mTopicInfo.quotes.get(0).des + "]";
        }
        // The publisher object that the lines below read is checked here: merchant for
        // subtype "8" and userinfo otherwise.
        if ("8".equals(mTopicInfo.subtype) ? mTopicInfo.merchant == null : mTopicInfo.userinfo == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.share_failure));
            return;
        }
        String name = "8".equals(mTopicInfo
                .subtype) ? mTopicInfo.merchant.name : mTopicInfo.userinfo.nickname;
        String id = "8".equals(mTopicInfo
                .subtype) ? mTopicInfo.merchant.id : mTopicInfo.userinfo.uid;
        ArrayList<PhotoResJo> subpics = mTopicInfo.subpics;
        CommentQuoteData commentQuoteData = null;
        if (mTopicInfo.quotes != null && mTopicInfo.quotes.size() > 0) {
            // Only the first quote is passed to the share message, or null when the topic has no
            // quotes.
            commentQuoteData = mTopicInfo.quotes.get(0);
        }
        TopicShareMessage message = new TopicShareMessage(mTopicId, imageUrl, shareContent,
                mTopicTitle,
                id, topicTypeEnum, name, subpics, commentQuoteData, title);
        TopicShareListener shareOperation = new TopicShareListener(mActivity, message);
        ShareUtils.showSharePlatformDialog(mActivity, 200, shareOperation, null, null);
    }

    /**
     * The button is disabled until the request returns, so taps cannot send a second request. Each
     * success, failure and error callback enables it again.
     */
    @OnClick(R.id.header_right_icon)
    void setCollectClick() {
        mCollectionBtn.setEnabled(false);
        if (mIsCollectedState) {
            DiscoveryWebService.getInstance().cancelcollect(true, mTopicId, new
                    MyAppServerGetTaskCallback<CancelCollectTask.QueryParams, AppServerResJO>() {

                        @Override
                        public void onSuccess(CancelCollectTask.QueryParams in, Void
                                resultData, AppServerResJO out) {
                            mCollectionBtn.setImageResource(R.drawable.collection_btn_selector);
                            mIsCollectedState = false;
                            mCollectionBtn.setEnabled(true);
                            // After cancelling, a type 2 TopicInfoEvent with the topic id is
                            // posted, but only when the screen was opened from the user's
                            // collected list.
                            if (isFromMyCollected) {
                                EventBusManager.global().post(new TopicInfoEvent(2, mTopicId));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            mCollectionBtn.setEnabled(true);
                        }

                        @Override
                        public void onFailure(CancelCollectTask.QueryParams in, Void
                                resultData, AppServerResJO out) {
                            ToastUtils.showFailure(mActivity, out);
                            mCollectionBtn.setEnabled(true);
                        }

                        @Override
                        public boolean acceptResp() {
                            return !isDestroyedCompat();
                        }

                    });
        } else {
            // This stats event is sent only when collecting, not when cancelling.
            KartorStatsCommonAgent.onEvent(mActivity, "042111");
            DiscoveryWebService.getInstance().collectTopic(true, mTopicId, new
                    MyAppServerGetTaskCallback<CollectTopicTask.QueryParams, AppServerResJO>() {

                        @Override
                        public void onSuccess(CollectTopicTask.QueryParams in, Void
                                resultData, AppServerResJO out) {
                            mCollectionBtn.setImageResource(R.drawable.already_collection_btn_selector);
                            mIsCollectedState = true;
                            mCollectionBtn.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable t) {
                            mCollectionBtn.setEnabled(true);
                        }

                        @Override
                        public void onFailure(CollectTopicTask.QueryParams in, Void resultData,
                                              AppServerResJO out) {
                            ToastUtils.showFailure(mActivity, out);
                            mCollectionBtn.setEnabled(true);
                        }

                        @Override
                        public boolean acceptResp() {
                            return !isDestroyedCompat();
                        }

                    });
        }
    }

    /**
     * Expects mTopicInfo from a successful load. The publisher id comes from the merchant for
     * subtype "8" and from userinfo otherwise. An empty id or a null comment dismisses the
     * blocking dialog and sends nothing.
     */
    private void commentTopic(final CommentInfoResJo commentInfoResJo) {
        String promulgatorId = "8".equals(mTopicInfo
                .subtype) ? (mTopicInfo.merchant != null ? mTopicInfo.merchant.id : null)
                : (mTopicInfo.userinfo != null ? mTopicInfo.userinfo.uid : null);
        if (MyTextUtils.isEmpty(promulgatorId) || commentInfoResJo == null) {
            mBlockDialog.dismiss();
            return;
        }
        // Sends the current reply target with the comment; both values stay null until a
        // CommentInfoEvent sets them.
        DiscoveryWebService.getInstance().publishComments(true, "0", mTopicId, promulgatorId, mTopicInfo.subtype, mReplyUserId,
                mReplyUserType, commentInfoResJo, new
                        MyAppServerTaskCallback<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO,
                                PublishCommentsTask.ResJO>() {

                            @Override
                            public void onSuccess(PublishCommentsTask.QueryParams in,
                                                  PublishCommentsTask.BodyJO bodyJO, PublishCommentsTask.ResJO out) {
                                mBlockDialog.dismiss();
                                ToastUtils.showSuccess(mActivity, getString(R.string
                                        .comment_success));
                                if (out.result != null) {
                                    // The ad event carries the comment's id from before the next
                                    // step replaces it with the server's id.
                                    if (mCurrentAct == 0) {
                                        KartorStatsCommonAgent.onADEvent(mActivity, "ad3022", mTopicId,
                                                commentInfoResJo.commentid);
                                    } else {
                                        KartorStatsCommonAgent.onADEvent(mActivity, "ad3026", mTopicId,
                                                commentInfoResJo.commentid);
                                    }
                                    commentInfoResJo.commentid = out.result.id;
                                    //重置的请求参数
                                    if (mListAdapter.getItemCount() == 3) {
                                        mRequestParams = null;
                                    }
                                    mListAdapter.add(commentInfoResJo);
                                    // Position 3 is the first row after those three topic rows.
                                    mPullRecyclerView.getRefreshableView().scrollToPosition(3);
                                    // The local comment count goes up by one, and the new count is
                                    // posted in a type 31 TopicInfoEvent for this topic.
                                    mTopicInfo.rnum = mTopicInfo.rnum + 1;
                                    EventBusManager.global().post(new TopicInfoEvent(31, 1, mTopicInfo.subid,
                                            null, null, mTopicInfo
                                            .rnum, null));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mActivity);
                            }

                            @Override
                            public void onFailure(PublishCommentsTask.QueryParams in, PublishCommentsTask.BodyJO
                                    bodyJO, PublishCommentsTask.ResJO out) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, out);
                            }

                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }

                        });
    }

    /**
     * Removes the comment at the event's adapter position and posts the decremented count,
     * mirroring the add path in commentTopic.
     */
    public void onEventMainThread(CommentDeleteEvent event) {
        if (event != null) {
            mListAdapter.delete(event.getPosition());
            mTopicInfo.rnum = mTopicInfo.rnum - 1;
            EventBusManager.global().post(new TopicInfoEvent(31, 1,
                    mTopicInfo.subid, null, null, mTopicInfo.rnum, null));
        }
    }

    /**
     * Builds a comment locally and publishes it through commentTopic. It has user type "1", type
     * "0", the current time in seconds (12,345,678 ms gives 12,345), the event's quote if there is
     * one, and the current user's info.
     */
    public void onEventMainThread(CommentAddEvent event) {
        if (event != null) {
            CommentInfoResJo commentResJo = new CommentInfoResJo();
            commentResJo.usertype = "1";
            commentResJo.type = "0";
            commentResJo.ctime = System.currentTimeMillis() / 1000;
            if (event.getQupteInfo() != null) {
                ArrayList<CommentQuoteData> quotes = new ArrayList<>();
                quotes.add(event.getQupteInfo());
                commentResJo.quotes = quotes;
            }
            commentResJo.userinfo = TopicDataUtil.getTopicMyInfo();
            commentTopic(commentResJo);
        }
    }

    /**
     * Stores the reply target. The input shows the reply name and opens the keyboard only when the
     * user id is non-empty. loadTopicData also posts this event when the launch data holds reply
     * data.
     */
    public void onEventMainThread(CommentInfoEvent event) {
        if (event == null) {
            return;
        }

        mReplyUserId = event.getUserId();
        mReplyUserType = event.getUserType();
        if (mQuoteFragment != null && MyTextUtils.isNotEmpty(mReplyUserId)) {
            mQuoteFragment.setReply(event.getName());
            mQuoteFragment.showKeyboard();
            KartorStatsCommonAgent.onADEvent(mActivity, "ad3024", mTopicId);
        }
    }

    /**
     * Opens the input keyboard; any reply target set by an earlier CommentInfoEvent is left as it
     * is.
     */
    public void onEventMainThread(CommentClickEvent event) {
        if (event == null) {
            return;
        }
        if (mQuoteFragment != null) {
            mQuoteFragment.showKeyboards();
            KartorStatsCommonAgent.onADEvent(mActivity, "ad3024", mTopicId);
        }
    }

    /**
     * Type 1 refreshes the praise and comment counters in the list unless the event's current act
     * is 3. Types 2 and 4 close this screen, and other types are ignored.
     */
    public void onEventMainThread(TopicInfoEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 1:
                if (event.getCurrentAct() != 3) {
                    mListAdapter.updateTopicData(event.getPraise(), event.getPraiseNum(), event.getCommentNum());
                }
                break;
            case 2:
            case 4:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Uploads the first quote's image and replaces its img with the returned string before
     * publishing. A failure or cancel dismisses the blocking dialog with an upload-failed toast,
     * and no comment is sent.
     */
    private void uploadQuoteImage(final CommentInfoResJo info) {
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.IMAGE, info.quotes.get(0).img,
                new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String out) {
                        info.quotes.get(0).img = out;
                        commentTopic(info);
                    }

                    @Override
                    public void onFailure() {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.activity_toast_upload_picture_fail));
                    }

                    @Override
                    public void onCancelled() {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.activity_toast_upload_picture_fail));
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, every result is also passed on to the input fragment.
        if (mQuoteFragment != null) {
            mQuoteFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the window so the keyboard starts hidden and the layout resizes for it when the
        // screen comes back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        // The final view count is posted before unregistering; nothing is posted if the topic
        // never loaded.
        if (mTopicInfo != null) {
            EventBusManager.global().post(new TopicInfoEvent(3, 1,
                    mTopicInfo.subid, null, null, null, mTopicInfo.vnum));
        }
        EventBusManager.global().unregister(this);
        super.onDestroy();
    }
}
