/*
 * Binds one entry of the current user's comment list: a user header built from the list's user
 * info, the comment text or emoticon, a line naming the commented topic, an optional quote and the
 * comment time. bindData turns the response's user and car data into a TopicDetailTop so
 * UserInfoLayout can render it, and stores the comment for later clicks. The operate button leads
 * through a confirm dialog to deleteComment. deleteComment calls the server behind a BlockDialog
 * and posts MyCommentDeleteEvent on success. Tapping the topic line opens that topic's detail
 * screen.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.SmileyParser;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailTop;
import cn.obnotra.iov.app.discovery.topic.ui.ListSquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.ui.UserInfoLayout;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MyCommentDeleteEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.MyViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.BindCarResJo;
import cn.obnotra.iov.app.webapi.task.DeleteCommentTask;
import cn.obnotra.iov.app.webapi.task.GetMyCommentTopicTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 我的评论item
 */
public class VHForMyCommentTopics extends RecyclerView.ViewHolder {
    private final UserInfoLayout mUserInfoLayout;
    private final TextView mCommentTv;
    private final TextView mTopicContentTv;
    private final ListSquareQuoteView mTopicsQuoteLayout;
    private final LinearLayout mExpressionLayout;
    private final ImageView mExpressionView;
    private final ProgressBar mProgressBar;
    /**
     * Declared as BaseActivity because the constructor reads window metrics and the topic click
     * needs getPageInfo.
     */
    private BaseActivity mActivity;
    private final View mItemView;
    /**
     * Item bound last. The click handlers read this field when they fire rather than a captured
     * parameter, so after the holder is rebound they act on the new item.
     */
    private GetMyCommentTopicTask.ResJO.MyCommentInfo commentInfo;
    /**
     * Pixel width budget for the topic line, computed once in the constructor.
     */
    private int mTextMaxWidth;
    private SmileyParser mSmileyParser;
    private final BlockDialog mBlockDialog;
    private final TextView mCommentTimeTv;

