/*
 * Find-tip event passing both topic and activity counts straight through.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

public class MainFindTipEvent extends FindTipEvent {
    public MainFindTipEvent(int topicFindTips, int activityFindTips) {
        super(topicFindTips, activityFindTips);
    }
}
