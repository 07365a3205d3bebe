package cn.obnotra.iov.app.home.card.data;

import android.support.annotation.NonNull;

import cn.obnotra.iov.app.data.content.NotifySummary;
import cn.obnotra.iov.app.home.card.CardsAdapter;
import cn.obnotra.iov.app.home.card.data.base.Card;

/**
 * The card of one kind of notification ("89" service, "91" dynamic, "92" group, "93" event,
 * "score", "88" friend requests); its summary is read from the cards data by type.
 */
public class NotifyCard extends Card {

    public static final String TYPE_SERVER = "89";
    public static final String TYPE_DYNAMIC = "91";
    public static final String TYPE_GROUP = "92";
    public static final String TYPE_EVENT = "93";
    public static final String TYPE_SCORE = "score";
    public static final String TYPE_FRIEND_REQUEST = "88";

    private final CardsData mCardsData;
    private final String mNotifyType;

    public NotifyCard(CardsData cardsData, @NonNull String notifyType) {
        mCardsData = cardsData;
        mNotifyType = notifyType;
    }

    @Override
    public int getViewType() {
        return CardsAdapter.VIEW_TYPE_NOTIFY;
    }

    public String getNotifyType() {
        return mNotifyType;
    }

    public NotifySummary getNotifySummary() {
        return mCardsData.typeToNotify.get(mNotifyType);
    }

    public int getUnreadCount() {
        NotifySummary summary = getNotifySummary();
        return summary == null ? 0 : summary.totalUnreadCount;
    }

    public long getLastUpdateTime() {
        NotifySummary summary = getNotifySummary();
        return summary == null ? 0 : summary.lastUpdateTime;
    }
}
