package cn.obnotra.iov.app.home.card;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.home.card.data.CircleChatCard;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.AutoLinkUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.MyViewUtils;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.makeramen.rounded.RoundedImageView;

/**
 * Holder for group chat cards. Every bind first resets the views, because RecyclerView reuses
 * holders across cards.
 */
public class VHForChat extends VHForCardBase {

    private final View mContentView;
    private final TextView mNameTv;
    private final TextView mTimeTv;
    private final ViewGroup mContentLayout;
    private final TextView mContentTv;
    private final ViewGroup mCirclePermissionLayout;

    private final RoundedImageView mPicV;
    private final RoundedImageView mGrayV;
    private final ImageView mGifV;
    private final SmallDotView mDotAlertImg;
    private final TextView mPicCountV;
    private final View mItemView;
    private final CheckBox mCirclePermissionInfoCb;
    private final BaseActivity mActivity;

    /**
     * Read once when the holder is built. Deletes use this id even if the logged-in user changes
     * later.
     */
    private final String mUserId = AppHelper.getInstance().getUserId();

    public VHForChat(View itemView, BaseActivity activity) {
        super(itemView, activity);
        mActivity = activity;
        mItemView = itemView;
        mContentView = findById(R.id.home_list_item_content);
        mNameTv = findById(R.id.home_list_item_name_tv);
        mTimeTv = findById(R.id.home_list_item_time_tv);
        mContentLayout = findById(R.id.home_list_item_content_layout);
        mContentTv = findById(R.id.home_list_item_content_tv);
        mCirclePermissionLayout = findById(R.id.home_list_item_circle_permission_ll);

        mPicV = findById(R.id.home_list_item_pic_v);
        mGrayV = findById(R.id.home_list_item_team_header_gray);
        mGifV = findById(R.id.home_list_item_team_header_gif);
        mPicCountV = findById(R.id.home_list_item_pic_count_v);
        mDotAlertImg = findById(R.id.dot_alert);
        mCirclePermissionInfoCb = findById(R.id.home_list_item_circle_permission_info_cb);
    }

    private <T extends View> T findById(int id) {
        return MyViewUtils.findById(mItemView, id);
    }

