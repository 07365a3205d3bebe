/*
 * Carries an activity id and the sign-up action taken on it. Both are fixed at construction and
 * are only read afterwards.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 活动报名状态变化。actType 0 为报名（人数加一），1 为取消报名（人数减一）
 */
public class ApplyActivityEvent {

    private long activityId;
    private int actType;

    public ApplyActivityEvent(long activityId, int actType) {
        this.activityId = activityId;
        this.actType = actType;
    }

    public long getActivityId() {
        return activityId;
    }

    public int getActType() {
        return actType;
    }
}
