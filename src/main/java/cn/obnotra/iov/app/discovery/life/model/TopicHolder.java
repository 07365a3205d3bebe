/*
 * Binds one topic record (TopicResJo) into a recycled list row and wires up every tap on that row.
 * bindData first hides the optional views and clears text left by the previous item, then fills in
 * the publisher (merchant or user, chosen by subtype), distance, content, photo grid, counters and
 * the quoted item through setQuote. Taps on photos, quotes and the quote block each raise the
 * shared record's view count, post a TopicInfoEvent and refresh the counter before navigating. The
 * like toggle and the more-operations dialog (delete, report, uncollect, shield, defriend) read
 * mTopicResJo or ids taken from it, so bindData must run first.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.discovery.life.adapter.TopicPhotoAdapter;
import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailTop;
import cn.obnotra.iov.app.discovery.topic.quote.Cnt;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteClickListener;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.ui.ListSquareQuoteView;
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
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;
import cn.obnotra.iov.app.webapi.task.CancelCollectTask;
import cn.obnotra.iov.app.webapi.task.DeFriendTask;
import cn.obnotra.iov.app.webapi.task.DeleteTopicTask;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "TopicHolder";
    @BindView(R.id.topics_use_info)
    UserInfoLayout mUserInfoLayout;
    @BindView(R.id.more_operate_btn)
    TextView mMoreOperateBtn;
    @BindView(R.id.topic_content_tv)
    CustomTextView mTopicContentTv;
    @BindView(R.id.topic_photos_view)
    TopicPhotoGridView mTopicPhotosView;
    @BindView(R.id.topic_distance_tv)
    TextView mDistanceTv;
    @BindView(R.id.dist_and_time_divider_line)
    View mDividerView;
    @BindView(R.id.publish_topic_time_tv)
    TextView mPublishTopicTimeTv;
    @BindView(R.id.browse_number_tv)
    TextView mBrowseNumberTv;
    @BindView(R.id.thumb_up_number_tv)
    TextView mThumbUpNumberTv;
    @BindView(R.id.comment_number_tv)
    TextView mCommentNumberTv;
    @BindView(R.id.thumb_up_layout)
    LinearLayout mThumbUpLayout;
    @BindView(R.id.square_quote_view)
    ListSquareQuoteView mTopicQuoteView;
    @BindView(R.id.quote_topic_content_tv)
    CustomTextView mQuoteTopicContentTv;
    @BindView(R.id.quote_topic_photos_view)
    TopicPhotoGridView mQuoteTopicPhotosView;
    @BindView(R.id.quote_topic_quote_view)
    ListSquareQuoteView mQuoteTopicQuoteView;
    @BindView(R.id.thumb_up_iv)
    ImageView mThumbUpIv;
    @BindView(R.id.quote_topic_layout)
    LinearLayout mTopicQuoteLayout;

    /**
     * Root row view. It takes the whole-row click listener that opens the topic detail.
     */
    private View mItemView;

    /**
     * Snapshot of the last saved location, taken once in the constructor. It stays null when
     * nothing was saved, and then no distance is shown.
     */
    private KartorMapLatLng mKartorLatLng;
    /**
     * Record from the most recent bindData call. Click handlers bound through ButterKnife read it,
     * so it must be set before any of those taps arrive.
     */
    private TopicResJo mTopicResJo;
    /**
     * Caller-supplied screen code. The code tests three values: 0 sends the ad statistics events,
     * 1 shows the more-operations button, and 7 sets the fromCollect flag.
     */
    private int mCurrentAct;
    private Context mContext;
    /**
     * One blocking dialog per holder, shown while an uncollect, delete or defriend request is in
     * flight and dismissed in every callback branch.
     */
    private BlockDialog mBlockDialog;

    public TopicHolder(View itemView, int currentAct) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mItemView = itemView;
        mContext = itemView.getContext();
        mCurrentAct = currentAct;
        mBlockDialog = new BlockDialog(mContext);
        // The location is read only here, so every later bind of this recycled holder measures
        // distance from the same point, even if a newer location has been saved since.
        KartorMapLatLng lastLocLatLng = SharedPreferencesUtils.getLastLoc(mContext);
        if (lastLocLatLng != null) {
            mKartorLatLng = new KartorMapLatLng(lastLocLatLng.lat, lastLocLatLng.lng);
        }
    }

    /**
     * A null record returns at once and leaves the row showing whatever was bound before.
     */
    public void bindData(final TopicResJo topicInfo) {
        if (topicInfo == null) {
            return;
        }
        mTopicResJo = topicInfo;
        // Rows are recycled, so every optional view is hidden and the content text is cleared up
        // front. Later steps only turn on the parts this record actually has.
        ViewUtils.gone(mTopicContentTv, mTopicQuoteLayout, mTopicPhotosView, mTopicQuoteView);
        ViewUtils.gone(mDistanceTv, mDividerView);
        mTopicContentTv.setCustomText("");
        String topicPromulgatorId = "";
        String topicPromulgatorHeadPath = "";
        String topicPromulgatorName = "";
        UserInfoCommonResJo topicPromulgator = topicInfo.userinfo;
        PublicColumResJo merchantinfo = topicInfo.merchant;
        final TopicDetailTop topicDetailTop = new TopicDetailTop();
        // For subtype "8" the name, avatar and id come from the merchant, and no distance is
        // shown. Any other subtype uses the user info and may show a distance.
        if ("8".equals(topicInfo.subtype)) { // 商家公众号发布
            if (merchantinfo != null) {
                topicPromulgatorId = merchantinfo.id;
                topicPromulgatorHeadPath = merchantinfo.pic;
                topicPromulgatorName = merchantinfo.name;
            }
        } else {
            // 个人发布
            if (topicPromulgator != null) {
                topicPromulgatorId = topicPromulgator.uid;
                topicPromulgatorHeadPath = topicPromulgator.path;
                topicPromulgatorName = topicPromulgator.nickname;
                topicDetailTop.sex = topicPromulgator.sex;
                topicDetailTop.path = topicPromulgator.path;
                topicDetailTop.vip = topicPromulgator.vip;
                topicDetailTop.lv = topicPromulgator.lv;
                topicDetailTop.cars = topicPromulgator.cars;
            }

            String distance = "";
            // 计算距离
            if (mKartorLatLng != null) {
                // Distance needs both a saved location and the topic's lat/lng. An empty result
                // leaves the distance view and its divider hidden.
                distance = TopicDataUtil.getDistance(mKartorLatLng, topicInfo.lat, topicInfo.lng);
            }

            if (MyTextUtils.isNotEmpty(distance)) {
                mDistanceTv.setText(distance);
                ViewUtils.visible(mDistanceTv, mDividerView);
            }
        }

        // These assignments run for both publisher kinds. path is overwritten here with the head
        // path chosen above, which for users is the same value set earlier.
        topicDetailTop.topicId = topicInfo.subid;
        topicDetailTop.promulgatorId = topicPromulgatorId;
        topicDetailTop.promulgatorType = topicInfo.subtype;
        topicDetailTop.nickName = topicPromulgatorName;
        topicDetailTop.path = topicPromulgatorHeadPath;
        topicDetailTop.labels = topicInfo.labels;

        // The second argument is true for every screen except code 1, the same screen that later
        // shows the more-operations button.
        mUserInfoLayout.setUserData(topicDetailTop, mCurrentAct != 1);
        mUserInfoLayout.setCurrentAct(mCurrentAct);
        mUserInfoLayout.setOnClickListener(new UserInfoLayout.OnClickListenerCallback() {
            @Override
            public void setOperateBtnClick() {
                boolean isOwner = false;
                // Ownership is checked only for subtype "1", by comparing the publisher id with
                // the logged-in user id. Every other subtype opens the dialog as a non-owner, so
                // it offers report rather than delete.
                if ("1".equals(topicInfo.subtype)) {
                    // userinfo 发布者信息
                    isOwner = topicDetailTop.promulgatorId.equals(AppHelper.getInstance().getUserId());
                }
                setOperateBtnDialog(isOwner, topicInfo.subid);
            }
        });

        // The three flags become prefix markers. The text view is shown if there is content or at
        // least one marker, so a topic with only a marker still displays it.
        CustomTextView.FrontType[] frontType = TopicDataUtil.getType(
                new int[]{topicInfo.istop, topicInfo.isperf, topicInfo.isvote});
        // 文本转换
        if (MyTextUtils.isNotEmpty(topicInfo.subcontent) ||
                (frontType != null && frontType.length > 0)) {
            ViewUtils.visible(mTopicContentTv);
            mTopicContentTv.setMaxLines(5);
            mTopicContentTv.setCustomText(topicInfo.subcontent, frontType);
            mTopicContentTv.setSpanurlClickListener(new CustomTextView.SpanurlClickListener() {
                @Override
                public void onClick(String label) {
                    // Blank labels are ignored. A real label opens a topic list filtered by that
                    // label, with type "6" sent in the query map.
                    if (!TextUtils.isEmpty(label.trim())) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("type", "6");
                        map.put("label", label);
                        ActivityNav.discovery().startTopicList(mContext, label, map,
                                ((BaseActivity) mContext).getPageInfo());
                    }
                }
            });
            mTopicContentTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reads mTopicResJo rather than topicInfo. Both point to the same record until
                    // the holder is rebound.
                    TopicDataUtil.showTextLongClickDialog(mContext, mTopicResJo.subcontent);
                    return true;
                }
            });
        }

        // The grid's column count comes from the photo count, and the TOPIC photo type is used
        // both for layout and for the adapter.
        final List subpics = topicInfo.subpics;
        if (subpics != null && !subpics.isEmpty()) {
            ViewUtils.visible(mTopicPhotosView);
            mTopicPhotosView.setColumns(subpics.size(), TopicPhotoGridView.TopicPhotoType.TOPIC);
            TopicPhotoAdapter mTopicPhotoAdapter = new TopicPhotoAdapter(subpics, TopicPhotoGridView.TopicPhotoType.TOPIC);
            mTopicPhotosView.setAdapter(mTopicPhotoAdapter);
            mTopicPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int currentItemIndex, long id) {
                    // 统计查看
                    DiscoveryWebService.getInstance().statisticsView(true, topicInfo.subid, "0",
                            null);
                    // The counter is raised locally and also on the shared record, then the new
                    // count is posted so other listeners can sync. This happens before the photo
                    // viewer opens, so the row already shows the new count on return.
                    topicInfo.vnum++;
                    EventBusManager.global().post(new TopicInfoEvent(mCurrentAct,
                            1,
                            topicInfo.subid, null, null, null, topicInfo.vnum));
                    setViewNumber(topicInfo.vnum);
                    BasePhotoViewActivity.PhotosData photosData =
                            new BasePhotoViewActivity.PhotosData();
                    photosData.currentItemIndex = currentItemIndex;
                    photosData.filePath = TopicDataUtil.getImagePathList(subpics);
                    ActivityNav.publicAccount().startPhotoDetailActivity(mContext,
                            photosData, null);
                }
            });
        }

        mPublishTopicTimeTv.setText(TimeUtils.getDisplayTime(topicInfo.subtime));
        setViewNumber(topicInfo.vnum);
        mThumbUpNumberTv.setText(String.valueOf(topicInfo.znum));
        mCommentNumberTv.setText(String.valueOf(topicInfo.rnum));
        // iszan equal to 1 picks the liked icon. Any other value shows the unliked icon.
        mThumbUpIv.setImageResource(
                (1 == topicInfo.iszan ? R.drawable.ico_thumbed_up :
                        R.drawable.ico_thumb_up));

        // A whole-row tap opens the detail with the comment box unfocused. The ad3018 event is
        // sent only on screen 0, the same as a content tap.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTopicDetail(topicInfo.subid, false);
                if (mCurrentAct == 0) {
                    KartorStatsCommonAgent.onADEvent(mContext, "ad3018", mTopicResJo.subid);
                }
            }
        });

        // Runs after the main content, so quote views hidden above are shown only if the first
        // quote passes setQuote's checks.
        setQuote(topicInfo);
        // Visible only when mCurrentAct is 1. On every other screen the button is gone.
        mMoreOperateBtn.setVisibility(mCurrentAct != 1 ?
                View.GONE : View.VISIBLE);
    }

    /**
     * Renders only the first quote. A "topic" quote uses the inline layout with its own text,
     * photos and nested quote, while any other type goes to the generic quote view.
     */
    private void setQuote(final TopicResJo topicInfo) {
        // Any missing piece (quote list, first entry, its type, its data or the data's type) hides
        // both quote containers.
        if (topicInfo == null || topicInfo.quotes == null || topicInfo.quotes.isEmpty()
                || topicInfo.quotes.get(0) == null
                || MyTextUtils.isEmpty(topicInfo.quotes.get(0).type)
                || topicInfo.quotes.get(0).data == null
                || TextUtils.isEmpty(topicInfo.quotes.get(0).data.type)) {
            ViewUtils.gone(mTopicQuoteLayout, mTopicQuoteView);
            return;
        }
        final CommentQuoteData quoteData = topicInfo.quotes.get(0);
        if ("topic".equals(quoteData.data.type)) {
            final Cnt cnt = quoteData.data.cnt;
            // Returns without touching any views. This relies on bindData having already hidden
            // both quote containers for this bind.
            if (cnt == null) {
                return;
            }
            // The inline layout is shown, and its nested photo and quote views start hidden
            // because they may still show a previous item's content.
            ViewUtils.visible(mTopicQuoteLayout);
            ViewUtils.gone(mTopicQuoteView);
            ViewUtils.gone(mQuoteTopicPhotosView, mQuoteTopicQuoteView);

            mQuoteTopicContentTv.setText("");
            // 文本
            String pinmingName = MyTextUtils.isNotEmpty(cnt.name) ? cnt.name : " ";
            String contentText = pinmingName + ":";
            if (MyTextUtils.isNotEmpty(cnt.content)) {
                contentText += cnt.content;
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(contentText);
            // The colour span covers only the name, from index 0 to the name's length (0–3 for
            // "abc"), and is skipped when the name was replaced by a space.
            if (MyTextUtils.isNotEmpty(cnt.name)) {
                int color_click = 0xFF28A6F7;
                spannableString.setSpan(new ForegroundColorSpan(color_click), 0, pinmingName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mQuoteTopicContentTv.setMaxLines(5);
            mQuoteTopicContentTv.setCustomEnd(spannableString);

            // The quoted topic's photos use the QUOTE_TOPIC type, and tapping one bumps the view
            // count of the outer topic (topicInfo.subid), not the quoted one.
            final ArrayList photos = cnt.pics;
            if (photos != null && photos.size() > 0) {
                mQuoteTopicPhotosView.setColumns(photos.size(), TopicPhotoGridView.TopicPhotoType.QUOTE_TOPIC);
                TopicPhotoAdapter adapter = new TopicPhotoAdapter(photos, TopicPhotoGridView.TopicPhotoType.QUOTE_TOPIC);
                mQuoteTopicPhotosView.setAdapter(adapter);
                ViewUtils.visible(mQuoteTopicPhotosView);
                mQuoteTopicPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int currentItemIndex, long id) {
                        DiscoveryWebService.getInstance().statisticsView(true, topicInfo.subid, "0",
                                null);
                        topicInfo.vnum++;
                        EventBusManager.global().post(new TopicInfoEvent(mCurrentAct,
                                1,
                                topicInfo.subid, null, null, null, topicInfo.vnum));
                        setViewNumber(topicInfo.vnum);
                        BasePhotoViewActivity.PhotosData photosData =
                                new BasePhotoViewActivity.PhotosData();
                        photosData.currentItemIndex = currentItemIndex;
                        photosData.filePath = TopicDataUtil.getImagePathList(photos);
                        ActivityNav.publicAccount().startPhotoDetailActivity(mContext,
                                photosData, null);
                    }
                });
            }

            // A quote nested inside the quoted topic is shown only when its type is non-empty.
            final CommentQuoteData quote = cnt.quote; // 引用的引用
            if (quote != null && MyTextUtils.isNotEmpty(quote.type)) {
                mQuoteTopicQuoteView.setCommentQuote(quote);
                ViewUtils.visible(mQuoteTopicQuoteView);
                mQuoteTopicQuoteView.setOnQuotePreviewListener(new ListSquareQuoteView.OnQuotePreviewListener() {
                    @Override
                    public void onPreview() {
                        DiscoveryWebService.getInstance().statisticsView(true, topicInfo.subid, "0",
                                null);
                        topicInfo.vnum++;
                        EventBusManager.global().post(new TopicInfoEvent(mCurrentAct,
                                1,
                                topicInfo.subid, null, null, null, topicInfo.vnum));
                        setViewNumber(topicInfo.vnum);
                        // 二级
                        if ("start_pk".equals(quoteData.type)) {
                            // 一级引用为 start_pk 类型时，使用一级引用
                            CommentQuoteClickListener.onCommentQuoteClick(mContext,
                                    "jump_mode_normal", quoteData);
                        } else {
                            // When the outer quote's type is not "start_pk", the tap goes to the
                            // nested quote. For "start_pk" it goes to the outer quote instead.
                            CommentQuoteClickListener.onCommentQuoteClick(mContext,
                                    "jump_mode_normal", quote);
                        }
                    }
                });
            }

            // Tapping anywhere on the inline quote block counts a view of the outer topic and
            // opens the first-level quote.
            mTopicQuoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiscoveryWebService.getInstance().statisticsView(true, topicInfo.subid, "0",
                            null);
                    topicInfo.vnum++;
                    EventBusManager.global().post(new TopicInfoEvent(mCurrentAct,
                            1,
                            topicInfo.subid, null, null, null, topicInfo.vnum));
                    setViewNumber(topicInfo.vnum);
                    CommentQuoteClickListener.onCommentQuoteClick(mContext,
                            "jump_mode_normal", quoteData);
                }
            });
        } else {
            // 其他引用类型使用 view 显示
            ViewUtils.visible(mTopicQuoteView);
            // For non-topic quotes only the generic view is used, and the inline layout stays
            // hidden.
            ViewUtils.gone(mTopicQuoteLayout);

            mTopicQuoteView.setCommentQuote(quoteData);
            mTopicQuoteView.setOnQuotePreviewListener(new ListSquareQuoteView.OnQuotePreviewListener() {
                @Override
                public void onPreview() {
                    DiscoveryWebService.getInstance().statisticsView(true, topicInfo.subid, "0",
                            null);
                    topicInfo.vnum++;
                    EventBusManager.global().post(new TopicInfoEvent(mCurrentAct,
                            1,
                            topicInfo.subid, null, null, null, topicInfo.vnum));
                    setViewNumber(topicInfo.vnum);
                    // 二级
                    if ("start_pk".equals(quoteData.type)) {
                        // A "start_pk" quote opens the outer topic's detail. Any other type goes
                        // through the shared quote click handler.
                        startTopicDetail(topicInfo.subid, false);
                    } else {
                        CommentQuoteClickListener.onCommentQuoteClick(mContext,
                                "jump_mode_normal", quoteData);
                    }
                }
            });
        }
    }

    /**
     * Fills the browsing_number format string with the count. Every view-count update in this
     * class goes through here.
     */
    private void setViewNumber(int count) {
        mBrowseNumberTv.setText(String.format(mContext.getResources().getString(R.string.browsing_number), count));
    }

    /**
     * Runs the normal bind, then posts the highlight. The posted runnable runs after the current
     * message, so it replaces the text that bindData set.
     */
    public void bindForSearch(final String filter, final TopicResJo entity) {
        bindData(entity);
        // 在 bindData() 之后再设置搜索高亮文本
        mTopicContentTv.post(new Runnable() {
            // Uses the entity's own content with the filter applied, keeping the max-line limit
            // set during bindData.
            @Override
            public void run() {
                mTopicContentTv.setCustomWithSearch(filter, entity.subcontent);
            }
        });
    }

    /**
     * Same ownership rule as the user-info callback, but it reads userinfo.uid directly and treats
     * a missing userinfo as not the owner.
     */
    @OnClick(R.id.more_operate_btn)
    void topicOperateClick() {
        boolean isOwner = false;
        if ("1".equals(mTopicResJo.subtype)) {
            // userinfo 发布者信息
            isOwner = mTopicResJo.userinfo != null
                    && mTopicResJo.userinfo.uid.equals(AppHelper.getInstance().getUserId());
        }
        setOperateBtnDialog(isOwner, mTopicResJo.subid);
    }

    /**
     * Content taps open the detail without comment focus, mirroring the whole-row click.
     */
    @OnClick(R.id.topic_content_tv)
    void topicContentClick() {
        startTopicDetail(mTopicResJo.subid, false);
        if (mCurrentAct == 0) {
            KartorStatsCommonAgent.onADEvent(mContext, "ad3018", mTopicResJo.subid);
        }
    }

    /**
     * Sends the ad3020 event (screen 0 only) before opening the detail with the comment box
     * focused.
     */
    @OnClick(R.id.comment_number_layout)
    void commentNumClick() {
        if (mCurrentAct == 0) {
            KartorStatsCommonAgent.onADEvent(mContext, "ad3020", mTopicResJo.subid);
        }
        startTopicDetail(mTopicResJo.subid, true);
    }

    private void startTopicDetail(String subid, boolean focusOnComment) {
        // Screen code 7 marks the detail as opened from collections. The last argument is 0 only
        // for screen 0 and -1 for every other screen.
        boolean fromCollect = 7 == mCurrentAct;
        ActivityNav.discovery().startTopicDetail(mContext, fromCollect, focusOnComment, subid, ((BaseActivity) mContext).getPageInfo(),
                mCurrentAct != 0 ? -1 : 0);
    }

    /**
     * Toggles the like state locally right away and sends the request with a null callback. The
     * server result never changes the local state.
     */
    @OnClick(R.id.thumb_up_layout)
    void setPraiseClick() {
        // Does nothing with no bound record or no network, so the local count never moves while
        // offline.
        if (mTopicResJo == null || !AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            return;
        }

        if (mCurrentAct == 0) {
            KartorStatsCommonAgent.onADEvent(mContext, "ad3019", mTopicResJo.subid);
        }

        // The layout stays disabled until the delayed runnable re-enables it, so taps during that
        // delay do not fire this handler again.
        mThumbUpLayout.setEnabled(false);
        int delay = 0;
        // iszan 0 means not yet liked. The publisher id is taken the same way as in deFriendUser,
        // with an empty string when the source is missing.
        if (mTopicResJo.iszan == 0) {
            String promulgatorId = "";
            if ("8".equals(mTopicResJo.subtype)) {
                if (mTopicResJo.merchant != null) {
                    promulgatorId = mTopicResJo.merchant.id;
                }
            } else {
                if (mTopicResJo.userinfo != null) {
                    promulgatorId = mTopicResJo.userinfo.uid;
                }
            }
            AnimationUtils.thumbUpAnim(mThumbUpIv);
            DiscoveryWebService.getInstance().praiseTopic(true, mTopicResJo.subid, promulgatorId, mTopicResJo.subtype, null);
            // The model changes at once. For example, znum 5 with iszan 0 becomes znum 6 with
            // iszan 1, and after the delay the text shows 6 and the event carries (1, 6).
            mTopicResJo.znum++;
            mTopicResJo.iszan = 1;
            delay = 1200;
        } else {
            AnimationUtils.cancelThumbUpAnim(mThumbUpIv);
            DiscoveryWebService.getInstance().cancelPraise(true, mTopicResJo.subid, null);
            mTopicResJo.znum--;
            mTopicResJo.iszan = 0;
            // Unliking changes the text, posts the event and re-enables the button after 300 ms,
            // against 1200 ms for a like.
            delay = 300;
        }

        // The Handler binds to the looper of the thread running the click. The runnable reads
        // mTopicResJo at run time, so a rebind during the delay makes it show the new record's
        // count.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mThumbUpNumberTv.setText(String.valueOf(mTopicResJo.znum));
                EventBusManager.global().post(new TopicInfoEvent(mCurrentAct,
                        1,
                        mTopicResJo.subid, mTopicResJo.iszan, mTopicResJo.znum, null, null));
                mThumbUpLayout.setEnabled(true);
            }
        }, delay);
    }

    /**
     * 显示更多操作对话框
     */
    private void setOperateBtnDialog(boolean isOwnerTopic, final String topicId) {
        // Screen code 7 marks collection mode. This shapes which dialog entries appear and routes
        // delete to report below.
        boolean fromCollect = false;
        if (7 == mCurrentAct) {
            fromCollect = true;
        }
        final boolean isMyCollectedTopic = fromCollect;
        // The callback methods run only when the user picks the matching entry in the dialog that
        // TopicDataUtil shows.
        TopicDataUtil.showOperateBtnDialog(mContext, fromCollect, true, isOwnerTopic, new TopicDataUtil.TopicOperateCallBack() {
            /**
             * 取消收藏
             */
            @Override
            public void cancelCollect() {
                mBlockDialog.show();
                DiscoveryWebService.getInstance().cancelcollect(true, topicId, new MyAppServerGetTaskCallback<CancelCollectTask.QueryParams, AppServerResJO>() {
                    @Override
                    public void onSuccess(CancelCollectTask.QueryParams request, Void param, AppServerResJO response) {
                        mBlockDialog.dismiss();
                        // On success no view changes here. The row is updated only by whoever
                        // handles the posted TopicInfoEvent (code 2, topic id).
                        EventBusManager.global().post(new TopicInfoEvent(2, topicId));
                    }

                    @Override
                    public void onFailure(CancelCollectTask.QueryParams request, Void param, AppServerResJO response) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mContext, response);
                    }

                    @Override
                    public void onError(Throwable tr) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mContext);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the hosting BaseActivity is destroyed, and true for
                        // any other kind of context.
                        if (mContext instanceof BaseActivity) {
                            return !((BaseActivity) mContext).isDestroyedCompat();
                        } else {
                            return true;
                        }
                    }
                });
            }

            /**
             * 删除，或举报
             */
            @Override
            public void deleteOrReportOperate() {
                KartorStatsCommonAgent.onEvent(mContext, "040211");
                // Only an owner outside collection mode can delete. Everyone else, including an
                // owner viewing from collections, goes to the report screen.
                if (!isMyCollectedTopic && isOwnerTopic) {
                    setDeleteDialog(topicId);
                } else {
                    ActivityNav.discovery().startDiscoveryInformActivity(mContext, "0", topicId,
                            ((BaseActivity) mContext).getPageInfo());
                }
            }

            /**
             * 屏蔽动态
             */
            @Override
            public void shieldTopic() {
                // Shielding is purely local: the id is saved in preferences and an event with code
                // 4 is posted. No server call is made.
                SharedPreferencesUtils.saveShieldedTopic(mContext, topicId);
                EventBusManager.global().post(new TopicInfoEvent(4, topicId));
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.topic_shield_success));
            }

            /**
             * 拉黑发布者
             */
            @Override
            public void defriend() {
                DialogUtils.showAlertDialogChoose(mContext, mContext.getResources().getString(R.string.tip),
                        mContext.getResources().getString(R.string.defriend_confirm_prompt),
                        mContext.getResources().getString(R.string.cancel),
                        mContext.getResources().getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Only the negative button runs the defriend request. Any other
                                // button just closes the dialog.
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    deFriendUser();
                                }
                            }
                        }
                );
            }

        });
    }

    /**
     * Same two-button dialog as defriend. Deletion runs only when the negative button is pressed.
     */
    private void setDeleteDialog(final String topicId) {
        DialogUtils.showAlertDialogChoose(mContext, mContext.getResources().getString(R.string.tip),
                mContext.getResources().getString(R.string.delete_topic_prompt),
                mContext.getResources().getString(R.string.cancel),
                mContext.getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            deleteTopic(topicId);
                        }
                    }
                }
        );
    }

    /**
     * 调用服务端接口删除动态，并通知界面更新
     */
    private void deleteTopic(final String topicId) {
        mBlockDialog.show();
        DiscoveryWebService.getInstance().deleteTopic(true, topicId, new MyAppServerGetTaskCallback<DeleteTopicTask.QueryParams, AppServerResJO>() {
            @Override
            public void onSuccess(DeleteTopicTask.QueryParams request, Void param, AppServerResJO response) {
                mBlockDialog.dismiss();
                // Posts the same event code (2) as a successful uncollect, so listeners drop the
                // row in both cases.
                EventBusManager.global().post(new TopicInfoEvent(2, topicId));
            }

            @Override
            public void onFailure(DeleteTopicTask.QueryParams request, Void param, AppServerResJO response) {
                mBlockDialog.dismiss();
                // Shows a fixed delete-failure message and ignores the server response, unlike
                // cancelCollect, which passes the response to the toast.
                ToastUtils.showFailure(mContext, mContext.getResources().getString(R.string.delete_fail));
            }

            @Override
            public void onError(Throwable tr) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mContext);
            }

            @Override
            public boolean acceptResp() {
                if (mContext instanceof BaseActivity) {
                    return !((BaseActivity) mContext).isDestroyedCompat();
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * 拉黑发布者
     */
    private void deFriendUser() {
        // Resolves the publisher id the same way as the like request. With no merchant or user
        // info it sends an empty id.
        String promulgatorId = "";
        if ("8".equals(mTopicResJo.subtype)) {
            if (mTopicResJo.merchant != null) {
                promulgatorId = mTopicResJo.merchant.id;
            }
        } else {
            if (mTopicResJo.userinfo != null) {
                promulgatorId = mTopicResJo.userinfo.uid;
            }
        }

        mBlockDialog.show();
        UserWebService.getInstance().pullBackUser(true, promulgatorId, new MyAppServerTaskCallback<DeFriendTask.QueryParams, DeFriendTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(DeFriendTask.QueryParams request, DeFriendTask.BodyJO body, AppServerResJO response) {
                mBlockDialog.dismiss();
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.operation_success));
            }

            @Override
            public void onFailure(DeFriendTask.QueryParams request, DeFriendTask.BodyJO body, AppServerResJO response) {
                mBlockDialog.dismiss();
                // Error code 9999 shows the server's own message. Every other failure shows the
                // generic failure string.
                if (response.getError() == 9999) {
                    ToastUtils.showFailure(mContext, response.getMsg());
                } else {
                    ToastUtils.showFailure(mContext, mContext.getResources().getString(R.string.operation_failure));
                }
            }

            @Override
            public void onError(Throwable tr) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mContext);
            }

            @Override
            public boolean acceptResp() {
                if (mContext instanceof BaseActivity) {
                    return !((BaseActivity) mContext).isDestroyedCompat();
                } else {
                    return true;
                }
            }
        });
    }
}
