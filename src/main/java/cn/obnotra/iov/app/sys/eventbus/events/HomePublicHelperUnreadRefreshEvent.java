/*
 * Keeps the new total unread count in a final field, so the value cannot change after the event is
 * posted.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 公众号助手未读数更新
 */
public class HomePublicHelperUnreadRefreshEvent {

    private final int mTotalUnreadCount;

    public HomePublicHelperUnreadRefreshEvent(int totalUnreadCount) {
        mTotalUnreadCount = totalUnreadCount;
    }

    public int getTotalUnreadCount() {
        return mTotalUnreadCount;
    }
}
