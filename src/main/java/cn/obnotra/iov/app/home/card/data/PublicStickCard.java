package cn.obnotra.iov.app.home.card.data;

import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.home.card.CardsAdapter;
import cn.obnotra.iov.app.home.card.data.base.Card;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.webapi.bean.PublicConfigureInfo;

/**
 * A public account pinned to the top of the list, with its chat when the user has one.
 */
public class PublicStickCard extends Card {

    private final CardsData mCardsData;
    private final PublicConfigureInfo mConfigureInfo;
    private final GroupChatCard mChatCard;

    public PublicStickCard(CardsData cardsData, PublicConfigureInfo configureInfo, GroupChatCard chatCard) {
        mCardsData = cardsData;
        mConfigureInfo = configureInfo;
        mChatCard = chatCard;
    }

    @Override
    public int getViewType() {
        return CardsAdapter.VIEW_TYPE_PUBLIC_STICK;
    }

    public String getPublicId() {
        return mConfigureInfo == null ? null : mConfigureInfo.publicid;
    }

    public PublicInfo getPublicInfo() {
        String publicId = getPublicId();
        return publicId == null ? null : mCardsData.idToPublic.get(publicId);
    }

    /**
     * The chat with the public account, or null when the user has none yet.
     */
    public GroupChatCard getChatCard() {
        return mChatCard;
    }
}
