package cn.obnotra.iov.app.share.data;

/**
 * An activity (event) of discovery, shared with its time and place.
 */
public class ActivityShareMessage extends BaseSendMessage {

    public String activityId;
    public String address;
    public String startTime;
    public String endTime;
    public ActivityTypeEnum activityType;
    public String detailId;

    public ActivityShareMessage(String activityId, String title, String pic, String address, String startTime, String endTime, ActivityTypeEnum activityType, String detailId) {
        this.activityId = activityId;
        this.address = address;
        this.startTime = startTime;
        this.endTime = endTime;
        this.activityType = activityType;
        this.detailId = detailId;
        mTitle = title;
        mImageUrl = pic;
        mContent = address;
    }

    public ActivityShareMessage(String activityId, String title, String pic, String address, long startTime, long endTime, ActivityTypeEnum activityType, String detailId) {
        this(activityId, title, pic, address, String.valueOf(startTime), String.valueOf(endTime), activityType, detailId);
    }

    /** Which page of the activity is shared. */
    public enum ActivityTypeEnum {
        ONLINE_ACTIVITY_INTRO,
        OFFLINE_ACTIVITY_INTRO,
        CUSTOM_ACTIVITY_INTRO
    }

}