    public VHForMyCommentTopics(BaseActivity context, View view) {
        super(view);
        mActivity = context;
        mItemView = view;
        mSmileyParser = SmileyParser.getInstance();
        mBlockDialog = new BlockDialog(mActivity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width minus 58dp: if dip2px turns 58dp into 174px, a 1080px-wide screen gives
        // 906.
        mTextMaxWidth = displayMetrics.widthPixels - ImageUtils.dip2px(mActivity, 58.0F);
        mUserInfoLayout = findById(R.id.topics_use_info);
        mCommentTv = findById(R.id.my_topics_comment_tv);
        mTopicContentTv = findById(R.id.topic_content_tv);
        mTopicsQuoteLayout = findById(R.id.topics_quote_layout);
        mExpressionLayout = findById(R.id.comment_kartor_expression);
        mExpressionView = findById(R.id.expression_view);
        mProgressBar = findById(R.id.loading);
        mCommentTimeTv = findById(R.id.comment_time_tv);
    }

    /**
     * Generic lookup so the target view type is inferred at each call site; it searches only
     * inside this item's view.
     */
    private <T extends View> T findById(int id) {
        return MyViewUtils.findById(mItemView, id);
    }

    public void bindData(GetMyCommentTopicTask.ResJO.MyCommentInfo myCommentInfo,
                         GetMyCommentTopicTask.ResJO.UserInfoRes myInfo) {
        // Either argument being null returns before anything changes, leaving the previous item's
        // content in place.
        if (myCommentInfo == null || myInfo == null) {
            return;
        }
        commentInfo = myCommentInfo;
        // Hide the optional parts first so a recycled holder shows only what the current comment
        // has; each is made visible again below only if its data is present.
        ViewUtils.gone(mCommentTv, mExpressionLayout, mTopicsQuoteLayout);

        // Adapts the list's user info to TopicDetailTop, the type UserInfoLayout renders.
        // promulgatorType is fixed at "1" for every item.
        TopicDetailTop myself = new TopicDetailTop();
        myself.promulgatorId = myInfo.uid;
        myself.promulgatorType = "1";
        myself.nickName = myInfo.nickname;
        myself.sex = myInfo.sex;
        myself.path = myInfo.path;
        // cars starts as an empty list, so the layout gets a list even when myInfo.cars is null or
        // empty; null entries are skipped.
        myself.cars = new ArrayList<>();
        if (myInfo.cars != null && myInfo.cars.size() > 0) {
            for (GetMyCommentTopicTask.ResJO.CarInfoRes car : myInfo.cars) {
                if (car != null) {
                    BindCarResJo bindCar = new BindCarResJo();
                    bindCar.cid = car.cid;
                    // An empty nick falls back to the lisence field.
                    bindCar.nick = MyTextUtils.isNotEmpty(car.nick) ? car.nick : car.lisence;
                    // An empty band gives 0, otherwise it must hold digits; a non-numeric value
                    // throws NumberFormatException here.
                    bindCar.bind = MyTextUtils.isEmpty(car.band) ? 0 : Integer.parseInt(car.band);
                    bindCar.carbrand = car.cbrand;
                    bindCar.verify_state = car.verify_state;
                    myself.cars.add(bindCar);
                }
            }
        }
        // An empty vip is stored as "".
        myself.vip = MyTextUtils.isEmpty(myInfo.vip) ? "" : myInfo.vip;
        myself.lv = myInfo.lv;
        mUserInfoLayout.setUserData(myself, true);
        mUserInfoLayout.setOnClickListener(new UserInfoLayout.OnClickListenerCallback() {
            @Override
            public void setOperateBtnClick() {
                // Reads commentInfo at tap time, not at bind time.
                setOperateBtnDialog(commentInfo.commentid);
            }
        });
        if (MyTextUtils.isNotEmpty(commentInfo.content)) {
            // SmileyParser converts the text before display; the comment view stays hidden when
            // content is empty.
            CharSequence charSequence = mSmileyParser.strToSmiley(commentInfo.content);
            mCommentTv.setText(charSequence);
            ViewUtils.visible(mCommentTv);
        }
        KartorEmotionData.EmotionItem expression = commentInfo.phiz;
        // The emoticon area appears only when phiz and its url are both present, and loading
        // starts at once.
        if (expression != null && expression.url != null) {
            ViewUtils.visible(mExpressionLayout);
            loadExpression(expression.url);
        }
        // subject must be non-null here. A blank display name becomes one full-width space, so the
        // line still reads as a name, then ": ", then the title.
        String name = commentInfo.subject.getDisplayName();
        if (MyTextUtils.isBlank(name)) {
            name = "　";
        }
        String content = name + ": " + commentInfo.subject.title;
        // This overload also gets the width budget and the text view's paint, which measure the
        // text against the computed width.
        CharSequence charSequence = mSmileyParser.strToSmiley(mTextMaxWidth, mTopicContentTv.getPaint(), content);
        mTopicContentTv.setText(charSequence);
        mTopicContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen of the commented topic, taking subid from commentInfo
                // when the tap happens.
                ActivityNavDiscovery.getInstance().startTopicDetail(mActivity, false, false,
                        commentInfo.subject.subid, mActivity.getPageInfo(), -1);
            }
        });

        // The quote shows only when the first quote entry and its data exist and its type is
        // non-empty and not "topic"; only that first entry is ever displayed.
        if (commentInfo.quote != null && commentInfo.quote.size() > 0
                && commentInfo.quote.get(0) != null
                && commentInfo.quote.get(0).data != null
                && MyTextUtils.isNotEmpty(commentInfo.quote.get(0).data.type)
                && !"topic".equals(commentInfo.quote.get(0).data.type)) {
            mTopicsQuoteLayout.setCommentQuote(commentInfo.quote.get(0));
            ViewUtils.visible(mTopicsQuoteLayout);
        }
        // myCommentInfo is the same object as commentInfo at this point.
        mCommentTimeTv.setText(TimeUtils.getDisplayTime(myCommentInfo.time));
    }

    private void loadExpression(String url) {
        // Each loading stage swaps the image background: a loading placeholder with the progress
        // bar on start, a failure image on error, and transparent once loaded.
        ImageLoaderHelper.displayGif(mActivity, url, mExpressionView, true, new ImageLoadingListener() {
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

            // Cancellation leaves the progress bar and background as they were.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * The progress bar may be absent from the item layout, so both helpers check for null before
     * changing visibility.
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

    /**
     * For your own comment only deletion applies; the other three menu callbacks do nothing.
     */
    private void setOperateBtnDialog(final String commentId) {
        TopicDataUtil.showOperateBtnDialog(mActivity, false, false, true,
                new TopicDataUtil.TopicOperateCallBack() {
                    @Override
                    public void deleteOrReportOperate() {
                        // The stats event is recorded when the menu action is chosen, before the
                        // confirm dialog, so cancelled deletions are counted too.
                        KartorStatsCommonAgent.onEvent(mActivity, "040211");
                        setDeleteDialog(commentId);
                    }

                    @Override
                    public void cancelCollect() {
                    }

                    @Override
                    public void shieldTopic() {
                    }

                    @Override
                    public void defriend() {
                    }
                });
    }

    private void setDeleteDialog(final String commentId) {
        DialogUtils.showAlertDialogChoose(mActivity,
                mActivity.getString(R.string.tip),
                mActivity.getString(R.string.delete_comment_prompt),
                mActivity.getString(R.string.cancel),
                mActivity.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletion starts only on the negative button; any other button just
                        // closes the dialog.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            deleteComment(commentId);
                        }
                    }
                });
    }

    /**
     * 删除评论
     */
    private void deleteComment(final String commentId) {
        mBlockDialog.show();

        DiscoveryWebService.getInstance().deleteComment(true, commentId,
                new MyAppServerGetTaskCallback<DeleteCommentTask.QueryParams, AppServerResJO>() {
                    @Override
                    public void onSuccess(DeleteCommentTask.QueryParams queryParams, Void bodyBean,
                                          AppServerResJO parsedResultBean) {
                        mBlockDialog.dismiss();
                        // Success posts MyCommentDeleteEvent with the id so listeners can drop the
                        // entry; no toast is shown.
                        EventBusManager.global().post(new MyCommentDeleteEvent(commentId));
                    }

                    @Override
                    public void onFailure(DeleteCommentTask.QueryParams queryParams, Void bodyBean,
                                          AppServerResJO parsedResultBean) {
                        mBlockDialog.dismiss();
                        // Every failure code gets the same fixed delete-failure message.
                        ToastUtils.showFailure(mActivity, mActivity.getString(R.string.delete_fail));
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // mActivity is declared as BaseActivity, so the check passes for any
                        // non-null activity and the answer is whether that activity is still
                        // alive.
                        if (mActivity instanceof BaseActivity) {
                            return !mActivity.isDestroyedCompat();
                        }
                        return true;
                    }
                });
    }
}
