/*
 * Find-tip event carrying one count as first argument, second zero.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

public class CityFindTipEvent extends FindTipEvent {
    public CityFindTipEvent(int topicFindTips) {
        super(topicFindTips, 0);
    }
}
