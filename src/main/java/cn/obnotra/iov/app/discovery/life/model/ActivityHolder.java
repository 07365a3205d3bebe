/*
 * Shows one activity as a feed card: it binds the card's views, fills them from an ActivityResJo,
 * and turns taps into navigation, statistics events and like or unlike requests. The constructor
 * runs init, which binds views and wires the whole-card click, before any optional layout tweaks.
 * bindData or bindForSearch then store the activity id and type that every later click handler
 * reads. The like button keeps its current state as an Integer tag on the thumb icon, written by
 * bindData and read by thumbUp. Statistics events fire only when mCurrentAct, set through
 * setCurrentAct, equals 100.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.ActivitiesActivity;
import cn.obnotra.iov.app.discovery.activity.ActivityIntroActivity;
import cn.obnotra.iov.app.discovery.activity.adapter.SignedUserAvatorAdapter;
import cn.obnotra.iov.app.discovery.activity.callback.CancelThumbUpTaskCallback;
import cn.obnotra.iov.app.discovery.activity.callback.ThumbUpTaskCallback;
import cn.obnotra.iov.app.discovery.util.SearchUtil;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.entity.ActivityResJo;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.widget.DividerItemDecoration;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.makeramen.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ActivityHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.activity_cover_iv)
    RoundedImageView mActivityCoverIv;
    @BindView(R.id.activity_tag_tv)
    TextView mActivityTagTv;
    @BindView(R.id.activity_title_tv)
    TextView mActivityTitleTv;
    @BindView(R.id.activity_time_tv)
    TextView mActivityTimeTv;
    @BindView(R.id.activity_addr_tv)
    TextView mActivityAddrTv;
    @BindView(R.id.activity_participants_tv)
    TextView mActivityParticipantsTv;
    @BindView(R.id.applied_number_tv)
    TextView mAppliedNumberTv;
    @BindView(R.id.applied_user_avators_view)
    RecyclerView mAppliedUserAvatarsView;
    @BindView(R.id.applied_layout)
    RelativeLayout mAppliedLayout;
    @BindView(R.id.browse_number_tv)
    TextView mBrowseNumberTv;
    @BindView(R.id.comment_number_tv)
    TextView mCommentNumberTv;
    @BindView(R.id.thumb_up_layout)
    LinearLayout mThumbUpLayout;
    @BindView(R.id.thumb_up_iv)
    ImageView mThumbUpIv;
    @BindView(R.id.thumb_up_number_tv)
    TextView mThumbUpNumberTv;
    @BindView(R.id.tv_activity_type)
    TextView typeTv;
    @BindView(R.id.life_item_records_layout)
    RelativeLayout mRecordsLayout;
    @BindView(R.id.top_divider_line)
    View topDividerLine;
    @BindView(R.id.activity_bottom_space)
    View bottomSpace;

    /**
     * Context of the item view, used for resources, for starting screens and, cast to
     * BaseActivity, for page info in click handlers.
     */
    private Context mContext;
    private Resources res;
    /**
     * Id and type of the activity bound last; click handlers read them at click time, so a
     * recycled holder acts on its current activity.
     */
    private long mActivityId;
    private int mActivityType;


    @BindView(R.id.issue_time_tv)
    TextView mIssueTimeTv;
    @BindView(R.id.iv_activity_or_apply_over)
    ImageView mOverIv;
    /**
     * Zero unless setCurrentAct is called; compared with 100 to decide whether tap handlers report
     * statistics events.
     */
    private int mCurrentAct;

    public ActivityHolder(View itemView) {
        this(itemView, false, false);
    }

    /**
     * init must run first because the visibility changes below use views that ButterKnife binds
     * there.
     */
    public ActivityHolder(View itemView, boolean hideTopSpace, boolean showType) {
        super(itemView);

        init(itemView);

        if (hideTopSpace) {
            ViewUtils.gone(topDividerLine);
        }

        if (showType) {
            ViewUtils.visible(typeTv);
        }
    }

    private void init(View itemView) {
        ButterKnife.bind(this, itemView);

        mContext = itemView.getContext();
        res = mContext.getResources();

        // Friends' avatars scroll in a horizontal row; fixed size tells the inner list that its
        // own size does not depend on adapter contents when the adapter is swapped on rebind.
        mAppliedUserAvatarsView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        mAppliedUserAvatarsView.setHasFixedSize(true);
        mAppliedUserAvatarsView.addItemDecoration(new DividerItemDecoration(mContext, 0));

        // Created once per holder; it opens the intro screen for whatever id and type were bound
        // last and casts the context to BaseActivity to pass page info.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mContext) {
                    if (mCurrentAct == 100) {
                        KartorStatsCommonAgent.onADEvent(mContext, "ad3027", String.valueOf(mActivityId));
                    }
                    mContext.startActivity(ActivityIntroActivity.newIntent(mContext, mActivityId, mActivityType,
                            ((BaseActivity)mContext).getPageInfo()
                    ));
                }
            }
        });
    }

    public void bindData(ActivityResJo activityResJo) {
        bindData(activityResJo, false);
    }

    /**
     * A null activity returns at once and leaves every view as the previous binding left it.
     */
    public void bindData(ActivityResJo activityResJo, boolean isShowType) {
        if (null == activityResJo) {
            return;
        }
        mActivityId = activityResJo.actid;
        mActivityType = activityResJo.acttype;
        // The type label is shown only when the constructor made it visible and the caller asks
        // for it; otherwise it is set GONE, and because the check requires VISIBLE it then stays
        // hidden for later binds of this holder. Type values other than 1, 2 or 3 keep whatever
        // text was there before.
        if (typeTv.getVisibility() == View.VISIBLE && isShowType) {
            switch (activityResJo.type) {
                case 1:
                    typeTv.setText(res.getString(R.string.my_organized_activity));
                    break;
                case 2:
                    typeTv.setText(res.getString(R.string.my_join_activity));
                    break;
                case 3:
                    typeTv.setText(res.getString(R.string.my_history_activity));
                    break;
                default:
                    break;
            }
        } else {
            ViewUtils.gone(typeTv);
        }
        ImageLoaderHelper.displayImage(activityResJo.pic, mActivityCoverIv,
                ImageLoaderHelper.OPTIONS_DEF_ACTIVITY_BG);
        mActivityTitleTv.setText(activityResJo.title);
        mActivityTimeTv.setText(res.getString(R.string.activity_time,
                MyDateUtils.toActivityTime(activityResJo.stime, activityResJo.etime)));
        if (MyTextUtils.isNotBlank(activityResJo.addr)) {
            ViewUtils.visible(mActivityAddrTv);
            mActivityAddrTv.setText(res.getString(R.string.activity_address,
                    activityResJo.addr));
        } else {
            ViewUtils.gone(mActivityAddrTv);
        }
        mActivityParticipantsTv.setText(res.getString(R.string.activity_applied,
                activityResJo.applycnt));

        // 显示好友信息
        List<PhotoResJo> friends = activityResJo.friends;
        // At most five avatars are shown, but the count uses the full list: with 7 friends the
        // first 5 paths go to the adapter and the text gets the extra prefix because 7 is at least
        // 6; with 3 friends there are three avatars, an empty prefix and a count of 3.
        if (friends != null && !friends.isEmpty()) {
            ViewUtils.visible(mAppliedLayout);
            List<String> avators = new ArrayList<>();
            int len = friends.size() > 5 ? 5 : friends.size();
            for (int i = 0; i < len; i++) {
                avators.add(friends.get(i).path);
            }
            int targetCnt = friends.size();
            mAppliedNumberTv.setText(res.getString(R.string.activity_friends_applied,
                    (targetCnt < 6 ? "" : res.getString(R.string.activity_holder_deng)), targetCnt));
            // A new avatar adapter is made on every bind, replacing the one left from the previous
            // activity.
            SignedUserAvatorAdapter avatorAdapter = new SignedUserAvatorAdapter(mContext, avators);
            mAppliedUserAvatarsView.setAdapter(avatorAdapter);
        } else {
            ViewUtils.gone(mAppliedLayout);
        }

        mBrowseNumberTv.setText(String.format(res.getString(R.string.browsing_number), activityResJo.vnum));
        mThumbUpNumberTv.setText(String.valueOf(activityResJo.znum));
        mCommentNumberTv.setText(String.valueOf(activityResJo.rnum));
        // The tag is an Integer that thumbUp unboxes, so it has to be set here before the like
        // button is tapped; iszan 1 means liked and picks the filled icon.
        mThumbUpIv.setTag(activityResJo.iszan);
        mThumbUpIv.setImageResource(activityResJo.iszan == 1 ? R.drawable.ico_thumbed_up : R.drawable.ico_thumb_up);

        // 发布时间
        mIssueTimeTv.setText(MyDateUtils.toActivityIssueTime(activityResJo.ptime));

        // Hidden first because the holder is recycled; without this, an end badge from an earlier
        // activity would stay on one whose applyended is neither 1 nor 2.
        ViewUtils.gone(mOverIv);
        if (activityResJo.applyended == 2) { // 2：活动结束， 1：申请结束
            ViewUtils.visible(mOverIv);
            mOverIv.setImageResource(R.drawable.ic_activity_is_over);
        } else if (activityResJo.applyended == 1) {
            ViewUtils.visible(mOverIv);
            mOverIv.setImageResource(R.drawable.ic_apply_is_over);
        }
    }

    /**
     * Search variant: it hides the records area, tag, bottom space and top divider, and highlights
     * the title using the activity's match data instead of setting it plainly. It does not set the
     * counts, the type label or the like tag.
     */
    public void bindForSearch(@NonNull String key, ActivityResJo activityResJo) {
        if (null == activityResJo) {
            return;
        }
        mActivityId = activityResJo.actid;
        mActivityType = activityResJo.acttype;
        ViewUtils.gone(mRecordsLayout, mActivityTagTv, bottomSpace, topDividerLine);
        ImageLoaderHelper.displayImage(activityResJo.pic, mActivityCoverIv,
                ImageLoaderHelper.OPTIONS_DEF_ACTIVITY_BG);
        mActivityTimeTv.setText(mContext.getResources().getString(R.string.activity_time,
                MyDateUtils.toActivityTime(activityResJo.stime, activityResJo.etime)));
        if (MyTextUtils.isNotBlank(activityResJo.addr)) {
            ViewUtils.visible(mActivityAddrTv);
            mActivityAddrTv.setText(mContext.getResources().getString(R.string.activity_address,
                    activityResJo.addr));
        } else {
            ViewUtils.gone(mActivityAddrTv);
        }
        mActivityParticipantsTv.setText(mContext.getResources().getString(R.string.activity_applied,
                activityResJo.applycnt));
        SearchUtil.hightLightServerMarch(mActivityTitleTv, activityResJo.title,
                activityResJo.match);

        ViewUtils.gone(mOverIv);
        if (activityResJo.applyended == 2) { // 2：活动结束， 1：申请结束
            ViewUtils.visible(mOverIv);
            mOverIv.setImageResource(R.drawable.ic_activity_is_over);
        } else if (activityResJo.applyended == 1) {
            ViewUtils.visible(mOverIv);
            mOverIv.setImageResource(R.drawable.ic_apply_is_over);
        }
    }

    /**
     * Opens the full activities list no matter which activity is bound.
     */
    @OnClick(R.id.activity_tag_tv)
    void showActivitiesList() {
        if (null != mContext) {
            mContext.startActivity(ActivitiesActivity.newIntent(mContext, ((BaseActivity) mContext).getPageInfo()));
        }
    }

    /**
     * A tap on the comment count opens the details screen for the bound activity and type.
     */
    @OnClick(R.id.comment_number_tv)
    void commentActivity() {
        if (mCurrentAct == 100) {
            KartorStatsCommonAgent.onADEvent(mContext, "ad3029", String.valueOf(mActivityId));
        }
        ActivityNav.discovery().startActivityDetails(mContext, mActivityId, mActivityType,
                ((BaseActivity) mContext).getPageInfo());
    }

    @OnClick(R.id.thumb_up_layout)
    void thumbUp() {
        // Disabled at once so repeated taps do not register while a request is pending; the layout
        // is passed to the callback along with the icon and count views.
        mThumbUpLayout.setEnabled(false);
        // 判断状态
        if ((int) mThumbUpIv.getTag() == 1) { // 取消赞
            DiscoveryWebService.getInstance().cancelZanActivity(true, mActivityId,
                    new CancelThumbUpTaskCallback(mContext, mThumbUpIv, mThumbUpNumberTv, mThumbUpLayout));

        } else {
            if (mCurrentAct == 100) {
                KartorStatsCommonAgent.onADEvent(mContext, "ad3028", String.valueOf(mActivityId));
            }
            DiscoveryWebService.getInstance().zanActivity(true, mActivityId,
                    new ThumbUpTaskCallback(mContext, mThumbUpIv, mThumbUpNumberTv, mThumbUpLayout));
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the tag's space so the card layout does not shift.
     */
    public void hideTag() {
        ViewUtils.invisible(mActivityTagTv);
    }

    public void showIssueTime() {
        ViewUtils.visible(mIssueTimeTv);
    }

    public void setCurrentAct(int currentAct) {
        mCurrentAct = currentAct;
    }
}
