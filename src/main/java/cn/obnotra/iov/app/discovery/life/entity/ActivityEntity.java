package cn.obnotra.iov.app.discovery.life.entity;

/**
 * An activity of the activity lists: its id and type open its intro page.
 */
public class ActivityEntity {
    public long activityId;
    public int activityType;
}
