/*
 * Immutable event holding two unread totals, fixed in the constructor and only read back through
 * the getters.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

public class HomeCardsUnreadRefreshEvent {


    private final int mTotalUnreadCount;
    private final int mTotalUnreadCountNoCar;

    public int getTotalUnreadCount() {
        return mTotalUnreadCount;
    }

    public int getTotalUnreadCountNoCar() {
        return mTotalUnreadCountNoCar;
    }

    public HomeCardsUnreadRefreshEvent(int totalUnreadCount, int totalUnreadCountNoCar) {
        mTotalUnreadCount = totalUnreadCount;
        mTotalUnreadCountNoCar = totalUnreadCountNoCar;
    }
}
