package cn.obnotra.iov.app.discovery.activity.model;

/**
 * The top row of an activity's intro: cover, name, time, place, organizer and sign-up figures.
 */
public class IntroTopEntity {
    public int topViewType;
    public String coverUrl;
    public String activityName;
    public String activityTime;
    public String activityAddr;
    public int activityType;
    public int activityState;
    public String activityOrganizer;
    public String applyLimit;
    public int applyCount;
    public int applyended;
}
