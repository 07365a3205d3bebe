/*
 * Binds the top entry of a topic's detail list: an optional title, the poster's user header, and
 * an operate button whose menu leads to delete, report, shield or block actions. bindData shows
 * the title only for promulgatorType "8" with a non-empty title. It wires the operate button to
 * setOperateBtnDialog, passing whether the logged-in user posted the topic. Deleting and blocking
 * each pass through a confirm dialog, then a server call wrapped in the holder's BlockDialog.
 * Shielding is local and reporting opens another screen. Outcomes reach the rest of the app as
 * TopicInfoEvent posts on the global event bus or as toasts.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailTop;
import cn.obnotra.iov.app.discovery.topic.ui.UserInfoLayout;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeFriendTask;
import cn.obnotra.iov.app.webapi.task.DeleteTopicTask;
import cn.cstonline.kartor3.R;

/**
 * 帖子详情第一级item
 */
public class VHForDetailTop extends RecyclerView.ViewHolder {
    /**
     * Both views are filled by ButterKnife.bind in the constructor, so they are null until that
     * call has run.
     */
    @BindView(R.id.topic_title_tv)
    TextView mTopicTitleTv;
    @BindView(R.id.topics_use_info)
    UserInfoLayout mUserInfoLayout;
    /**
     * Used for strings, dialogs, toasts and navigation; the report path and acceptResp also treat
     * it as a BaseActivity.
     */
    private Context mContext;
    /**
     * One modal dialog per holder, shown while a delete or block request runs and dismissed in its
     * success, failure and error callbacks.
     */
    private BlockDialog mBlockDialog;

    public VHForDetailTop(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        mBlockDialog = new BlockDialog(context);
    }

    /**
     * A null topInfo returns at once and leaves the views showing whatever was bound before. The
     * title and the click listener are reset on each call because RecyclerView reuses holders.
     */
    public void bindData(final TopicDetailTop topInfo, final String topicTitle) {
        if (topInfo == null) {
            return;
        }
        // Hide first so a recycled holder never keeps a title from an earlier item; only
        // promulgatorType "8" with a non-empty title makes it visible again.
        ViewUtils.gone(mTopicTitleTv);
        if ("8".equals(topInfo.promulgatorType) && MyTextUtils.isNotEmpty(topicTitle)) {
            mTopicTitleTv.setText(topicTitle);
            ViewUtils.visible(mTopicTitleTv);
        }
        mUserInfoLayout.setUserData(topInfo, true);
        mUserInfoLayout.setCurrentAct(3);
        mUserInfoLayout.setOnClickListener(new UserInfoLayout.OnClickListenerCallback() {
            @Override
            public void setOperateBtnClick() {
                // The user counts as the poster only when promulgatorType is "1" and promulgatorId
                // equals the logged-in user id. Every other type gives false, which sends the
                // menu's first action to reporting rather than deletion.
                boolean isMyself = false;
                if ("1".equals(topInfo.promulgatorType)) {
                    isMyself = topInfo.promulgatorId.equals(AppHelper.getInstance().getUserId());
                }
                setOperateBtnDialog(isMyself, topInfo.topicId, topInfo.promulgatorId);
            }
        });
    }

    /**
     * Opens the shared operate menu and answers its four actions; cancelCollect does nothing here.
     * topicId and blackUserId are captured for the later confirm dialogs and requests.
     */
    private void setOperateBtnDialog(final boolean isMyselfTopic, final String topicId, final String blackUserId) {
        TopicDataUtil.showOperateBtnDialog(mContext, false, true,
                isMyselfTopic,
                new TopicDataUtil.TopicOperateCallBack() {
                    @Override
                    public void deleteOrReportOperate() {
                        if (isMyselfTopic) {
                            DialogUtils.showAlertDialogChoose(mContext,
                                    mContext.getString(R.string.tip),
                                    mContext.getString(R.string.delete_topic_prompt),
                                    mContext.getString(R.string.cancel),
                                    mContext.getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The request starts only when the dialog reports the
                                            // negative button; any other button just closes the
                                            // dialog.
                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                deleteTopic(topicId);
                                            }
                                        }
                                    });
                        } else {
                            // The cast requires mContext to be a BaseActivity; any other context
                            // throws ClassCastException here.
                            ActivityNav.discovery().startDiscoveryInformActivity(
                                    mContext, "0", topicId,
                                    ((BaseActivity) mContext).getPageInfo());
                        }
                    }

