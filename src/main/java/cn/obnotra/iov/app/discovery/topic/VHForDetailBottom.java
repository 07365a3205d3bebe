/*
 * Shows a topic's footer: the distance (for publisher type "1"), publish time, view count, like
 * count and comment count. It also handles taps on the like and comment counts. bindData keeps the
 * TopicDetailBottom it shows, and setPraiseClick changes that same object's zan and praiseNum in
 * place before telling the server and other screens. The constructor fills the views through
 * ButterKnife.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailBottom;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CommentClickEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.util.AnimationUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class VHForDetailBottom extends RecyclerView.ViewHolder {
    @BindView(R.id.topic_distance_tv)
    TextView mDistanceTv;
    @BindView(R.id.dist_and_time_divider_line)
    View mDividerView;
    @BindView(R.id.publish_topic_time_tv)
    TextView mPublishTopicTimeTv;
    @BindView(R.id.browse_number_tv)
    TextView mSeeNumberTv;
    @BindView(R.id.comment_number_tv)
    TextView mCommentNumberTv;
    @BindView(R.id.thumb_up_iv)
    ImageView mPraiseImage;
    @BindView(R.id.thumb_up_number_tv)
    TextView mPraiseNumberTv;
    private TopicDetailBottom mBottomInfo;
    /**
     * Last known location, read once when the holder is created. If none was saved it stays null,
     * and this holder then never shows a distance.
     */
    private KartorMapLatLng mKartorLatLng;
    private Context mContext;

    public VHForDetailBottom(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        KartorMapLatLng mapLatLng = SharedPreferencesUtils.getLastLoc(mContext);
        if (mapLatLng != null) {
            mKartorLatLng = new KartorMapLatLng(mapLatLng.lat, mapLatLng.lng);
        }
    }

    public void bindData(TopicDetailBottom bottomInfo) {
        if (bottomInfo == null) {
            return;
        }
        // Kept so the like tap can toggle and count on the data currently shown.
        mBottomInfo = bottomInfo;
        //默认隐藏距离和时间分割线
        ViewUtils.gone(mDistanceTv, mDividerView);
        //默认都为空不显示
        mPublishTopicTimeTv.setText("");
        // 发布者类型为 1 时显示距离
        if ("1".equals(bottomInfo.promulgatorType)) {
            String distance = "";
            // The distance text appears only when a saved location exists and
            // TopicDataUtil.getDistance returns non-empty text; the divider is shown with it.
            if (mKartorLatLng != null) {
                distance = TopicDataUtil.getDistance(mKartorLatLng
                        , bottomInfo.lat, bottomInfo.lng);
            }
            if (MyTextUtils.isNotEmpty(distance)) {
                mDistanceTv.setText(distance);
                ViewUtils.visible(mDistanceTv, mDividerView);
            }
        }
        mPublishTopicTimeTv.setText(TimeUtils.getDisplayTime(bottomInfo.promulgateTime));

        // zan 1 shows the liked icon; any other value shows the plain one.
        if (1 == bottomInfo.zan) {
            mPraiseImage.setImageResource(R.drawable.ico_thumbed_up);
        } else {
            mPraiseImage.setImageResource(R.drawable.ico_thumb_up);
        }
        mSeeNumberTv.setText(String.format(mContext.getResources().getString(R.string.topic_see_number)
                , bottomInfo.seeNum));
        mPraiseNumberTv.setText(String.valueOf(bottomInfo.praiseNum));
        mCommentNumberTv.setText(String.valueOf(bottomInfo.commentNum));
    }

    @OnClick(R.id.thumb_up_number_tv)
    void setPraiseClick() {
        if (mBottomInfo == null) {
            return;
        }
        boolean netState = AppHelper.getInstance().getNetworkManager().isNetworkConnected();
        if (!netState) {
            return;
        }
        // Taps are ignored while unbound or offline. Otherwise the count stops taking clicks until
        // the delayed runnable turns them back on, so a like cannot be sent twice before the count
        // updates.
        mPraiseNumberTv.setClickable(false);
        int delayed;
        if (mBottomInfo.zan == 0) {
            KartorStatsCommonAgent.onADEvent(mContext, "ad3023", mBottomInfo.topicId);
            AnimationUtils.thumbUpAnim(mPraiseImage);
            DiscoveryWebService.getInstance().praiseTopic(true, mBottomInfo.topicId
                    , mBottomInfo.promulgatorId, mBottomInfo.promulgatorType, null);
            // The local state changes at once, without waiting for the server, whose callback is
            // null. For example, zan 0 with praiseNum 5 becomes zan 1 with 6.
            mBottomInfo.zan = 1;
            mBottomInfo.praiseNum++;
            delayed = 1200;
        } else {
            AnimationUtils.cancelThumbUpAnim(mPraiseImage);
            //取消点赞
            DiscoveryWebService.getInstance().cancelPraise(true, mBottomInfo.topicId, null);
            mBottomInfo.zan = 0;
            mBottomInfo.praiseNum--;
            delayed = 300;
        }

        // The new count is shown and the TopicInfoEvent is posted after 1200 ms for a like or 300
        // ms for an unlike. The runnable reads mBottomInfo when it runs, not when it was posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPraiseNumberTv.setText(String.valueOf(mBottomInfo.praiseNum));
                EventBusManager.global().post(new TopicInfoEvent(3, 1
                        , mBottomInfo.topicId, mBottomInfo.zan, mBottomInfo.praiseNum, null, null));
                mPraiseNumberTv.setClickable(true);
            }
        }, delayed);
    }

    @OnClick(R.id.comment_number_tv)
    void setCommentClick() {
        // The event carries no data; listeners decide what a tap on the comment count does.
        EventBusManager.global().post(new CommentClickEvent());
    }
}
