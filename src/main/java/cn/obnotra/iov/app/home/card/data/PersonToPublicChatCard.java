package cn.obnotra.iov.app.home.card.data;

import android.support.annotation.NonNull;

import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCardBase;

/**
 * The card of a chat with a public account.
 */
public class PersonToPublicChatCard extends GroupChatCardBase {

    public PersonToPublicChatCard(CardsData cardsData, @NonNull String groupId) {
        super(cardsData, groupId);
    }

    private PublicInfo getPublic() {
        String id = getPairMemberId();
        return id == null ? null : mCardsData.idToPublic.get(id);
    }

    @Override
    public String getName() {
        PublicInfo info = getPublic();
        return info == null ? "" : info.publicName;
    }

    @Override
    public String getAvatarPath() {
        PublicInfo info = getPublic();
        return info == null ? null : info.avatarPath;
    }
}
