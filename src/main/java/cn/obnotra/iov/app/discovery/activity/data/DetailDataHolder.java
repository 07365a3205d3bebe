/*
 * Binds the counts row of an activity detail list: browse count, comment count and a thumb-up
 * toggle with its count. bindData copies these from a DetailCountEntity into fields and views. It
 * takes the thumb-up count and state only while their -1 start values remain, so later binds keep
 * the local values. A click on the thumb-up layout disables it and sends a like or cancel request,
 * chosen by the state held in the icon's tag. It then posts a TopicInfoEvent with the locally
 * adjusted count. A click on the comment count posts a CommentActivityEvent.
 */
package cn.obnotra.iov.app.discovery.activity.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.discovery.activity.callback.CancelThumbUpTaskCallback;
import cn.obnotra.iov.app.discovery.activity.callback.ThumbUpTaskCallback;
import cn.obnotra.iov.app.discovery.activity.model.DetailCountEntity;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CommentActivityEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.cstonline.kartor3.R;

public class DetailDataHolder extends RecyclerView.ViewHolder {
    long mActivityId;
    int mCommentNumber;
    /**
     * The -1 start values of this field and the next two mean nothing has been bound yet; bindData
     * copies the thumb-up pair only while they still hold -1.
     */
    int mThumbUpState = -1; // 点赞状态（1-已赞，0-未赞）
    int mThumbUpNumber = -1; // 点赞数
    int mBrowseCnt = -1; // 浏览次数

    @BindView(R.id.comment_number_tv)
    TextView mCommentsTv;
    @BindView(R.id.thumb_up_layout)
    LinearLayout mThumbUpLayout;
    @BindView(R.id.thumb_up_number_tv)
    TextView mThumbUpNumTv;
    @BindView(R.id.thumb_up_iv)
    ImageView mThumbUpIv;
    @BindView(R.id.browse_number_tv)
    TextView mScannsTv;
    @BindView(R.id.empty_top_view)
    View mEmptyTopView;
    @BindView(R.id.empty_bottom_view)
    View mEmptyBottomView;

    Context mContext;

    public DetailDataHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        // The icon tag carries the thumb-up state that thumbUp reads; it starts at 0 so a click
        // before any bind sends a like request.
        mThumbUpIv.setTag(0);
        ViewUtils.visible(mEmptyTopView, mEmptyBottomView);
    }

    public void bindData(DetailCountEntity data) {
        if (data == null) {
            return;
        }
        mActivityId = data.activityId;

        mCommentNumber = data.commentNumber;
        mBrowseCnt = data.scanNumber;
        mScannsTv.setText(String.format(
                mContext.getResources().getString(R.string.topic_see_number), mBrowseCnt));
        mCommentsTv.setText(String.valueOf(mCommentNumber));

        // 点赞数和点赞状态只在首次绑定时取自数据
        if (mThumbUpNumber == -1) {
            mThumbUpNumber = data.thumbUpNumber;
            mThumbUpNumTv.setText(String.valueOf(data.thumbUpNumber));
        }
        if (mThumbUpState == -1) {
            mThumbUpState = data.thumbUpStatus;
            mThumbUpIv.setTag(mThumbUpState);
        }
        // The image follows the tag, not mThumbUpState, so it shows whatever state the tag
        // currently holds.
        mThumbUpIv.setImageResource((int) mThumbUpIv.getTag() == 0 ? R.drawable.ico_thumb_up : R.drawable.ico_thumbed_up);
    }

    @OnClick(R.id.thumb_up_layout)
    void thumbUp() {
        // Stays disabled while the request runs, so repeated taps do not send overlapping
        // requests; the layout goes to the callback together with the icon and count view.
        mThumbUpLayout.setEnabled(false);
        int thumbUpState = (int) mThumbUpIv.getTag();
        if (thumbUpState == 1) { // 已点赞
            DiscoveryWebService.getInstance().cancelZanActivity(true, mActivityId,
                    new CancelThumbUpTaskCallback(mContext, mThumbUpIv, mThumbUpNumTv, mThumbUpLayout));
        } else { // 未点赞
            DiscoveryWebService.getInstance().zanActivity(true, mActivityId,
                    new ThumbUpTaskCallback(mContext, mThumbUpIv, mThumbUpNumTv, mThumbUpLayout));
        }

        // The count is adjusted before the server answers: from 5, a click while liked gives 4 and
        // a click while not liked gives 6. The event carries the new state (0 after cancel, 1
        // after like) and the current comment and browse counts.
        mThumbUpNumber = thumbUpState == 1 ? (mThumbUpNumber - 1) : (mThumbUpNumber + 1);
        TopicInfoEvent topicInfoEvent = new TopicInfoEvent(8, 1, String.valueOf(mActivityId),
                thumbUpState == 1 ? 0 : 1, mThumbUpNumber, mCommentNumber, mBrowseCnt);
        EventBusManager.global().post(topicInfoEvent);

    }

    @OnClick(R.id.comment_number_tv)
    void commentActivity() {
        // The holder only announces the tap with a flag set to true; it does not open anything
        // itself.
        EventBusManager.global().post(new CommentActivityEvent(true));
    }
}
