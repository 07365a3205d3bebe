/*
 * Carries a single flag for the new collection state, fixed at construction and read through
 * isCollection().
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 活动收藏状态变化
 */
public class CollectActivityEvent {

    private boolean collection;

    public CollectActivityEvent(boolean collection) {
        this.collection = collection;
    }

    public boolean isCollection() {
        return collection;
    }
}
