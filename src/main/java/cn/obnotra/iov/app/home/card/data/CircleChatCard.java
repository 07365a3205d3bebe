package cn.obnotra.iov.app.home.card.data;

import android.support.annotation.NonNull;

import cn.obnotra.iov.app.home.card.data.base.GroupChatCardBase;

/**
 * The card of a circle (group) chat; a circle can be travelling as a team.
 */
public class CircleChatCard extends GroupChatCardBase {

    public CircleChatCard(CardsData cardsData, @NonNull String groupId) {
        super(cardsData, groupId);
    }

    @Override
    public String getName() {
        return mGroupInfo == null ? "" : mGroupInfo.groupName;
    }

    @Override
    public String getAvatarPath() {
        return mGroupInfo == null ? null : mGroupInfo.groupAvatarPath;
    }

    /**
     * Whether the circle has a team going.
     */
    public boolean isGroupInTeam() {
        return mCardsData.groupIdToTeam.contains(mGroupId);
    }

    /**
     * Whether the user is in the circle's team; the team list read for the cards holds the teams
     * the user is in.
     */
    public boolean isUserInTeam() {
        return isGroupInTeam();
    }
}
