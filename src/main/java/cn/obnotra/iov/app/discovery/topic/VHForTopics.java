/*
 * Renders one topic card in a RecyclerView feed and wires every tap on it. The constructor looks
 * up the child views once. Each bindData call first resets the views that vary between topics,
 * then fills the author header, text with front labels, image grid, quoted preview and counters
 * from a TopicInfo. Praise taps change the TopicInfo at once, send the web request, and after a
 * short delay post a TopicInfoEvent. The header's operate button leads to a cancel-collect, delete
 * or report flow. Network calls for cancel-collect and delete are wrapped in the shared
 * BlockDialog.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailTop;
import cn.obnotra.iov.app.discovery.topic.data.TopicImage;
import cn.obnotra.iov.app.discovery.topic.data.TopicInfo;
import cn.obnotra.iov.app.discovery.topic.data.TopicMerchantInfo;
import cn.obnotra.iov.app.discovery.topic.data.TopicUserInfo;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteClickListener;
import cn.obnotra.iov.app.discovery.topic.ui.QuotePreviewLinear;
import cn.obnotra.iov.app.discovery.topic.ui.UserInfoLayout;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.publics.BasePhotoViewActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.AnimationUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.MyViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CancelCollectTask;
import cn.obnotra.iov.app.webapi.task.DeleteTopicTask;
import cn.obnotra.iov.app.widget.CustomGridView;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * A holder is reused for many topics, so every listener is re-set on each bind and captures that
 * bind's TopicInfo.
 */
public class VHForTopics extends RecyclerView.ViewHolder{
    final View mItemView;
    final BaseActivity mActivity;
    /**
     * Not final, but only the constructor sets it in this class; when null, no distance is
     * computed and the distance view stays hidden.
     */
    KartorMapLatLng mDevicePoint;
    /**
     * One blocking dialog per holder, shown before each network call and dismissed in every
     * callback of that call.
     */
    final BlockDialog mBlockDialog;

    final UserInfoLayout mUserInfoLayout;
    final CustomTextView mTextContentTv;
    final CustomGridView mImageGridView;
    final QuotePreviewLinear mTopicsQuoteLayout;
    final View mTopicsQuoteArrow;// 引用部分的箭头
    final TextView mDistanceTv;
    final TextView mSeeNumberTv;
    final ImageView mPraiseImage;
    final TextView mPraiseNumberTv;
    final TextView mCommentNumberTv;
    public final View mTopicLine;

    /**
     * The lookup is limited to this item's view, and the result is cast to whatever view type the
     * assigned field declares.
     */
    private <T extends View> T findById(int id) {
        return MyViewUtils.findById(mItemView, id);
    }

    public VHForTopics(View itemView, BaseActivity activity, KartorMapLatLng devicePoint) {
        super(itemView);
        mItemView = itemView;
        mActivity = activity;
        mDevicePoint = devicePoint;// 个人设备对应的地图当前位置的经纬度，来计算距离
        mBlockDialog = new BlockDialog(activity);
        mUserInfoLayout = findById(R.id.topics_use_info);
        mTextContentTv = findById(R.id.topics_content_tv);
        mImageGridView = findById(R.id.grid_view);
        mTopicsQuoteLayout = findById(R.id.topics_quote_layout);
        mTopicsQuoteArrow = findById(R.id.item_right_arrow);
        mDistanceTv = findById(R.id.topics_distance_tv);
        mSeeNumberTv = findById(R.id.topics_see_number_tv);
        mPraiseImage = findById(R.id.topics_praise_image);
        mPraiseNumberTv = findById(R.id.topics_praise_number_tv);
        mCommentNumberTv = findById(R.id.topics_comment_number_tv);
        mTopicLine = findById(R.id.handpicked_topic_gap);
    }

    /**
     * Text, quote and grid become GONE so they take no space, while distance becomes INVISIBLE and
     * keeps its slot. Praise icon and counters are not reset here because bindData always sets
     * them.
     */
    private void resetData() {
        ViewUtils.gone(mTextContentTv, mTopicsQuoteLayout, mImageGridView);
        ViewUtils.invisible(mDistanceTv);
        mTextContentTv.setCustomText("");
    }

