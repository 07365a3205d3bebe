/*
 * Carries a single refresh flag, fixed once the event is created and read through isRefreshable().
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 数据已修改，需要刷新
 */
public class RefreshDataEvent {

    private boolean refreshable;

    public RefreshDataEvent(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public boolean isRefreshable() {
        return refreshable;
    }
}
