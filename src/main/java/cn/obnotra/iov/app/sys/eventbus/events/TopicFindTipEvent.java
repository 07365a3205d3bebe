/*
 * Find-tip event carrying one count as first argument, second zero.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

public class TopicFindTipEvent extends FindTipEvent {
    public TopicFindTipEvent(int topicFindTips) {
        super(topicFindTips, 0);
    }
}
