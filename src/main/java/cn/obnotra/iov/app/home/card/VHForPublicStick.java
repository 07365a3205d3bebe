package cn.obnotra.iov.app.home.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.home.card.data.PublicStickCard;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.publics.PublicUtils;
import cn.obnotra.iov.app.ui.AsyncProcessListener;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

/**
 * Holder of a pinned public account: its name and avatar, and its chat's last message, time and
 * unread marks when there is a chat. A tap reads the account's detail and opens its chat.
 */
public class VHForPublicStick extends VHForCardBase {

    private final AsyncProcessListener mAsyncProcessListener;
    private final ImageView mPicV;
    private final TextView mNameTv;
    private final TextView mTimeTv;
    private final TextView mContentTv;
    private final TextView mPicCountV;
    private final SmallDotView mDotAlertImg;

    public VHForPublicStick(View itemView, BaseActivity activity, AsyncProcessListener asyncProcessListener) {
        super(itemView, activity);
        mAsyncProcessListener = asyncProcessListener;
        mPicV = (ImageView) itemView.findViewById(R.id.home_list_item_pic_v);
        mNameTv = (TextView) itemView.findViewById(R.id.home_list_item_name_tv);
        mTimeTv = (TextView) itemView.findViewById(R.id.home_list_item_time_tv);
        mContentTv = (TextView) itemView.findViewById(R.id.home_list_item_content_tv);
        mPicCountV = (TextView) itemView.findViewById(R.id.home_list_item_pic_count_v);
        mDotAlertImg = (SmallDotView) itemView.findViewById(R.id.dot_alert);
    }

    public void bindData(final PublicStickCard card) {
        ViewUtils.gone(mPicCountV, mDotAlertImg);
        mTimeTv.setText("");
        mContentTv.setText("");
        if (card == null) {
            return;
        }
        mPicV.setImageResource(R.drawable.icon_def_ring_avatar_public_account);
        String name = "";
        String avatar = null;
        PublicInfo publicInfo = card.getPublicInfo();
        if (publicInfo != null) {
            name = publicInfo.publicName;
            avatar = publicInfo.avatarPath;
        }
        GroupChatCard chatCard = card.getChatCard();
        if (chatCard != null) {
            chatCard.update();
            if (MyTextUtils.isEmpty(name)) {
                name = chatCard.getName();
            }
            if (MyTextUtils.isEmpty(avatar)) {
                avatar = chatCard.getAvatarPath();
            }
            mTimeTv.setText(chatCard.getTimeString());
            mContentTv.setText(chatCard.getContent());
            CardsAdapterHelper.setUnreadAlertView(chatCard.getGroupChat(), mPicCountV, mDotAlertImg);
        }
        mNameTv.setText(name);
        if (MyTextUtils.isNotEmpty(avatar)) {
            ImageLoaderHelper.displayAvatar(avatar, mPicV);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String publicId = card.getPublicId();
                if (MyTextUtils.isNotEmpty(publicId)) {
                    PublicUtils.getPublicDetail(mBaseActivity, publicId, mAsyncProcessListener, mBaseActivity.getPageInfo());
                }
            }
        });
    }
}