    /**
     * 数据复用，涉及到多种控件的显示/隐藏，需要重置数据，防止数据复用出错
     * @param topicInfo
     * @param isMyCollectedTopic 是否为我收藏的话题，用于区分不同页面展示不同的点击动作
     * @param currentAct 此值用于EventBus的App一切的消息交互事件，判断是否来自于本类此Activity的Event消息
     */
    public void bindData(final TopicInfo topicInfo, final boolean isMyCollectedTopic, final int currentAct) {
        // A null topic returns without resetting or binding anything.
        if (topicInfo != null) {
            resetData();
            // 处理不同的数据格式和数据分类
            String imagePath = "";
            String nickName = "";
            String promulgatorId = "";
            final TopicUserInfo userInfo = topicInfo.user;
            final TopicMerchantInfo merchant = topicInfo.merchant;
            final TopicDetailTop detailTop = new TopicDetailTop();
            // Subtype "8" takes name, avatar and id from the merchant. Every other subtype takes
            // them from the user and is the only branch that can show a distance.
            if ("8".equals(topicInfo.subtype)) {// 商户发布的话题
                if (merchant != null) {
                    promulgatorId = merchant.merchantid;
                    imagePath = merchant.path;
                    nickName = merchant.name;
                }
            } else {// 用户发布的话题
                if (userInfo != null) {
                    promulgatorId = userInfo.uid;
                    imagePath = userInfo.path;
                    nickName = userInfo.getDisplayName();
                    // Birthday, sex and cars are filled only for user topics; merchant topics
                    // leave them at TopicDetailTop's defaults.
                    detailTop.birthday = userInfo.birthday;
                    detailTop.sex = userInfo.sex;
                    detailTop.path = userInfo.path;
                    detailTop.cars = userInfo.cars;
                }
                String distance = "";
                // 检查设备是否为空
                if (mDevicePoint != null) {
                    // 计算两个点的距离，经纬度
                    distance = TopicDataUtil.getDistance(mDevicePoint, topicInfo.lat, topicInfo.lng);
                }
                // An empty distance, from a null device point or from getDistance itself, leaves
                // the view invisible as resetData set it.
                if (MyTextUtils.isNotEmpty(distance)) {
                    mDistanceTv.setText(distance);
                    ViewUtils.visible(mDistanceTv);
                }
            }

            // 用户信息赋值
            detailTop.topicId = topicInfo.subid;
            detailTop.promulgatorId = promulgatorId;
            detailTop.promulgatorType = topicInfo.subtype;
            detailTop.promulgateTime = topicInfo.subtime;
            detailTop.nickName = nickName;
            detailTop.path = imagePath;
            mUserInfoLayout.setUserData(detailTop);
            mUserInfoLayout.setOnClickListener(new UserInfoLayout.OnClickListenerCallback() {
                @Override
                public void setOperateBtnClick() {
                    // 检查该话题是否为自己话题，用来显示删除或者举报
                    boolean bIsMyselfTopic = false;
                    // Only subtype "1" can count as the viewer's own topic, by comparing the
                    // publisher id with the logged-in user id. A merchant topic (subtype "8") is
                    // therefore never "mine" and leads to the report flow.
                    if ("1".equals(topicInfo.subtype)) {
                        bIsMyselfTopic = detailTop.promulgatorId.equals(AppHelper.getInstance().getUserId());
                    }
                    setOperateBtnDialog(isMyCollectedTopic, bIsMyselfTopic, topicInfo.subid);
                }
            });

            // 文本内容显示
            String[] type = new String[5];
            type[0] = topicInfo.top;
            type[1] = topicInfo.perf;
            type[2] = topicInfo.vote;
            type[3] = topicInfo.hot;
            type[4] = topicInfo.samecity;
            CustomTextView.FrontType[] typeStr = TopicDataUtil.getType(type);
            // The text view is shown if there is content or at least one label; otherwise it stays
            // GONE from resetData.
            if (MyTextUtils.isNotEmpty(topicInfo.subcontent) || (typeStr != null && typeStr.length > 0)) {
                // 话题内容最多显示5行
                mTextContentTv.setMaxLines(5);
                mTextContentTv.setCustomText(topicInfo.subcontent, typeStr);
                ViewUtils.visible(mTextContentTv);

                // 针对CustomTextView中SpanUrl的点击事件处理
                mTextContentTv.setSpanurlClickListener(new CustomTextView.SpanurlClickListener() {
                    @Override
                    public void onClick(String url) {
                        // Blank span URLs are ignored; any other value is passed as the tag to
                        // open a topic list for that tag.
                        if (!MyTextUtils.isEmpty(url.trim())) {
                            ActivityNav.discovery().startTopicListForTag(mActivity, url,
                                    mActivity.getPageInfo());
                        }
                    }
                });

                // 长按点击弹出选择dialog
                mTextContentTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        TopicDataUtil.showTextLongClickDialog(mActivity, topicInfo.subcontent);
                        return true;
                    }
                });
            }

            // 显示话题图片
            final ArrayList<TopicImage> images = topicInfo.subpic;
            // The grid is shown only for one or more images, and setColumns takes the image count
            // to choose the column count.
            if (images != null && images.size() > 0) {
                // 9宫格的列数，根据图片个数确定
                mImageGridView.setColumns(images.size());
                TopicsImagesAdapter imagesAdapter = new TopicsImagesAdapter(mActivity, images);
                mImageGridView.setAdapter(imagesAdapter);
                ViewUtils.visible(mImageGridView);

                mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // 查看大图统计
                        DiscoveryWebService.getInstance().statisticsView(true, topicInfo.subid, "0", null);

                        BasePhotoViewActivity.PhotosData photosData = new BasePhotoViewActivity.PhotosData();
                        // The tapped position is the viewer's starting index into the full path
                        // list; for example, tapping the third image opens index 2.
                        photosData.currentItemIndex = position;
                        photosData.filePath = TopicDataUtil.getImagePathList(images);
                        ActivityNav.publicAccount().startPhotoDetailActivity(mActivity, photosData, mActivity.getPageInfo());
                    }
                });
            }

            // 显示引用评论内容
            if (topicInfo.quote != null && topicInfo.quote.size() > 0 && topicInfo.quote.get(0) != null && topicInfo.quote.get(0).data != null) {
                mTopicsQuoteLayout.setCommentQuote(topicInfo.quote.get(0));
                ViewUtils.visible(mTopicsQuoteLayout);
                // A "start_pk" quote hides its arrow, and tapping it opens the topic detail
                // instead of the quote handler.
                if ("start_pk".equals(topicInfo.quote.get(0).type)) {// PK类型隐藏箭头
                    mTopicsQuoteLayout.goneArrow();
                }

                mTopicsQuoteLayout.setPreviewClickListener(new QuotePreviewLinear.OnPreviewClickListener() {
                    @Override
                    public void onPreviewClick() {
                        if ("start_pk".equals(topicInfo.quote.get(0).type)) {
                            startTopicDetail(topicInfo, isMyCollectedTopic, false);
                        } else {
                            // 引用内容的点击事件处理
                            CommentQuoteClickListener.onCommentQuoteClick(mActivity, topicInfo.quote.get(0));
                        }
                    }
                });
            }

            // 设置或者取消话题点赞功能
            if ("1".equals(topicInfo.zan)) {
                mPraiseImage.setImageResource(R.drawable.ico_zan_pressed);
            } else {
                mPraiseImage.setImageResource(R.drawable.ico_zan_normal);
            }
            TopicDataUtil.setTextView(String.valueOf(topicInfo.vnum), mSeeNumberTv);
            TopicDataUtil.setTextView(String.valueOf(topicInfo.znum), mPraiseNumberTv);
            TopicDataUtil.setTextView(String.valueOf(topicInfo.rnum), mCommentNumberTv);
            // Toggles praise for the current user, animates, calls the server, then after a delay
            // refreshes the count and notifies other pages.
            mPraiseNumberTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止连续点击
                    mPraiseNumberTv.setClickable(false);
                    boolean isPraiseAnim = false;// 标识是否为赞动画
                    // Only "0" is treated as not praised; any other value, including "1", takes
                    // the cancel path.
                    if ("0".equals(topicInfo.zan)) {
                        // 需要点赞的userId处理
                        String nickId = "";
                        // The praised id is the publisher's, chosen by the same merchant-or-user
                        // rule as the header.
                        if ("8".equals(topicInfo.subtype)) {
                            if (merchant != null) {
                                nickId = merchant.merchantid;
                            }
                        } else if (userInfo != null) {
                            nickId = userInfo.uid;
                        }
                        isPraiseAnim = true;
                        AnimationUtils.thumbUpAnim(mPraiseImage);
                        DiscoveryWebService.getInstance().praiseTopic(true, topicInfo.subid, nickId, topicInfo.subtype, null);
                        // The model changes at once, without waiting for the server. For example,
                        // znum 4 becomes 5 and zan becomes "1"; cancelling does the reverse.
                        topicInfo.znum += 1;
                        topicInfo.zan = "1";
                    } else {
                        AnimationUtils.cancelThumbUpAnim(mPraiseImage);
                        DiscoveryWebService.getInstance().cancelPraise(true, topicInfo.subid, null);
                        topicInfo.znum -= 1;
                        topicInfo.zan = "0";
                    }
                    // 动画结束后更新点赞数并通知其他页面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPraiseNumberTv.setText(String.valueOf(topicInfo.znum));
                            EventBusManager.global().post(new TopicInfoEvent(currentAct,
                                    1, topicInfo.subid, Integer.valueOf(topicInfo.zan), topicInfo.znum, null, null));
                            mPraiseNumberTv.setClickable(true);
                        }
                    }, (isPraiseAnim) ? 1200 : 300);
                }
            });

            // 话题文本的点击事件
            mTextContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startTopicDetail(topicInfo, isMyCollectedTopic, false);
                }
            });

            // 话题评论的跳转
            mCommentNumberTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转到话题详情
                    startTopicDetail(topicInfo, isMyCollectedTopic, true);
                }
            });

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转到话题详情
                    startTopicDetail(topicInfo, isMyCollectedTopic, false);
                }
            });
        }
    }


    /**
     * 跳转到话题详情
     * @param topicInfo 话题数据
     * @param isMyCollectedTopic 是否从我收藏进入
     * @param isShowSoftInput    是否弹出键盘
     */
    private void startTopicDetail(TopicInfo topicInfo, boolean isMyCollectedTopic, boolean isShowSoftInput) {
        // The detail screen gets only the topic id plus the collected flag, keyboard flag and
        // current page info.
        ActivityNav.discovery().startTopicDetail(mActivity, isMyCollectedTopic, isShowSoftInput,
                topicInfo.subid, mActivity.getPageInfo());
    }

    /**
     * 弹出操作Dialog，收藏和删除的不同回调
     *
     * @param isMyCollectedTopic 是否从我收藏进入
     * @param topicId              话题ID
     */
    private void setOperateBtnDialog(final boolean isMyCollectedTopic, final boolean isOwnerTopic, final String topicId) {
        // TopicDataUtil builds the dialog from the collected and owner flags and calls back into
        // one of the two actions below.
        TopicDataUtil.showOperateBtnDialog(mActivity, isMyCollectedTopic, isOwnerTopic, new TopicDataUtil.TopicOperateCallBack() {
            @Override
            public void cancelCollect() {
                mBlockDialog.show();
                DiscoveryWebService.getInstance().cancelcollect(true, topicId, new MyAppServerGetTaskCallback<CancelCollectTask.QueryParams, AppServerResJO>() {
                    @Override
                    public void onSuccess(CancelCollectTask.QueryParams queryParams, Void aVoid, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        // On success, posts the same type-2 TopicInfoEvent with the topic id that
                        // a successful delete posts.
                        EventBusManager.global().post(new TopicInfoEvent(2, topicId));
                    }

                    @Override
                    public void onFailure(CancelCollectTask.QueryParams queryParams, Void aVoid, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        // Failure passes the server response to the toast, while an error with no
                        // response shows a generic message.
                        ToastUtils.showFailure(mActivity, appServerResJO);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
            }

            @Override
            public void deleteOrReportOperate() {
                // Records a statistics event before either branch runs.
                KartorStatsAgent.onEvent(mActivity, "040211");
                // Delete is offered only for the viewer's own topic outside the collected list;
                // every other case opens the report screen for this topic id.
                if (!isMyCollectedTopic && isOwnerTopic) {
                    // 说明是自己的话题
                    setDeleteDialog(topicId);
                } else {
                    // 跳转到话题的举报界面
                    ActivityNav.discovery().startDiscoveryInformActivity(mActivity,
                            "0", topicId, mActivity.getPageInfo());
                }
            }
        });
    }

    /**
     * 弹出删除dialog
     *
     * @param topicId
     */
    private void setDeleteDialog(final String topicId) {
        // The delete runs only for BUTTON_NEGATIVE; any other button just closes the dialog.
        DialogUtils.showAlertDialogChoose(mActivity, mActivity.getString(R.string.tip), mActivity.getString(R.string.delete_topic_prompt), mActivity.getString(R.string.cancle), mActivity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed first, whichever button was pressed.
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    deleteTopic(topicId);
                }
            }
        });
    }

    /**
     * 删除自己发布的话题
     *
     * @param topicId
     */
    private void deleteTopic(final String topicId) {
        // The blocking dialog is shown before the request and dismissed in each of the three
        // callbacks.
        mBlockDialog.show();
        DiscoveryWebService.getInstance().deleteTopic(true, topicId, new MyAppServerGetTaskCallback<DeleteTopicTask.QueryParams, AppServerResJO>() {
            @Override
            public void onSuccess(DeleteTopicTask.QueryParams queryParams, Void aVoid, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                EventBusManager.global().post(new TopicInfoEvent(2, topicId));
            }

            @Override
            public void onFailure(DeleteTopicTask.QueryParams queryParams, Void aVoid, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                // Unlike cancel-collect, a failed delete shows a fixed message instead of the
                // server response.
                ToastUtils.show(mActivity, mActivity.getString(R.string.delete_fail));
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

}
