package cn.obnotra.iov.app.discovery.activity.model;

/**
 * A user who signed up for an activity.
 */
public class ParticipantEntity {
    public String uid;
    public String nickname;
    public String avatar;
}
