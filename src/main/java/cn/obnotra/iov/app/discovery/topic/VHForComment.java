/*
 * Binds one comment from a CommentInfoResJo into a reused list row: an author header, emoji-parsed
 * text, an optional animated emoji image, an optional quote preview and a display time. bindData
 * takes author data from the merchant block when usertype is "8" and from userinfo otherwise, and
 * every click handler it sets works on that same comment object. The header's operate button goes
 * through setOperateBtnDialog. For the user's own comment it leads to setDeleteDialog and then
 * deleteComment, and for any other comment it opens the report screen. Results leave the holder as
 * EventBus events: a CommentInfoEvent when the row is tapped and a CommentDeleteEvent after a
 * delete succeeds.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.SmileyParser;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailTop;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteClickListener;
import cn.obnotra.iov.app.discovery.topic.ui.ListSquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.ui.UserInfoLayout;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CommentDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CommentInfoEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.MyViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;
import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;
import cn.obnotra.iov.app.webapi.task.DeleteCommentTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class VHForComment extends RecyclerView.ViewHolder {
    private final Context mContext;
    private final View mItemView;
    private final UserInfoLayout mUserInfoLayout;
    private final TextView mCommentTimeTv;
    private final View mTopLine;
    private final TextView mContentTv;
    private final ListSquareQuoteView mQuoteLayout;
    private final ImageView mExpressionView;
    private final ProgressBar mProgressBar;
    private final RelativeLayout mExpressionLayout;
    /**
     * Blocking dialog shown while a delete request runs; it is created once per holder and reused
     * across binds.
     */
    private final BlockDialog mBlockDialog;
    private SmileyParser mSmileyParser;

    /**
     * Looks up a view inside this row's item view, with the return type taken from the assignment
     * target.
     */
    private <T extends View> T findById(int id) {
        return MyViewUtils.findById(mItemView, id);
    }

    /**
     * All child views are looked up once here. bindData only changes their content and visibility,
     * so each bind must undo whatever an earlier bind showed.
     */
    public VHForComment(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mSmileyParser = SmileyParser.getInstance();
        mItemView = itemView;
        mBlockDialog = new BlockDialog(context);
        mUserInfoLayout = findById(R.id.topics_use_info);
        mContentTv = findById(R.id.comment_content_tv);
        mExpressionLayout = findById(R.id.comment_kartor_expression);
        mExpressionView = findById(R.id.expression_view);
        mProgressBar = findById(R.id.loading);
        mQuoteLayout = findById(R.id.quote_layout);
        mCommentTimeTv = findById(R.id.comment_time_tv);
        mTopLine = findById(R.id.list_top_line);
    }

    /**
     * A holder is reused for different comments, so views that bindData shows only conditionally
     * are hidden first. The expression layout is not listed because bindData sets it visible or
     * gone on every call.
     */
    private void resetData() {
        ViewUtils.gone(mContentTv, mQuoteLayout, mTopLine);
    }

    public void bindData(final CommentInfoResJo commentInfoResJo, int position, int totalSize
            , final String topicType, int firstPosition) {
        // A null comment leaves the row exactly as the previous bind left it.
        if (commentInfoResJo == null) {
            return;
        }

        resetData();
        // Only the row whose position equals firstPosition shows the top divider, e.g. position 0
        // with firstPosition 0.
        if (position == firstPosition) {
            ViewUtils.visible(mTopLine);
        }

        // The author fields start as empty strings, so a comment without a matching author block
        // still binds, with an empty id and nickname.
        String uid = "";
        String path = "";
        String nickname = "";
        final UserInfoCommonResJo userInfo = commentInfoResJo.userinfo;
        final PublicColumResJo merchant = commentInfoResJo.merchant;
        final TopicDetailTop detailTop = new TopicDetailTop();
        // Usertype "8" reads id, picture and name from the merchant block. Every other usertype
        // reads the userinfo block, which also fills sex, cars, vip and level for the header.
        if ("8".equals(commentInfoResJo.usertype)) {
            if (merchant != null) {
                uid = merchant.id;
                path = merchant.pic;
                nickname = merchant.name;
            }
        } else {
            if (userInfo != null) {
                uid = userInfo.uid;
                path = userInfo.path;
                nickname = userInfo.nickname;
                detailTop.sex = userInfo.sex;
                detailTop.path = userInfo.path;
                detailTop.cars = userInfo.cars;
                detailTop.vip = userInfo.vip;
                detailTop.lv = userInfo.lv;
            }
        }
        // The header data object carries the comment id in its topicId slot, and promulgatorId is
        // the author id chosen above.
        detailTop.topicId = commentInfoResJo.commentid;
        detailTop.promulgatorId = uid;
        detailTop.promulgatorType = commentInfoResJo.usertype;
        detailTop.nickName = nickname;
        detailTop.path = path;
        mUserInfoLayout.setUserData(detailTop, true);
        mUserInfoLayout.setCurrentAct(3);
        mUserInfoLayout.setOnClickListener(new UserInfoLayout.OnClickListenerCallback() {
            @Override
            public void setOperateBtnClick() {
                // Only a usertype "1" comment can count as the user's own, and only when its
                // author id equals the signed-in user id. That flag decides between delete and
                // report in setOperateBtnDialog.
                boolean isMyselfComment = false;
                if ("1".equals(commentInfoResJo.usertype)) {
                    isMyselfComment = detailTop.promulgatorId.equals(AppHelper.getInstance().getUserId());
                }
                setOperateBtnDialog(isMyselfComment, commentInfoResJo.commentid, topicType);
            }
        });

        if (MyTextUtils.isNotEmpty(commentInfoResJo.content)) {
            //解析表情
            CharSequence charSequence = mSmileyParser.strToSmiley(commentInfoResJo.content);
            mContentTv.setText(charSequence);
            ViewUtils.visible(mContentTv);
            mContentTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String content = commentInfoResJo.content;
                    // For type "1", the copied text drops everything up to and including the first
                    // full-width colon, so "abc：hello" copies "hello". With no colon, indexOf
                    // gives -1, the substring starts at 0 and the whole text is copied.
                    if ("1".equals(commentInfoResJo.type)) {
                        content = content.substring(commentInfoResJo.content.indexOf("：") + 1);
                    }
                    TopicDataUtil.showTextLongClickDialog(mContext, content);
                    return true;
                }
            });
        }

        final KartorEmotionData.EmotionItem emotion = commentInfoResJo.emoji;
        // An emoji with a null url hides the expression area; otherwise the image loads into it
        // asynchronously through loadExpression.
        if (emotion != null && emotion.url != null) {
            ViewUtils.visible(mExpressionLayout);
            loadExpression(emotion.url);
        } else {
            ViewUtils.gone(mExpressionLayout);
        }

        //引用
        if (commentInfoResJo.quotes != null && commentInfoResJo.quotes.size() > 0
                && commentInfoResJo.quotes.get(0) != null
                && commentInfoResJo.quotes.get(0).data != null
                && MyTextUtils.isNotEmpty(commentInfoResJo.quotes.get(0).data.type)
                && !"topic".equals(commentInfoResJo.quotes.get(0).data.type)) {
            // The preview appears only for a non-null first quote whose data type is non-empty and
            // not "topic". Later quotes are never shown, and the click handler reads the first
            // quote again when tapped.
            mQuoteLayout.setCommentQuote(commentInfoResJo.quotes.get(0));
            ViewUtils.visible(mQuoteLayout);
            mQuoteLayout.setOnQuotePreviewListener(new ListSquareQuoteView.OnQuotePreviewListener() {
                @Override
                public void onPreview() {
                    CommentQuoteClickListener.onCommentQuoteClick(mContext, "jump_mode_normal"
                            , commentInfoResJo.quotes.get(0));
                }
            });
        }

        // The row click below works out the author data again, with its own nickname rule, instead
        // of reusing the header values.
        mCommentTimeTv.setText(TimeUtils.getDisplayTime(commentInfoResJo.ctime));
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = "";
                String nickname = "";
                // Tapping the row builds a name for the event. A userinfo author with nickname
                // "abc" and remark "x" gives "abc(x)". An empty nickname becomes a single space,
                // so the same remark gives " (x)".
                if ("8".equals(commentInfoResJo.usertype)) {
                    if (merchant != null) {
                        uid = merchant.id;
                        nickname = merchant.name;
                    }
                } else {
                    if (userInfo != null) {
                        uid = userInfo.uid;
                        if (MyTextUtils.isNotEmpty(userInfo.nickname)) {
                            nickname = userInfo.nickname;
                        } else {
                            nickname = " ";
                        }
                        if (MyTextUtils.isNotEmpty(userInfo.remark)) {
                            nickname += "(";
                            nickname += userInfo.remark;
                            nickname += ")";
                        }

                    }
                }
                // Tapping your own comment posts nothing. For any other author, including one with
                // an empty uid, a CommentInfoEvent carries the name, id and usertype to listeners.
                if (MyTextUtils.isNotEmpty(uid)
                        && AppHelper.getInstance().getUserId().equals(uid)) {
                    return;
                }
                EventBusManager.global().post(new CommentInfoEvent(
                        nickname, uid, commentInfoResJo.usertype));
            }
        });
    }

    private void loadExpression(String url) {
        // The listener shows the progress bar while loading, then sets a loading, failed or
        // transparent background depending on the outcome; a cancelled load changes nothing.
        ImageLoaderHelper.displayGif(mContext, url, mExpressionView, true, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showProgress();
                mExpressionView.setBackgroundResource(R.drawable.dynamic_expression_loading);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                hideProgress();
                mExpressionView.setBackgroundResource(R.drawable.dynamic_expression_load_fail);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                hideProgress();
                mExpressionView.setBackgroundResource(R.drawable.transparent);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Both progress methods do nothing when the loading view was not found in the layout.
     */
    public void showProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void setOperateBtnDialog(final boolean isMyselfComment, final String commentId
            , final String topicType) {
        // Of the dialog callbacks, only deleteOrReportOperate acts; the other three are empty.
        TopicDataUtil.showOperateBtnDialog(mContext, false, false
                , isMyselfComment, new TopicDataUtil.TopicOperateCallBack() {
            @Override
            public void deleteOrReportOperate() {
                //举报，告知为评论
                KartorStatsCommonAgent.onEvent(mContext, "040211");
                //删除或者举报
                if (isMyselfComment) {
                    // Your own comment goes to a confirmation dialog before any request is sent.
                    setDeleteDialog(commentId);
                } else {
                    // Someone else's comment opens the report screen with the topic type and
                    // comment id. The cast requires mContext to be a BaseActivity; any other
                    // context throws ClassCastException.
                    ActivityNav.discovery().startDiscoveryInformActivity(
                            mContext, topicType, commentId
                            , ((BaseActivity) mContext).getPageInfo());
                }
            }

            @Override
            public void cancelCollect() {

            }

            @Override
            public void defriend() {

            }

            @Override
            public void shieldTopic() {

            }
        });
    }

    private void setDeleteDialog(final String commentId) {
        DialogUtils.showAlertDialogChoose(mContext, mContext.getString(R.string.tip)
                , mContext.getString(R.string.delete_comment_prompt)
                , mContext.getString(R.string.cancel)
                , mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on every button, but the delete runs only when the
                        // callback reports BUTTON_NEGATIVE. Which label DialogUtils puts on that
                        // button decides what the user must tap.
                        dialog.dismiss();
                        if (which != DialogInterface.BUTTON_NEGATIVE) {
                            return;
                        }
                        deleteComment(commentId);
                    }
                });
    }

    private void deleteComment(final String commentId) {
        // The blocking dialog stays up until onSuccess, onFailure or onError dismisses it.
        mBlockDialog.show();
        DiscoveryWebService.getInstance().deleteComment(true, commentId
                , new MyAppServerGetTaskCallback<DeleteCommentTask.QueryParams, AppServerResJO>() {
                    // The adapter position is read when the response arrives, not when the delete
                    // was requested, so listeners get the row's current place.
                    @Override
                    public void onSuccess(DeleteCommentTask.QueryParams queryParams
                            , Void aVoid, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        //删除成功
                        //刷新列表
                        EventBusManager.global().post(new CommentDeleteEvent(
                                VHForComment.this.getAdapterPosition()));
                    }

                    @Override
                    public void onFailure(DeleteCommentTask.QueryParams queryParams
                            , Void aVoid, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        //删除失败
                        ToastUtils.showFailure(mContext, mContext.getString(R.string.delete_fail));
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mContext);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses are accepted unless mContext is a BaseActivity that reports
                        // itself destroyed; any other kind of context always accepts.
                        if (mContext instanceof BaseActivity) {
                            return !((BaseActivity) mContext).isDestroyedCompat();
                        } else {
                            return true;
                        }
                    }
                });
    }


}
