package cn.obnotra.iov.app.home.card.data;

import android.support.annotation.NonNull;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCardBase;
import cn.obnotra.iov.app.util.MyTextUtils;

/**
 * The card of a chat with a friend: named by the friend's remark, else the nickname.
 */
public class PersonToPersonChatCard extends GroupChatCardBase {

    public PersonToPersonChatCard(CardsData cardsData, @NonNull String groupId) {
        super(cardsData, groupId);
    }

    private UserInfo getUser() {
        String id = getPairMemberId();
        return id == null ? null : mCardsData.idToUser.get(id);
    }

    @Override
    public String getName() {
        UserInfo user = getUser();
        if (user == null) {
            return "";
        }
        return MyTextUtils.isNotEmpty(user.getFriendRemark()) ? user.getFriendRemark() : user.getNickname();
    }

    @Override
    public String getAvatarPath() {
        UserInfo user = getUser();
        return user == null ? null : user.getAvatarPath();
    }
}
