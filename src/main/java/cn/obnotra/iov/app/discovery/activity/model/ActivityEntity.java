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
     * Picture shown on top of an activity of type 2.
     */
    public String toppic;
    /**
     * Most sign-ups accepted.
     */
    public String applylimit;
    /**
     * Name and id of the organizing public account.
     */
    public String merchant;
    public String orgid;
    public String publisherid;
    public String rankurl;
    public String detailurl;
    /**
     * 1 collected by the user, else 0.
     */
    public int collected;
    public Group group;

    /**
     * The group of the activity: id, whether the user is a member, and its men and women.
     */
    public static class Group {
        public String id;
        public int ismem;
        public int male;
        public int female;
    }

    /**
     * Who organizes the activity.
     */
    public static class Organizer {
        public String nickname;
        public String remark;
        public String mobile;
    }
}
