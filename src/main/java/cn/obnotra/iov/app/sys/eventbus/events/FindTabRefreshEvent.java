/*
 * Carries the index of the tab to refresh, set once when the event is created.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 发现页再次点击某个tab时刷新该tab
 */
public class FindTabRefreshEvent {

    private int tabIndex;

    public FindTabRefreshEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
