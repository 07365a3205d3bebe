/*
 * Find-tip event carrying one count as second argument, first zero.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

public class ActivityFindTipEvent extends FindTipEvent {
    public ActivityFindTipEvent(int activityFindTips) {
        super(0, activityFindTips);
    }
}
