package cn.obnotra.iov.app.discovery.activity.model;

import cn.obnotra.iov.app.discovery.handpicked.BaseEntity;

/**
 * An activity as the server sends it: id and type, title, picture, place and position, time
 * (seconds), costs, organizer, its group, counts (sign-ups, views, likes, comments) and the
 * user's state (signed up, liked, group member, paid online).
 */
public class ActivityEntity extends BaseEntity {
    public long actid;
    public int acttype;
    public String title;
    public String pic;
    public String addr;
    public double lat;
    public double lng;
    public long stime;
    public long etime;
    public double lcost;
    public double ucost;
    public int actst;
    public int applycnt;
    public int applyended;
    public int applied;
    public int onlinepaid;
    public Organizer organizer;
    public String gid;
    public int ismem;
    public String merchandiseid;
    public int zan;
    public int zcount;
    public int ccount;
    public int vcount;

    /**
     * Who organizes the activity.
     */
    public static class Organizer {
        public String nickname;
        public String remark;
        public String mobile;
    }
}
