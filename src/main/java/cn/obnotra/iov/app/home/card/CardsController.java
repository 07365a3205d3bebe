package cn.obnotra.iov.app.home.card;

import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.NotifyCard;
import cn.obnotra.iov.app.home.card.data.PublicStickCard;
import cn.obnotra.iov.app.home.card.data.base.Card;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.webapi.bean.PublicConfigureInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the cards of the home message list, built from loaded cards data: the pinned public
 * accounts first, in their configured order, then the notifications and chats, latest first.
 * Used on the main thread.
 */
public class CardsController {

    private static CardsController sInstance;

    private final List<Card> mCards = new ArrayList<>();

    public static synchronized CardsController getInstance() {
        if (sInstance == null) {
            sInstance = new CardsController();
        }
        return sInstance;
    }

    /**
     * Replaces all cards with those of the given data.
     *
     * @param cardsData           the loaded data; null leaves the list empty
     * @param stickConfigureInfos the public accounts to pin, or null for none
     */
    public void resetAllData(CardsData cardsData, List<PublicConfigureInfo> stickConfigureInfos) {
        mCards.clear();
        if (cardsData == null) {
            return;
        }
        for (GroupChatCard card : cardsData.groupIdToCarCard.values()) {
            if (card != null) {
                card.update();
            }
        }
        if (stickConfigureInfos != null) {
            for (PublicConfigureInfo info : stickConfigureInfos) {
                if (info == null || info.publicid == null || info.publicid.isEmpty()) {
                    continue;
                }
                mCards.add(new PublicStickCard(cardsData, info, findStickChatCard(cardsData, info.publicid)));
            }
        }

        final List<Card> timed = new ArrayList<>();
        for (NotifyCard card : cardsData.typeToNotifyCard.values()) {
            if (card != null) {
                timed.add(card);
            }
        }
        for (GroupChatCard card : cardsData.groupIdToGroupChatCard.values()) {
            if (card != null) {
                card.update();
                timed.add(card);
            }
        }
        Collections.sort(timed, new Comparator<Card>() {
            @Override
            public int compare(Card lhs, Card rhs) {
                long l = getTime(lhs);
                long r = getTime(rhs);
                return l == r ? 0 : (l > r ? -1 : 1);
            }
        });
        mCards.addAll(timed);
    }

    private static GroupChatCard findStickChatCard(CardsData cardsData, String publicId) {
        for (GroupChatCard card : cardsData.groupIdToStickPublicChatCard.values()) {
            if (card == null) {
                continue;
            }
            card.update();
            GroupChat groupChat = card.getGroupChat();
            if (groupChat != null && publicId.equals(groupChat.pairMemberId)) {
                return card;
            }
        }
        return null;
    }

    private static long getTime(Card card) {
        if (card instanceof NotifyCard) {
            return ((NotifyCard) card).getLastUpdateTime();
        }
        if (card instanceof GroupChatCard) {
            GroupChat groupChat = ((GroupChatCard) card).getGroupChat();
            return groupChat == null ? 0 : groupChat.lastUpdateTime;
        }
        return 0;
    }

    public Card getItem(int position) {
        if (position < 0 || position >= mCards.size()) {
            return null;
        }
        return mCards.get(position);
    }

    public int getItemCount() {
        return mCards.size();
    }
}
