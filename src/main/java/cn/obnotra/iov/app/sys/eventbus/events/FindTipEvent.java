/*
 * Carries two counts, new topics and new activities, posted together so that one event updates
 * both tips. Both are fixed at construction.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 发现页新话题数、新活动数提示
 */
public class FindTipEvent {

    private int topicTips;
    private int activityTips;

    public FindTipEvent(int topicTips, int activityTips) {
        this.topicTips = topicTips;
        this.activityTips = activityTips;
    }

    public int getTopicTips() {
        return topicTips;
    }

    public int getActivityTips() {
        return activityTips;
    }
}
