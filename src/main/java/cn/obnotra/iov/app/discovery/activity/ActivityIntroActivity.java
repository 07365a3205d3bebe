/*
 * Shows the detail page of one event and lets the user collect it, apply, share it or enter its
 * group chat. onCreate reads the event id and type from the intent, registers on the global event
 * bus and starts getActivityData. On success that call fills the page fields, sets the bottom
 * state button through changeActivityStatus, and then either hands the list to the adapter or
 * first chains to getActivityApplyInfo. The list is held in mParticipants and is read by the
 * adapter and by the row-click handler. Click handlers read the current collect state and button
 * state from view tags, and bus events reload the page or update the collect icon.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.discovery.activity.adapter.ActivityIntroAdapter;
import cn.obnotra.iov.app.discovery.activity.callback.ApplyCheckCallBack;
import cn.obnotra.iov.app.discovery.activity.callback.CancelApplyCallBack;
import cn.obnotra.iov.app.discovery.activity.callback.CancelCollectTaskCallBack;
import cn.obnotra.iov.app.discovery.activity.callback.CollectTaskCallBack;
import cn.obnotra.iov.app.discovery.activity.callback.JoinGroupCallBack;
import cn.obnotra.iov.app.discovery.activity.listener.ApplyStateChangeListener;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.discovery.activity.model.IntroApplyStateEntity;
import cn.obnotra.iov.app.discovery.activity.model.IntroRankEntity;
import cn.obnotra.iov.app.discovery.activity.model.IntroTopEntity;
import cn.obnotra.iov.app.discovery.activity.model.ParticipantEntity;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.share.data.ActivityShareMessage;
import cn.obnotra.iov.app.share.listener.ActivityShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ApplyActivityEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CollectActivityEvent;
import cn.obnotra.iov.app.sys.eventbus.events.RefreshDataEvent;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.ActivityDialogUtils;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetActivityApplyInfoTask;
import cn.obnotra.iov.app.webapi.task.GetActivityIntroTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity passes itself twice to the adapter constructor, and pull-to-refresh calls it
 * through OnRefreshListener2. Only pull-down does any work, because onPullUpToRefresh is empty.
 */