                    @Override
                    public void cancelCollect() {
                    }

                    @Override
                    public void shieldTopic() {
                        // Shielding makes no request: the id is stored in preferences, then
                        // TopicInfoEvent code 4 with the id goes out on the global bus, then a
                        // toast confirms.
                        SharedPreferencesUtils.saveShieldedTopic(mContext, topicId);
                        EventBusManager.global().post(new TopicInfoEvent(4, topicId));
                        ToastUtils.show(mContext,
                                mContext.getResources().getString(R.string.topic_shield_success));
                    }

                    @Override
                    public void defriend() {
                        DialogUtils.showAlertDialogChoose(mContext,
                                mContext.getResources().getString(R.string.tip),
                                mContext.getResources().getString(R.string.defriend_confirm_prompt),
                                mContext.getResources().getString(R.string.cancel),
                                mContext.getResources().getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // As with deletion, blocking runs only on the negative
                                        // button.
                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            deFriendUser(blackUserId);
                                        }
                                    }
                                });
                    }
                });
    }


    /**
     * 拉黑用户
     */
    private void deFriendUser(String uid) {
        // Shown before the request starts; each of the three result callbacks below dismisses it.
        mBlockDialog.show();
        UserWebService.getInstance().pullBackUser(true, uid,
                new MyAppServerTaskCallback<DeFriendTask.QueryParams, DeFriendTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(DeFriendTask.QueryParams queryParams,
                                          DeFriendTask.BodyJO bodyBean,
                                          AppServerResJO parsedResultBean) {
                        mBlockDialog.dismiss();
                        ToastUtils.show(mContext,
                                mContext.getResources().getString(R.string.operation_success));
                    }

                    @Override
                    public void onFailure(DeFriendTask.QueryParams queryParams,
                                          DeFriendTask.BodyJO bodyBean,
                                          AppServerResJO parsedResultBean) {
                        mBlockDialog.dismiss();
                        // Error code 9999 shows the server's own message; any other failure code
                        // shows the generic failure text.
                        if (parsedResultBean.getError() == 9999) {
                            ToastUtils.showFailure(mContext, parsedResultBean.getMsg());
                        } else {
                            ToastUtils.showFailure(mContext,
                                    mContext.getResources().getString(R.string.operation_failure));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mContext);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the hosting BaseActivity reports it is destroyed, and
                        // true for any context that is not a BaseActivity.
                        if (mContext instanceof BaseActivity) {
                            return !((BaseActivity) mContext).isDestroyedCompat();
                        }
                        return true;
                    }
                });
    }


    private void deleteTopic(final String topicId) {
        mBlockDialog.show();

        DiscoveryWebService.getInstance().deleteTopic(true, topicId,
                new MyAppServerGetTaskCallback<DeleteTopicTask.QueryParams, AppServerResJO>() {
                    @Override
                    public void onSuccess(DeleteTopicTask.QueryParams queryParams,
                                          Void bodyBean, AppServerResJO parsedResultBean) {
                        mBlockDialog.dismiss();
                        // Success shows no toast; it only posts TopicInfoEvent code 2 with the
                        // topic id, so listeners on the global bus react to the removal.
                        EventBusManager.global().post(new TopicInfoEvent(2, topicId));
                    }

                    @Override
                    public void onFailure(DeleteTopicTask.QueryParams queryParams,
                                          Void bodyBean, AppServerResJO parsedResultBean) {
                        mBlockDialog.dismiss();
                        // For error 9998 the whole result bean goes to showFailure; every other
                        // code shows the fixed delete-failure string.
                        if (parsedResultBean.getError() == 9998) {
                            ToastUtils.showFailure(mContext, parsedResultBean);
                        } else {
                            ToastUtils.showFailure(mContext,
                                    mContext.getString(R.string.delete_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mContext);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Same rule as the block request: a destroyed BaseActivity gives false,
                        // any other context gives true.
                        if (mContext instanceof BaseActivity) {
                            return !((BaseActivity) mContext).isDestroyedCompat();
                        }
                        return true;
                    }
                });
    }
}
