package cn.obnotra.iov.app.discovery.activity.model;

/**
 * The count row of an activity's details: views, likes, comments and whether the user liked it.
 */
public class DetailCountEntity {
    public long activityId;
    public int scanNumber;
    public int thumbUpNumber;
    public int commentNumber;
    public int thumbUpStatus;
}
