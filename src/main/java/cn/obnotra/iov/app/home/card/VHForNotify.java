package cn.obnotra.iov.app.home.card;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.home.card.data.NotifyCard;
import cn.obnotra.iov.app.notify.dynamicmsg.DynamicNotifyActivity;
import cn.obnotra.iov.app.notify.eventmsg.EventNotifyActivity;
import cn.obnotra.iov.app.notify.groupmsg.AlertGroupMessagesActivity;
import cn.obnotra.iov.app.notify.scoremsg.ScoreNotifyActivity;
import cn.obnotra.iov.app.notify.servemsg.ServerNotifyActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.cstonline.kartor3.R;

/**
 * Holder of a notification card: the kind's name, the time of its latest notification and the
 * unread count; a tap opens the kind's list.
 */
public class VHForNotify extends VHForCardBase {

    private final ImageView mPicV;
    private final TextView mNameTv;
    private final TextView mTimeTv;
    private final TextView mContentTv;
    private final TextView mPicCountV;
    private final SmallDotView mDotAlertImg;

    public VHForNotify(View itemView, BaseActivity activity) {
        super(itemView, activity);
        mPicV = (ImageView) itemView.findViewById(R.id.home_list_item_pic_v);
        mNameTv = (TextView) itemView.findViewById(R.id.home_list_item_name_tv);
        mTimeTv = (TextView) itemView.findViewById(R.id.home_list_item_time_tv);
        mContentTv = (TextView) itemView.findViewById(R.id.home_list_item_content_tv);
        mPicCountV = (TextView) itemView.findViewById(R.id.home_list_item_pic_count_v);
        mDotAlertImg = (SmallDotView) itemView.findViewById(R.id.dot_alert);
    }

    public void bindData(final NotifyCard card) {
        ViewUtils.gone(mPicCountV, mDotAlertImg);
        if (card == null) {
            return;
        }
        final String type = card.getNotifyType();
        mPicV.setImageResource(R.drawable.icon_def_ring_avatar_public_account);
        mNameTv.setText(getNameRes(type));
        long time = card.getLastUpdateTime();
        mTimeTv.setText(time > 0 ? TimeUtils.getHomeCarDisplayTime(time) : "");
        mContentTv.setText("");
        int unread = card.getUnreadCount();
        if (unread > 0) {
            mPicCountV.setText(String.valueOf(unread));
            ViewUtils.visible(mPicCountV);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(type);
            }
        });
        itemView.setOnLongClickListener(null);
    }

    private static int getNameRes(String type) {
        switch (type) {
            case NotifyCard.TYPE_SERVER:
                return R.string.notify_card_server;
            case NotifyCard.TYPE_DYNAMIC:
                return R.string.notify_card_dynamic;
            case NotifyCard.TYPE_GROUP:
                return R.string.notify_card_group;
            case NotifyCard.TYPE_EVENT:
                return R.string.notify_card_event;
            case NotifyCard.TYPE_SCORE:
                return R.string.notify_card_score;
            default:
                return R.string.notify_card_friend_request;
        }
    }

    private void open(String type) {
        Class<?> target;
        switch (type) {
            case NotifyCard.TYPE_SERVER:
                target = ServerNotifyActivity.class;
                break;
            case NotifyCard.TYPE_DYNAMIC:
                target = DynamicNotifyActivity.class;
                break;
            case NotifyCard.TYPE_GROUP:
                target = AlertGroupMessagesActivity.class;
                break;
            case NotifyCard.TYPE_EVENT:
                target = EventNotifyActivity.class;
                break;
            case NotifyCard.TYPE_SCORE:
                target = ScoreNotifyActivity.class;
                break;
            case NotifyCard.TYPE_FRIEND_REQUEST:
                ActivityNav.user().startFriendRequest(mBaseActivity, mBaseActivity.getPageInfo());
                return;
            default:
                return;
        }
        Intent intent = new Intent(mBaseActivity, target);
        IntentExtra.setPageInfo(intent, mBaseActivity.getPageInfo());
        mBaseActivity.startActivity(intent);
    }
}