    public <T extends GroupChatCard> void bindData(T data) {
        // Reset before any early return, so a recycled holder never keeps the last card's badge,
        // team views or permission layout.
        ViewUtils.gone(mDotAlertImg, mPicCountV, mGrayV, mGifV);
        ViewUtils.invisible(mCirclePermissionLayout);
        ViewUtils.visible(mTimeTv, mContentLayout);
        mPicV.setOval(true);

        // A null card, group chat, groupId or groupType stops binding right after the reset.
        if (data == null) {
            return;
        }
        // Called before any getter so the name, time, content and avatar come from current data.
        data.update();

        final GroupChat groupChat = data.getGroupChat();
        if (groupChat == null) {
            return;
        }

        final String groupId = groupChat.groupId;
        final String groupType = groupChat.groupType;
        if (groupId == null || groupType == null) {
            return;
        }

        // Sets a default avatar first for types "8", "3" and "1". Other types keep whatever image
        // the view already holds until the loader below replaces it.
        switch (groupType) {
        case "8":
            mPicV.setImageResource(R.drawable.icon_def_ring_avatar_public_account);
            break;
        case "3":
            mPicV.setImageResource(R.drawable.icon_def_ring_avatar_public_account);
            break;
        case "1":
            mPicV.setImageResource(R.drawable.icon_def_ring_avatar_user);
            break;
        default:
            break;
        }
        // Type "6" loads its avatar by groupId as a group avatar. Every other type loads from the
        // avatar path alone.
        if ("6".equals(groupType)) {
            ImageLoaderHelper.displayGroupAvatar(groupId, data.getAvatarPath(), mPicV);
        } else {
            ImageLoaderHelper.displayAvatar(data.getAvatarPath(), mPicV);
        }

        CardsAdapterHelper.setUnreadAlertView(groupChat, mPicCountV, mDotAlertImg);

        final String name = data.getName();
        if (groupType.equals("8")) {
            mNameTv.setTextColor(mActivity.getResources().getColor(R.color.public_chat_name));
        } else {
            mNameTv.setTextColor(mActivity.getResources().getColor(R.color.common_list_title_color));
        }
        mNameTv.setText(name);

        mTimeTv.setText(data.getTimeString());
        CharSequence content = data.getContent();
        // Links are stripped only from non-blank content. Null or blank content is set as it is.
        if (MyTextUtils.isNotBlank(content)) {
            content = AutoLinkUtils.detachLink(content.toString(), false);
        }

        mContentTv.setText(content);

        // Only type "6" shows the permission layout and team views. Other types rely on the reset
        // above to keep it invisible.
        if ("6".equals(groupType)) {
            ViewUtils.visible(mCirclePermissionLayout);

            // 圈子消息免打扰
            if (data.isMessageRemindOn()) {
                ViewUtils.invisible(mCirclePermissionInfoCb);
            } else {
                ViewUtils.visible(mCirclePermissionInfoCb);
            }

            // 装队标识
            final boolean isCircleCard = data instanceof CircleChatCard;
            // The in-team background needs a CircleChatCard whose group is in a team. Otherwise
            // the plain background is restored so a recycled holder doesn't keep it.
            if (isCircleCard && ((CircleChatCard) data).isGroupInTeam()) {
                mContentView.setBackgroundResource(R.drawable.card_list_item_inteam_bg);
            } else {
                mContentView.setBackgroundResource(R.drawable.common_list_item_bg);
            }

            if (isCircleCard && ((CircleChatCard) data).isUserInTeam()) {
                ViewUtils.visible(mGrayV, mGifV);
                ImageLoaderHelper.displayGif(mActivity, "drawable://" + R.drawable.circle_inteam_face_gif, mGifV, true);
            } else {
                ViewUtils.gone(mGrayV, mGifV);
            }
        } else {
            // Restores the plain background, since this holder may last have shown an in-team type
            // "6" card.
            ViewUtils.gone(mGrayV, mGifV);
            mContentView.setBackgroundResource(R.drawable.common_list_item_bg);
        }

        // Replaced on every bind. It captures this binding's groupType, groupId, name and data.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (groupType) {
                case "1":
                    KartorStatsCommonAgent.onEvent(mActivity, "1100001006");
                    // groupId is already non-null here, so this check only skips an empty id.
                    if (MyTextUtils.isNotEmpty(groupId)) {
                        ActivityNav.chat().startManChat(mActivity, groupId, groupType, mActivity.getPageInfo());
                    }
                    break;
                case "6":
                    KartorStatsCommonAgent.onEvent(mActivity, "1100001007");
                    if (data instanceof CircleChatCard) {
                        if (((CircleChatCard) data).isGroupInTeam()) {
                            StatisticsUtils.onEvent(mActivity, "im_location_sharing_message");
                        }
                    }
                    if (MyTextUtils.isNotEmpty(groupId)) {
                        ActivityNav.chat().startCircleChat(mActivity, groupId, groupType, mActivity.getPageInfo());
                    }
                    break;
                case "8":
                    KartorStatsCommonAgent.onEvent(mActivity, "1100001008");
                    if (MyTextUtils.isNotEmpty(groupId)) {
                        ActivityNav.publicAccount().startPublicChatActivity(mActivity, groupChat.pairMemberId, groupId,
                            name, mActivity.getPageInfo());
                    }
                    break;
                case "3":
                    if (MyTextUtils.isNotEmpty(groupId)) {
                        ActivityNav.chat().startServiceProviderChat(mActivity, groupChat.pairMemberId, groupId, groupType,
                            name, mActivity.getPageInfo());
                    }
                    break;
                // Types other than "1", "6", "8" and "3" do nothing when tapped.
                default:
                    break;
                }
            }
        });

        // Returning true consumes the long press, so the tap listener doesn't also fire.
        mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StatisticsUtils.onEvent(mActivity, "talk_message_list");
                DialogUtils.showAlertDialogChoose(mActivity,
                        mActivity.getString(R.string.tip),
                        mActivity.getString(R.string.is_delete_message),
                        mActivity.getString(R.string.cancel),
                        mActivity.getString(R.string.delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog is dismissed for any button. Only BUTTON_NEGATIVE
                                // deletes the chat, for the user id captured at construction.
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    StatisticsUtils.onEvent(mActivity, "talk_message_del");
                                    deleteChat(mUserId, groupId);
                                }
                            }
                        });
                return true;
            }
        });
    }

    void deleteChat(String myUserId, String chatGroupId) {
        AppHelper.getInstance().getMessageController().deleteGroupChat(myUserId, chatGroupId);
    }
}
