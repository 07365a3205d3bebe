package cn.obnotra.iov.app.home.card.data.base;

import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.GroupInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.home.card.CardsAdapter;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.messages.factory.MessageProcessFactory;
import cn.obnotra.iov.app.util.TimeUtils;

/**
 * What all group chat cards share: the chat, its group info and last message are read from the
 * cards data by group id; the name and avatar come from the chat partner, which each kind of card
 * looks up itself.
 */
public abstract class GroupChatCardBase extends GroupChatCard {

    protected final CardsData mCardsData;
    protected final String mGroupId;
    protected GroupChat mGroupChat;
    protected GroupInfo mGroupInfo;
    protected Message mLastMessage;

    protected GroupChatCardBase(CardsData cardsData, String groupId) {
        mCardsData = cardsData;
        mGroupId = groupId;
    }

    @Override
    public int getViewType() {
        return CardsAdapter.VIEW_TYPE_CHAT;
    }

    @Override
    public void update() {
        mGroupChat = mCardsData.groupIdToGroupChat.get(mGroupId);
        mGroupInfo = mCardsData.idToGroupInfo.get(mGroupId);
        mLastMessage = null;
        if (mGroupChat != null && mGroupChat.lastMsgId != null) {
            mLastMessage = mCardsData.idToLastMessage.get(mGroupChat.lastMsgId);
        }
    }

    @Override
    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public GroupChat getGroupChat() {
        return mGroupChat;
    }

    /**
     * The id of the chat partner (person, car, 4S shop or public account).
     */
    protected String getPairMemberId() {
        return mGroupChat == null ? null : mGroupChat.pairMemberId;
    }

    @Override
    public String getTimeString() {
        if (mLastMessage != null) {
            return TimeUtils.getHomeCarDisplayTime(mLastMessage.msgSendTime);
        }
        if (mGroupChat != null && mGroupChat.lastUpdateTime > 0) {
            return TimeUtils.getHomeCarDisplayTime(mGroupChat.lastUpdateTime);
        }
        return "";
    }

    @Override
    public CharSequence getContent() {
        if (mLastMessage == null) {
            return "";
        }
        return MessageProcessFactory.getConversationLastMessageStr(mLastMessage.msgType, mLastMessage.msgBody);
    }

    @Override
    public boolean isMessageRemindOn() {
        return mGroupInfo == null || mGroupInfo.groupRemind == 1;
    }
}
