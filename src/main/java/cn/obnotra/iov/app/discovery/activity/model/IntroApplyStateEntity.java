package cn.obnotra.iov.app.discovery.activity.model;

/**
 * The sign-up row of an activity's intro: the user's sign-up state, the activity's state and how
 * many take part.
 */
public class IntroApplyStateEntity {
    public int applyState;
    public int activityState;
    public int participants;
}
