package cn.obnotra.iov.app.discovery.topic.data;

/**
 * The foot of a topic: publisher, time and place, whether the user praised it (zan 1), and the
 * praise, view and comment counts.
 */
public class TopicDetailBottom {
    public String topicId;
    public String promulgatorId;
    public String promulgatorType;
    public long promulgateTime;
    public double lat;
    public double lng;
    public int zan;
    public int praiseNum;
    public int seeNum;
    public int commentNum;
}