public class ActivityIntroActivity extends BaseActivity implements
        ApplyStateChangeListener,
        PullToRefreshBase.OnRefreshListener2, RecyclerItemClickListener {
    private static final String INTENT_KEY_ACTIVITY_ID = "intent_key_activity_id";
    private static final String INTENT_KEY_ACTIVITY_TYPE = "intent_key_activity_type";
    /**
     * Passed to ApplyCheckCallBack in doApplyActivity and matched again in onActivityResult. The
     * two places must keep the same value.
     */
    private static final int REQUEST_CODE_APPLY_ACTIVITY = 16;

    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.header_right_icon)
    ImageButton mCollectionBtn;
    @BindView(R.id.activity_state_layout)// 活动状态(立即报名、已报名、报名结束、活动结束)
            RelativeLayout mActivityStateLayout;
    @BindView(R.id.tv_activity_state)// 报名状态(立即报名、已报名、报名结束、活动结束)
            TextView mActivityStateTv;
    @BindView(R.id.iv_collected)
    ImageView mCollectedIv;
    @BindView(R.id.tv_applied_numbers)
    TextView mAppliedNumTv;
    @BindView(R.id.tv_male_numbers)
    TextView mMalesTv;
    @BindView(R.id.tv_female_numbers)
    TextView mFemalesTv;
    @BindView(R.id.iv_left_star)
    ImageView mLeftHeartIv;
    @BindView(R.id.iv_right_star)
    ImageView mRightHeartIv;
    @BindView(R.id.participants_list)
    PullToRefreshRecyclerView mRecyclerView;
    @BindView(R.id.enter_group_layout)
    RelativeLayout mGroupLayout;

    private ViewTipModule mTipModule = null;
    private ActivityIntroAdapter mAdapter = null;
    /**
     * Mixed row list. Index 0 is always an IntroTopEntity. It is followed either by one
     * IntroRankEntity, or by an IntroApplyStateEntity and then the server's applicant items. It is
     * cleared and rebuilt on every successful intro load.
     */
    private List<Object> mParticipants = new ArrayList<>();
    private long mActivityId;
    private int mActivityType;
    /**
     * The value 0 means not applied, as changeActivityStatus reads it. The value is copied from
     * the server's applied field on each load.
     */
    private int mApplyState = 0;
    /**
     * The server's actst value. The value 3 is treated as ended, and it overrides every other
     * button state.
     */
    private int mActivityState = 0;
    private String mGroupId;
    /**
     * In enterGroup, 0 sends a join request, 1 opens the group chat, and any other value shows an
     * error toast.
     */
    private int mJoinGroup;
    private String mActivityName;
    private String mActivityTime;
    /**
     * True only when the last load returned a non-blank group id. It decides whether the
     * apply-success dialog offers to enter the group.
     */
    private boolean mShowGroup = false;
    private ActivityEntity mActInfo;
    private ActivityShareMessage message;
    /**
     * Built on the first onApplyStateChange call and reused on every later call.
     */
    private CommonActionDialog clearDialog;

    /**
     * Builds the launch intent whose extras getIntentData reads back. The pageInfo extra goes
     * under the literal key "pageInfo" and is not read in this class.
     */
    public static Intent newIntent(Context context, long activityId, int activityType,
                                   PageInfo pageInfo) {
        Intent intent = new Intent(context, ActivityIntroActivity.class);
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, activityId);
        intent.putExtra(INTENT_KEY_ACTIVITY_TYPE, activityType);
        intent.putExtra("pageInfo", pageInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds the annotated fields. getIntentData must
        // run before initView, because initView requests data with mActivityId.
        setContentView(R.layout.activity_activity_intro);
        bindHeaderView();
        ButterKnife.bind(mActivity);// 绑定，便于直接调用控件
        getIntentData();
        EventBusManager.global().register(this);
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra leaves the id and the type at -1, and that value is sent unchanged in
        // the requests.
        mActivityId = intent.getLongExtra(INTENT_KEY_ACTIVITY_ID, -1);
        mActivityType = intent.getIntExtra(INTENT_KEY_ACTIVITY_TYPE, -1);
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // A negative position is ignored.
        if (position < 0) {
            return;
        }
        // More than two rows means applicant rows exist. For example, top plus rank is 2 rows,
        // while top, apply-state and one applicant is 3 rows. Only ParticipantEntity rows open a
        // user page.
        if (mParticipants.size() > 2) {
            if (mParticipants.get(position) instanceof ParticipantEntity) {
                ParticipantEntity participant = (ParticipantEntity) mParticipants.get(position);
                TopicDataUtil.setUserInfoNav((BaseActivity) mActivity, participant.uid, participant.nickname);
            }
        }
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setRightSubIcon(R.drawable.head_share_btn);
        setRightIcon(R.drawable.collection_btn_selector);
        // Both tags start at the int 0 so the click handlers can cast them before any data
        // arrives. A collect tap at this point takes the collect path, and the state button does
        // nothing until the tag becomes 1 or 2.
        mCollectionBtn.setTag(0);
        mActivityStateTv.setTag(0);// 默认没有报名

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Only pull-down is enabled, and it reloads with isClearData true.
        mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecyclerView.setOnRefreshListener(this);
        getActivityData(false);

        mTipModule = new ViewTipModule(mActivity, mContentLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getActivityData(false);
            }
        });
    }

    /**
     * isClearData is true for refreshes. If a refresh fails, the current content stays on screen
     * instead of the error page.
     */
    private void getActivityData(final boolean isClearData) {
        DiscoveryWebService.getInstance().getActivityIntro(true, mActivityId, mActivityType, new MyAppServerGetTaskCallback<GetActivityIntroTask.QueryParams, GetActivityIntroTask.ResJO>() {
            @Override
            public void onSuccess(GetActivityIntroTask.QueryParams queryParams, Void aVoid, GetActivityIntroTask.ResJO resJO) {
                // The refresh indicator is stopped first in every outcome, so a pull-down never
                // stays spinning.
                mRecyclerView.onRefreshComplete();
                if (!resJO.isSuccess() || resJO.result == null) {
                    mTipModule.showFailState("error_1");
                    return;
                }
                // The adapter is created once from the first successful result. Later reloads keep
                // that org id, title and picture and only replace the list.
                if (mAdapter == null) {
                    mAdapter = new ActivityIntroAdapter(mActivity, mActivityId, mActivityType, resJO.result.orgid, resJO.result.title, resJO.result.pic, ActivityIntroActivity.this, ActivityIntroActivity.this);
                    mRecyclerView.setAdapter(mAdapter);
                }
                // Every successful load rebuilds the list, the tip-module retry after a failed
                // apply-info request too, so the old rows go first.
                mParticipants.clear();

                mActInfo = resJO.result;
                mApplyState = resJO.result.applied;// 报名状态
                mActivityState = resJO.result.actst;// 活动状态
                mGroupId = resJO.result.group.id;
                mJoinGroup = resJO.result.group.ismem;
                if (MyTextUtils.isBlank(mGroupId)) {
                    ViewUtils.gone(mGroupLayout);
                    mShowGroup = false;
                } else {
                    ViewUtils.visible(mGroupLayout);
                    mShowGroup = true;
                }

                // collection() treats tag 1 as collected and 0 as not collected, and shows an
                // error toast for any other value. The icon is chosen from the same value.
                mCollectionBtn.setTag(resJO.result.collected);// 收藏状态
                mCollectionBtn.setImageResource(resJO.result.collected == 1 ? R.drawable.already_collection_btn_selector : R.drawable.collection_btn_selector);
                mAppliedNumTv.setText(resJO.result.applycnt + getString(R.string.activity_info_number));
                mMalesTv.setText(resJO.result.group.male + getString(R.string.activity_info_people));
                mFemalesTv.setText(resJO.result.group.female + getString(R.string.activity_info_people));

                // This must run after mActInfo is set, because it reads mActInfo.applyended.
                changeActivityStatus();// 更改进行中活动，报名中这种状态下按钮的显示状态
                IntroTopEntity introTopEntity = new IntroTopEntity();

                // 活动类型为2时使用顶部图，否则使用封面图
                if (mActivityType == 2) {
                    introTopEntity.topViewType = 4;
                    introTopEntity.coverUrl = resJO.result.toppic;
                } else {
                    introTopEntity.topViewType = 0;
                    introTopEntity.coverUrl = resJO.result.pic;//获取封面图
                }

                // Kept in a field because the apply-success dialog in onActivityResult shows it.
                mActivityTime = MyDateUtils.toActivityTime(resJO.result.stime, resJO.result.etime);
                introTopEntity.activityTime = mActivityTime;
                introTopEntity.activityType = mActivityType;
                introTopEntity.activityState = mActivityState;
                introTopEntity.applyLimit = resJO.result.applylimit;
                introTopEntity.applyCount = resJO.result.applycnt;
                introTopEntity.applyended = resJO.result.applyended;

                introTopEntity.activityOrganizer = resJO.result.merchant;
                mActivityName = resJO.result.title;
                introTopEntity.activityName = mActivityName;
                // The distance suffix is bucketed by meters. For example, 730.6 becomes "(730m)"
                // because of truncation, and 2460 becomes "(2.5km)", formatted in the default
                // locale. A negative distance adds no suffix, and a blank address leaves
                // activityAddr unset.
                if (!MyTextUtils.isBlank(resJO.result.addr)) {
                    double distanceDouble = KartorMapUtils.getDistance(mActivity, resJO.result.lat, resJO.result.lng);
                    String addr = resJO.result.addr;
                    String addrStr = addr;
                    if (distanceDouble >= 0 && distanceDouble < 500) {
                        addrStr = (addr + " (<500m)");
                    } else if (distanceDouble >= 500 && distanceDouble < 1000) {
                        addrStr = (addr + " (" + (int) distanceDouble + "m)");
                    } else if (distanceDouble >= 1000) {
                        double distanceKm = distanceDouble / 1000.0;
                        addrStr = addr + " (" + String.format("%.1f", distanceKm) + "km)";
                    }
                    introTopEntity.activityAddr = addrStr;
                }

                // The top entry is always at index 0.
                mParticipants.add(0, introTopEntity);
                // Type-2 events in state 2 or 3 with at least one applicant get a rank row at
                // index 1. The list is shown at once and the apply-info request is skipped. Every
                // other case shows its rows from getActivityApplyInfo's callback.
                if (mActivityType == 2
                        && (mActivityState == 2 || mActivityState == 3)
                        && mActInfo.applycnt > 0) {// 请求回的人数大于0
                    mTipModule.showSuccessState();
                    IntroRankEntity introRankEntity = new IntroRankEntity();
                    introRankEntity.rankurl = resJO.result.rankurl;// 设置排行榜url
                    mParticipants.add(1, introRankEntity);
                    mAdapter.setList(mParticipants);
                } else {
                    // 获取报名信息
                    getActivityApplyInfo();
                }
            }

            @Override
            public void onFailure(GetActivityIntroTask.QueryParams queryParams, Void aVoid, GetActivityIntroTask.ResJO resJO) {
                mRecyclerView.onRefreshComplete();
                ToastUtils.showFailure(mActivity, resJO);
                // Error code 9998 closes the page instead of showing the error view.
                if (resJO != null && resJO.getError() == 9998) {
                    finish();
                    return;
                }
                if (isClearData) {
                    mTipModule.showSuccessState();
                } else {
                    mTipModule.showFailState("error_1");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mRecyclerView.onRefreshComplete();
                ToastUtils.showError(mActivity);
                if (isClearData) {
                    mTipModule.showSuccessState();
                } else {
                    mTipModule.showFailState("error_2");
                }
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    // 获取报名情况接口
    private void getActivityApplyInfo() {
        // This is only called after the top row has been added, so its rows are appended after
        // index 0. If the call succeeds with no items, the page shows only the top row.
        DiscoveryWebService.getInstance().getActivityApplyInfo(true, mActivityId, new MyAppServerGetTaskCallback<GetActivityApplyInfoTask.QueryParams, GetActivityApplyInfoTask.ResJO>() {
            @Override
            public void onSuccess(GetActivityApplyInfoTask.QueryParams queryParams, Void aVoid, GetActivityApplyInfoTask.ResJO resJO) {
                mTipModule.showSuccessState();
                if (resJO.isSuccess() && resJO.result != null && resJO.result.items != null && !resJO.result.items.isEmpty()) {
                    IntroApplyStateEntity introApplyStateEntity = new IntroApplyStateEntity();
                    introApplyStateEntity.applyState = mApplyState;
                    introApplyStateEntity.activityState = mActivityState;
                    // The count shown is the size of the returned item list, not the server's
                    // applycnt.
                    introApplyStateEntity.participants = resJO.result.items.size();
                    mParticipants.add(introApplyStateEntity);
                    mParticipants.addAll(resJO.result.items);
                }
                // This is called even when nothing was appended, so the top row from the intro
                // load still appears.
                mAdapter.setList(mParticipants);
            }

            @Override
            public void onFailure(GetActivityApplyInfoTask.QueryParams queryParams, Void aVoid, GetActivityApplyInfoTask.ResJO resJO) {
                ToastUtils.showFailure(mActivity, resJO);
                // A failure here switches to the fail state even though the intro data was loaded.
                mTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showError(mActivity);
                mTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    // 更改进行中活动，报名中这种状态下的按钮显示状态
    private void changeActivityStatus() {
        // Maps the state into a button code. An ended event gives 4. Otherwise, when applying has
        // ended, the code is 3 for a user who has not applied and 2 for one who has. When applying
        // is still open, the code is 1 for not applied and 2 for applied. For example, actst 2,
        // applyended 1 and applied 0 gives 3.
        Log.d(tag, "changeActivityStatus() mApplyState=" + mApplyState + "; mActivityState=" + mActivityState);
        if (mActivityState == 3) {// 活动结束
            setActivityStatusFont(4);// 活动结束
        } else if (mActInfo.applyended == 1) {// 报名结束
            if (mApplyState == 0) {// 没有报名
                setActivityStatusFont(3);
            } else {
                setActivityStatusFont(2);// 已经报名
            }
        } else if (mApplyState == 0) {// 没有报名
            setActivityStatusFont(1);// 立即报名
        } else {
            setActivityStatusFont(2);// 已经报名
        }
    }

    // 设置状态标签
    private void setActivityStatusFont(int activityStatus) {
        // The tag holds the code that applyOrCallFriends reads back. Codes 3 and 4 also disable
        // the layout, so taps do nothing. Any other code leaves the text and enabled state
        // unchanged.
        mActivityStateTv.setTag(activityStatus);
        switch (activityStatus) {
            case 1:
                mActivityStateTv.setText(getString(R.string.apply_activity));
                mActivityStateTv.setTextColor(getResources().getColor(R.color.left_orange));
                mActivityStateLayout.setEnabled(true);
                break;
            case 2:
                mActivityStateTv.setText(getString(R.string.call_friend));
                mActivityStateTv.setTextColor(getResources().getColor(R.color.left_orange));
                mActivityStateLayout.setEnabled(true);
                break;
            case 3:
                mActivityStateTv.setText(getString(R.string.apply_is_over));
                mActivityStateTv.setTextColor(getResources().getColor(R.color.common_list_content_color));
                mActivityStateLayout.setEnabled(false);
                break;
            case 4:
                mActivityStateTv.setText(getString(R.string.activity_is_over));
                mActivityStateTv.setTextColor(getResources().getColor(R.color.common_list_content_color));
                mActivityStateLayout.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.activity_state_layout)
    public void applyOrCallFriends() {// 判断活动状态接口
        // The tag is always an Integer, because it is set only from initView and
        // setActivityStatusFont.
        int activityStatus = (int) mActivityStateTv.getTag();
        if (activityStatus == 1) {// 立即报名功能
            // Code 1 starts the eligibility check and code 2 opens sharing. Codes 0, 3 and 4 do
            // nothing here.
            doApplyActivity();
        } else if (activityStatus == 2) {// 呼朋唤友功能
            invite();
        }
    }

    @OnClick(R.id.header_right2_icon)
    void invite() {// 分享功能
        // mActInfo stays null until the first successful intro load, so a share tapped earlier
        // only shows a wait toast.
        if (mActInfo == null) {
            ToastUtils.show(mActivity, getString(R.string.activity_info_get_wait));
            return;
        }
        StatisticsUtils.onEvent(mActivity, "find_activity_share");
        // acttype values 1, 2 and 3 each map to an intro share type. Any other value passes a null
        // type to the message.
        ActivityShareMessage.ActivityTypeEnum cutsomActType = null;
        if (mActInfo.acttype == 2) {
            cutsomActType = ActivityShareMessage.ActivityTypeEnum.CUSTOM_ACTIVITY_INTRO;
        } else if (mActInfo.acttype == 3) {
            cutsomActType = ActivityShareMessage.ActivityTypeEnum.ONLINE_ACTIVITY_INTRO;
        } else if (mActInfo.acttype == 1) {
            cutsomActType = ActivityShareMessage.ActivityTypeEnum.OFFLINE_ACTIVITY_INTRO;
        }
        // The activity id is passed in both the first and last argument positions.
        message = new ActivityShareMessage(String.valueOf(mActivityId),
                mActInfo.title, mActInfo.pic, mActInfo.addr, mActInfo.stime, mActInfo.etime, cutsomActType, String.valueOf(mActivityId));
        ActivityShareListener listener = new ActivityShareListener(mActivity, message);
        ShareUtils.showSharePlatformDialog(mActivity,
                200,
                listener,
                null,
                null);
    }

    @OnClick(R.id.enter_group_layout)
    void enterGroup() {
        // A blank group id shows a failure toast instead of trying to join.
        if (MyTextUtils.isNotBlank(mGroupId)) {
            StatisticsUtils.onEvent(mActivity, "find_activity_see");
            KartorStatsCommonAgent.onEvent(mActivity, "051011");
            if (mJoinGroup == 0) {
                GroupWebService.getInstance().joinGroup(mGroupId, new JoinGroupCallBack(mActivity, mGroupId));
            } else if (mJoinGroup == 1) {
                ActivityNav.chat().startCircleChat(mActivity, mGroupId, "6", null);
            } else {// 错误不用跳转
                ToastUtils.showFailure(mActivity, getString(R.string.activity_info_tip_error));
            }
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.activity_info_get_fail));
        }
    }

    /**
     * 点击图片收藏 or 取消收藏
     */
    @OnClick(R.id.header_right_icon)
    void collection() {
        // The button is disabled against repeated taps. It is re-enabled here only in the error
        // branch, and the other two branches hand the button to their callback.
        mCollectionBtn.setEnabled(false);
        // The tag is 0 from initView, the server's collected value after a load, or 1 or 0 from a
        // CollectActivityEvent.
        int isCollected = (int) mCollectionBtn.getTag();
        if (isCollected == 1) {// 已经收藏过，点击为反向操作
            DiscoveryWebService.getInstance().cancelCollectActivity(true, mActivityId,
                    new CancelCollectTaskCallBack(mActivity, mActivityId, mCollectionBtn, mLeftHeartIv, mRightHeartIv));
        } else if (isCollected == 0) {// 未收藏点击，右上角星星
            DiscoveryWebService.getInstance().collectActivity(true, mActivityId,
                    new CollectTaskCallBack(mActivity, mActivityId, mCollectionBtn, mCollectedIv));
        } else {// 获取收藏状态失败
            mCollectionBtn.setEnabled(true);
            ToastUtils.showFailure(mActivity, getString(R.string.activity_info_collect_error));
        }
    }

    @Override
    public void onApplyStateChange() {
        // The dialog is built once. Its only item calls cancelApply whatever position is tapped,
        // dismissing the dialog first if it is showing.
        if (clearDialog == null) {
            clearDialog = new CommonActionDialog(mActivity);
            clearDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    if (clearDialog.isShowing()) {
                        clearDialog.dismiss();
                    }
                    cancelApply();
                }
            });
            ActionDialogAdapter.FontColor fontColor = new ActionDialogAdapter.FontColor(getString(R.string.cancel_apply), R.color.action_dialog_btn_tx);
            List<ActionDialogAdapter.FontColor> contentList = new ArrayList<ActionDialogAdapter.FontColor>();
            contentList.add(fontColor);
            clearDialog.addDialogContent(contentList);
            clearDialog.setTopPrompt(getString(R.string.cancel_apply_activity));
            clearDialog.setCancelTxt(getString(R.string.temporarily_not_cancel_apply));
        }
        clearDialog.show();
    }

    private void cancelApply() {
        StatisticsUtils.onEvent(mActivity, "find_activity_cancel");
        DiscoveryWebService.getInstance().cancelApplyActivity(true, mActivityId, new CancelApplyCallBack(mActivity, mActivityId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the apply request code are handled. Posting ApplyActivityEvent also
        // reaches this registered activity, whose handler below reloads the page with isClearData
        // true.
        if (requestCode == REQUEST_CODE_APPLY_ACTIVITY) {
            if (resultCode == RESULT_OK) {// 报名成功
                EventBusManager.global().post(new ApplyActivityEvent(mActivityId, 0));
                // 报名成功提示，跳转到加群聊
                if (mShowGroup) {
                    ActivityDialogUtils.showApplySuccessDialog(mActivity, mActivityName, mActivityTime, mShowGroup, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Only the positive button enters the group, and every button
                            // dismisses the dialog.
                            if (mShowGroup && i == DialogInterface.BUTTON_POSITIVE) {
                                enterGroup();
                            }
                        }
                    });
                } else {
                    ToastUtils.showSuccess(mActivity, getString(R.string.sign_up_success));
                }
            } else if (resultCode == 1) {// 报名失败
                ActivityDialogUtils.showApplyFailedDialog(mActivity, data.getStringExtra("message"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 判断用户是否具备当前活动的申报资格
     */
    private void doApplyActivity() {
        StatisticsUtils.onEvent(mActivity, "find_activity_enroll");
        // The request code is handed to ApplyCheckCallBack, so the apply result can come back
        // through onActivityResult.
        DiscoveryWebService.getInstance().getActivityApplicable(true, mActivityId, new ApplyCheckCallBack(mActivity, mActivityId, mActivityType, REQUEST_CODE_APPLY_ACTIVITY));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getActivityData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so bus events stop reaching this activity
        // after destruction.
        EventBusManager.global().unregister(this);
    }

    /*收藏活动*/
    public void onEventMainThread(CollectActivityEvent event) {
        // The collect state is updated locally without a reload. The tag is always normalized to 1
        // or 0, which are the two values collection() acts on.
        Log.d(tag, "onEventMainThread() isCollection=" + event.isCollection());
        //更改是否已收藏
        mCollectionBtn.setTag(event.isCollection() ? 1 : 0);
        mCollectionBtn.setImageResource(event.isCollection() ? R.drawable.already_collection_btn_selector : R.drawable.collection_btn_selector);
    }

    /*报名活动*/
    public void onEventMainThread(ApplyActivityEvent event) {
        // Any apply event triggers a refresh-style reload, so a failed reload keeps the current
        // content on screen.
        getActivityData(true);
    }

    /*刷新数据*/
    public void onEventMainThread(RefreshDataEvent event) {
        // Only refreshable events reload the page, and others are ignored.
        if (event.isRefreshable()) {
            getActivityData(true);
        }
    }
}
