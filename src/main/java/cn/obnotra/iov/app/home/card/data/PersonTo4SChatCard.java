package cn.obnotra.iov.app.home.card.data;

import android.support.annotation.NonNull;

import cn.obnotra.iov.app.data.content.MerchantInfo;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCardBase;

/**
 * The card of a chat with a 4S shop (service provider).
 */
public class PersonTo4SChatCard extends GroupChatCardBase {

    public PersonTo4SChatCard(CardsData cardsData, @NonNull String groupId) {
        super(cardsData, groupId);
    }

    private MerchantInfo getMerchant() {
        String id = getPairMemberId();
        return id == null ? null : mCardsData.idTo4S.get(id);
    }

    @Override
    public String getName() {
        MerchantInfo info = getMerchant();
        return info == null ? "" : info.merchantName;
    }

    @Override
    public String getAvatarPath() {
        MerchantInfo info = getMerchant();
        return info == null ? null : info.avatarPath;
    }
}
